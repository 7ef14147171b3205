/*
 * getAllListSong queries the external audio table for rows flagged as music and turns each row
 * into a MyMusic, keeping the cursor's order. getAlbumart is static and reads the picture stored
 * inside one file through MediaMetadataRetriever. The instance keeps only the Context, which the
 * query needs for its ContentResolver.
 */
package com.dalrenix.volumbooster.equalizer.pro.common;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Reads the device's songs from the media store and their embedded album art.
 */
public class MediaUtils {
    private Context context;

    public MediaUtils(Context context) {
        this.context = context;
    }

    /**
     * Every music row of the external media store; an empty list when there is none.
     */
    public ArrayList<MyMusic> getAllListSong() {
        ArrayList<MyMusic> list = new ArrayList<>();
        // The projection must contain every column looked up below, because getColumnIndex returns
        // -1 for a column that is not in it.
        String[] projection = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATE_ADDED,
                MediaStore.Audio.Media.ALBUM_ID
        };
        // Skips audio rows that the media store does not flag as music.
        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";
        // No sort order is given, so rows come back in the provider's default order.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, selection, null, null);
        // query can return null, and the empty list is returned then rather than null.
        if (cursor == null) {
            return list;
        }
        try {
            // Column indices are looked up once, before the loop, rather than for every row.
            int idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
            int titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
            int artistColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
            int albumColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
            int dataColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            int durationColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
            int dateAddColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_ADDED);
            int albumIdColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
            while (cursor.moveToNext()) {
                // The arguments follow the MyMusic constructor: id, title, arctis, album, path,
                // duration, date added, album id.
                list.add(new MyMusic(
                        cursor.getLong(idColumn),
                        cursor.getString(titleColumn),
                        cursor.getString(artistColumn),
                        cursor.getString(albumColumn),
                        cursor.getString(dataColumn),
                        cursor.getLong(durationColumn),
                        cursor.getLong(dateAddColumn),
                        cursor.getLong(albumIdColumn)));
            }
        } finally {
            // The cursor is closed even when reading a row throws.
            cursor.close();
        }
        return list;
    }

    /**
     * The picture embedded in the file at path, or null when it has none or cannot be read.
     */
    public static byte[] getAlbumart(String path, Context context) {
        // A null or empty path returns before a retriever is created.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // getEmbeddedPicture returns null when the file holds no picture.
            return retriever.getEmbeddedPicture();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                // release frees the retriever on every path; a failure in release itself is only
                // printed.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
