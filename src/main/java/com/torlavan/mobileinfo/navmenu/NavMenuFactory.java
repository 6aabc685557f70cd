/*
 * Builds the fixed top-level menu: seven NavMenuItem entries in display order, each pairing a
 * label, a drawable icon id and the fragment shown for it.
 */
package com.torlavan.mobileinfo.navmenu;

import com.torlavan.mobileinfo.R;
import com.torlavan.mobileinfo.fragment.BatteryFragment;
import com.torlavan.mobileinfo.fragment.DeviceFragment;
import com.torlavan.mobileinfo.fragment.FeatureFragment;
import com.torlavan.mobileinfo.fragment.HardwareFragment;
import com.torlavan.mobileinfo.fragment.NetworkFragment;
import com.torlavan.mobileinfo.fragment.SensorsFragment;
import com.torlavan.mobileinfo.fragment.SystemFragment;

import java.util.ArrayList;

public class NavMenuFactory {
    /**
     * Each call creates a new list and new fragment instances, so entries from separate calls
     * share no state. Every entry's subitem list is left empty.
     */
    public static ArrayList<NavMenuItem> createItems() {
        ArrayList<NavMenuItem> items = new ArrayList<>();
        items.add(new NavMenuItem("Device", R.drawable.ic_device, new DeviceFragment()));
        items.add(new NavMenuItem("System", R.drawable.ic_system, new SystemFragment()));
        items.add(new NavMenuItem("Hardware", R.drawable.ic_hardware, new HardwareFragment()));
        items.add(new NavMenuItem("Network", R.drawable.ic_network, new NetworkFragment()));
        items.add(new NavMenuItem("Battery", R.drawable.ic_battery, new BatteryFragment()));
        items.add(new NavMenuItem("Feature", R.drawable.ic_feature, new FeatureFragment()));
        items.add(new NavMenuItem("Sensors", R.drawable.ic_sensors, new SensorsFragment()));
        return items;
    }
}
