/*
 * Checks NetworkStateManager's network monitoring: startMonitoring registers network callbacks
 * with the ConnectivityManager, and the test then drives those callbacks by hand with one network.
 * Each callback reports the network's IPv4 address with its own transport type through
 * NetworkStateCallback. bindSocket refuses a Wi-Fi binding both before any network is available
 * and after it is lost. stopMonitoring must be called with the same context to remove every
 * registered callback.
 */
package com.rendario.galabasesdk.utils.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.rendario.basketball.mi.GameEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class NetworkStateManagerTest {

    @Test
    public void monitorsCellularAndWifiAndBindsNoTypeThatIsNotAvailable() throws Exception {
        Activity activity = Robolectric.buildActivity(GameEntry.class).setup().get();
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) activity.getSystemService(ConnectivityManager.class));
        // The manager is a shared singleton, so callbacks registered here stay until
        // stopMonitoring runs.
        NetworkStateManager manager = NetworkStateManager.getInstance();
        List<String> seen = new ArrayList<>();
        manager.startMonitoring(activity, new NetworkStateManager.NetworkStateCallback() {
            @Override
            public void onAvailable(int networkType, String inetAddress) {
                seen.add("available " + networkType + " " + inetAddress);
            }

            @Override
            public void onLost(int networkType, String inetAddress) {
                seen.add("lost " + networkType + " " + inetAddress);
            }
        });
        Set<ConnectivityManager.NetworkCallback> callbacks = connectivity.getNetworkCallbacks();
        // Exactly two callbacks are registered, one per monitored transport.
        assertEquals(2, callbacks.size());
        // No network has been reported yet, so there is nothing to bind the descriptor to and
        // bindSocket gives false.
        assertFalse(manager.bindSocket(NetworkCapabilities.TRANSPORT_WIFI, 42));

        // A shadow network with id 101 needs no real interface.
        Network network = ShadowNetwork.newInstance(101);
        LinkProperties properties = new LinkProperties();
        properties.addLinkAddress(new LinkAddress(InetAddress.getByName("fe80::1"), 64));
        properties.addLinkAddress(new LinkAddress(InetAddress.getByName("10.0.0.5"), 24));
        connectivity.setLinkProperties(network, properties);
        // The same network is delivered to both callbacks, so each reports it under its own type:
        // 0 and 1, the cellular and Wi-Fi transport numbers.
        callbacks.forEach(callback -> callback.onAvailable(network));
        // Compared as sorted sets because the shadow's callback set has no fixed order.
        assertEquals(new TreeSet<>(List.of("available 0 10.0.0.5", "available 1 10.0.0.5")), new TreeSet<>(seen));

        seen.clear();
        callbacks.forEach(callback -> callback.onLost(network));
        assertEquals(new TreeSet<>(List.of("lost 0 10.0.0.5", "lost 1 10.0.0.5")), new TreeSet<>(seen));
        // After the network is lost, a Wi-Fi binding is refused again.
        assertFalse(manager.bindSocket(NetworkCapabilities.TRANSPORT_WIFI, 42));

        manager.stopMonitoring(activity);
        // Both callbacks are unregistered, leaving none with the ConnectivityManager.
        assertTrue(connectivity.getNetworkCallbacks().isEmpty());
    }
}
