/*
 * Keeps at most one prepared player: creatSong replaces it, the playback methods forward to it,
 * and stop or the next creatSong releases it. prepare is synchronous, so creatSong blocks until
 * the file is ready. A completion listener belongs to one player, so it must be set again after
 * every creatSong.
 */
package com.dalrenix.volumbooster.equalizer.pro.service;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.dalrenix.volumbooster.equalizer.pro.common.MyMusic;

/**
 * Wraps the single MediaPlayer PlaySongService plays through. Every call is safe before a song
 * was made or after one failed to load: it does nothing or returns 0 / false.
 */
public class MediaManager {
    private static final String TAG = "MediaManager";
    private Context context;
    private MediaPlayer mediaPlayer;
    /**
     * The first song's audio session, which every later song joins, so the effects PlaySongService
     * attached to it stay on whatever plays.
     */
    private int audioSessionId;

    public MediaManager(Context context) {
        this.context = context;
    }

    /**
     * Releases the current player and prepares the song's file in the one audio session; the
     * player stays null on failure.
     */
    public void creatSong(MyMusic song) {
        // Releasing first means a failed load leaves no player at all rather than the previous
        // song.
        release();
        MediaPlayer player = new MediaPlayer();
        try {
            // 0 means no song has loaded yet; the first player then gets its own session, recorded
            // below.
            if (audioSessionId != 0) {
                player.setAudioSessionId(audioSessionId);
            }
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(song.getData());
            player.prepare();
            // Stored only after prepare succeeds, so mediaPlayer is never a player that failed to
            // load.
            mediaPlayer = player;
            audioSessionId = player.getAudioSessionId();
        } catch (Exception e) {
            Log.e(TAG, "Cannot play " + song.getData(), e);
            // This player was never stored, so nothing else would release it.
            player.release();
        }
    }

    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * Stops and releases the player.
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        // release also clears mediaPlayer, so the guarded calls do nothing until the next
        // creatSong.
        release();
    }

    public boolean isPlay() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public int getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    /**
     * Playback position in ms.
     */
    public int getCurretnDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    /**
     * Reaches only the current player, so call it after creatSong.
     */
    public void setAutoComplete(MediaPlayer.OnCompletionListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(listener);
        }
    }

    /**
     * May be null; direct callers bypass the null guards of the other methods.
     */
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setVolume(float leftVolume, float rightVolume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    public void seekTo(int ms) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(ms);
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
