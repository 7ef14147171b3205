// Stand-in for the AdMob SDK's AdRequest: no ad network here, so a request carries nothing.
package com.google.android.gms.ads;

/**
 * The request passed to InterstitialAd.loadAd; made with a Builder.
 */
public class AdRequest {
    /**
     * Builds an AdRequest with no targeting.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
