// Stand-in for the AdMob SDK's InterstitialAd: no ad network here, so a load never fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad that is loaded, then shown. Here every load ends in onAdFailedToLoad with the
 * no-fill code, and the ad is never loaded.
 */
public class InterstitialAd {
    /**
     * AdMob's error code for a request that got no ad.
     */
    private static final int ERROR_CODE_NO_FILL = 3;

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
        // The context would host the ad's activity; with no ad to show nothing keeps it.
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    /**
     * Requests an ad. The answer comes later on the main thread and goes to the listener set by
     * then, so a listener set just after this call still hears it.
     */
    public void loadAd(AdRequest adRequest) {
        // This stub takes the call with no ad unit id set, unlike the SDK, which throws
        // IllegalStateException when loadAd comes before setAdUnitId.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = adListener;
                if (listener != null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        // No ad was ever loaded, so there is nothing to show.
    }
}
