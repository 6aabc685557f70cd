/*
 * Robolectric tests for the splash screen. With no installer set, it shows a dialog saying the app
 * was not installed from the Play Store, and it stays open. With the Play Store set as installer,
 * it starts MainActivity after five seconds and finishes. If it is destroyed before then, it
 * starts nothing. Time is simulated by idling the main looper, so work the splash posts with a
 * delay runs only when a test idles past that delay.
 */
package com.torlavan.mobileinfo;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;

import com.torlavan.mobileinfo.activity.MainActivity;
import com.torlavan.mobileinfo.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void notFromStoreShowsInstallDialogAndStaysOnSplash() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Six seconds covers the five-second delay, so this also proves no delayed start happens
        // when the install source is wrong.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(Screens.text(dialog.getWindow().getDecorView(), android.R.id.message)
                .contains("not installed from the Play Store"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void storeInstallOpensMainActivityAfterFiveSeconds() {
        Application app = RuntimeEnvironment.getApplication();
        // com.android.vending is the Play Store's package name.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        // The clock is read before setup so the next idle can be measured from creation, even if
        // setup moves the looper clock.
        long created = SystemClock.uptimeMillis();
        SplashActivity activity = controller.setup().get();

        // This idles up to 4.5 s after creation. For example, if setup used 0 ms, it idles 4500
        // ms. The following one-second idle reaches 5.5 s, so the start must fall between the two.
        ShadowLooper.idleMainLooper(created + 4500 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void leavingTheSplashWithinFiveSecondsOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // The screen is torn down before the delay ends. The six-second idle then shows that the
        // pending start did not fire.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
