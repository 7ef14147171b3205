/*
 * Turns each connectivity broadcast into one boolean callback by asking ConnectivityManager for
 * the active network. When no listener is set, the broadcast is ignored without querying anything.
 */
package com.dalrenix.volumbooster.equalizer.pro.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Receives connectivity changes and tells the listener set through
 * VolumeBooterApplication.setConnectivityListener whether a network is up.
 */
public class ConnectityService extends BroadcastReceiver {

    /**
     * Static, so it reaches whichever receiver instance the system creates for a broadcast.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (connectivityReceiverListener != null) {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // No active network gives null and counts as disconnected; a network still connecting
            // already counts as connected.
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
            connectivityReceiverListener.onNetworkConnectionChanged(isConnected);
        }
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
