/*
 * Static readers for cpu0's frequency files, plus a feature lookup. Each read opens the file
 * again, so a value reflects the moment of the call and nothing is cached.
 */
package com.torlavan.mobileinfo.util;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads cpu0's cpufreq files; the frequencies are in kHz.
 */
public class CpuUtils {
    private static final String CPU0_FREQ = "/sys/devices/system/cpu/cpu0/cpufreq/";

    private static String readLine(String name) throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader(CPU0_FREQ + name))) {
            // Only the first line is read and trimmed; an empty file gives a null line, so this
            // throws NullPointerException rather than IOException.
            return reader.readLine().trim();
        }
    }

    public static String getScalingGovernor() throws IOException {
        return readLine("scaling_governor");
    }

    public static long getMinFrequency() throws IOException {
        return Long.parseLong(readLine("cpuinfo_min_freq"));
    }

    public static long getMaxFrequency() throws IOException {
        return Long.parseLong(readLine("cpuinfo_max_freq"));
    }

    public static boolean hasSystemFeature(Activity activity, String name) {
        return activity.getPackageManager().hasSystemFeature(name);
    }
}
