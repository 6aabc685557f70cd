/*
 * Wraps the tree inflated from R.layout.fragment_sensors and exposes its RecyclerView and its
 * no-sensors TextView. inflate creates the tree without attaching it, attaches it by hand if
 * asked, and passes it to bind. bind requires all three looked-up IDs to exist and throws a
 * NullPointerException naming the first one that is missing.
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
import androidx.recyclerview.widget.RecyclerView;

import com.torlavan.mobileinfo.R;

public final class FragmentSensorsBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under the ID rv_sensors; this field name does not follow the ID.
   */
  @NonNull
  public final RecyclerView sensorsList;

  /**
   * Found under the ID text_sensors_no.
   */
  @NonNull
  public final TextView noSensorsText;

  private FragmentSensorsBinding(@NonNull FrameLayout rootView, @NonNull CardView cvSensors,
      @NonNull RecyclerView sensorsList, @NonNull TextView noSensorsText) {
    this.rootView = rootView;
    this.sensorsList = sensorsList;
    this.noSensorsText = noSensorsText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSensorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned View is the layout root, which bind needs; parent
    // only supplies LayoutParams here.
    View root = inflater.inflate(R.layout.fragment_sensors, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSensorsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID below.
    int id;
    missingId: {
      id = R.id.cv_sensors;
      CardView cvSensors = rootView.findViewById(id);
      if (cvSensors == null) {
        break missingId;
      }

      // The lookups run in order cv_sensors, rv_sensors, text_sensors_no, so if both of the last
      // two are missing the message names rv_sensors.
      id = R.id.rv_sensors;
      RecyclerView sensorsList = rootView.findViewById(id);
      if (sensorsList == null) {
        break missingId;
      }

      id = R.id.text_sensors_no;
      TextView noSensorsText = rootView.findViewById(id);
      if (noSensorsText == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; cvSensors is passed in but not stored.
      return new FragmentSensorsBinding((FrameLayout) rootView, cvSensors, sensorsList,
          noSensorsText);
    }
    // Reached only after a break, with id holding the missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
