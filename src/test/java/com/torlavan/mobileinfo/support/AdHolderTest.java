/*
 * Tests the AdHolder helpers: turning an IPv4 int, stored lowest byte first, into dotted text, and
 * naming each WifiManager state.
 */
package com.torlavan.mobileinfo.support;

import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdHolderTest {

    @Test
    public void formatsAddressesLowestByteFirst() {
        // The bytes from lowest to highest are C0=192, A8=168, 01=1 and 05=5, which gives
        // 192.168.1.5.
        assertEquals("192.168.1.5", AdHolder.formatIpAddress(0x0501A8C0));
        // A last octet over 127 makes the int negative.
        assertEquals("10.0.0.254", AdHolder.formatIpAddress(0xFE00000A));
    }

    @Test
    public void namesEachWifiState() {
        WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        int[] states = {WifiManager.WIFI_STATE_ENABLED, WifiManager.WIFI_STATE_DISABLED,
                WifiManager.WIFI_STATE_ENABLING, WifiManager.WIFI_STATE_DISABLING, WifiManager.WIFI_STATE_UNKNOWN};
        String[] names = {"Enabled", "Disabled", "Enabling", "Disabling", "Unknown"};
        for (int i = 0; i < states.length; i++) {
            // The shadow's state is set before each call, so every constant is checked against its
            // own label.
            shadowOf(wifi).setWifiState(states[i]);
            assertEquals(names[i], AdHolder.getWifiState(wifi));
        }
    }
}
