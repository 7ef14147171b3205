// Stand-in for the Facebook Audience Network SDK's Ad: no ad network here; it only names the ad in listener calls.
package com.facebook.ads;

/**
 * An ad, as handed to an InterstitialAdListener.
 */
public interface Ad {
}
