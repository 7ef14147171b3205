/*
 * Static entry points with no instance state beyond one public flag: setupTopic registers for push
 * messages, setUp hands the activity to ShowAdInterstitial, and checkUpradel compares the
 * VERSION_CODE that LoadDataAsyn stores with the installed version.
 */
package com.facebook.config.firebase;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import com.facebook.config.androidview.ShowAdInterstitial;
import com.facebook.config.dataconfig.UpgradelView;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * App-wide hooks: the push topic, the interstitial shown as the main screen opens and the
 * update banner.
 */
public class FacebookConfig {
    /**
     * Set once the player screen has offered its interstitial, so it is offered once per process.
     */
    public static boolean IS_SHOW_DETAIL_MUSIC_SCREEN = false;

    /**
     * Subscribes to the push topic.
     */
    public static void setupTopic(String topic) {
        // Returns at once; the subscription completes in the background.
        FirebaseMessaging.getInstance().subscribeToTopic(topic);
    }

    /**
     * Offers the interstitial the splash loaded, as the main screen opens.
     */
    public static void setUp(Activity activity) {
        ShowAdInterstitial.showInter(activity);
    }

    /**
     * Shows the update banner when the stored VERSION_CODE is above the installed versionCode,
     * hides it otherwise.
     */
    @SuppressWarnings("deprecation")
    public static void checkUpradel(UpgradelView view, Activity activity) {
        // Defaults to 0 when nothing was stored, so the banner shows only after a fetch has stored
        // a larger number.
        int storedVersion = activity.getSharedPreferences("NAME_DATA_BASE", Context.MODE_PRIVATE).getInt("VERSION_CODE", 0);
        boolean isNewer;
        try {
            // The int versionCode matches the int read from preferences: stored 12 against
            // installed 11 shows the banner, stored 11 hides it.
            int installedVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
            isNewer = storedVersion > installedVersion;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package should always be found; if not, no update is offered.
            isNewer = false;
        }
        // GONE rather than INVISIBLE, so the hidden banner takes no space in the layout.
        view.setVisibility(isNewer ? View.VISIBLE : View.GONE);
    }
}
