package com.torlavan.mobileinfo.navmenu;

import com.torlavan.mobileinfo.fragment.BatteryFragment;
import com.torlavan.mobileinfo.fragment.DeviceFragment;
import com.torlavan.mobileinfo.fragment.FeatureFragment;
import com.torlavan.mobileinfo.fragment.HardwareFragment;
import com.torlavan.mobileinfo.fragment.NetworkFragment;
import com.torlavan.mobileinfo.fragment.SensorsFragment;
import com.torlavan.mobileinfo.fragment.SystemFragment;

import java.util.ArrayList;

public class NavMenuFactory {
    // The numbers are drawable resource ids of the menu icons
    public static ArrayList<NavMenuItem> createItems() {
        ArrayList<NavMenuItem> items = new ArrayList<>();
        items.add(new NavMenuItem("Device", 2131230850, new DeviceFragment()));
        items.add(new NavMenuItem("System", 2131230855, new SystemFragment()));
        items.add(new NavMenuItem("Hardware", 2131230852, new HardwareFragment()));
        items.add(new NavMenuItem("Network", 2131230853, new NetworkFragment()));
        items.add(new NavMenuItem("Battery", 2131230849, new BatteryFragment()));
        items.add(new NavMenuItem("Feature", 2131230851, new FeatureFragment()));
        items.add(new NavMenuItem("Sensors", 2131230854, new SensorsFragment()));
        return items;
    }
}
