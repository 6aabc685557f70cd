package com.torlavan.mobileinfo.app_stat;

import android.app.usage.UsageStats;
import android.graphics.drawable.Drawable;

/**
 * This class is to show the apps with usage information.
 */

public class AppUsageItem {
    /**
     * The UsageStats entry shown in one row.
     */
    public UsageStats usageStats;
    /**
     * Either the package's icon or the fallback drawable.
     */
    public Drawable icon;
}
