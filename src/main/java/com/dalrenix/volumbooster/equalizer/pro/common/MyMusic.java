/*
 * Holds the values read from one media-store row; the constructor sets them all and the getters
 * only read them.
 */
package com.dalrenix.volumbooster.equalizer.pro.common;

import android.content.ContentUris;
import android.net.Uri;

import java.io.Serializable;

/**
 * One song from the media store. Intent extras carry it, so the album art is kept as an id and
 * its Uri is built on demand.
 */
public class MyMusic implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * getUriImage appends albumId to this base, so album id 42 gives the base followed by "/42".
     */
    private static final String ALBUM_ART_URI = "content://media/external/audio/albumart";

    private long id;
    private String title;
    private String arctis;
    private String album;
    private String data;
    /**
     * The media store's duration in milliseconds, the unit CommonUtils.converstTime expects.
     */
    private long duration;
    private long dateAdd;
    /**
     * albumId has no getter and is used only by getUriImage.
     */
    private long albumId;

    public MyMusic(long id, String title, String arctis, String album, String data, long duration, long dateAdd, long albumId) {
        this.id = id;
        this.title = title;
        this.arctis = arctis;
        this.album = album;
        this.data = data;
        this.duration = duration;
        this.dateAdd = dateAdd;
        this.albumId = albumId;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getArctis() {
        return arctis;
    }

    public String getAlbum() {
        return album;
    }

    public String getData() {
        return data;
    }

    public long getDuration() {
        return duration;
    }

    public long getDateAdd() {
        return dateAdd;
    }

    public Uri getUriImage() {
        return ContentUris.withAppendedId(Uri.parse(ALBUM_ART_URI), albumId);
    }
}
