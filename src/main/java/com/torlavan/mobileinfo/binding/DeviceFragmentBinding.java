/*
 * Binds the fragment_device layout, turning one inflated view tree into an object whose fields are
 * typed, non-null references to its device and screen text views. There are two ways in: the
 * inflate overloads create the tree and then delegate to bind, or bind can be called on a tree
 * inflated elsewhere. bind looks up each required ID in a fixed sequence and aborts on the first
 * absent one with an exception naming it. When every lookup succeeds, it passes the results to the
 * private constructor. After that, the fields and getRoot give direct access with no further
 * searching.
 */
package com.torlavan.mobileinfo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.torlavan.mobileinfo.R;

public final class DeviceFragmentBinding {
    /**
     * The view passed to bind, cast to FrameLayout. getRoot exposes it so a fragment can return it
     * as its content view.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView androidId;

    @NonNull
    public final TextView board;

    @NonNull
    public final TextView brand;

    @NonNull
    public final TextView device;

    @NonNull
    public final TextView display;

    @NonNull
    public final TextView fingerPrint;

    @NonNull
    public final TextView hardware;

    @NonNull
    public final TextView host;

    @NonNull
    public final TextView manufacture;

    @NonNull
    public final TextView model;

    @NonNull
    public final TextView radioVersion;

    @NonNull
    public final TextView refreshRate;

    @NonNull
    public final TextView screenDensity;

    @NonNull
    public final TextView screenResolution;

    @NonNull
    public final TextView screenSize;

    @NonNull
    public final TextView serialNo;

    @NonNull
    public final TextView tvDeviceModel;

    @NonNull
    public final TextView tvDeviceName;

    /**
     * Takes every view bind found, including the four device card views. It is private, so
     * instances only come from bind, which guarantees each argument was found in the layout.
     */
    private DeviceFragmentBinding(@NonNull FrameLayout rootView, @NonNull TextView androidId,
                                  @NonNull TextView board, @NonNull TextView brand,
                                  @NonNull TextView device, @NonNull CardView deviceCardView,
                                  @NonNull CardView deviceCardView1, @NonNull CardView deviceCardView2,
                                  @NonNull CardView deviceCardView3, @NonNull TextView display,
                                  @NonNull TextView fingerPrint, @NonNull TextView hardware,
                                  @NonNull TextView host, @NonNull TextView manufacture,
                                  @NonNull TextView model, @NonNull TextView radioVersion,
                                  @NonNull TextView refreshRate, @NonNull TextView screenDensity,
                                  @NonNull TextView screenResolution, @NonNull TextView screenSize,
                                  @NonNull TextView serialNo, @NonNull TextView tvDeviceModel,
                                  @NonNull TextView tvDeviceName, @NonNull TextView user) {
        this.rootView = rootView;
        this.androidId = androidId;
        this.board = board;
        this.brand = brand;
        this.device = device;
        this.display = display;
        this.fingerPrint = fingerPrint;
        this.hardware = hardware;
        this.host = host;
        this.manufacture = manufacture;
        this.model = model;
        this.radioVersion = radioVersion;
        this.refreshRate = refreshRate;
        this.screenDensity = screenDensity;
        this.screenResolution = screenResolution;
        this.screenSize = screenSize;
        this.serialNo = serialNo;
        this.tvDeviceModel = tvDeviceModel;
        this.tvDeviceName = tvDeviceName;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching. The root is left without parent-derived
        // layout params, which suits callers that add it to a container themselves.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout's own root rather than the
        // parent. The parent is still passed so the root's layout params match that container
        // type. Attaching, if requested, is done separately below.
        View root = inflater.inflate(R.layout.fragment_device, parent, false);
        // Precondition: attachToParent is true only together with a non-null parent, because
        // parent.addView is called without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceFragmentBinding bind(@NonNull View rootView) {
        // Tracks which ID is being looked up. Every failed check breaks out of the labeled block
        // with id still holding that value, which is how the code after the block knows which view
        // was missing.
        int id;
        missingId: {
            // Twenty-three lookups follow in a fixed order, and each must succeed. If several
            // views are missing, only the first in this order is reported; for example, a layout
            // lacking both host and model fails on host.
            id = R.id.android_id;
            TextView androidId = rootView.findViewById(id);
            if (androidId == null) {
                break missingId;
            }

            id = R.id.board;
            TextView board = rootView.findViewById(id);
            if (board == null) {
                break missingId;
            }

            id = R.id.brand;
            TextView brand = rootView.findViewById(id);
            if (brand == null) {
                break missingId;
            }

            id = R.id.device;
            TextView device = rootView.findViewById(id);
            if (device == null) {
                break missingId;
            }

            // These four card views are checked like the text views, so a layout that drops any of
            // them cannot be bound even though no field here refers to a card.
            id = R.id.device_card_view;
            CardView deviceCardView = rootView.findViewById(id);
            if (deviceCardView == null) {
                break missingId;
            }

            id = R.id.device_card_view1;
            CardView deviceCardView1 = rootView.findViewById(id);
            if (deviceCardView1 == null) {
                break missingId;
            }

            id = R.id.device_card_view2;
            CardView deviceCardView2 = rootView.findViewById(id);
            if (deviceCardView2 == null) {
                break missingId;
            }

            id = R.id.device_card_view3;
            CardView deviceCardView3 = rootView.findViewById(id);
            if (deviceCardView3 == null) {
                break missingId;
            }

            id = R.id.display;
            TextView display = rootView.findViewById(id);
            if (display == null) {
                break missingId;
            }

            id = R.id.finger_print;
            TextView fingerPrint = rootView.findViewById(id);
            if (fingerPrint == null) {
                break missingId;
            }

            id = R.id.hardware;
            TextView hardware = rootView.findViewById(id);
            if (hardware == null) {
                break missingId;
            }

            id = R.id.host;
            TextView host = rootView.findViewById(id);
            if (host == null) {
                break missingId;
            }

            id = R.id.manufacture;
            TextView manufacture = rootView.findViewById(id);
            if (manufacture == null) {
                break missingId;
            }

            id = R.id.model;
            TextView model = rootView.findViewById(id);
            if (model == null) {
                break missingId;
            }

            id = R.id.radio_version;
            TextView radioVersion = rootView.findViewById(id);
            if (radioVersion == null) {
                break missingId;
            }

            id = R.id.refresh_rate;
            TextView refreshRate = rootView.findViewById(id);
            if (refreshRate == null) {
                break missingId;
            }

            id = R.id.screen_density;
            TextView screenDensity = rootView.findViewById(id);
            if (screenDensity == null) {
                break missingId;
            }

            id = R.id.screen_resolution;
            TextView screenResolution = rootView.findViewById(id);
            if (screenResolution == null) {
                break missingId;
            }

            id = R.id.screen_size;
            TextView screenSize = rootView.findViewById(id);
            if (screenSize == null) {
                break missingId;
            }

            id = R.id.serial_no;
            TextView serialNo = rootView.findViewById(id);
            if (serialNo == null) {
                break missingId;
            }

            id = R.id.tv_device_model;
            TextView tvDeviceModel = rootView.findViewById(id);
            if (tvDeviceModel == null) {
                break missingId;
            }

            id = R.id.tv_device_name;
            TextView tvDeviceName = rootView.findViewById(id);
            if (tvDeviceName == null) {
                break missingId;
            }

            // The last required lookup. A layout without the user view fails here after all
            // earlier lookups have succeeded.
            id = R.id.user;
            TextView user = rootView.findViewById(id);
            if (user == null) {
                break missingId;
            }

            // Runs only when no lookup broke out of the block. The cast requires the layout root
            // to be a FrameLayout, otherwise ClassCastException is thrown instead of the
            // missing-ID error.
            return new DeviceFragmentBinding((FrameLayout) rootView, androidId, board, brand, device,
                    deviceCardView, deviceCardView1, deviceCardView2, deviceCardView3, display,
                    fingerPrint, hardware, host, manufacture, model, radioVersion, refreshRate,
                    screenDensity, screenResolution, screenSize, serialNo, tvDeviceModel,
                    tvDeviceName, user);
        }
        // Converts the saved numeric ID into its package:type/entry resource name, so the error
        // message identifies the layout entry rather than an opaque integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
