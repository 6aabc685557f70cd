/*
 * Binds the app-usage screen layout: inflate builds it, and bind looks up seven required child
 * views in order, throwing with the resource name of the first one missing. Of these, only the
 * RecyclerView and the time-span Spinner are kept, alongside the root, which is stored twice: as
 * rootView and as rootLayout.
 */
package com.torlavan.mobileinfo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.torlavan.mobileinfo.R;

public final class AppUsageStatisticsBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as the root view; the usage fragment anchors its Snackbar on it.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Spinner timeSpanSpinner;

  /**
   * Only four of the nine arguments are stored; bind checks the rest for presence and nothing
   * more.
   */
  private AppUsageStatisticsBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAllowAccess,
      @NonNull CardView cvSensors, @NonNull RelativeLayout rootLayout, @NonNull LinearLayout llEmpty,
      @NonNull LinearLayout llTimeSpan, @NonNull RecyclerView recyclerviewAppUsage,
      @NonNull Spinner spinnerTimeSpan, @NonNull TextView textSensorsNo) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerviewAppUsage;
    this.timeSpanSpinner = spinnerTimeSpan;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so bind gets the layout's own root; parent must be non-null when
   * attachToParent is true.
   */
  @NonNull
  public static AppUsageStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_app_usage_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppUsageStatisticsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_allow_access;
      Button btnAllowAccess = rootView.findViewById(id);
      if (btnAllowAccess == null) {
        break missingId;
      }

      id = R.id.cv_sensors;
      CardView cvSensors = rootView.findViewById(id);
      if (cvSensors == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it needs no null check; the cast requires
      // the layout's top element to be a RelativeLayout.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.ll_empty;
      LinearLayout llEmpty = rootView.findViewById(id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_time_span;
      LinearLayout llTimeSpan = rootView.findViewById(id);
      if (llTimeSpan == null) {
        break missingId;
      }

      id = R.id.recyclerview_app_usage;
      RecyclerView recyclerviewAppUsage = rootView.findViewById(id);
      if (recyclerviewAppUsage == null) {
        break missingId;
      }

      id = R.id.spinner_time_span;
      Spinner spinnerTimeSpan = rootView.findViewById(id);
      if (spinnerTimeSpan == null) {
        break missingId;
      }

      id = R.id.text_sensors_no;
      TextView textSensorsNo = rootView.findViewById(id);
      if (textSensorsNo == null) {
        break missingId;
      }

      return new AppUsageStatisticsBinding((RelativeLayout) rootView, btnAllowAccess, cvSensors,
          rootLayout, llEmpty, llTimeSpan, recyclerviewAppUsage, spinnerTimeSpan, textSensorsNo);
    }
    // Reached only through a break; id still holds the id of the view that was not found, and
    // getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
