// Stand-in for the Facebook Audience Network SDK's AdError: no ad network here, so the only error made is no fill.
package com.facebook.ads;

/**
 * Why an ad failed to load: a code and a message.
 */
public class AdError {
    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
