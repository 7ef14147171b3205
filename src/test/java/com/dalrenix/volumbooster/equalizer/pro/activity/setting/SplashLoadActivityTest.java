/*
 * Robolectric tests for the splash screen and the config loader. A local HTTP server on port 8765
 * serves config.json, and the tests expect its ints to end up in the NAME_DATA_BASE preferences
 * and the musicequalizer topic to be subscribed. The splash must start MainActivity exactly once:
 * either after more than 4.4 s and by 4.7 s, or at once when the AdMob interstitial reports a load
 * while AD_PRIORITY is 0. After back is pressed it must start nothing. The topic set is emptied
 * before each test, and the server is stopped after it.
 */
package com.dalrenix.volumbooster.equalizer.pro.activity.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;

import com.dalrenix.volumbooster.equalizer.pro.activity.main.MainActivity;
import com.facebook.config.androidview.ShowAdInterstitial;
import com.facebook.config.dataconfig.LoadDataAsyn;
import com.google.firebase.messaging.FirebaseMessaging;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Set;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashLoadActivityTest {
    private HttpServer server;
    /**
     * The preferences file the tests read the stored config from and write the starting
     * AD_PRIORITY and VERSION_CODE into.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("NAME_DATA_BASE", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        // The FirebaseMessaging instance is static and can carry topics over from an earlier test.
        // Its topics field is emptied by reflection so the topic check only passes on this test's
        // subscription.
        ReflectionHelpers.<Set<?>>getField(FirebaseMessaging.getInstance(), "topics").clear();
    }

    @After
    public void tearDown() {
        // server stays null in tests that never call serve. Stopping with no delay frees port 8765
        // for the next test.
        if (server != null) server.stop(0);
    }

    /**
     * Binds localhost:8765 and answers /config.json with this JSON and status 200. A failed bind
     * is retried every 250 ms. The failure at i = 41, after 41 sleeps or about 10.25 s, rethrows
     * the BindException.
     */
    private void serve(String json) throws Exception {
        for (int i = 0; server == null; i++) { // another suite on this machine may hold the port a while
            try {
                server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
            } catch (java.net.BindException e) {
                if (i > 40) throw e;
                Thread.sleep(250);
            }
        }
        server.createContext("/config.json", ex -> {
            byte[] body = json.getBytes("UTF-8");
            // The length sent is the UTF-8 byte count, not the string length, so non-ASCII JSON
            // would still be framed right.
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
    }

    /**
     * getNextStartedActivity removes the request it returns, so a later null check proves no
     * second start. With no start at all, next is null and this fails with a NullPointerException.
     */
    private static void assertMainStarted(ShadowActivity splash) {
        Intent next = splash.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void timerOpensMainOnceAndConfigIsStored() throws Exception {
        serve("{\"AD_PRIORITY\": 1, \"TIME_SHOW_BETTWEN_IN_APP\": 30, \"VERSION_CODE\": 7}");
        Activity splash = Robolectric.buildActivity(SplashLoadActivity.class).setup().get();
        // The fetch runs off the main thread, so the test polls for up to 10 s of real time.
        // Between sleeps it idles the main looper so work posted back can run.
        long end = System.currentTimeMillis() + 10000;
        while (!prefs.contains("VERSION_CODE") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, prefs.getInt("AD_PRIORITY", 0));
        assertEquals(30, prefs.getInt("TIME_SHOW_BETTWEN_IN_APP", 0));
        assertEquals(7, prefs.getInt("VERSION_CODE", 0));
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("musicequalizer"));

        // No start by 4400 ms of looper time but one by 4700 ms puts the splash timer between the
        // two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4400));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertMainStarted(shadowOf(splash));
        assertTrue(splash.isFinishing());
        // Five more seconds of looper time must bring no second start of MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void preferredAdLoadOpensMainBeforeTimer() {
        Activity splash = Robolectric.buildActivity(SplashLoadActivity.class).setup().get();
        // Runs posted work first, including the no-fill answer the ad classes here give every
        // load. Then the load event is fired by hand.
        shadowOf(Looper.getMainLooper()).idle();
        // AD_PRIORITY is unset here, so it reads as 0. A load reported on the AdMob listener must
        // start MainActivity before any timer.
        ShowAdInterstitial.mInterAdAdmob.getAdListener().onAdLoaded();
        assertMainStarted(shadowOf(splash));
        assertTrue(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // With AD_PRIORITY 1, the same callback on a new splash must start nothing. So only
        // priority 0 lets the AdMob load open MainActivity early.
        prefs.edit().putInt("AD_PRIORITY", 1).commit();
        splash = Robolectric.buildActivity(SplashLoadActivity.class).setup().get();
        ShowAdInterstitial.mInterAdAdmob.getAdListener().onAdLoaded();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void leavingWithBackOpensNothingLater() {
        ActivityController<SplashLoadActivity> splash = Robolectric.buildActivity(SplashLoadActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Back at 1 s, then full teardown. Neither the pending timer over the next 5 s nor a late
        // ad load may start MainActivity.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ShowAdInterstitial.mInterAdAdmob.getAdListener().onAdLoaded();
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void badConfigKeepsWhatIsStored() throws Exception {
        // Values a bad config must leave alone. VERSION_CODE arrives as a string, and the valid
        // AD_PRIORITY 1 in the same reply is not written either. So a reply is kept whole or not
        // at all.
        prefs.edit().putInt("AD_PRIORITY", 2).putInt("VERSION_CODE", 3).commit();
        serve("{\"AD_PRIORITY\": 1, \"VERSION_CODE\": \"new\"}");
        // The loader runs on its own, without the splash. Instance is expected to start it, since
        // the test then waits for FINISHED.
        LoadDataAsyn task = new LoadDataAsyn();
        task.Instance(RuntimeEnvironment.getApplication());
        long end = System.currentTimeMillis() + 10000;
        while (task.getStatus() != AsyncTask.Status.FINISHED && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails if the loader did not end within 10 s, so the values below are never checked
        // before it ran.
        assertEquals(AsyncTask.Status.FINISHED, task.getStatus());
        assertEquals(2, prefs.getInt("AD_PRIORITY", 0));
        assertEquals(3, prefs.getInt("VERSION_CODE", 0));
    }
}
