/*
 * Checks that a listener registered through VolumeBooterApplication hears each CONNECTIVITY_ACTION
 * broadcast with the current state: true for the connected Wi-Fi network set first, then false
 * once no active network is left.
 */
package com.dalrenix.volumbooster.equalizer.pro;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.dalrenix.volumbooster.equalizer.pro.service.ConnectityService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VolumeBooterApplicationTest {
    @After
    public void tearDown() {
        // The listener is a static field of ConnectityService, so clearing it keeps it from
        // outliving this test.
        ConnectityService.connectivityReceiverListener = null;
    }

    @Test
    public void listenerHearsConnectivityChanges() {
        VolumeBooterApplication app = (VolumeBooterApplication) RuntimeEnvironment.getApplication();
        List<Boolean> heard = new ArrayList<>();
        app.setConnectivityListener(heard::add);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Delivery is queued on the main looper; idling here makes the receiver read this network
        // state before it is changed again.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(true, false), heard);
    }
}
