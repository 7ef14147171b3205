/*
 * Loads one AdMob and one Facebook interstitial and shows whichever is ready, preferring the
 * network stored under AD_PRIORITY in the NAME_DATA_BASE preferences. loadAdInter must run first,
 * since it reads the priority and starts both loads. Only the preferred network's load reports to
 * the LoadDataListener. showInter enforces a minimum gap in seconds between shows and records each
 * show time. The ads, the priority and the listener are all static, so every caller shares them.
 */
package com.facebook.config.androidview;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class ShowAdInterstitial {
    public static InterstitialAd mInterAdAdmob;
    public static ShowAdInterstitial INSTANCE;
    public static com.facebook.ads.InterstitialAd mInterAdFaceBook;

    /**
     * Holds 1 for Facebook or 2 for AdMob. In showInter, any value other than 2 takes the
     * Facebook-first branch, and in the load callbacks neither network reports.
     */
    private static int AD_PRORITY;
    private static int TYPE_AD_FACE = 1;
    private static int TYPE_AD_ADMOB = 2;


    public static void loadAdInter(Context mContext) {
        // When the key is missing, the priority defaults to AdMob.
        AD_PRORITY = mContext.getSharedPreferences("NAME_DATA_BASE", Context.MODE_PRIVATE).getInt("AD_PRIORITY", TYPE_AD_ADMOB);
        loadInterAdmob(mContext);
        loadAdInterFaceBook(mContext);
    }

    /**
     * Returns INSTANCE when one has been assigned, otherwise a new object on each call.
     */
    public static ShowAdInterstitial getInstance() {
        if (INSTANCE != null) {
            return INSTANCE;
        }
        return new ShowAdInterstitial();
    }

    private static LoadDataListener loadDataListener;

    public static void setLoadDataListener(LoadDataListener loadDataListener) {
        ShowAdInterstitial.loadDataListener = loadDataListener;
    }

    public static LoadDataListener getLoadDataListener() {
        return loadDataListener;
    }

    private static void loadInterAdmob(final Context mContext) {
        // Each call replaces the shared ad object with a fresh one.
        mInterAdAdmob = new InterstitialAd(mContext);
        mInterAdAdmob.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
        mInterAdAdmob.loadAd(new AdRequest.Builder().build());
        mInterAdAdmob.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (AD_PRORITY == TYPE_AD_ADMOB) {
                    loadDataListener.onLoadSuccess();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // An AdMob interstitial can be shown only once per load, so a new one is loaded as
                // soon as it closes.
                loadInterAdmob(mContext);
            }
        });
    }

    public static boolean showInter(Context mContext) {
        SharedPreferences sharedPrefs = mContext.getSharedPreferences("NAME_DATA_BASE", Context.MODE_PRIVATE);

        if (AD_PRORITY == TYPE_AD_ADMOB) {
            // The gap must be strictly greater than the limit. With the default of 20, a last show
            // at 1000 s and now at 1021 s, the gap of 21 allows a show, while at 1020 s it does
            // not. A missing LAST_TIME_INSIDE reads as 0, so the first call passes.
            if ((System.currentTimeMillis() / 1000) - (sharedPrefs.getLong("LAST_TIME_INSIDE", 0) / 1000) > sharedPrefs.getInt("TIME_SHOW_BETTWEN_IN_APP", 20)) {
                if (mInterAdAdmob != null && mInterAdAdmob.isLoaded()) {
                    mInterAdAdmob.show();
                    sharedPrefs.edit().putLong("LAST_TIME_INSIDE", System.currentTimeMillis()).apply();
                    return true;
                } else if (mInterAdFaceBook != null && mInterAdFaceBook.isAdLoaded()) {
                    mInterAdFaceBook.show();
                    sharedPrefs.edit().putLong("LAST_TIME_INSIDE", System.currentTimeMillis()).apply();
                    // The Facebook ad is reloaded here, right after showing, because its dismiss
                    // callback does nothing.
                    loadAdInterFaceBook(mContext);
                    return true;
                }
            }
        } else if ((System.currentTimeMillis() / 1000) - (sharedPrefs.getLong("LAST_TIME_INSIDE", 0) / 1000) > sharedPrefs.getInt("TIME_SHOW_BETTWEN_IN_APP", 20)) {
            if (mInterAdFaceBook != null && mInterAdFaceBook.isAdLoaded()) {
                mInterAdFaceBook.show();
                sharedPrefs.edit().putLong("LAST_TIME_INSIDE", System.currentTimeMillis()).apply();
                loadAdInterFaceBook(mContext);
                return true;
            } else if (mInterAdAdmob != null && mInterAdAdmob.isLoaded()) {
                mInterAdAdmob.show();
                sharedPrefs.edit().putLong("LAST_TIME_INSIDE", System.currentTimeMillis()).apply();
                return true;
            }
        }

        // Returns false when the gap is too short or neither ad is loaded; LAST_TIME_INSIDE stays
        // unchanged, so a later call can still show.
        return false;
    }

    private static void loadAdInterFaceBook(Context mContext) {
        mInterAdFaceBook = new com.facebook.ads.InterstitialAd(mContext, "YOUR_FACEBOOK_PLACEMENT_ID");
        mInterAdFaceBook.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only reports when Facebook is the preferred network.
                if (AD_PRORITY == TYPE_AD_FACE) {
                    loadDataListener.onLoadSuccess();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // The load starts only after the listener is attached, so onAdLoaded is delivered to it.
        mInterAdFaceBook.loadAd();
    }
}
