/*
 * Settings screen whose rows and back arrow all share one click handler. onCreate inflates the
 * layout, binds the views, then runs initControl to attach this activity as their listener, while
 * initView and initData are empty. onClick routes by view id: the discover row opens
 * IntroHowToUseActivity, the shortcut row calls the inherited addIconVolume, and the back arrow
 * finishes the activity.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrenix.volumbooster.equalizer.pro.R;
import com.dalrenix.volumbooster.equalizer.pro.activity.euqalizer.PlayMusicActivity;
import com.dalrenix.volumbooster.equalizer.pro.activity.touse.IntroHowToUseActivity;

public class SettingAppActivity extends PlayMusicActivity implements View.OnClickListener {
    @BindView(R.id.lo_shorcut)
    LinearLayout loShorCut;
    @BindView(R.id.lo_FloatBtn)
    LinearLayout loFloatBtn;
    @BindView(R.id.lo_Discover)
    LinearLayout loDiscover;
    @BindView(R.id.lo_Policy)
    LinearLayout loPolicy;
    @BindView(R.id.imBack)
    ImageView imBack;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must follow setContentView, since the views are looked up in the content just
        // set.
        ButterKnife.bind(this);
        initView();
        initData();
        initControl();
    }

    private void initControl() {
        loShorCut.setOnClickListener(this);
        loFloatBtn.setOnClickListener(this);
        loDiscover.setOnClickListener(this);
        loPolicy.setOnClickListener(this);
        imBack.setOnClickListener(this);
    }

    private void initData() {
    }

    private void initView() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lo_Discover:
                startActivity(new Intent(this,IntroHowToUseActivity.class));
                break;
            case R.id.lo_shorcut:
                // addIconVolume is inherited through PlayMusicActivity.
                addIconVolume();
                break;
            case R.id.imBack:
                finish();
                break;
        }
    }
}
