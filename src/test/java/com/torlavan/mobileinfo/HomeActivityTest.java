/*
 * Robolectric tests of HomeActivity: the drawer list switching fragments and highlight colours,
 * the rating dialog's saved value and where it leads, the exit sheet that back opens, and the
 * interstitial shown every tenth selection. The interstitial test swaps in a counting subclass by
 * reflection and resets the static AdHolder.selectionCount first, because other tests in the same
 * process can move that counter.
 */
package com.torlavan.mobileinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.RatingBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.InterstitialAd;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torlavan.mobileinfo.activity.HomeActivity;
import com.torlavan.mobileinfo.fragment.BatteryFragment;
import com.torlavan.mobileinfo.fragment.DeviceFragment;
import com.torlavan.mobileinfo.support.AdHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void menuStartsOnDeviceAndSelectsAnotherGroup() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Device Info", toolbar.getTitle().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof DeviceFragment);
        assertEquals("Version: 1.0", Screens.text(activity.getWindow().getDecorView(), R.id.tv_version));

        RecyclerView menu = activity.findViewById(R.id.main_nav_menu_recyclerview);
        assertEquals(7, menu.getAdapter().getItemCount());
        // Child index 4 is the battery row, as the title check below confirms.
        menu.getChildAt(4).performClick();
        // Advances the main looper 100 ms so the work queued by the click runs before the checks.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("Battery Info", toolbar.getTitle().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof BatteryFragment);
        assertEquals("Battery", Screens.text(menu.getChildAt(4), R.id.nav_menu_item_title));
        // The selected row takes colorPrimary, and the other rows, such as row 0, go back to
        // colorPrimaryDark.
        assertEquals(activity.getColor(R.color.colorPrimary), ((ColorDrawable) menu.getChildAt(4).getBackground()).getColor());
        assertEquals(activity.getColor(R.color.colorPrimaryDark), ((ColorDrawable) menu.getChildAt(0).getBackground()).getColor());
    }

    @Test
    public void ratingAboveThreeCountsAsPositiveAndIsSavedTruncated() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.rate_us);
        ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.rating)).setRating(3f);
        // Three stars is not above three, so the next started activity is an email chooser.
        assertEquals(3, activity.getSavedRating());
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(activity).clickMenuItem(R.id.rate_us);
        ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.rating)).setRating(3.5f);
        // 3.5 stars opens the store page, yet the saved value is 3, so the activity stores the
        // rating truncated rather than rounded.
        assertEquals(3, activity.getSavedRating());
        assertEquals("market://details?id=com.torlavan.mobileinfo",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * Back shows the sheet through a fragment transaction, and idling the looper commits it so the
     * tag lookup can find it; the tag is BottomSheetDialogFragment's simple name, not the concrete
     * class's.
     */
    private static DialogFragment openExitSheet(HomeActivity activity) {
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        return (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(BottomSheetDialogFragment.class.getSimpleName());
    }

    @Test
    public void backShowsExitSheetWhoseButtonsExitOrOpenTheStorePage() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // More apps starts the store page but leaves the activity running.
        openExitSheet(activity).requireDialog().findViewById(R.id.btnMoreApps).performClick();
        assertEquals(activity.getString(R.string.play_store_home_url),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(activity.isFinishing());

        openExitSheet(activity).requireDialog().findViewById(R.id.btnExit).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * isAdLoaded follows a flag the test can flip, and show only counts calls, so no ad is fetched
     * or drawn.
     */
    static class CountingInterstitial extends InterstitialAd {
        boolean loaded = true;
        int shown;

        CountingInterstitial(Context context) {
            super(context, "test");
        }

        @Override
        public boolean isAdLoaded() {
            return loaded;
        }

        @Override
        public boolean show() {
            shown++;
            return true;
        }
    }

    @Test
    public void interstitialShowsEveryTenthSelectionOnlyWhenLoaded() throws Exception {
        // The every-tenth rule counts from this shared static value, so it must start at zero
        // before setup.
        AdHolder.selectionCount = 0;
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The looper stays still from here, so the load that onResume posts cannot replace the ad.
        CountingInterstitial ad = new CountingInterstitial(activity);
        // Reflection places the counting ad in the activity's private field; because the looper is
        // not run, the ad stays in place.
        Field field = HomeActivity.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        field.set(activity, ad);

        // Eight calls here show nothing and the single call below shows the ad; the loop counts
        // from 2 because the test treats the selection made during setup as the first.
        for (int i = 2; i <= 9; i++) {
            activity.onItemSelected("System");
        }
        assertEquals(0, ad.shown);
        activity.onItemSelected("System");
        assertEquals(1, ad.shown);

        // With the ad reported as not loaded, ten more selections, which pass the next multiple of
        // ten, still show nothing.
        ad.loaded = false;
        for (int i = 11; i <= 20; i++) {
            activity.onItemSelected("Network");
        }
        assertEquals(1, ad.shown);
    }
}
