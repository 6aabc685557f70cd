/*
 * Static helpers for an Activity: two change the window's fullscreen and system-bar flags, and two
 * open an email chooser whose address comes from resources, with sendRatingEmail adding a fixed
 * subject.
 */
package com.torlavan.mobileinfo.support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;

import com.torlavan.mobileinfo.R;

public class WindowHelper {

    public static void setFullscreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void hideSystemUi(Activity activity) {
        // IMMERSIVE_STICKY lets a swipe show the bars for a moment without clearing the hidden
        // flags.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * The feedback email for a rating of 1 to 3 stars.
     */
    public static void sendRatingEmail(Activity activity) {
        sendEmail(activity, activity.getString(R.string.app_name) + ": my rating");
    }

    /**
     * SENDTO with a mailto URI limits the chooser to email clients.
     */
    static void sendEmail(Activity activity, String subject) {
        // The address forms the scheme-specific part of the mailto URI, while the subject travels
        // as an extra and not inside the URI.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", activity.getString(R.string.email_address), null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        activity.startActivity(Intent.createChooser(emailIntent,
                activity.getString(R.string.select_email_client)));
    }
}
