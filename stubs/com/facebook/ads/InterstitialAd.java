// Stand-in for the Facebook Audience Network SDK's InterstitialAd: no ad network here, so a load never fills.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad for one placement. Here every load ends in onError with a no-fill error, and
 * the ad is never loaded.
 */
public class InterstitialAd implements Ad {
    /**
     * Facebook's error code for a request that got no ad.
     */
    private static final int ERROR_CODE_NO_FILL = 1001;

    private final String placementId;
    private InterstitialAdListener adListener;

    /**
     * The context is ignored in this stub, while the SDK's InterstitialAd uses it to load and show
     * the ad.
     */
    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Requests an ad. The answer comes later on the main thread and goes to the listener set by
     * then.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                InterstitialAdListener listener = adListener;
                if (listener != null) {
                    listener.onError(InterstitialAd.this, new AdError(ERROR_CODE_NO_FILL, "No fill"));
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    /**
     * Returns true only when an ad was shown; with no ad loaded it never is.
     */
    public boolean show() {
        // No ad was ever loaded, so there is nothing to show.
        return false;
    }
}
