/*
 * Shows the volume-boost screen: four check rows choose which audio streams (media, notification,
 * ring, alarm) are watched, and the button label says whether any watched stream is below its
 * maximum. checkBooster makes that decision. It runs on creation, on each row toggle and on every
 * volume-changed broadcast received while the view exists. Pressing the button opens
 * PlayMusicBoosterActivity with request code 1000 and passes the selected streams only when
 * boosting is still needed. The result can switch MainActivity's pager to another page.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.booster;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.a.a.c;
import com.dalrenix.volumbooster.equalizer.pro.R;
import com.dalrenix.volumbooster.equalizer.pro.activity.main.MainActivity;
import com.dalrenix.volumbooster.equalizer.pro.common.IsCheckVolumeModel;
import com.dalrenix.volumbooster.equalizer.pro.view.dialog.DialogShowIntro;

public class FrmEqualizerr extends Fragment {

    @BindView(R.id.iv_check_alarm)
    ImageView ivCheckAlarm;

    @BindView(R.id.iv_check_media)
    ImageView ivCheckMedia;

    @BindView(R.id.iv_check_notify)
    ImageView ivCheckNotify;

    @BindView(R.id.iv_check_phone)
    ImageView ivCheckPhone;

    @BindView(R.id.iv_play)
    RelativeLayout ivPlay;

    @BindView(R.id.iv_round)
    ImageView ivRound;

    @BindView(R.id.btn_boost_now)
    Button btnBooster;

    private AudioManager audioManager;

    /**
     * All four streams start selected; each toggle below sets its flag together with its icon's
     * visibility.
     */
    private boolean isCheckMedia = true;
    private boolean isCheckPhone = true;
    private boolean isCheckNotify = true;
    private boolean isCheckAlarm = true;

    private IntentFilter intentFilter;
    private BroadcastReceiver receiver;
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;

    private boolean isLoadSuccessAdmob = false;

    public static FrmEqualizerr newInstance() {
        Bundle args = new Bundle();
        FrmEqualizerr fragment = new FrmEqualizerr();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater
                .inflate(R.layout.frmt_booster_app, container, false);
        ButterKnife.bind(this, rootView);
        Log.e("Frm","Booster");
        // Preferences and the AudioManager are set before initViews because checkBooster and the
        // guide check read them there.
        sharedPreferences = getActivity().getSharedPreferences("Pref", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        audioManager =
                (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        initViews();
        initControl();
        return rootView;
    }

    private void initControl() {
        intentFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        // Re-runs checkBooster on each system volume change, so the label follows volume keys
        // pressed while the screen is shown.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e("Change", "Volume");
                checkBooster();
            }
        };
        // The receiver is registered against the activity, so it must be removed with that same
        // activity in onDestroyView.
        getActivity().registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroyView() {

        // unregisterReceiver throws if the receiver is not registered; the catch makes sure
        // onDestroyView still reaches super.
        try {
            getActivity().unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    private void initViews() {
        checkBooster();
        c.a(ivPlay).a(10000).d(0.5f,1.0f).g(0.9f,1,0.9f).a(-1).b(2).e();
        c.a(ivRound).j(0,720).a(20000).a(new LinearInterpolator()).a(-1).b(-1).e();

        // This fragment only reads "guide", so the intro dialog appears each time the view is
        // created until true is stored under that key.
        if (!sharedPreferences.getBoolean("guide", false))
            new DialogShowIntro(getContext(), android.R.style.Theme_Translucent_NoTitleBar).show();

    }

    private boolean checkBooster() {
        // Returns true when any selected stream is below its maximum. Example: media selected at
        // 10 of 15 gives true and the "boost now" label, even if the other streams are at maximum.
        // With every selected stream at maximum, or none selected, it returns false, shows the
        // boosted label and clears the animation on ivPlay.
        if ((isCheckMedia && audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) < audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) ||
                (isCheckNotify && audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) < audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION)) ||
                (isCheckPhone && audioManager.getStreamVolume(AudioManager.STREAM_RING) < audioManager.getStreamMaxVolume(AudioManager.STREAM_RING)) ||
                (isCheckAlarm && audioManager.getStreamVolume(AudioManager.STREAM_ALARM) < audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM))) {
            btnBooster.setText(getResources().getString(R.string.boost_now));
            return true;
        } else {
            btnBooster.setText(getResources().getString(R.string.boosted_volume));
            ivPlay.clearAnimation();
            return false;
        }
    }

    @OnClick(R.id.rl_media)
    void checkMedia() {
        // The icon's current visibility decides the new state, so the flag flips together with the
        // icon.
        if (ivCheckMedia.isShown()) {
            ivCheckMedia.setVisibility(View.GONE);
            isCheckMedia = false;
        } else {
            ivCheckMedia.setVisibility(View.VISIBLE);
            isCheckMedia = true;
        }
        checkBooster();
    }

    @OnClick(R.id.rl_notify)
    void checkNotify() {
        if (ivCheckNotify.isShown()) {
            ivCheckNotify.setVisibility(View.GONE);
            isCheckNotify = false;
        } else {
            ivCheckNotify.setVisibility(View.VISIBLE);
            isCheckNotify = true;
        }
        checkBooster();
    }

    @OnClick(R.id.rl_phone)
    void checkPhone() {
        if (ivCheckPhone.isShown()) {
            ivCheckPhone.setVisibility(View.GONE);
            isCheckPhone = false;
        } else {
            ivCheckPhone.setVisibility(View.VISIBLE);
            isCheckPhone = true;
        }
        checkBooster();
    }

    @OnClick(R.id.rl_alarm)
    void checkAlarm() {
        if (ivCheckAlarm.isShown()) {
            ivCheckAlarm.setVisibility(View.GONE);
            isCheckAlarm = false;
        } else {
            ivCheckAlarm.setVisibility(View.VISIBLE);
            isCheckAlarm = true;
        }
        checkBooster();
    }

    private void actionBooster() {
        Intent intent = new Intent(getActivity(), PlayMusicBoosterActivity.class);
        // When nothing needs boosting the activity opens without the "Booster" extra. Otherwise
        // the extra carries the selection in the constructor's order of media, phone, notify,
        // alarm, not the field order.
        if (!checkBooster()) {
            startActivityForResult(intent, 1000);
        } else {
            intent.putExtra("Booster", new IsCheckVolumeModel(isCheckMedia, isCheckPhone, isCheckNotify, isCheckAlarm));
            startActivityForResult(intent, 1000);
        }
    }

    @OnClick(R.id.btn_boost_now)
    void boosterVolume() {
        actionBooster();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both flags are read in turn, so if both are true the pager ends on item 2. The
        // NullPointerException catches cover a null intent or missing extras.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            // Only a RESULT_OK answer to request code 1000, the code actionBooster uses, gets
            // here; the host activity is cast to MainActivity to reach its pager.
            try {
                if (data.getExtras().getBoolean("go_equalizer"))
                    ((MainActivity) getActivity()).viewPager.setCurrentItem(0);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            try {
                if (data.getExtras().getBoolean("go_visualizer"))
                    ((MainActivity) getActivity()).viewPager.setCurrentItem(2);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }
}
