/*
 * Splash screen that starts the LoadDataAsyn and FacebookConfig setup and interstitial ad loading,
 * then opens MainActivity at most once. It opens on whichever comes first: the ad loader reporting
 * success or a 4565 ms timer. Both paths go through startNewActivity, and the isFinish flag turns
 * the later one into a no-op. onDestroy cancels the timer and sets the flag, so nothing fires
 * after the screen is gone.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.facebook.config.androidview.LoadDataListener;
import com.facebook.config.androidview.ShowAdInterstitial;
import com.facebook.config.dataconfig.LoadDataAsyn;
import com.facebook.config.firebase.FacebookConfig;
import com.dalrenix.volumbooster.equalizer.pro.R;
import com.dalrenix.volumbooster.equalizer.pro.activity.euqalizer.PlayMusicActivity;
import com.dalrenix.volumbooster.equalizer.pro.activity.main.MainActivity;

public class SplashLoadActivity extends PlayMusicActivity {
    /**
     * Set once MainActivity has been started or the splash is closed, so a later trigger does
     * nothing.
     */
    private boolean isFinish=false;
    private CountDownTimer countDownTimer;

    @SuppressLint("ApplySharedPref")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_load);
        ButterKnife.bind(this);
        LoadDataAsyn loadData = new LoadDataAsyn();
        loadData.Instance(this);
        FacebookConfig.setupTopic("musicequalizer");
        ShowAdInterstitial.loadAdInter(this);
        // The listener is set right after loading starts, and a success reported after the timer
        // has already moved on is ignored.
        ShowAdInterstitial.setLoadDataListener(new LoadDataListener() {
            @Override
            public void onLoadSuccess() {
                if (!isFinish) {
                    startNewActivity();
                }
            }
        });
        // Ticks are ignored, and only onFinish matters, after 4565 ms.
        countDownTimer = new CountDownTimer(4565, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (!isFinish) {
                    startNewActivity();
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        countDownTimer.cancel();
        isFinish=true;
        super.onDestroy();
    }

    private void startNewActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // The flag is set before finish, so a callback still queued does not start MainActivity
        // again.
        isFinish=true;
        finish();
    }
}
