/*
 * Static helpers whose only shared state is the preference file name and one Gson instance.
 * SettingModel values are written and read as JSON strings under keys the caller chooses. The
 * other helpers format millisecond durations as minutes and seconds, find a song's position by id,
 * decode the image behind a Uri, and compare SDK_INT against three API levels.
 */
package com.dalrenix.volumbooster.equalizer.pro.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

/**
 * Settings stored as Gson JSON in the "Pref" preferences, time formatting, song lookup and API
 * level checks.
 */
public class CommonUtils {
    private static final String PREF_NAME = "Pref";
    /**
     * One Gson instance serves every read and write, since it keeps no per-call state.
     */
    private static final Gson GSON = new Gson();

    /**
     * The setting stored under key, or null when there is none.
     */
    public static SettingModel getSetting(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String json = sharedPreferences.getString(key, null);
        // An empty string is treated like a missing key, so callers need only check for null.
        if (json == null || json.isEmpty()) {
            return null;
        }
        // Malformed JSON under the key makes Gson throw out of this method.
        return GSON.fromJson(json, SettingModel.class);
    }

    /**
     * Stores value under key; a null value removes the key.
     */
    public static void saveSettings(Context context, String key, SettingModel value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, GSON.toJson(value));
        }
        // commit writes before returning, so a getSetting call right afterwards sees the new
        // value.
        editor.commit();
    }

    /**
     * Milliseconds as "mm:ss"; minutes are not wrapped into hours, so 3700000 gives "61:40".
     */
    public static String converstTime(float ms) {
        // Fractions of a second are dropped: 59999 ms gives 59 seconds, so the result is "00:59".
        long totalSeconds = (long) (ms / 1000);
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        // Locale.US keeps the digits ASCII whatever the device language is.
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Index of the song with the same id as myMusic, 0 when it is not in the list.
     */
    public static int getIndexSong(MyMusic myMusic, List<MyMusic> list) {
        if (myMusic == null || list == null) {
            // A null song, a null list, a song not in the list and a song at index 0 all return 0.
            return 0;
        }
        for (int i = 0; i < list.size(); i++) {
            MyMusic item = list.get(i);
            // Songs are matched by id alone and null entries are skipped; when ids repeat, the
            // first match wins.
            if (item != null && item.getId() == myMusic.getId()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The image behind uri, or null when it cannot be opened or decoded.
     */
    public static Bitmap getBitMapUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream == null) {
                return null;
            }
            // decodeStream returns null when the data is not an image.
            return BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            return null;
        } finally {
            // Once opened, the stream is closed on every path, including an early return.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean isJellyBeanMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
