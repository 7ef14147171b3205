/*
 * Puts an action and a string value into one broadcast Intent.
 */
package com.dalrenix.volumbooster.equalizer.pro.common;

import android.content.Context;
import android.content.Intent;

/**
 * Sends the app's own player commands to PlaySongService's receiver.
 */
public class SettingUtils {

    /**
     * Broadcasts action with value stored under the action's own name.
     */
    public static void broadcastIntent(Context context, String action, String value) {
        Intent intent = new Intent(action);
        // The extra's key is the action itself, so a receiver reads the value with
        // getStringExtra(action).
        intent.putExtra(action, value);
        context.sendBroadcast(intent);
    }
}
