/*
 * Lists Sensor objects in a RecyclerView, one inflated list_item_sensors row per sensor. Each row
 * has eight labelled TextViews filled from the sensor's getters. The holder looks up those views
 * once, and onBindViewHolder only sets their text.
 */
package com.torlavan.mobileinfo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlavan.mobileinfo.R;

import java.util.List;

public class SensorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is kept by reference, so changes made by its owner appear only after a notify call
     * on the adapter.
     */
    private final List<Sensor> sensors;

    public SensorAdapter(Context context, List<Sensor> sensors) {
        this.sensors = sensors;
    }

    @Override
    public int getItemCount() {
        return sensors.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so a holder is only reused for the same
        // position and every new position inflates a fresh row.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SensorViewHolder viewHolder = (SensorViewHolder) holder;
        Sensor sensor = sensors.get(position);
        // A null entry leaves that row's TextViews with their inflated contents.
        if (sensor != null) {
            viewHolder.nameView.setText(sensor.getName());
            viewHolder.vendorView.setText("Vendor: " + sensor.getVendor());
            viewHolder.versionView.setText("Version: " + sensor.getVersion());
            // getType is shown as its raw int constant, not as a name.
            viewHolder.typeView.setText("Type: " + sensor.getType());
            viewHolder.maxRangeView.setText("Max Range: " + sensor.getMaximumRange());
            viewHolder.resolutionView.setText("Resolution: " + sensor.getResolution());
            viewHolder.powerView.setText("Power: " + sensor.getPower());
            viewHolder.minDelayView.setText("Min Delay: " + sensor.getMinDelay());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.list_item_sensors, parent, false);
        return new SensorViewHolder(view);
    }

    /**
     * Caches the eight row views so binding does not repeat findViewById lookups.
     */
    private static class SensorViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView vendorView;
        TextView versionView;
        TextView typeView;
        TextView maxRangeView;
        TextView resolutionView;
        TextView powerView;
        TextView minDelayView;

        SensorViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_sensors_name);
            vendorView = itemView.findViewById(R.id.item_sensors_vendor);
            versionView = itemView.findViewById(R.id.item_sensors_version);
            typeView = itemView.findViewById(R.id.item_sensors_type);
            maxRangeView = itemView.findViewById(R.id.item_sensors_max_range);
            resolutionView = itemView.findViewById(R.id.item_sensors_resolution);
            powerView = itemView.findViewById(R.id.item_sensors_power);
            minDelayView = itemView.findViewById(R.id.item_sensors_min_delay);
        }
    }
}
