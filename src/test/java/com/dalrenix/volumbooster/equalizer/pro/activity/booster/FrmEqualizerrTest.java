/*
 * Tests MainActivity's booster page. Its intro dialog shows until it is closed once, and its Boost
 * button reads boost now exactly when a ticked stream is below its maximum volume, otherwise
 * boosted. Each test builds a MainActivity in setUp and destroys it in tearDown. STREAMS,
 * boosterPage, click and assertDrawables are also used by PlayMusicBoosterActivityTest.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.booster;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalrenix.volumbooster.equalizer.pro.R;
import com.dalrenix.volumbooster.equalizer.pro.activity.main.MainActivity;
import com.dalrenix.volumbooster.equalizer.pro.view.dialog.DialogShowIntro;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FrmEqualizerrTest {
    /**
     * Ordered like the page's rows and tick views in the stream test: media, notification, ring,
     * alarm.
     */
    static final int[] STREAMS = {AudioManager.STREAM_MUSIC, AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_RING, AudioManager.STREAM_ALARM};
    private ActivityController<MainActivity> controller;
    private FrmEqualizerr page;
    private AudioManager audio;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        page = boosterPage(controller.get());
        audio = (AudioManager) controller.get().getSystemService(Context.AUDIO_SERVICE);
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /**
     * Fails the test instead of returning null, so callers never receive a missing page.
     */
    static FrmEqualizerr boosterPage(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FrmEqualizerr) return (FrmEqualizerr) f;
        }
        throw new AssertionError("no booster page");
    }

    /**
     * Requires an attached click listener, since performClick returns false without one, then runs
     * main-looper tasks due in the next 20 ms.
     */
    static void click(View view) {
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    /**
     * Walks the whole tree, hidden views included; the failure message is the view's toString,
     * which identifies the ImageView that has no drawable.
     */
    static void assertDrawables(View view) {
        if (view instanceof ImageView) assertNotNull(view.toString(), ((ImageView) view).getDrawable());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            assertDrawables(((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void introShowsUntilClosedOnce() {
        Dialog intro = ShadowDialog.getLatestDialog();
        assertTrue(intro instanceof DialogShowIntro && intro.isShowing());
        click(intro.findViewById(R.id.btn_ads));
        assertFalse(intro.isShowing());
        // Closing the dialog saves guide as true in Pref; the second MainActivity built next must
        // show no new dialog, so the latest dialog is still this one.
        assertTrue(controller.get().getSharedPreferences("Pref", Context.MODE_PRIVATE).getBoolean("guide", false));
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        assertSame(intro, ShadowDialog.getLatestDialog());
    }

    @Test
    public void eachTickedStreamBelowMaxAsksToBoostAlsoAfterVolumeChange() {
        int[] rows = {R.id.rl_media, R.id.rl_notify, R.id.rl_phone, R.id.rl_alarm};
        ImageView[] ticks = {page.ivCheckMedia, page.ivCheckNotify, page.ivCheckPhone, page.ivCheckAlarm};
        String boostNow = page.getString(R.string.boost_now), boosted = page.getString(R.string.boosted_volume);
        for (int i = 0; i < 4; i++) {
            // Every stream starts at max in each round, so stream i is the only one below max;
            // flag 0 asks for no volume UI or sound.
            for (int s : STREAMS) audio.setStreamVolume(s, audio.getStreamMaxVolume(s), 0);
            volumeChanged();
            assertEquals(boosted, page.btnBooster.getText().toString());
            audio.setStreamVolume(STREAMS[i], 0, 0);
            volumeChanged();
            assertEquals(boostNow, page.btnBooster.getText().toString());
            // Unticking the only low stream must turn the label back to boosted; ticking it again
            // restores boost now.
            click(page.getView().findViewById(rows[i]));
            assertEquals(View.GONE, ticks[i].getVisibility());
            assertEquals(boosted, page.btnBooster.getText().toString());
            click(page.getView().findViewById(rows[i]));
            assertEquals(View.VISIBLE, ticks[i].getVisibility());
            assertEquals(boostNow, page.btnBooster.getText().toString());
        }
    }

    private void volumeChanged() {
        // The volume-change action is written as a string because AudioManager does not expose it
        // as a public constant.
        controller.get().sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
        ShadowLooper.idleMainLooper();
    }
}
