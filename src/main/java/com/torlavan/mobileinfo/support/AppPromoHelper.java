package com.torlavan.mobileinfo.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.torlavan.mobileinfo.R;
import com.torlavan.mobileinfo.util.AppLog;

public class AppPromoHelper {

    /**
     * Shown instead of the app for an install that did not come from the store. It only offers the
     * store page and never opens the app.
     */
    public static void showInstallDialog(Activity activity) {
        // Not cancelable and with only a positive button, so back and outside taps leave it up.
        // The button opens play_store_home_url.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage("This copy was not installed from the Play Store. Please install "
                        + activity.getString(R.string.app_name) + " from its store page.")
                .setCancelable(false)
                .setPositiveButton("Open store", (dialog, which) -> activity.startActivity(
                        new Intent(Intent.ACTION_VIEW,
                                Uri.parse(activity.getString(R.string.play_store_home_url)))))
                .show();
    }

    /**
     * sdkLevel is passed as text and only ends up in a debug log line with the package name.
     */
    public static void logMoreAppEvent(Context context, String sdkLevel) {
        AppLog.log("AppPromoHelper", "more apps chosen in " + context.getPackageName()
                + " on SDK " + sdkLevel);
    }
}
