/*
 * Tests of ShowAdInterstitial.showInter, which picks between the two interstitials. load() lets
 * loadAdInter run, then replaces both static ads with subclasses that report a fixed loaded state
 * and record a show as A or F. The load-data listener records listener in the same builder. The
 * tests check that nothing shows when neither ad loads, and that AD_PRIORITY 0 prefers AdMob while
 * 3 takes the other ad. A show is also refused until TIME_SHOW_BETTWEEN_IN_APP seconds have passed
 * since LAST_TIME_INSIDE.
 */
package com.facebook.config.androidview;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShowAdInterstitialTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The preferences ShowAdInterstitial is expected to read AD_PRIORITY,
     * TIME_SHOW_BETTWEEN_IN_APP and LAST_TIME_INSIDE from.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("NAME_DATA_BASE", Context.MODE_PRIVATE);
    private final StringBuilder shown = new StringBuilder();

    @Before
    public void setUp() {
        ShowAdInterstitial.setLoadDataListener(() -> shown.append("listener"));
    }

    @After
    public void tearDown() {
        // The ads and the listener are static fields, so they are reset to keep one test's ads out
        // of the next.
        ShowAdInterstitial.mInterAdAdmob = null;
        ShowAdInterstitial.mInterAdFaceBook = null;
        ShowAdInterstitial.setLoadDataListener(null);
    }

    private void load(boolean admob, boolean facebook) {
        ShowAdInterstitial.loadAdInter(app);
        // Set after loadAdInter so they replace the ads it made; only the loaded state and show
        // are overridden.
        ShowAdInterstitial.mInterAdAdmob = new InterstitialAd(app) {
            @Override public boolean isLoaded() { return admob; }
            @Override public void show() { shown.append("A"); }
        };
        ShowAdInterstitial.mInterAdFaceBook = new com.facebook.ads.InterstitialAd(app, "id") {
            @Override public boolean isAdLoaded() { return facebook; }
            @Override public boolean show() { shown.append("F"); return true; }
        };
    }

    @Test
    public void standInsShowNothing() {
        // Here neither ad ever loads. showInter must return false, and since shown stays empty, it
        // calls neither show nor the listener.
        ShowAdInterstitial.loadAdInter(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShowAdInterstitial.showInter(app));
        assertEquals("", shown.toString());
    }

    @Test
    public void priorityAndGapRules() {
        load(true, true);
        // With the defaults, the AdMob ad shows. An immediate second call is refused even though
        // both ads still report loaded.
        assertTrue(ShowAdInterstitial.showInter(app));
        assertFalse(ShowAdInterstitial.showInter(app));
        assertEquals("A", shown.toString());

        // LAST_TIME_INSIDE 0 puts the last show far in the past. Priority 3 then picks the other
        // ad over a loaded AdMob one.
        prefs.edit().putInt("AD_PRIORITY", 3).putLong("LAST_TIME_INSIDE", 0).commit();
        load(true, true);
        assertTrue(ShowAdInterstitial.showInter(app));
        assertEquals("AF", shown.toString());

        // Gap of 60 s: a show 50 s after the last is refused, and one at 62 s goes ahead. AdMob
        // shows because the other ad is not loaded.
        prefs.edit().putInt("TIME_SHOW_BETTWEN_IN_APP", 60).putLong("LAST_TIME_INSIDE", System.currentTimeMillis() - 50000).commit();
        load(true, false);
        assertFalse(ShowAdInterstitial.showInter(app));
        prefs.edit().putLong("LAST_TIME_INSIDE", System.currentTimeMillis() - 62000).commit();
        assertTrue(ShowAdInterstitial.showInter(app));
        assertEquals("AFA", shown.toString());
    }
}
