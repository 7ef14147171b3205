/*
 * Callback fired when an interstitial from the preferred ad network has loaded.
 */
package com.facebook.config.androidview;

public interface LoadDataListener {
    void onLoadSuccess();
}
