package com.torlavan.mobileinfo.util;

import android.content.Context;

public class BatteryUtils {

    /**
     * The design capacity in mAh from the platform's power profile, or 0 where it can't be read.
     */
    public static double getBatteryCapacity(Context context) {
        try {
            // PowerProfile is internal, so it is reached by reflection. Any failure, from a
            // missing class to a missing method, falls through to 0.
            Object powerProfile = Class.forName("com.android.internal.os.PowerProfile")
                    .getConstructor(Context.class).newInstance(context);
            return (double) powerProfile.getClass().getMethod("getBatteryCapacity").invoke(powerProfile);
        } catch (Exception e) {
            AppLog.log("BatteryUtils", "getBatteryCapacity: " + e);
            return 0;
        }
    }
}
