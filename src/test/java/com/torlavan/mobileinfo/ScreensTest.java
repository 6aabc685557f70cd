/*
 * Robolectric tests that seed shadow system state (Build fields, clock, memory, storage, network,
 * battery, features and sensors) before opening each screen through Screens.open, then compare the
 * strings on display. The controller field lets the @After hook tear down whatever screen a test
 * opened, and tests that pause and resume reuse that same controller. Two HardwareFragment
 * formatting methods are also called directly through reflection.
 */
package com.torlavan.mobileinfo;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlavan.mobileinfo.activity.MainActivity;
import com.torlavan.mobileinfo.fragment.HardwareFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each information screen, opened from MainActivity's drawer, shows the state the test sets.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;

    /**
     * Keeps the controller for close and for pause-resume checks, and returns the shown fragment's
     * root view; requireView throws if the fragment has none.
     */
    private View open(int destinationId) {
        controller = Screens.open(destinationId);
        return Screens.shown(controller.get()).requireView();
    }

    @After
    public void close() {
        // Pausing stops the screens' refresh threads.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * The qualifiers fix 400x800 dp at xhdpi, twice the base scale, which gives 800x1600 pixels at
     * 320 ppi; 2.5 by 5 inches has a diagonal of about 5.59, shown as 5.6.
     */
    @Test
    @Config(qualifiers = "w400dp-h800dp-xhdpi")
    public void deviceShowsBuildFieldsAndDisplay() {
        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setBrand("AcmeBrand");
        ShadowBuild.setModel("A1");
        ShadowBuild.setBoard("board7");
        View view = open(R.id.deviceFragment);
        assertEquals("Acme", Screens.text(view, R.id.manufacture));
        assertEquals("AcmeBrand", Screens.text(view, R.id.tv_device_name));
        assertEquals("A1", Screens.text(view, R.id.tv_device_model));
        assertEquals("board7", Screens.text(view, R.id.board));
        assertEquals("800x1600 pixels", Screens.text(view, R.id.screen_resolution));
        assertEquals("5.6 inches", Screens.text(view, R.id.screen_size));
        assertEquals("320 ppi", Screens.text(view, R.id.screen_density));
    }

    @Test
    public void systemShowsReleaseApiLevelRootAndUptime() {
        ShadowBuild.setVersionRelease("15-test");
        // 25 hours and 2 minutes prints as 25hrs 02mins, with minutes padded to two digits.
        ShadowSystemClock.advanceBy(Duration.ofHours(25).plusMinutes(2));
        View view = open(R.id.systemFragment);
        assertEquals("15-test", Screens.text(view, R.id.android_version));
        assertEquals("35", Screens.text(view, R.id.api_level));
        assertEquals(app.getString(R.string.not_rooted), Screens.text(view, R.id.root_access));
        // Hours are not wrapped at 24.
        assertEquals("25hrs 02mins", Screens.text(view, R.id.system_uptime));
    }

    @Test
    public void hardwareShowsRamAndStorage() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4096 MB total with 1024 MB free: used is 4096 - 1024 = 3072 MB, and free is 1024 / 4096
        // = 25%.
        memory.totalMem = 4096L * 1024 * 1024;
        memory.availMem = 1024L * 1024 * 1024;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        // Arguments are total, free and available blocks; with the shadow's 4096-byte blocks,
        // 262144 blocks is 1 GB and 131072 is 512 MB, so used is the other 512 MB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 262144, 131072, 131072);
        View view = open(R.id.hardwareFragment);
        assertEquals("4096 MB", Screens.text(view, R.id.total_ram));
        assertEquals("3072 MB", Screens.text(view, R.id.used_ram));
        assertEquals("1024 MB (25%)", Screens.text(view, R.id.available_ram));
        assertEquals("1 GB", Screens.text(view, R.id.total_internal_storage));
        assertEquals("512 MB", Screens.text(view, R.id.available_internal_storage));
        assertEquals("512 MB", Screens.text(view, R.id.used_internal_storage));

        // The RAM rows refresh again after the screen is paused and resumed.
        memory.availMem = 2048L * 1024 * 1024;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        controller.pause().resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A second of looper time lets the refresh restarted by resume post its update; 2048 of
        // 4096 MB is 50%.
        assertEquals("2048 MB (50%)", Screens.text(view, R.id.available_ram));

        // A CPU refresh queued as the screen goes away finds no view to update.
        Thread.sleep(1500);
        // Destroying after the real-time sleep and then idling runs the queued update while the
        // view is gone, and the test passes only if that does not throw.
        controller.pause().stop().destroy();
        // Cleared so the @After hook does not tear down the same controller again.
        controller = null;
        ShadowLooper.idleMainLooper();
    }

    /**
     * Invokes a private method on a fresh instance that is never attached, so these methods must
     * work without a view or context.
     */
    private static Object call(String name, Class<?> type, Object arg) throws Exception {
        Method method = HardwareFragment.class.getDeclaredMethod(name, type);
        method.setAccessible(true);
        return method.invoke(new HardwareFragment(), arg);
    }

    @Test
    public void hardwareFormatsBytesAndParsesMhz() throws Exception {
        assertEquals("500", call("formatBytes", double.class, 500d));
        // 1536 / 1024 = 1.5, so KB with no trailing zero; values under 1024 get no unit at all.
        assertEquals("1.5 KB", call("formatBytes", double.class, 1536d));
        // Two decimals, rounded down.
        assertEquals("1023.99 KB", call("formatBytes", double.class, 1048575d));
        // 5368709120 is 5 x 1024^3, so whole gigabytes print without decimals.
        assertEquals("5 GB", call("formatBytes", double.class, 5368709120d));
        // The trailing newline is tolerated, and 1804800 kHz / 1000 = 1804.8, with the fraction
        // dropped.
        assertEquals("1804", call("parseMhz", String.class, "1804800\n"));
        // 12345 kHz, which would be 12 MHz, and an empty string both come back as Error.
        assertEquals("Error", call("parseMhz", String.class, "12345"));
        assertEquals("Error", call("parseMhz", String.class, ""));
    }

    /**
     * Mobile is always disconnected here, so the connection state depends only on the wifi flag.
     */
    private void setNetworks(boolean wifiConnected) {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                wifiConnected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, wifiConnected));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, false));
    }

    @Test
    public void networkShowsConnectedWifiDetails() throws Exception {
        setNetworks(true);
        WifiManager wifi = app.getSystemService(WifiManager.class);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByAddress(new byte[]{(byte) 192, (byte) 168, 1, 5}));
        shadowOf(info).setSSID("HomeNet");
        shadowOf(info).setRssi(-55);
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        // DhcpInfo keeps the first octet in the lowest byte, so reading 0x0101A8C0 from low to
        // high gives C0, A8, 01, 01, that is 192.168.1.1.
        dhcp.gateway = 0x0101A8C0;
        // 86400 seconds is 24 hours.
        dhcp.leaseDuration = 86400;
        shadowOf(wifi).setDhcpInfo(dhcp);

        View view = open(R.id.networkFragment);
        assertEquals(app.getString(R.string.connected), Screens.text(view, R.id.connection_status));
        assertEquals(View.VISIBLE, view.findViewById(R.id.wifi_hidden).getVisibility());
        assertEquals("192.168.1.5", Screens.text(view, R.id.ip_address));
        assertEquals("\"HomeNet\"", Screens.text(view, R.id.ssid));
        assertEquals("-55 dBm", Screens.text(view, R.id.signal_strength));
        assertEquals("192.168.1.1", Screens.text(view, R.id.gatway));
        assertEquals("24 hours", Screens.text(view, R.id.dhcp_lease_duration));
    }

    @Test
    public void networkHidesWifiDetailsUntilConnected() {
        setNetworks(false);
        app.getSystemService(WifiManager.class).setWifiEnabled(false);
        View view = open(R.id.networkFragment);
        assertEquals(app.getString(R.string.disconnected), Screens.text(view, R.id.connection_status));
        assertEquals(app.getString(R.string.none), Screens.text(view, R.id.connection_type));
        assertEquals("Disabled", Screens.text(view, R.id.wifi_state));
        assertEquals(View.GONE, view.findViewById(R.id.wifi_hidden).getVisibility());

        // Connected on return, the details show again.
        setNetworks(true);
        // An empty DhcpInfo is enough, because this part checks only that the wifi section shows
        // again.
        shadowOf(app.getSystemService(WifiManager.class)).setDhcpInfo(new DhcpInfo());
        // No looper idle follows, so the visibility change has to happen inside the resume call
        // itself.
        controller.pause().resume();
        assertEquals(View.VISIBLE, view.findViewById(R.id.wifi_hidden).getVisibility());
    }

    private static Intent battery(int health, int status, int plugged) {
        // Only health, status and plugged vary; the fixed extras make level, temperature, voltage
        // and technology read the same in every case.
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_HEALTH, health)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4012)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion");
    }

    @Test
    public void batteryShowsTheStickyBroadcastAndNamesUnknownValues() {
        app.sendStickyBroadcast(battery(BatteryManager.BATTERY_HEALTH_GOOD,
                BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB));
        View view = open(R.id.batteryFragment);
        assertEquals("GOOD", Screens.text(view, R.id.btry_health));
        assertEquals("Charging", Screens.text(view, R.id.btry_status));
        assertEquals("USB", Screens.text(view, R.id.btry_power_source));
        assertEquals("80 %", Screens.text(view, R.id.btry_level));
        // 312 tenths is 31.2 °C, shown as 31, and 31.2 x 9/5 + 32 = 88.16 °F, shown as 88.
        assertEquals("31°C (88°F)", Screens.text(view, R.id.btry_temperature));
        assertEquals("4012 mV", Screens.text(view, R.id.btry_voltage));
        assertEquals("Li-ion", Screens.text(view, R.id.btry_technology));
        // Only the unit is checked, because the test does not seed the capacity figure.
        assertTrue(Screens.text(view, R.id.btry_capacity).endsWith(" mAh"));

        // AC and USB together is no single source.
        app.sendStickyBroadcast(battery(0, 0, BatteryManager.BATTERY_PLUGGED_AC | BatteryManager.BATTERY_PLUGGED_USB));
        // The new sticky broadcast reaches the open screen only once the looper runs.
        ShadowLooper.idleMainLooper();
        // Health and status 0 match no named constant, so they show the invalid names; AC plus USB
        // is 1 | 2 = 3, which matches neither source alone and shows as Battery.
        assertEquals("INVALID HEALTH", Screens.text(view, R.id.btry_health));
        assertEquals("Invalid", Screens.text(view, R.id.btry_status));
        assertEquals("Battery", Screens.text(view, R.id.btry_power_source));
    }

    @Test
    public void featureShowsYesForPresentAndNoForMissingFeatures() {
        PackageManager packageManager = app.getPackageManager();
        shadowOf(packageManager).setSystemFeature("android.hardware.type.pc", true);
        shadowOf(packageManager).setSystemFeature("android.hardware.nfc.hcef", true);
        shadowOf(packageManager).setSystemFeature("android.hardware.opengles.aep", false);
        View view = open(R.id.featureFragment);
        assertEquals(app.getString(R.string.yes), Screens.text(view, R.id.pc));
        assertEquals(app.getString(R.string.yes), Screens.text(view, R.id.nfc_nfcf));
        assertEquals(app.getString(R.string.no), Screens.text(view, R.id.opengl_ES));
        // A feature set to false shows No in the red colour.
        assertEquals(app.getColor(R.color.Red), ((android.widget.TextView) view.findViewById(R.id.opengl_ES)).getCurrentTextColor());
    }

    @Test
    public void sensorsListsAndCountsEverySensor() {
        SensorManager sensorManager = app.getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(accelerometer).setName("Test accelerometer");
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        shadowOf(light).setName("Test light");
        shadowOf(sensorManager).addSensor(accelerometer);
        shadowOf(sensorManager).addSensor(light);
        View view = open(R.id.sensorsFragment);
        // Extra looper time lets the list lay out its rows, so getChildAt(0) exists.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("Sensors Available: 2", Screens.text(view, R.id.text_sensors_no));
        RecyclerView list = view.findViewById(R.id.rv_sensors);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Test accelerometer", Screens.text(list.getChildAt(0), R.id.item_sensors_name));
        // The second row may not be laid out in the test window, so a holder is created and bound
        // by hand to read its type text.
        RecyclerView.ViewHolder second = list.getAdapter().createViewHolder(list, 1);
        list.getAdapter().bindViewHolder(second, 1);
        assertEquals("Type: " + Sensor.TYPE_LIGHT, Screens.text(second.itemView, R.id.item_sensors_type));
    }
}
