/*
 * Decides from the static Build fields alone whether the process runs on an emulator image; it
 * keeps no state, so every call recomputes the same answer.
 */
package com.torlavan.mobileinfo.support;

import android.os.Build;

public class EmulatorDetector {

    /**
     * True when the Build fields are those of an Android emulator image.
     */
    public static boolean isEmulator() {
        // The tests are ORed and short-circuit, so the first field that matches decides and the
        // rest are not read.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.PRODUCT.contains("sdk_gphone")
                || Build.PRODUCT.equals("google_sdk")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu");
    }
}
