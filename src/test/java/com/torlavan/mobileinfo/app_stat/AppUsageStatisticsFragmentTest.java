/*
 * Robolectric tests for the app usage screen, which Screens.open shows inside MainActivity by its
 * destination id. Without usage data, a dialog with a btnYes button appears. While data loads, a
 * progress dialog closes on pause and reappears after resume. Stats added through the shadow
 * UsageStatsManager are listed with the most recently used app first, and then no btnYes dialog is
 * shown. Every spinner label in action_list must map to a TimeSpan.
 */
package com.torlavan.mobileinfo.app_stat;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.usage.UsageStatsManager;

import androidx.recyclerview.widget.RecyclerView;

import com.torlavan.mobileinfo.R;
import com.torlavan.mobileinfo.Screens;
import com.torlavan.mobileinfo.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppUsageStatisticsFragmentTest {

    @Test
    public void withoutUsageDataTheAccessDialogShows() {
        Screens.open(R.id.appUsageStatisticsFragment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.btnYes));
    }

    /**
     * getShownDialogs also keeps dismissed dialogs, so this finds the progress dialog after a
     * pause. It returns the first ProgressDialog, or null if none was shown.
     */
    private static ProgressDialog progressDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog) {
                return (ProgressDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void pausingWhileLoadingClosesTheProgressAndResumingLoadsAgain() {
        ActivityController<MainActivity> controller = Screens.open(R.id.appUsageStatisticsFragment);
        ProgressDialog progress = progressDialog();
        assertTrue(progress.isShowing());
        controller.pause();
        assertFalse(progress.isShowing());
        controller.resume();
        // Idling runs the reload that resume posts, which brings the progress dialog back.
        ShadowLooper.idleMainLooper();
        assertTrue(progress.isShowing());
        controller.pause();
    }

    @Test
    public void usageStatsAreListedNewestFirst() throws Exception {
        UsageStatsManager manager = RuntimeEnvironment.getApplication().getSystemService(UsageStatsManager.class);
        long now = System.currentTimeMillis();
        for (String name : new String[]{"com.example.older", "com.example.newer"}) {
            // The older app was last used 7,200,000 ms (two hours) ago and the newer one 3,600,000
            // ms (one hour) ago, each with a first timestamp one second earlier. The older one is
            // added first, so a newest-first list must come from sorting, not from insertion
            // order.
            long lastUsed = now - (name.endsWith("older") ? 7200000 : 3600000);
            shadowOf(manager).addUsageStats(UsageStatsManager.INTERVAL_DAILY, UsageStatsBuilder.newBuilder()
                    .setPackageName(name).setFirstTimeStamp(lastUsed - 1000).setLastTimeStamp(lastUsed)
                    .setLastTimeUsed(lastUsed).build());
        }
        MainActivity activity = Screens.open(R.id.appUsageStatisticsFragment).get();
        RecyclerView list = Screens.shown(activity).requireView().findViewById(R.id.recyclerview_app_usage);
        // The list appears five seconds after the span is chosen.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            // Each round waits 100 ms of real time and moves the main looper 100 ms. At most 100
            // rounds run, about 10 s each way, and the loop stops as soon as rows appear.
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("com.example.newer", Screens.text(list.getChildAt(0), R.id.textview_package_name));
        assertEquals("com.example.older", Screens.text(list.getChildAt(1), R.id.textview_package_name));
        // Every dialog shown during the test is checked, so the btnYes dialog must not have
        // appeared at any point once data exists.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertNull(dialog.findViewById(R.id.btnYes));
        }
    }

    @Test
    public void timeSpanLabelsMatchTheSpinnerEntries() {
        for (String label : RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.action_list)) {
            // The label is the failure message, so a missing mapping names the entry. An unknown
            // label such as Hourly gives null.
            assertNotNull(label, AppUsageStatisticsFragment.TimeSpan.fromLabel(label));
        }
        assertEquals(AppUsageStatisticsFragment.TimeSpan.WEEKLY, AppUsageStatisticsFragment.TimeSpan.fromLabel("Weekly"));
        assertNull(AppUsageStatisticsFragment.TimeSpan.fromLabel("Hourly"));
    }
}
