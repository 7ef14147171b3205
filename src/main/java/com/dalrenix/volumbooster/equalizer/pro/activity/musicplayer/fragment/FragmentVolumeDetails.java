/*
 * Shows one seek bar per audio stream (alarm, media, notification, ring, system) and keeps each
 * bar in step with its stream's volume in both directions. onCreateView binds the views and gets
 * the AudioManager. initViews then sets every bar's maximum to its stream's maximum and fills in
 * the current volumes through setupVolume. initControl gives all five bars one shared listener
 * that writes user drags to the matching stream. It also registers a receiver on the host activity
 * that reruns setupVolume on each volume-change broadcast, and that receiver stays registered
 * until onDestroyView.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.musicplayer.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalrenix.volumbooster.equalizer.pro.R;

public class FragmentVolumeDetails extends Fragment {
    @BindView(R.id.seekbar_alarm)
    SeekBar seekbarAlarm;
    @BindView(R.id.seekbar_media)
    SeekBar seekbarMedia;
    @BindView(R.id.seekbar_notify)
    SeekBar seekbarNotify;
    @BindView(R.id.seekbar_ring)
    SeekBar seekbarRing;
    @BindView(R.id.seekbar_system)
    SeekBar seekbarSystem;
    private AudioManager audioManager;
    private IntentFilter intentFilter;
    private SeekBar.OnSeekBarChangeListener onSeekBarChange;
    private BroadcastReceiver receiver;

    /**
     * The argument bundle is empty, and nothing in the fragment reads it.
     */
    public static FragmentVolumeDetails newInstance() {
        Bundle args = new Bundle();
        FragmentVolumeDetails fragment = new FragmentVolumeDetails();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frmt_volume_detail, container, false);
        ButterKnife.bind(this, v);
        Log.e("Frm", "Volume");
        // Must be set before initViews, which reads every stream's maximum and current volume from
        // it.
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        initViews();
        // If initControl throws, the trace is printed and the view is still returned with its
        // ranges and volumes already filled in.
        try {
            initControl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    private void initControl() {
        onSeekBarChange = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // b is the from-user flag, so progress set in code returns here untouched.
                if (!b) {
                    return;
                }
                try {
                    // The bar's id picks the stream, and i goes in directly as the volume index
                    // because each bar's max is that stream's maximum. For example, dragging the
                    // media bar to 7 of 15 calls setStreamVolume(STREAM_MUSIC, 7,
                    // FLAG_PLAY_SOUND). An id outside the five cases changes nothing.
                    switch (seekBar.getId()) {
                        case R.id.seekbar_alarm:
                            audioManager.setStreamVolume(AudioManager.STREAM_ALARM, i, AudioManager.FLAG_PLAY_SOUND);
                            break;
                        case R.id.seekbar_media:
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, AudioManager.FLAG_PLAY_SOUND);
                            break;
                        case R.id.seekbar_notify:
                            audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, i, AudioManager.FLAG_PLAY_SOUND);
                            break;
                        case R.id.seekbar_ring:
                            audioManager.setStreamVolume(AudioManager.STREAM_RING, i, AudioManager.FLAG_PLAY_SOUND);

                            break;
                        case R.id.seekbar_system:
                            audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, i, AudioManager.FLAG_PLAY_SOUND);
                            break;
                    }


                } catch (Exception e) {
                    // If setting the volume throws, all bars are reloaded from AudioManager, so
                    // the dragged bar returns to the volume actually in effect.
                    e.printStackTrace();
                    setupVolume();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        };

        seekbarMedia.setOnSeekBarChangeListener(onSeekBarChange);
        seekbarNotify.setOnSeekBarChangeListener(onSeekBarChange);
        seekbarSystem.setOnSeekBarChangeListener(onSeekBarChange);
        seekbarRing.setOnSeekBarChangeListener(onSeekBarChange);
        seekbarAlarm.setOnSeekBarChangeListener(onSeekBarChange);
        // The volume-change broadcast action is given as a plain string, and the filter matches on
        // the action alone.
        intentFilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e("Change", "Volume");
                // Reloads all five bars, so a change to any stream shows on its bar.
                setupVolume();
            }
        };

        // Registered on the activity, so it must be unregistered on the same activity;
        // onDestroyView does that.
        getActivity().registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView, while getActivity still returns the host the receiver
        // was registered on.
        getActivity().unregisterReceiver(receiver);
        super.onDestroyView();
    }

    private void initViews() {
        // Giving each bar its own stream's maximum makes progress equal the volume index one to
        // one, which the listener and setupVolume rely on.
        seekbarMedia.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        seekbarSystem.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM));
        seekbarNotify.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION));
        seekbarRing.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_RING));
        seekbarAlarm.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM));
        // Runs after every setMax, so each progress lands within its stream's range rather than
        // the bar's default range.
        setupVolume();
    }

    /**
     * The listener writes only the user's own moves back, so filling the bars here sets no volume.
     */
    private void setupVolume() {
        seekbarMedia.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        seekbarSystem.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM));
        seekbarNotify.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        seekbarRing.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_RING));
        seekbarAlarm.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_ALARM));
    }
}
