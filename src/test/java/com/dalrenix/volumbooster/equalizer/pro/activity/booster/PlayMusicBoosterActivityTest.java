/*
 * Tests PlayMusicBoosterActivity as started for a result by the booster page's Boost button. It
 * covers the count to 100% before any volume rises, cancelling with back, the finished layout when
 * nothing needs boosting, the results that switch MainActivity's pages, and the shortcut and rate
 * rows. setUp makes every MediaPlayer source a 500 ms clip, records each created player, pauses
 * the Choreographer and sets all four streams to 0, so every ticked stream starts below max. Time
 * moves in 10 ms slices through advance(), so posted work and animation frames interleave.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.booster;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.media.AudioManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dalrenix.volumbooster.equalizer.pro.R;
import com.dalrenix.volumbooster.equalizer.pro.activity.main.MainActivity;
import com.dalrenix.volumbooster.equalizer.pro.common.CommonUtils;
import com.dalrenix.volumbooster.equalizer.pro.common.IsCheckVolumeModel;
import com.dalrenix.volumbooster.equalizer.pro.common.SettingModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.dalrenix.volumbooster.equalizer.pro.activity.booster.FrmEqualizerrTest.STREAMS;
import static com.dalrenix.volumbooster.equalizer.pro.activity.booster.FrmEqualizerrTest.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayMusicBoosterActivityTest {
    /**
     * Shadows of every MediaPlayer the code under test creates, in creation order; an empty list
     * means no sound was played.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private FrmEqualizerr page;
    private AudioManager audio;

    @Before
    public void setUp() {
        // Every source reports a 500 ms duration and no preparation delay, so playback works
        // without real audio files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ShadowChoreographer.setPaused(true); // animation frames now run only as the test advances the clock
        page = FrmEqualizerrTest.boosterPage(main);
        audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        for (int s : STREAMS) audio.setStreamVolume(s, 0, 0);
    }

    @After
    public void tearDown() {
        controller.destroy();
        // The create listener is static, so it is cleared to stop later tests adding to this list.
        ShadowMediaPlayer.setCreateListener(null);
    }

    private Intent boostNow() {
        click(page.btnBooster);
        // Returns the intent MainActivity started for a result; if the click started nothing, this
        // throws NullPointerException.
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    private static PlayMusicBoosterActivity open(Intent intent) {
        PlayMusicBoosterActivity a = Robolectric.buildActivity(PlayMusicBoosterActivity.class, intent).setup().get();
        // Lets the first 20 ms of posted work run so the screen's starting state is set.
        advance(20);
        return a;
    }

    private static void advance(long ms) {
        // One idle per 10 ms, so advance(1000) is 100 idles; a length that is not a multiple of 10
        // rounds up, and 25 gives three idles.
        for (long t = 0; t < ms; t += 10) ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
    }

    @Test
    public void boostNowCountsToHundredThenRaisesTickedStreams() {
        // Unticking notify leaves media, phone and alarm ticked, which the Booster extra must
        // carry.
        click(page.getView().findViewById(R.id.rl_notify));
        Intent intent = boostNow();
        IsCheckVolumeModel model = (IsCheckVolumeModel) intent.getSerializableExtra("Booster");
        assertTrue(model.isCheckMedia() && model.isCheckPhone() && !model.isCheckNotify() && model.isCheckAlarm());
        PlayMusicBoosterActivity a = open(intent);
        assertEquals(View.GONE, a.ivNotify.getVisibility());
        List<String> names = new ArrayList<>();
        int percent = 0;
        // Ticks up to 20 s in 10 ms steps until 100%. The percent must never fall, music must stay
        // at 0 until 100, and distinct non-empty step names are kept in first-seen order.
        for (int t = 0; t < 20000 && percent < 100; t += 10) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            int now = Integer.parseInt(a.tvPercent.getText().toString().replace("%", ""));
            assertTrue(now >= percent);
            if (now < 100) assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
            percent = now;
            String name = a.tvFunction.getText().toString();
            if (!name.isEmpty() && !names.contains(name)) names.add(name);
        }
        assertEquals(100, percent);
        // The unticked notify step is skipped, so only the media, phone and alarm steps appear.
        assertEquals(Arrays.asList(a.getString(R.string.boost_volume_media), a.getString(R.string.boost_volume_phone),
                a.getString(R.string.boost_volume_alarm)), names);
        assertEquals(1, a.ivMedia.getAlpha(), 0.01);
        // Exactly one player must exist, the volume_booster sound, created and started.
        assertEquals(1, players.size());
        assertEquals(R.raw.volume_booster, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        for (int s : STREAMS) {
            // Only the unticked notification stream stays at 0; the others reach their maximum.
            assertEquals(s == AudioManager.STREAM_NOTIFICATION ? 0 : audio.getStreamMaxVolume(s), audio.getStreamVolume(s));
        }
        // A second later the effect layout gives way to the boosted one. Only a range of the
        // finished percent is checked, and the first shortcut and rate rows show because neither
        // setting is saved yet.
        advance(1000);
        assertEquals(View.GONE, a.loEffect.getVisibility());
        assertEquals(View.VISIBLE, a.loBoosted.getVisibility());
        assertTrue(a.tvPercentFinished.getText().toString().matches("4[0-5]%"));
        assertEquals(View.VISIBLE, a.loShort1.getVisibility());
        assertEquals(View.GONE, a.loShort2.getVisibility());
        assertEquals(View.VISIBLE, a.loRate1.getVisibility());
        assertEquals(View.GONE, a.loRate2.getVisibility());
    }

    @Test
    public void backDuringTheBoostRaisesNothingAndPlaysNothing() {
        ActivityController<PlayMusicBoosterActivity> boost = Robolectric.buildActivity(PlayMusicBoosterActivity.class, boostNow()).setup();
        // Two seconds is mid-count. After back and teardown, ten more seconds must raise no volume
        // and create no player, so the pending steps must stop with the activity.
        advance(2000);
        boost.get().imBack.performClick();
        boost.pause().stop().destroy();
        advance(10000);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(players.isEmpty());
    }

    @Test
    public void nothingToBoostOpensOnFinishedLayoutWithSavedRows() {
        for (int s : STREAMS) audio.setStreamVolume(s, audio.getStreamMaxVolume(s), 0);
        // Saved shortcut and rate settings switch both rows to their second layouts.
        CommonUtils.saveSettings(main, "create shortcut", new SettingModel("create shortcut"));
        CommonUtils.saveSettings(main, "rate", new SettingModel("rate"));
        Intent intent = boostNow();
        // With every stream at max, Boost sends no Booster extra and the screen opens straight on
        // the boosted layout.
        assertFalse(intent.hasExtra("Booster"));
        PlayMusicBoosterActivity a = open(intent);
        assertEquals(View.GONE, a.loEffect.getVisibility());
        assertEquals(View.VISIBLE, a.loBoosted.getVisibility());
        assertEquals(View.VISIBLE, a.tvHasBoosted.getVisibility());
        assertEquals(View.GONE, a.loShort1.getVisibility());
        assertEquals(View.VISIBLE, a.loShort2.getVisibility());
        assertEquals(View.GONE, a.loRate1.getVisibility());
        assertEquals(View.VISIBLE, a.loRate2.getVisibility());
        assertEquals(View.VISIBLE, a.imBooted.getVisibility());
        advance(3500);
        assertEquals(View.VISIBLE, a.imBooted2.getVisibility());
        assertTrue(players.isEmpty());
    }

    @Test
    public void backEqualizerAndVisualizerReturnToTheirPages() {
        // Each case holds the view to click, the MainActivity page it must return to, and the
        // toolbar title expected there.
        int[][] cases = {{R.id.imBack, 1, R.string.app_name}, {R.id.activated_equalizer, 0, R.string.equalizer_title},
                {R.id.activated_visualizer, 2, R.string.visualizer_title}};
        for (int[] c : cases) {
            Intent intent = boostNow();
            PlayMusicBoosterActivity a = open(intent);
            click(a.findViewById(c[0]));
            assertTrue(a.isFinishing());
            // Results from a separately built activity are not delivered on their own, so the
            // finishing screen's result code and intent are handed to MainActivity here.
            shadowOf(main).receiveResult(intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
            ShadowLooper.idleMainLooper();
            assertEquals(c[1], main.viewPager.getCurrentItem());
            assertEquals(main.getString(c[2]), ((Toolbar) main.findViewById(R.id.tool_bar)).getTitle());
        }
    }

    @Test
    public void shortcutRowCreatesShortcutThatBoostsAllStreams() {
        PlayMusicBoosterActivity a = open(boostNow());
        click(a.loShort1);
        assertNotNull(CommonUtils.getSetting(a, "create shortcut"));
        assertEquals(a.getString(R.string.notification_created_shortcut, a.getString(R.string.app_name)), ShadowToast.getTextOfLatestToast());
        // The shortcut's intent must start ShortcutActivity, which finishes at once and starts
        // PlayMusicBoosterActivity with all four streams ticked.
        ShortcutInfo shortcut = a.getSystemService(ShortcutManager.class).getDynamicShortcuts().get(0);
        assertEquals(ShortcutActivity.class.getName(), shortcut.getIntent().getComponent().getClassName());
        ShortcutActivity s = Robolectric.buildActivity(ShortcutActivity.class, shortcut.getIntent()).setup().get();
        assertTrue(s.isFinishing());
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(PlayMusicBoosterActivity.class.getName(), next.getComponent().getClassName());
        IsCheckVolumeModel all = (IsCheckVolumeModel) next.getSerializableExtra("Booster");
        assertTrue(all.isCheckMedia() && all.isCheckPhone() && all.isCheckNotify() && all.isCheckAlarm());
    }

    @Test
    public void rateRowSavesRateAndOpensStoreOrItsWebPage() {
        PlayMusicBoosterActivity a = open(boostNow());
        String id = "details?id=" + a.getPackageName();
        click(a.loRate1);
        assertNotNull(CommonUtils.getSetting(a, "rate"));
        assertEquals("market://" + id, shadowOf(a).getNextStartedActivity().getDataString());
        // The first tap succeeds although nothing handles the store URI, because Robolectric does
        // not check started intents by default. Checking from here on makes the next tap fail to
        // resolve and show the toast.
        shadowOf(a.getApplication()).checkActivities(true);
        click(a.loRate2);
        assertEquals("unable to find market app", ShadowToast.getTextOfLatestToast());
        ComponentName browser = new ComponentName("web.browser", "web.browser.Browser");
        ShadowPackageManager pm = shadowOf(a.getPackageManager());
        // Registers an activity that accepts VIEW intents with http data, so the web-page fallback
        // of the third tap resolves.
        pm.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        pm.addIntentFilterForActivity(browser, web);
        click(a.loRate2);
        assertEquals("http://play.google.com/store/apps/" + id, shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void everyDrawableShownExists() {
        PlayMusicBoosterActivity a = open(boostNow());
        assertEquals(9, a.layoutAnimContainer.getChildCount());
        // Checks drawables on both the boost screen and the booster page, hidden views included.
        FrmEqualizerrTest.assertDrawables(a.getWindow().getDecorView());
        FrmEqualizerrTest.assertDrawables(page.getView());
    }
}
