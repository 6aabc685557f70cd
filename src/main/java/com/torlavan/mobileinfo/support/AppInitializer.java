package com.torlavan.mobileinfo.support;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.facebook.ads.AudienceNetworkAds;
import com.torlavan.mobileinfo.R;

public class AppInitializer {

    /**
     * Creates the "mobile_info" channel that MyFirebaseMessagingService posts to, then starts the
     * Audience Network SDK.
     */
    public static void init(Application application) {
        // Notification channels exist only from API 26. Older releases post without one, so the
        // call is skipped there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("mobile_info",
                    application.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            // Creating a channel whose id already exists does not add a second one, so init can
            // run on every start.
            application.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        AudienceNetworkAds.initialize(application);
    }

    /**
     * Opens this app's page in the store app, or on the web when no store app is there.
     */
    public static void openRatingPage(Activity activity) {
        String packageName = activity.getPackageName();
        // The market: scheme opens the store app. With no handler for it, startActivity throws
        // ActivityNotFoundException and the https page is opened instead.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
