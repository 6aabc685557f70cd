/*
 * Wraps the fragment_battery layout so callers get typed, non-null references to its views instead
 * of doing their own lookups. Either inflate builds the view tree and hands it to bind, or bind is
 * called on a tree that already exists. bind resolves every required ID once, stops at the first
 * one it cannot find, and passes the results to the private constructor. The resulting object
 * holds the root, nine battery text views and the ad container, and getRoot returns the view a
 * fragment hands back from onCreateView.
 */
package com.torlavan.mobileinfo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.torlavan.mobileinfo.R;

public final class BatteryFragmentBinding {
    /**
     * Root of the inflated layout. bind casts the view it was given to FrameLayout, so this is
     * that exact view, not a child found by ID.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView btryCapacity;

    @NonNull
    public final TextView btryCurrentNow;

    @NonNull
    public final TextView btryHealth;

    @NonNull
    public final TextView btryLevel;

    @NonNull
    public final TextView btryPowerSource;

    @NonNull
    public final TextView btryStatus;

    @NonNull
    public final TextView btryTechnology;

    @NonNull
    public final TextView btryTemperature;

    @NonNull
    public final TextView btryVoltage;

    @NonNull
    public final LinearLayout nativeAdContainer;

    /**
     * Only bind calls this, and only after every lookup has returned a view, so no argument
     * reaching here is null.
     */
    private BatteryFragmentBinding(@NonNull FrameLayout rootView, @NonNull TextView btryCapacity,
                                   @NonNull TextView btryCurrentNow, @NonNull TextView btryHealth,
                                   @NonNull TextView btryLevel, @NonNull TextView btryPowerSource,
                                   @NonNull TextView btryStatus, @NonNull TextView btryTechnology,
                                   @NonNull TextView btryTemperature, @NonNull TextView btryVoltage,
                                   @NonNull CardView cvAd, @NonNull CardView cvMemory0,
                                   @NonNull LinearLayout nativeAdContainer) {
        this.rootView = rootView;
        this.btryCapacity = btryCapacity;
        this.btryCurrentNow = btryCurrentNow;
        this.btryHealth = btryHealth;
        this.btryLevel = btryLevel;
        this.btryPowerSource = btryPowerSource;
        this.btryStatus = btryStatus;
        this.btryTechnology = btryTechnology;
        this.btryTemperature = btryTemperature;
        this.btryVoltage = btryVoltage;
        this.nativeAdContainer = nativeAdContainer;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BatteryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is returned
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BatteryFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false because LayoutInflater would otherwise return the parent
        // instead of the inflated root, and bind needs the root itself. Passing parent still lets
        // the inflater build layout params that fit that container.
        View root = inflater.inflate(R.layout.fragment_battery, parent, false);
        // Precondition: when attachToParent is true, parent must be non-null, since addView is
        // called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BatteryFragmentBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress. When a lookup returns null, the labeled block is
        // left with this value still set, so the error below names that exact view. Lookups run in
        // a fixed order, so only the first missing view is reported: if btry_status and
        // btry_voltage are both absent, the message names btry_status.
        int id;
        missingId: {
            id = R.id.btry_capacity;
            TextView btryCapacity = rootView.findViewById(id);
            if (btryCapacity == null) {
                break missingId;
            }

            id = R.id.btry_current_now;
            TextView btryCurrentNow = rootView.findViewById(id);
            if (btryCurrentNow == null) {
                break missingId;
            }

            id = R.id.btry_health;
            TextView btryHealth = rootView.findViewById(id);
            if (btryHealth == null) {
                break missingId;
            }

            id = R.id.btry_level;
            TextView btryLevel = rootView.findViewById(id);
            if (btryLevel == null) {
                break missingId;
            }

            id = R.id.btry_power_source;
            TextView btryPowerSource = rootView.findViewById(id);
            if (btryPowerSource == null) {
                break missingId;
            }

            id = R.id.btry_status;
            TextView btryStatus = rootView.findViewById(id);
            if (btryStatus == null) {
                break missingId;
            }

            id = R.id.btry_technology;
            TextView btryTechnology = rootView.findViewById(id);
            if (btryTechnology == null) {
                break missingId;
            }

            id = R.id.btry_temperature;
            TextView btryTemperature = rootView.findViewById(id);
            if (btryTemperature == null) {
                break missingId;
            }

            id = R.id.btry_voltage;
            TextView btryVoltage = rootView.findViewById(id);
            if (btryVoltage == null) {
                break missingId;
            }

            // The card views are required as well, so a layout without cv_ad or cv_memory0 fails
            // binding just as a missing text view would.
            id = R.id.cv_ad;
            CardView cvAd = rootView.findViewById(id);
            if (cvAd == null) {
                break missingId;
            }

            id = R.id.cv_memory0;
            CardView cvMemory0 = rootView.findViewById(id);
            if (cvMemory0 == null) {
                break missingId;
            }

            id = R.id.nativeAdContainer;
            LinearLayout nativeAdContainer = rootView.findViewById(id);
            if (nativeAdContainer == null) {
                break missingId;
            }

            // Reached only when all twelve lookups found a view. The cast throws
            // ClassCastException if the layout's root element is not a FrameLayout.
            return new BatteryFragmentBinding((FrameLayout) rootView, btryCapacity, btryCurrentNow,
                    btryHealth, btryLevel, btryPowerSource, btryStatus, btryTechnology,
                    btryTemperature, btryVoltage, cvAd, cvMemory0, nativeAdContainer);
        }
        // getResourceName turns the numeric ID into its full name in package:type/entry form, so
        // the message points at the layout entry to fix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
