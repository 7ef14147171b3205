/*
 * Tests MainActivity's four-tab header, swiping, the settings menu, the update banner and the
 * back-button flow, which either shows the rate dialog or needs a second back press to exit. setUp
 * swaps the static interstitial ads for a stub that always reports loaded and counts each show.
 * start() builds an activity and records its controller so tearDown can destroy every one built.
 * idle(ms) runs the main looper while advancing simulated time, so timed behaviour such as the
 * back-press window can be stepped.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.main;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.dalrenix.volumbooster.equalizer.pro.R;
import com.dalrenix.volumbooster.equalizer.pro.activity.setting.SettingAppActivity;
import com.dalrenix.volumbooster.equalizer.pro.common.CommonUtils;
import com.dalrenix.volumbooster.equalizer.pro.common.SettingModel;
import com.dalrenix.volumbooster.equalizer.pro.view.dialog.DialogShowRateApp;
import com.facebook.config.androidview.ShowAdInterstitial;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the store URI that the banner and the rate dialog are expected to open.
     */
    private final String market = "market://details?id=" + app.getPackageName();
    private final List<ActivityController<MainActivity>> controllers = new ArrayList<>();
    private int adShows;

    @Before
    public void setUp() {
        // The ads are loaded first and then the fields are overwritten, so the activity sees no
        // Facebook ad and only the counting Admob stub.
        ShowAdInterstitial.loadAdInter(app);
        ShowAdInterstitial.mInterAdFaceBook = null;
        ShowAdInterstitial.mInterAdAdmob = new InterstitialAd(app) {
            @Override public boolean isLoaded() { return true; }
            @Override public void show() { adShows++; }
        };
    }

    @After
    public void tearDown() {
        for (ActivityController<MainActivity> c : controllers) c.pause().stop().destroy();
        // The static stub is cleared so later tests start without it.
        ShowAdInterstitial.mInterAdAdmob = null;
    }

    private MainActivity start() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(c);
        // idle(0) runs the tasks already posted without moving the clock.
        idle(0);
        return c.get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Tab order is 0 equalizer, 1 booster, 2 track list, 3 volume. Only the icon at the current
     * page may carry the yellow SRC_ATOP filter, compared through PorterDuffColorFilter.equals.
     * The toolbar title and subtitle must match the page.
     */
    private void assertPage(MainActivity main, int page, int title, int subtitle) {
        ImageView[] icons = {main.ivEqualizer, main.ivBooster, main.ivTrackList, main.ivVolumeControl};
        int yellow = app.getResources().getColor(R.color.colorYellow);
        for (int i = 0; i < 4; i++) {
            assertEquals(i == page, new PorterDuffColorFilter(yellow, PorterDuff.Mode.SRC_ATOP).equals(icons[i].getColorFilter()));
        }
        assertEquals(page, main.viewPager.getCurrentItem());
        assertEquals(app.getString(title), main.toolbar.getTitle().toString());
        assertEquals(app.getString(subtitle), main.toolbar.getSubtitle().toString());
    }

    @Test
    public void tabsSwipeAndSettingMenu() {
        MainActivity main = start();
        // The app starts on the booster page and shows the interstitial exactly once on launch.
        assertEquals(1, adShows);
        assertPage(main, 1, R.string.app_name, R.string.sub_title_splash);
        main.ivVolumeControl.performClick();
        idle(0);
        assertPage(main, 3, R.string.header_volume_control, R.string.description_volume_control);
        main.ivEqualizer.performClick();
        idle(0);
        assertPage(main, 0, R.string.equalizer_title, R.string.equalizer_subtitle);
        main.ivTrackList.performClick();
        idle(0);
        assertPage(main, 2, R.string.visualizer_title, R.string.visualizer_subtitle);
        main.ivBooster.performClick();
        idle(0);
        assertPage(main, 1, R.string.app_name, R.string.sub_title_splash);

        // A fake drag of 70% of the width to the left moves from page 1 to page 2. idle(1000) lets
        // the settle animation finish.
        assertTrue(main.viewPager.beginFakeDrag());
        main.viewPager.fakeDragBy(-main.viewPager.getWidth() * 0.7f);
        main.viewPager.endFakeDrag();
        idle(1000);
        assertPage(main, 2, R.string.visualizer_title, R.string.visualizer_subtitle);

        main.toolbar.getMenu().performIdentifierAction(R.id.setting, 0);
        assertEquals(SettingAppActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateBannerShowsOnlyForNewerVersion() {
        // The banner stays hidden with no stored VERSION_CODE and with 1, and shows with 2.
        // commit() writes synchronously, so each start() sees the new value.
        assertEquals(View.GONE, start().findViewById(R.id.home_upgradel).getVisibility());
        app.getSharedPreferences("NAME_DATA_BASE", Context.MODE_PRIVATE).edit().putInt("VERSION_CODE", 1).commit();
        assertEquals(View.GONE, start().findViewById(R.id.home_upgradel).getVisibility());
        app.getSharedPreferences("NAME_DATA_BASE", Context.MODE_PRIVATE).edit().putInt("VERSION_CODE", 2).commit();
        MainActivity main = start();
        View banner = main.findViewById(R.id.home_upgradel);
        assertTrue(banner.isShown());
        banner.performClick();
        assertEquals(Uri.parse(market), shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void backShowsRateDialogUntilRated() {
        MainActivity main = start();
        // The first back press shows the rate dialog instead of leaving. Backing out of the dialog
        // finishes the activity.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogShowRateApp && dialog.isShowing());
        dialog.onBackPressed();
        assertTrue(main.isFinishing());

        main = start();
        main.onBackPressed();
        idle(0);
        dialog = ShadowDialog.getLatestDialog();
        // Tapping the stars dismisses the dialog, stores "rate" and opens the store URI without
        // finishing.
        dialog.findViewById(R.id.ll_list_star).performClick();
        assertFalse(dialog.isShowing());
        assertNotNull(CommonUtils.getSetting(main, "rate"));
        assertEquals(Uri.parse(market), shadowOf(main).getNextStartedActivity().getData());
        assertFalse(main.isFinishing());

        // Clearing "rate" makes the dialog appear again on the next back press.
        CommonUtils.saveSettings(main, "rate", null);
        main = start();
        // With checkActivities(true), starting an intent that nothing resolves fails. Registering
        // a browser only for the web URL therefore forces the fallback from the market URI to the
        // web link.
        shadowOf(app).checkActivities(true);
        String web = "http://play.google.com/store/apps/details?id=" + app.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        main.onBackPressed();
        idle(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_list_star).performClick();
        assertEquals(Uri.parse(web), shadowOf(main).getNextStartedActivity().getData());

        // With "rate" stored by the previous tap, back only shows the click_back toast. A second
        // press 2100 ms later falls outside the exit window and does not finish, while a press
        // 1500 ms after that does.
        main = start();
        main.onBackPressed();
        assertEquals(app.getString(R.string.click_back), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        idle(2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        idle(1500);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
