package com.torlavan.mobileinfo.app_stat;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlavan.mobileinfo.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Class responsible for providing data to items in the list of apps.
 */

public class AppUsageAdapter extends RecyclerView.Adapter<AppUsageAdapter.AppUsageViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 until setItems is called.
     */
    private List<AppUsageItem> items = new ArrayList<>();

    /**
     * SimpleDateFormat is not thread-safe. This one is shared by every bind on the main thread.
     */
    private DateFormat dateFormat = new SimpleDateFormat();

    @Override
    public void onBindViewHolder(AppUsageViewHolder holder, int position) {
        // Below API 21, rows are left unbound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The package name is shown as the app's label.
            holder.getPackageName().setText(items.get(position).usageStats.getPackageName());

            // usageStats.getLastTimeUsed() is the raw long value (or timestamp).
            long lastTimeUsed = items.get(position).usageStats.getLastTimeUsed();

            // Formats the raw long value to a readable format.
            holder.getLastUsed().setText(dateFormat.format(new Date(lastTimeUsed)));

            // inject icons
            holder.getIcon().setImageDrawable(items.get(position).icon);
        }
    }

    @Override
    public AppUsageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The empty layout in which we'll populate with the UsageStats results.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.usage_row, parent, false);
        return new AppUsageViewHolder(view);
    }

    public void setItems(List<AppUsageItem> newItems) {
        // Keeps the caller's list reference. The caller must call notifyDataSetChanged afterward.
        items = newItems;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class AppUsageViewHolder extends RecyclerView.ViewHolder {
        private final TextView packageName;
        private final TextView lastUsed;
        private final ImageView icon;

        public AppUsageViewHolder(View view) {
            super(view);
            // These ids must exist in usage_row, or the row's fields stay null.
            packageName = view.findViewById(R.id.textview_package_name);
            lastUsed = view.findViewById(R.id.textview_last_time_used);
            icon = view.findViewById(R.id.app_icon);
        }

        public ImageView getIcon() {
            return icon;
        }

        public TextView getLastUsed() {
            return lastUsed;
        }

        public TextView getPackageName() {
            return packageName;
        }
    }
}
