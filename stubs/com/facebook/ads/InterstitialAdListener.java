// Stand-in for the Facebook Audience Network SDK's InterstitialAdListener: no ad network here, so only onError is ever called.
package com.facebook.ads;

/**
 * Hears a Facebook InterstitialAd's events.
 */
public interface InterstitialAdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
