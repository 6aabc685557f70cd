package com.torlavan.mobileinfo.support;

import android.net.wifi.WifiManager;

import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;

import java.util.Locale;

/**
 * Process-wide state shared by the activities and fragments: the ads they reuse, the drawer
 * selection counter and the GL strings that SplashActivity reads.
 */
public class AdHolder {
    /**
     * Read by the exit sheet, which renders it only while it is non-null and isAdLoaded() is true.
     */
    public static NativeAd nativeAd;
    public static AdView adView;
    public static boolean nativeAdLoaded;
    public static boolean showAds;
    /**
     * Counts drawer selections for HomeActivity's interstitial. Being static, it outlives each
     * activity, so tests reset it to 0 first.
     */
    public static int selectionCount;
    public static String glRenderer;
    public static String glVendor;
    public static String glVersion;

    /**
     * Any code outside the four named states, such as WIFI_STATE_UNKNOWN, is shown as "Unknown".
     */
    public static String getWifiState(WifiManager wifiManager) {
        switch (wifiManager.getWifiState()) {
            case WifiManager.WIFI_STATE_ENABLED:
                return "Enabled";
            case WifiManager.WIFI_STATE_DISABLED:
                return "Disabled";
            case WifiManager.WIFI_STATE_ENABLING:
                return "Enabling";
            case WifiManager.WIFI_STATE_DISABLING:
                return "Disabling";
            default:
                return "Unknown";
        }
    }

    /**
     * WifiInfo and DhcpInfo keep the first octet in the lowest byte.
     */
    public static String formatIpAddress(int address) {
        // Example: 0x0101A8C0 has low byte C0, then A8, 01, 01, and gives 192.168.1.1.
        return String.format(Locale.US, "%d.%d.%d.%d", address & 0xff, (address >> 8) & 0xff,
                (address >> 16) & 0xff, (address >>> 24) & 0xff);
    }
}
