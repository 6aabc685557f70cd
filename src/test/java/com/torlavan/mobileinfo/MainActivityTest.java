/*
 * Robolectric tests of MainActivity driven through its navigation drawer and options menu: each
 * destination's fragment and toolbar title, the AdHolder.showAds flag, rating storage and routing,
 * the feedback and more-apps intents, the about sheet, and what back does with and without an open
 * drawer. getNextStartedActivity removes each intent from Robolectric's queue, so every check uses
 * up one started activity, in order.
 */
package com.torlavan.mobileinfo;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RatingBar;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torlavan.mobileinfo.activity.MainActivity;
import com.torlavan.mobileinfo.app_stat.AppUsageStatisticsFragment;
import com.torlavan.mobileinfo.fragment.BatteryFragment;
import com.torlavan.mobileinfo.fragment.DeviceFragment;
import com.torlavan.mobileinfo.fragment.FeatureFragment;
import com.torlavan.mobileinfo.fragment.HardwareFragment;
import com.torlavan.mobileinfo.fragment.NetworkFragment;
import com.torlavan.mobileinfo.fragment.SensorsFragment;
import com.torlavan.mobileinfo.fragment.SystemFragment;
import com.torlavan.mobileinfo.support.AdHolder;
import com.torlavan.mobileinfo.support.ShareRateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachDrawerItemShowsItsScreenAndTitle() {
        // Screens.open has already selected the device entry, so the loop's first step reselects
        // the current screen.
        MainActivity activity = Screens.open(R.id.deviceFragment).get();
        Toolbar toolbar = activity.findViewById(R.id.tb_main);
        // The three arrays are parallel: index i pairs a menu id with its fragment class and
        // toolbar title, so they must keep the same order and length.
        int[] ids = {R.id.deviceFragment, R.id.systemFragment, R.id.networkFragment, R.id.batteryFragment,
                R.id.hardwareFragment, R.id.sensorsFragment, R.id.featureFragment, R.id.appUsageStatisticsFragment};
        Class<?>[] screens = {DeviceFragment.class, SystemFragment.class, NetworkFragment.class, BatteryFragment.class,
                HardwareFragment.class, SensorsFragment.class, FeatureFragment.class, AppUsageStatisticsFragment.class};
        String[] titles = {"Device Info", "System Info", "Network Info", "Battery Info", "Hardware Info",
                "Sensors Info", "Feature Info", "App Usage"};
        for (int i = 0; i < ids.length; i++) {
            // Fires the drawer's item selection as a tap would, without opening the drawer.
            activity.<com.google.android.material.navigation.NavigationView>findViewById(R.id.navigation_view)
                    .getMenu().performIdentifierAction(ids[i], 0);
            ShadowLooper.idleMainLooper();
            assertEquals(screens[i], Screens.shown(activity).getClass());
            assertEquals(titles[i], toolbar.getTitle().toString());
            // Only the device screen leaves showAds true; each of the other seven destinations
            // turns it off.
            assertEquals(i == 0, AdHolder.showAds);
        }
    }

    /**
     * The dialog comes from the options menu, and the bar is found in the latest dialog
     * Robolectric tracked.
     */
    private static RatingBar openRatingDialog(MainActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.rate_us);
        return ShadowDialog.getLatestDialog().findViewById(R.id.rating);
    }

    @Test
    public void ratingSavesStarsAndSendsToStoreOrFeedback() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Two stars is low: the rating is saved, an email chooser starts and the dialog closes.
        openRatingDialog(activity).setRating(2);
        assertEquals(2, activity.getRating());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        RatingBar ratingBar = openRatingDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Once a rating has been saved, the reopened dialog carries the previous-rating text.
        assertEquals(activity.getString(R.string.previous_rating),
                Screens.text(dialog.getWindow().getDecorView(), R.id.textView));
        // Zero stars counts as no rating: a toast asks for one, the stored value becomes 0 and the
        // dialog stays open.
        ratingBar.setRating(0);
        assertEquals(activity.getString(R.string.havent_rate), ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.getRating());
        assertTrue(dialog.isShowing());

        // Five stars is above three, so the store page opens through the market scheme.
        openRatingDialog(activity).setRating(5);
        assertEquals(5, activity.getRating());
        assertEquals("market://details?id=com.torlavan.mobileinfo",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void feedbackAndMoreAppsItemsOpenEmailAndStore() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        shadowOf(activity).clickMenuItem(R.id.feedback);
        // The chooser wraps the real email intent in EXTRA_INTENT, so the test unwraps it to check
        // the action, address and subject.
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("feedback@example.com", email.getData().getSchemeSpecificPart());
        assertEquals("Mobile Info: ", email.getStringExtra(Intent.EXTRA_SUBJECT));

        shadowOf(activity).clickMenuItem(R.id.more_apps);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // More apps uses play_store_home_url1, a different resource from the play_store_home_url
        // link that the share sends.
        assertEquals(activity.getString(R.string.play_store_home_url1), store.getDataString());
    }

    @Test
    public void aboutSheetShowsVersionAndSharesStoreLink() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.about);
        // The sheet is added through a fragment transaction, so the looper must run before the
        // sheet can be found by its simple class name.
        ShadowLooper.idleMainLooper();

        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ShareRateDialog.class.getSimpleName());
        Dialog dialog = sheet.requireDialog();
        assertEquals("Version: 1.0", Screens.text(dialog.getWindow().getDecorView(), R.id.txt_view_app_version));
        dialog.findViewById(R.id.ivShare).performClick();
        // Unwrapped from the chooser the same way as the feedback email.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.getString(R.string.play_store_home_url), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static Dialog openExitSheet(MainActivity activity) {
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        // The lookup uses BottomSheetDialogFragment's simple name, so the activity has to add its
        // exit sheet under that tag.
        return ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(BottomSheetDialogFragment.class.getSimpleName())).requireDialog();
    }

    @Test
    public void backShowsExitSheetWhoseButtonsExitOrOpenMoreApps() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Here more apps opens play_store_home_url1, while HomeActivity's sheet opens
        // play_store_home_url.
        openExitSheet(activity).findViewById(R.id.btnMoreApps).performClick();
        assertEquals(activity.getString(R.string.play_store_home_url1),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(activity.isFinishing());

        // A fresh activity for the exit button, so nothing from the first sheet carries over.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openExitSheet(activity).findViewById(R.id.btnExit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithTheDrawerOpenOnlyClosesTheDrawer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Finding the drawer as the navigation view's parent requires the NavigationView to stay a
        // direct child of the DrawerLayout.
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.navigation_view).getParent();
        // Opened without animation so the drawer counts as open at once.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        // No exit sheet was added, so back was used up by closing the drawer.
        assertNull(activity.getSupportFragmentManager()
                .findFragmentByTag(BottomSheetDialogFragment.class.getSimpleName()));
    }
}
