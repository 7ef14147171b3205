/*
 * Keeps no state between broadcasts: each is checked for the media-button action and a key event,
 * then its key code picks at most one command string, and any other key is dropped.
 */
package com.dalrenix.volumbooster.equalizer.pro.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.dalrenix.volumbooster.equalizer.pro.common.SettingUtils;

/**
 * Media-button receiver named by PlaySongService's media session. A headset or media key becomes
 * the app's own "next", "previous" or "play" broadcast, which the running service handles.
 */
public class RemotePlayerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return;
        }
        KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // One press arrives as a DOWN and an UP event; acting only on DOWN sends one command per
        // press, not two.
        if (keyEvent == null || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                SettingUtils.broadcastIntent(context, "next", "");
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                SettingUtils.broadcastIntent(context, "previous", "");
                break;
            // All four keys send the same "play" command, so this receiver never tells pause from
            // play; that choice is left to whatever handles "play".
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
                SettingUtils.broadcastIntent(context, "play", "");
                break;
            default:
                break;
        }
    }
}
