/*
 * Sends each message to Log.d under the caller's tag.
 */
package com.torlavan.mobileinfo.util;

import android.util.Log;

public class AppLog {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
