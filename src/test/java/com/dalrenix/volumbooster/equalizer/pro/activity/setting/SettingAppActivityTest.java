/*
 * Robolectric tests for the settings screen. One follows the shortcut row through the toast and
 * the single dynamic shortcut it publishes, then into ShortcutActivity, which must only forward to
 * PlayMusicBoosterActivity and finish. It ends at the boost screen, which must raise four audio
 * streams to their maximum. The other test opens the how-to screen from the discover row and
 * checks that both back buttons finish their screens. setUp builds a fresh, fully set-up
 * SettingAppActivity before each test, so the tests share no screen.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.setting;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.media.AudioManager;
import android.os.Looper;

import com.dalrenix.volumbooster.equalizer.pro.R;
import com.dalrenix.volumbooster.equalizer.pro.activity.booster.PlayMusicBoosterActivity;
import com.dalrenix.volumbooster.equalizer.pro.activity.booster.ShortcutActivity;
import com.dalrenix.volumbooster.equalizer.pro.activity.touse.IntroHowToUseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingAppActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SettingAppActivity settings;

    @Before
    public void setUp() {
        settings = Robolectric.buildActivity(SettingAppActivity.class).setup().get();
    }

    @Test
    public void shortcutIsPublishedAndBoostsAllStreams() {
        // Clicking the shortcut row must both show a toast that names the app and publish exactly
        // one dynamic shortcut aimed at ShortcutActivity.
        settings.loShorCut.performClick();
        assertEquals(app.getString(R.string.notification_created_shortcut, app.getString(R.string.app_name)), ShadowToast.getTextOfLatestToast());
        List<ShortcutInfo> shortcuts = app.getSystemService(ShortcutManager.class).getDynamicShortcuts();
        assertEquals(1, shortcuts.size());
        Intent launch = shortcuts.get(0).getIntent();
        assertEquals(ShortcutActivity.class.getName(), launch.getComponent().getClassName());

        // The shortcut's own intent is used to build ShortcutActivity. It must be finishing at
        // once and leave a single start request, for the boost screen.
        Activity shortcut = Robolectric.buildActivity(ShortcutActivity.class, launch).setup().get();
        assertTrue(shortcut.isFinishing());
        Intent boost = shadowOf(shortcut).getNextStartedActivity();
        assertEquals(PlayMusicBoosterActivity.class.getName(), boost.getComponent().getClassName());

        // Every data source gets a 1000 ms length with no preparation delay, so the boost screen's
        // MediaPlayer can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        AudioManager audio = app.getSystemService(AudioManager.class);
        int[] streams = {AudioManager.STREAM_MUSIC, AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_RING, AudioManager.STREAM_ALARM};
        // Each stream starts at volume 1, so finding it at its maximum afterwards proves the boost
        // screen set it.
        for (int s : streams) audio.setStreamVolume(s, 1, 0);
        ValueAnimator.setDurationScale(0.01f); // the boost screen counts up for 6 s
        Robolectric.buildActivity(PlayMusicBoosterActivity.class, boost).setup();
        // Animations run at 1% speed, so the 6 s count-up takes about 60 ms. The 2 s of
        // main-looper time is ample for it to end and set the volumes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (int s : streams) assertEquals(audio.getStreamMaxVolume(s), audio.getStreamVolume(s));
    }

    @Test
    public void discoverOpensHowToAndBackFinishes() {
        // The discover row must start IntroHowToUseActivity. That same intent then builds the
        // screen, so its imBack button can be tried.
        settings.loDiscover.performClick();
        Intent howTo = shadowOf(settings).getNextStartedActivity();
        assertEquals(IntroHowToUseActivity.class.getName(), howTo.getComponent().getClassName());
        Activity intro = Robolectric.buildActivity(IntroHowToUseActivity.class, howTo).setup().get();
        intro.findViewById(R.id.imBack).performClick();
        assertTrue(intro.isFinishing());
        // The settings screen's own back button must finish it too.
        settings.imBack.performClick();
        assertTrue(settings.isFinishing());
    }
}
