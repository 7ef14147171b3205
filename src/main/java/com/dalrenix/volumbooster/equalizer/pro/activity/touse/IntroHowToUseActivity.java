/*
 * Shows the activity_how_to_use layout and makes its back image close the screen.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.touse;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dalrenix.volumbooster.equalizer.pro.R;
import com.dalrenix.volumbooster.equalizer.pro.activity.euqalizer.PlayMusicActivity;

/**
 * Short how-to text, opened from the settings screen's "Discover" row; imBack closes it.
 */
public class IntroHowToUseActivity extends PlayMusicActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_use);
        // If the layout had no imBack view, findViewById would return null and setting the
        // listener would throw.
        findViewById(R.id.imBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
