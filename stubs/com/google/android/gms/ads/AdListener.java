// Stand-in for the AdMob SDK's AdListener: no ad network here, so only onAdFailedToLoad is ever called.
package com.google.android.gms.ads;

/**
 * Hears an InterstitialAd's events. Every method does nothing by default, so a subclass overrides
 * only the ones it needs.
 */
public abstract class AdListener {
    public void onAdLoaded() {
        // Nothing by default.
    }

    public void onAdFailedToLoad(int errorCode) {
        // Nothing by default.
    }

    public void onAdClosed() {
        // Nothing by default.
    }
}
