/*
 * Holds typed references to the views of the fragment_systems layout so callers can read and write
 * them without looking up ids. inflate builds the layout and passes its root to bind. bind finds
 * each required view by id in a fixed order, stops at the first one that is absent and throws a
 * NullPointerException naming it; otherwise it constructs the binding. The two cards and
 * tv_android_version must be present, but they are only checked and not stored.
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

public final class FragmentSystemBinding {
  /**
   * The inflated layout root, returned by getRoot; it is the same object bind received, cast to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView androidVersion;

  @NonNull
  public final TextView androidVersionName;

  @NonNull
  public final TextView apiLevel;

  @NonNull
  public final TextView bootloader;

  @NonNull
  public final TextView buildId;

  @NonNull
  public final TextView buildTime;

  @NonNull
  public final TextView javaVmName;

  @NonNull
  public final TextView javaVmVersion;

  @NonNull
  public final TextView kernelArchitecture;

  @NonNull
  public final TextView kernelVersion;

  @NonNull
  public final TextView openglEs;

  @NonNull
  public final TextView rootAccess;

  @NonNull
  public final TextView systemUptime;

  @NonNull
  public final TextView tvAndroidLetter;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so every stored reference is
   * non-null. The card views and tvAndroidVersion arrive as arguments but are not assigned to any
   * field.
   */
  private FragmentSystemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView androidVersion, @NonNull TextView androidVersionName,
      @NonNull TextView apiLevel, @NonNull TextView bootloader, @NonNull TextView buildId,
      @NonNull TextView buildTime, @NonNull CardView deviceCardView,
      @NonNull TextView javaVmName, @NonNull TextView javaVmVersion,
      @NonNull TextView kernelArchitecture, @NonNull TextView kernelVersion,
      @NonNull TextView openglEs, @NonNull TextView rootAccess, @NonNull TextView systemUptime,
      @NonNull CardView systemsCardView, @NonNull TextView tvAndroidLetter,
      @NonNull TextView tvAndroidVersion) {
    this.rootView = rootView;
    this.androidVersion = androidVersion;
    this.androidVersionName = androidVersionName;
    this.apiLevel = apiLevel;
    this.bootloader = bootloader;
    this.buildId = buildId;
    this.buildTime = buildTime;
    this.javaVmName = javaVmName;
    this.javaVmVersion = javaVmVersion;
    this.kernelArchitecture = kernelArchitecture;
    this.kernelVersion = kernelVersion;
    this.openglEs = openglEs;
    this.rootAccess = rootAccess;
    this.systemUptime = systemUptime;
    this.tvAndroidLetter = tvAndroidLetter;
  }

  /**
   * The stored views are all descendants of this root, so it is the view a fragment or activity
   * should display.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the root element's layout parameters are
   * not resolved against any container.
   */
  @NonNull
  public static FragmentSystemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that inflate returns the layout's own root rather
    // than parent, while parent still supplies layout params; attaching happens by hand below,
    // which keeps root pointing at the layout root for bind.
    View root = inflater.inflate(R.layout.fragment_systems, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSystemBinding bind(@NonNull View rootView) {
    // Holds the resource id of the view currently being looked up, so after a break it names the
    // one that was missing.
    int id;
    // The labeled block gives failures a single exit: each absent view breaks out to the throw
    // below, and success returns from inside, so code after the block runs only on failure.
    missingId: {
      id = R.id.android_version;
      TextView androidVersion = rootView.findViewById(id);
      if (androidVersion == null) {
        break missingId;
      }

      id = R.id.android_version_name;
      TextView androidVersionName = rootView.findViewById(id);
      if (androidVersionName == null) {
        break missingId;
      }

      id = R.id.api_level;
      TextView apiLevel = rootView.findViewById(id);
      if (apiLevel == null) {
        break missingId;
      }

      id = R.id.bootloader;
      TextView bootloader = rootView.findViewById(id);
      if (bootloader == null) {
        break missingId;
      }

      id = R.id.build_id;
      TextView buildId = rootView.findViewById(id);
      if (buildId == null) {
        break missingId;
      }

      id = R.id.build_time;
      TextView buildTime = rootView.findViewById(id);
      if (buildTime == null) {
        break missingId;
      }

      // The card must exist even though the binding keeps no field for it.
      id = R.id.device_card_view1;
      CardView deviceCardView = rootView.findViewById(id);
      if (deviceCardView == null) {
        break missingId;
      }

      id = R.id.java_vm_name;
      TextView javaVmName = rootView.findViewById(id);
      if (javaVmName == null) {
        break missingId;
      }

      id = R.id.java_vm_version;
      TextView javaVmVersion = rootView.findViewById(id);
      if (javaVmVersion == null) {
        break missingId;
      }

      id = R.id.kernel_architectur;
      TextView kernelArchitecture = rootView.findViewById(id);
      if (kernelArchitecture == null) {
        break missingId;
      }

      id = R.id.kernel_version;
      TextView kernelVersion = rootView.findViewById(id);
      if (kernelVersion == null) {
        break missingId;
      }

      id = R.id.opengl_es;
      TextView openglEs = rootView.findViewById(id);
      if (openglEs == null) {
        break missingId;
      }

      id = R.id.root_access;
      TextView rootAccess = rootView.findViewById(id);
      if (rootAccess == null) {
        break missingId;
      }

      id = R.id.system_uptime;
      TextView systemUptime = rootView.findViewById(id);
      if (systemUptime == null) {
        break missingId;
      }

      id = R.id.systems_card_view;
      CardView systemsCardView = rootView.findViewById(id);
      if (systemsCardView == null) {
        break missingId;
      }

      id = R.id.tv_android_letter;
      TextView tvAndroidLetter = rootView.findViewById(id);
      if (tvAndroidLetter == null) {
        break missingId;
      }

      id = R.id.tv_android_version;
      TextView tvAndroidVersion = rootView.findViewById(id);
      if (tvAndroidVersion == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new FragmentSystemBinding((FrameLayout) rootView, androidVersion, androidVersionName,
          apiLevel, bootloader, buildId, buildTime, deviceCardView, javaVmName, javaVmVersion,
          kernelArchitecture, kernelVersion, openglEs, rootAccess, systemUptime, systemsCardView,
          tvAndroidLetter, tvAndroidVersion);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing bootloader view
    // produces a message ending in :id/bootloader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
