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

    public MediaManager(Context context) {
        this.context = context;
    }

    /**
     * Releases the current player and prepares the song's file; the player stays null on failure.
     */
    public void creatSong(MyMusic song) {
        release();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(song.getData());
            player.prepare();
            mediaPlayer = player;
        } catch (Exception e) {
            Log.e(TAG, "Cannot play " + (song == null ? null : song.getData()), e);
            player.release();
        }
    }

    public void start() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.start();
            } catch (IllegalStateException e) {
                Log.e(TAG, "start", e);
            }
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.pause();
            } catch (IllegalStateException e) {
                Log.e(TAG, "pause", e);
            }
        }
    }

    /**
     * Stops and releases the player.
     */
    public void stop() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                Log.e(TAG, "stop", e);
            }
        }
        release();
    }

    public boolean isPlay() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public int getDuration() {
        if (mediaPlayer == null) {
            return 0;
        }
        try {
            return mediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /**
     * Playback position in ms.
     */
    public int getCurretnDuration() {
        if (mediaPlayer == null) {
            return 0;
        }
        try {
            return mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public void setAutoComplete(MediaPlayer.OnCompletionListener listener) {
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(listener);
        }
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setVolume(float leftVolume, float rightVolume) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setVolume(leftVolume, rightVolume);
            } catch (IllegalStateException e) {
                Log.e(TAG, "setVolume", e);
            }
        }
    }

    public void seekTo(int ms) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.seekTo(ms);
            } catch (IllegalStateException e) {
                Log.e(TAG, "seekTo", e);
            }
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
