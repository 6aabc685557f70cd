/*
 * Shows which apps were used recently, as a list sorted newest first, for a time span picked in a
 * spinner. onResume attaches a fresh list adapter and spinner entries and registers the spinner
 * listener. A selection maps the spinner label to a TimeSpan and queries UsageStatsManager over
 * the last year for that interval. It sorts the result and hands it to a background thread, which
 * waits up to five seconds before posting displayUsageStats to the UI thread. An empty query opens
 * a dialog that either opens the system usage-access settings or shows a Snackbar whose Retry
 * reruns the query.
 */
package com.torlavan.mobileinfo.app_stat;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.torlavan.mobileinfo.R;
import com.torlavan.mobileinfo.binding.AppUsageStatisticsBinding;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppUsageStatisticsFragment extends Fragment {

    /**
     * Obtained in onCreate only on API 21 and later; below that it stays null and getUsageStats
     * skips the query.
     */
    UsageStatsManager usageStatsManager;
    /**
     * Replaced in every onResume, so displayUsageStats fills whichever adapter the latest onResume
     * attached to the list.
     */
    AppUsageAdapter adapter;
    /**
     * The hosting activity, captured in onCreateView; used for dialogs, the package manager and
     * drawables.
     */
    private Context context;
    private AppUsageStatisticsBinding binding;
    private ProgressDialog progressDialog;
    /**
     * Kept so onDestroyView can dismiss a Snackbar that is still on screen.
     */
    private Snackbar snackbar;
    /**
     * The delayed-display thread started by the latest spinner selection; onPause interrupts it if
     * it is still running.
     */
    private Thread loadingThread;

    /**
     * Called from onResume and again by getUsageStats after an empty query; each call installs a
     * new listener in place of the previous one.
     */
    private void setupTimeSpanSpinner() {
        binding.timeSpanSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Read once per listener; indexes match spinner positions because onResume builds the
            // spinner adapter from the same array.
            final String[] labels = getResources().getStringArray(R.array.action_list);

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Shown before the query; dismissed later by displayUsageStats, by either
                // access-dialog button, or by onPause.
                progressDialog.show();
                try {
                    // A label that matches no TimeSpan yields null, and then no query runs.
                    TimeSpan timespan = TimeSpan.fromLabel(labels[position]);

                    if (timespan != null) {
                        List<UsageStats> usageStatsList = getUsageStats(timespan.position);
                        // Sorted here on the UI thread before the delay, so the thread only hands
                        // the finished list over.
                        Collections.sort(usageStatsList, new LastTimeUsedComparator());

                        loadingThread = new Thread() {
                            private void updateUi(List usageStats) {
                                displayUsageStats(usageStats);
                            }

                            @Override
                            public void run() {
                                try {
                                    synchronized (this) {
                                        // Waits on the thread's own monitor for up to 5000 ms;
                                        // nothing notifies it, so the wait ends on timeout or on
                                        // the interrupt from onPause, which throws before any UI
                                        // update is posted.
                                        wait(5000);
                                        // The fragment may have been detached during the wait;
                                        // with no activity to post to, the result is dropped.
                                        if (getActivity() != null) {
                                            getActivity().runOnUiThread(() -> {
                                                updateUi(usageStatsList);
                                            });
                                        }
                                    }
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        loadingThread.start();
                    }
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Yes button of the access dialog: closes both dialogs and, on API 21 and later, opens the
     * system screen where usage access is granted.
     */
    private void openUsageAccessSettings(AlertDialog alertDialog, View view) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        alertDialog.dismiss();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent i = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            startActivity(i);
        }
    }

    /**
     * intervalType is the UsageStatsManager interval of the empty query, and Retry reuses it.
     */
    private void showAccessDeniedSnackbar(AlertDialog alertDialog, int intervalType, View view) {

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        alertDialog.dismiss();
        // Anchored on the fragment's root layout with a long duration.
        snackbar = Snackbar
                .make(binding.rootLayout, "Give Access permission to view your app usage!", Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();

        // The cast requires the Snackbar view to carry FrameLayout parameters; changing the
        // gravity centres the bar vertically instead of leaving it at the bottom.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sbView.getLayoutParams();
        params.gravity = Gravity.CENTER_VERTICAL;
        sbView.setLayoutParams(params);

        // Retry queries the same interval that came back empty.
        snackbar.setAction("Retry", view1 -> retryQuery(intervalType, view1));
        snackbar.setActionTextColor(Color.parseColor("#63ccff"));
        snackbar.show();
    }

    /**
     * Reruns the query and lists its result, newest first. If the result is still empty, the
     * access dialog appears again.
     */
    private void retryQuery(int intervalType, View view) {
        List<UsageStats> usageStatsList = getUsageStats(intervalType);
        if (usageStatsList != null) {
            Collections.sort(usageStatsList, new LastTimeUsedComparator());
            displayUsageStats(usageStatsList);
        }
    }

    /**
     * Interrupting a running loader makes its wait throw, so no update is posted and
     * displayUsageStats never dismisses the progress dialog; that is why the dialog is dismissed
     * here. The catch also covers the case where no loader has been started yet.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if (loadingThread.isAlive()) {
                loadingThread.interrupt();
                // The interrupted thread skips the update that would dismiss it; onResume loads
                // the span again.
                progressDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter on every resume leaves the list empty until a selection loads data.
        adapter = new AppUsageAdapter();
        binding.recyclerView.scrollToPosition(0);
        binding.recyclerView.setAdapter(adapter);
        // This local shadows the adapter field; the field still refers to the list adapter.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.action_list, android.R.layout.simple_spinner_dropdown_item);
        binding.timeSpanSpinner.setAdapter(adapter);
        setupTimeSpanSpinner();
    }

    /**
     * Queries usage for the given UsageStatsManager interval from one year ago until now; below
     * API 21 the result is null. On a null or empty result it shows a dialog whose buttons lead to
     * the settings or to the Retry Snackbar, and it still returns that null or empty list.
     */
    public List<UsageStats> getUsageStats(int intervalType) {
        // Get the app statistics since one year ago from the current day.
        Calendar calendar = Calendar.getInstance();
        // For example, a call at noon on some day starts the query at noon on the same calendar
        // day one year earlier.
        calendar.add(Calendar.YEAR, -1);
        List<UsageStats> stats = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            stats = usageStatsManager.queryUsageStats(intervalType,
                    calendar.getTimeInMillis(), System.currentTimeMillis());
        }
        // A null result (old API) and an empty list take the same branch.
        int statCount = stats != null ? stats.size() : 0;
        if (statCount == 0) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_acces, null);
            Button yesButton = dialogView.findViewById(R.id.btnYes);
            Button noButton = dialogView.findViewById(R.id.btnNo);

            alertDialog.setView(dialogView);
            AlertDialog dialog = alertDialog.create();
            // Not cancelable, so the dialog closes only through one of its two buttons.
            dialog.setCancelable(false);
            dialog.show();

            yesButton.setOnClickListener(view -> openUsageAccessSettings(dialog, view));
            noButton.setOnClickListener(view -> showAccessDeniedSnackbar(dialog, intervalType, view));


            // Registers the spinner listener once more, after the dialog is shown.
            setupTimeSpanSpinner();
        }
        return stats;
    }

    /**
     * Wraps each UsageStats with its app icon, replaces the adapter's items, scrolls to the top
     * and dismisses the progress dialog. It touches views and the adapter, so it has to run on the
     * UI thread, which is why the loader posts it through runOnUiThread.
     */
    @SuppressLint({"NewApi", "UseCompatLoadingForDrawables"})
    void displayUsageStats(List<UsageStats> usageStatsList) {
        List<AppUsageItem> appUsageItemList = new ArrayList<>();

        for (int i = 0; i < usageStatsList.size(); i++) {
            AppUsageItem appUsageItem = new AppUsageItem();
            appUsageItem.usageStats = usageStatsList.get(i);

            // get icons
            try {
                // A package that is no longer installed throws NameNotFoundException, and the
                // ic_launcher_foreground drawable is used instead.
                appUsageItem.icon = context.getPackageManager().getApplicationIcon(appUsageItem.usageStats.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                appUsageItem.icon = context.getDrawable(R.drawable.ic_launcher_foreground);
            }

            appUsageItemList.add(appUsageItem);
        }
        // fresh data
        adapter.setItems(appUsageItemList);
        // A whole-list refresh, since the new items bear no relation to the old ones.
        adapter.notifyDataSetChanged();
        binding.recyclerView.scrollToPosition(0);

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init adapter
        adapter = new AppUsageAdapter();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The usage stats service exists only on API 21 and later.
            usageStatsManager = (UsageStatsManager) getActivity().getSystemService(Context.USAGE_STATS_SERVICE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created with the view so the spinner listener can show it; it is not cancelable, so the
        // user cannot dismiss it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        // Inflate the layout for this fragment
        binding = AppUsageStatisticsBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        context = getActivity();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A Snackbar still showing belongs to the layout being torn down, so it is dismissed along
        // with it.
        if (snackbar != null) snackbar.dismiss();
    }

    /**
     * Simple enum to represent a timespan for showing usage stats.
     * The position is the numerical Android value for the span. So for {@link #WEEKLY}, for example,
     * the position should be the {@link UsageStatsManager#INTERVAL_WEEKLY} constant's value.
     */
    enum TimeSpan {
        DAILY("Daily", UsageStatsManager.INTERVAL_DAILY),
        WEEKLY("Weekly", UsageStatsManager.INTERVAL_WEEKLY),
        MONTHLY("Monthly", UsageStatsManager.INTERVAL_MONTHLY),
        YEARLY("Yearly", UsageStatsManager.INTERVAL_YEARLY);

        private final String label;
        /**
         * Passed unchanged as the intervalType argument of queryUsageStats.
         */
        private final int position;

        TimeSpan(String label, int position) {
            this.label = label;
            this.position = position;
        }

        /**
         * Linear search by exact, case-sensitive label. For example, "Weekly" returns WEEKLY,
         * while "weekly" or any unlisted text returns null.
         */
        static TimeSpan fromLabel(String label) {
            for (TimeSpan timespan : values()) {
                if (timespan.label.equals(label)) {
                    return timespan;
                }
            }
            return null;
        }
    }

    /**
     * Orders by getLastTimeUsed, newest first. For items with times 200 and 100, compare(item200,
     * item100) returns -1, so item200 comes first. Equal times return 0, and Collections.sort,
     * being stable, keeps such items in their query order.
     */
    private static class LastTimeUsedComparator implements Comparator<UsageStats> {
        @TargetApi(Build.VERSION_CODES.O_MR1)
        @Override
        public int compare(UsageStats lhs, UsageStats rhs) {
            return rhs.getLastTimeUsed() < lhs.getLastTimeUsed() ? -1
                    : (rhs.getLastTimeUsed() == lhs.getLastTimeUsed() ? 0 : 1);
        }
    }
}
