/*
 * Holds typed references to the views of the about bottom-sheet layout. inflate builds the layout
 * and passes it to bind. bind looks up each required child by id and fails with the resource name
 * of the first one that is missing. The private constructor keeps the root and nine child views as
 * descriptively named fields.
 */
package com.torlavan.mobileinfo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;

import com.torlavan.mobileinfo.R;

public final class AboutSheetBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appVersionText;

  @NonNull
  public final Button moreAppsButton;

  @NonNull
  public final ImageView facebookIcon;

  @NonNull
  public final ImageView mailIcon;

  @NonNull
  public final ImageView messengerIcon;

  @NonNull
  public final AppCompatRatingBar ratingBar;

  @NonNull
  public final TextView rateThisAppText;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final ImageView whatsappIcon;

  /**
   * Maps the layout's id-style names to descriptive field names; each argument is one view that
   * bind has already found.
   */
  private AboutSheetBinding(@NonNull LinearLayout rootView, @NonNull Button btnMoreApps,
      @NonNull ImageView ivFb, @NonNull ImageView ivMail, @NonNull ImageView ivMessenger,
      @NonNull ImageView ivShare, @NonNull ImageView ivWa, @NonNull AppCompatRatingBar rating,
      @NonNull TextView tvRateThisApp, @NonNull TextView txtViewAppVersion) {
    this.rootView = rootView;
    this.moreAppsButton = btnMoreApps;
    this.facebookIcon = ivFb;
    this.mailIcon = ivMail;
    this.messengerIcon = ivMessenger;
    this.shareIcon = ivShare;
    this.whatsappIcon = ivWa;
    this.ratingBar = rating;
    this.rateThisAppText = tvRateThisApp;
    this.appVersionText = txtViewAppVersion;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching and then adds the view by hand, so bind receives the inflated
   * layout itself rather than the parent. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static AboutSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout because of the cast in the return. Lookups run in a fixed
   * order inside the labelled block; the first null breaks out while id still names that view.
   */
  @NonNull
  public static AboutSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Falling through the end of this block is impossible, because it either returns or breaks.
    missingId: {
      id = R.id.btnMoreApps;
      Button btnMoreApps = rootView.findViewById(id);
      if (btnMoreApps == null) {
        break missingId;
      }

      id = R.id.ivFb;
      ImageView ivFb = rootView.findViewById(id);
      if (ivFb == null) {
        break missingId;
      }

      id = R.id.ivMail;
      ImageView ivMail = rootView.findViewById(id);
      if (ivMail == null) {
        break missingId;
      }

      id = R.id.ivMessenger;
      ImageView ivMessenger = rootView.findViewById(id);
      if (ivMessenger == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivWa;
      ImageView ivWa = rootView.findViewById(id);
      if (ivWa == null) {
        break missingId;
      }

      id = R.id.rating;
      AppCompatRatingBar rating = rootView.findViewById(id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.tv_rate_this_app;
      TextView tvRateThisApp = rootView.findViewById(id);
      if (tvRateThisApp == null) {
        break missingId;
      }

      id = R.id.txt_view_app_version;
      TextView txtViewAppVersion = rootView.findViewById(id);
      if (txtViewAppVersion == null) {
        break missingId;
      }

      return new AboutSheetBinding((LinearLayout) rootView, btnMoreApps, ivFb, ivMail, ivMessenger,
          ivShare, ivWa, rating, tvRateThisApp, txtViewAppVersion);
    }
    // For example, if ivMail is absent, id holds R.id.ivMail, and the message ends with that id's
    // full resource name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
