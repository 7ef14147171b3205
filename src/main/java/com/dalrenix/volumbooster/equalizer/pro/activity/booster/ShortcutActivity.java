/*
 * Forwards straight to PlayMusicBoosterActivity with all four streams selected and then finishes
 * itself, so only the booster screen stays on the back stack.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.booster;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dalrenix.volumbooster.equalizer.pro.activity.euqalizer.PlayMusicActivity;
import com.dalrenix.volumbooster.equalizer.pro.common.IsCheckVolumeModel;

/**
 * Target of the launcher shortcut: one tap boosts all four streams, then this screen closes.
 */
public class ShortcutActivity extends PlayMusicActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, PlayMusicBoosterActivity.class);
        // Order is media, phone, notify, alarm.
        intent.putExtra("Booster", new IsCheckVolumeModel(true, true, true, true));
        startActivity(intent);
        // finish runs right after startActivity, so this screen never shows and the back button
        // does not return to it.
        finish();
    }
}
