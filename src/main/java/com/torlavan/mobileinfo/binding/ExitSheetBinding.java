/*
 * Binds the exit bottom-sheet layout. bind looks up five child views in order and throws with the
 * resource name of the first one that is missing. The constructor keeps the root plus the exit
 * button, the more-apps button and the native-ad container.
 */
package com.torlavan.mobileinfo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlavan.mobileinfo.R;

public final class ExitSheetBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button exitButton;

  @NonNull
  public final Button moreAppsButton;

  @NonNull
  public final LinearLayout nativeAdContainer;

  /**
   * The ScrollView holder and the permission text view must be present for bind to succeed, but
   * they are not stored.
   */
  private ExitSheetBinding(@NonNull LinearLayout rootView, @NonNull Button btnExit,
      @NonNull Button btnMoreApps, @NonNull LinearLayout nativeAdContainer,
      @NonNull ScrollView nativeAdHolder, @NonNull TextView tvAlertPermission) {
    this.rootView = rootView;
    this.exitButton = btnExit;
    this.moreAppsButton = btnMoreApps;
    this.nativeAdContainer = nativeAdContainer;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached so bind receives the layout's own root, then adds it to parent if asked;
   * parent must be non-null in that case.
   */
  @NonNull
  public static ExitSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout because of the cast in the return. A missing child ends the
   * block early with id naming it.
   */
  @NonNull
  public static ExitSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnExit;
      Button btnExit = rootView.findViewById(id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btnMoreApps;
      Button btnMoreApps = rootView.findViewById(id);
      if (btnMoreApps == null) {
        break missingId;
      }

      id = R.id.native_ad_container;
      LinearLayout nativeAdContainer = rootView.findViewById(id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.native_ad_holder;
      ScrollView nativeAdHolder = rootView.findViewById(id);
      if (nativeAdHolder == null) {
        break missingId;
      }

      id = R.id.tv_alert_permission;
      TextView tvAlertPermission = rootView.findViewById(id);
      if (tvAlertPermission == null) {
        break missingId;
      }

      return new ExitSheetBinding((LinearLayout) rootView, btnExit, btnMoreApps, nativeAdContainer,
          nativeAdHolder, tvAlertPermission);
    }
    // Turns the id of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
