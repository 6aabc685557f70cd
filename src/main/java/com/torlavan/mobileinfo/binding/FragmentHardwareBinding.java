/*
 * Wraps a view tree inflated from R.layout.fragment_hardware, whose root must be a FrameLayout,
 * and exposes its text views and per-core rows as final fields so callers can write into them
 * without repeated lookups. Both inflate overloads create the tree and pass it to bind. bind
 * resolves every required ID in a fixed order and calls the private constructor only once all of
 * them are found. The first absent view aborts bind with a NullPointerException naming its ID, so
 * any binding that is returned has every field set. The caller places getRoot() on screen unless
 * inflate was asked to attach it.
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

/**
 * The constructor is private, so instances come only from bind, directly or through inflate; every
 * field is final, so a binding keeps the same views for its whole life.
 */
public final class FragmentHardwareBinding {
  /**
   * bind casts the view it receives to FrameLayout, so a layout whose top element is another type
   * fails there with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each plain field is found under the snake_case form of its name, for example
   * availableInternalStorage from available_internal_storage and core0 from core_0, and is
   * non-null once bind has returned.
   */
  @NonNull
  public final TextView availableInternalStorage;

  @NonNull
  public final TextView availableRam;

  @NonNull
  public final TextView core0;

  @NonNull
  public final TextView core1;

  @NonNull
  public final TextView core2;

  /**
   * For cores 2 to 7, coreNContainer comes from the ID core_N_b and coreNLayout from core_N_ll;
   * cores 0 and 1 have only their text field.
   */
  @NonNull
  public final LinearLayout core2Container;

  @NonNull
  public final LinearLayout core2Layout;

  @NonNull
  public final TextView core3;

  @NonNull
  public final LinearLayout core3Container;

  @NonNull
  public final LinearLayout core3Layout;

  @NonNull
  public final TextView core4;

  @NonNull
  public final LinearLayout core4Container;

  @NonNull
  public final LinearLayout core4Layout;

  @NonNull
  public final TextView core5;

  @NonNull
  public final LinearLayout core5Container;

  @NonNull
  public final LinearLayout core5Layout;

  @NonNull
  public final TextView core6;

  @NonNull
  public final LinearLayout core6Container;

  @NonNull
  public final LinearLayout core6Layout;

  @NonNull
  public final TextView core7;

  @NonNull
  public final LinearLayout core7Container;

  @NonNull
  public final LinearLayout core7Layout;

  @NonNull
  public final TextView cpuClockSpeed;

  @NonNull
  public final TextView cpuCores;

  @NonNull
  public final TextView cpuScalingGovernor;

  @NonNull
  public final TextView gpuRenderer;

  @NonNull
  public final TextView gpuVendor;

  @NonNull
  public final TextView gpuVersion;

  @NonNull
  public final LinearLayout nativeAdContainer;

  @NonNull
  public final TextView totalInternalStorage;

  @NonNull
  public final TextView totalRam;

  @NonNull
  public final TextView usedInternalStorage;

  @NonNull
  public final TextView usedRam;

  /**
   * Takes one argument for each lookup in bind, in the same order, and stores only the ones that
   * have a matching field. Adding or removing a view therefore means editing this parameter list,
   * the assignments and the call in bind together.
   */
  private FragmentHardwareBinding(@NonNull FrameLayout rootView,
      @NonNull TextView availableInternalStorage, @NonNull TextView availableRam,
      @NonNull TextView core0, @NonNull LinearLayout core0Container, @NonNull TextView core1,
      @NonNull LinearLayout core1Container, @NonNull TextView core2,
      @NonNull LinearLayout core2Container, @NonNull LinearLayout core2Layout,
      @NonNull TextView core3, @NonNull LinearLayout core3Container,
      @NonNull LinearLayout core3Layout, @NonNull TextView core4,
      @NonNull LinearLayout core4Container, @NonNull LinearLayout core4Layout,
      @NonNull TextView core5, @NonNull LinearLayout core5Container,
      @NonNull LinearLayout core5Layout, @NonNull TextView core6,
      @NonNull LinearLayout core6Container, @NonNull LinearLayout core6Layout,
      @NonNull TextView core7, @NonNull LinearLayout core7Container,
      @NonNull LinearLayout core7Layout, @NonNull TextView cpuClockSpeed,
      @NonNull TextView cpuCores, @NonNull TextView cpuModel,
      @NonNull TextView cpuScalingGovernor, @NonNull CardView cvAd, @NonNull CardView cvCpu,
      @NonNull CardView cvMemory, @NonNull CardView cvMemory1, @NonNull CardView cvNetwork,
      @NonNull TextView gpuRenderer, @NonNull TextView gpuVendor, @NonNull TextView gpuVersion,
      @NonNull LinearLayout nativeAdContainer, @NonNull TextView totalInternalStorage,
      @NonNull TextView totalRam, @NonNull TextView usedInternalStorage,
      @NonNull TextView usedRam) {
    this.rootView = rootView;
    this.availableInternalStorage = availableInternalStorage;
    this.availableRam = availableRam;
    this.core0 = core0;
    this.core1 = core1;
    this.core2 = core2;
    this.core2Container = core2Container;
    this.core2Layout = core2Layout;
    this.core3 = core3;
    this.core3Container = core3Container;
    this.core3Layout = core3Layout;
    this.core4 = core4;
    this.core4Container = core4Container;
    this.core4Layout = core4Layout;
    this.core5 = core5;
    this.core5Container = core5Container;
    this.core5Layout = core5Layout;
    this.core6 = core6;
    this.core6Container = core6Container;
    this.core6Layout = core6Layout;
    this.core7 = core7;
    this.core7Container = core7Container;
    this.core7Layout = core7Layout;
    this.cpuClockSpeed = cpuClockSpeed;
    this.cpuCores = cpuCores;
    this.cpuScalingGovernor = cpuScalingGovernor;
    this.gpuRenderer = gpuRenderer;
    this.gpuVendor = gpuVendor;
    this.gpuVersion = gpuVersion;
    this.nativeAdContainer = nativeAdContainer;
    this.totalInternalStorage = totalInternalStorage;
    this.totalRam = totalRam;
    this.usedInternalStorage = usedInternalStorage;
    this.usedRam = usedRam;
  }

  @NonNull
  public FrameLayout getRoot() {
    // Returns the same view that bind received, which is the root of the whole inflated tree.
    return rootView;
  }

  @NonNull
  public static FragmentHardwareBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no LayoutParams from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets LayoutInflater build the root's LayoutParams from it even though
   * attaching is done separately.
   */
  @NonNull
  public static FragmentHardwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned View is the layout root itself rather
    // than the parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.fragment_hardware, parent, false);
    // Attaching appends the root as the last child of parent; passing true requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown while the root
    // may already be inside parent.
    return bind(root);
  }

  /**
   * Works on any tree that is already inflated, not only one made by inflate; findViewById
   * searches rootView and all its descendants.
   */
  @NonNull
  public static FragmentHardwareBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID below.
    int id;
    missingId: {
      // The lookups run in this fixed order, and id is set before each one, so when a lookup
      // returns null id still holds that view's ID. For example, if core_3_ll is absent, every
      // lookup up to core_3_b succeeds, id becomes R.id.core_3_ll, the check breaks out, and the
      // exception names core_3_ll; the IDs after it are never looked up.
      id = R.id.available_internal_storage;
      TextView availableInternalStorage = rootView.findViewById(id);
      if (availableInternalStorage == null) {
        break missingId;
      }

      id = R.id.available_ram;
      TextView availableRam = rootView.findViewById(id);
      if (availableRam == null) {
        break missingId;
      }

      id = R.id.core_0;
      TextView core0 = rootView.findViewById(id);
      if (core0 == null) {
        break missingId;
      }

      // core_0 and core_1 each have a _b lookup but no _ll lookup, unlike cores 2 to 7.
      id = R.id.core_0_b;
      LinearLayout core0Container = rootView.findViewById(id);
      if (core0Container == null) {
        break missingId;
      }

      id = R.id.core_1;
      TextView core1 = rootView.findViewById(id);
      if (core1 == null) {
        break missingId;
      }

      id = R.id.core_1_b;
      LinearLayout core1Container = rootView.findViewById(id);
      if (core1Container == null) {
        break missingId;
      }

      id = R.id.core_2;
      TextView core2 = rootView.findViewById(id);
      if (core2 == null) {
        break missingId;
      }

      id = R.id.core_2_b;
      LinearLayout core2Container = rootView.findViewById(id);
      if (core2Container == null) {
        break missingId;
      }

      id = R.id.core_2_ll;
      LinearLayout core2Layout = rootView.findViewById(id);
      if (core2Layout == null) {
        break missingId;
      }

      id = R.id.core_3;
      TextView core3 = rootView.findViewById(id);
      if (core3 == null) {
        break missingId;
      }

      id = R.id.core_3_b;
      LinearLayout core3Container = rootView.findViewById(id);
      if (core3Container == null) {
        break missingId;
      }

      id = R.id.core_3_ll;
      LinearLayout core3Layout = rootView.findViewById(id);
      if (core3Layout == null) {
        break missingId;
      }

      id = R.id.core_4;
      TextView core4 = rootView.findViewById(id);
      if (core4 == null) {
        break missingId;
      }

      id = R.id.core_4_b;
      LinearLayout core4Container = rootView.findViewById(id);
      if (core4Container == null) {
        break missingId;
      }

      id = R.id.core_4_ll;
      LinearLayout core4Layout = rootView.findViewById(id);
      if (core4Layout == null) {
        break missingId;
      }

      id = R.id.core_5;
      TextView core5 = rootView.findViewById(id);
      if (core5 == null) {
        break missingId;
      }

      id = R.id.core_5_b;
      LinearLayout core5Container = rootView.findViewById(id);
      if (core5Container == null) {
        break missingId;
      }

      id = R.id.core_5_ll;
      LinearLayout core5Layout = rootView.findViewById(id);
      if (core5Layout == null) {
        break missingId;
      }

      id = R.id.core_6;
      TextView core6 = rootView.findViewById(id);
      if (core6 == null) {
        break missingId;
      }

      id = R.id.core_6_b;
      LinearLayout core6Container = rootView.findViewById(id);
      if (core6Container == null) {
        break missingId;
      }

      id = R.id.core_6_ll;
      LinearLayout core6Layout = rootView.findViewById(id);
      if (core6Layout == null) {
        break missingId;
      }

      id = R.id.core_7;
      TextView core7 = rootView.findViewById(id);
      if (core7 == null) {
        break missingId;
      }

      id = R.id.core_7_b;
      LinearLayout core7Container = rootView.findViewById(id);
      if (core7Container == null) {
        break missingId;
      }

      id = R.id.core_7_ll;
      LinearLayout core7Layout = rootView.findViewById(id);
      if (core7Layout == null) {
        break missingId;
      }

      id = R.id.cpu_clock_speed;
      TextView cpuClockSpeed = rootView.findViewById(id);
      if (cpuClockSpeed == null) {
        break missingId;
      }

      id = R.id.cpu_cores;
      TextView cpuCores = rootView.findViewById(id);
      if (cpuCores == null) {
        break missingId;
      }

      id = R.id.cpu_model;
      TextView cpuModel = rootView.findViewById(id);
      if (cpuModel == null) {
        break missingId;
      }

      id = R.id.cpu_scaling_governor;
      TextView cpuScalingGovernor = rootView.findViewById(id);
      if (cpuScalingGovernor == null) {
        break missingId;
      }

      // These card views must be present for bind to succeed, even though the constructor keeps
      // them in no field.
      id = R.id.cv_ad;
      CardView cvAd = rootView.findViewById(id);
      if (cvAd == null) {
        break missingId;
      }

      id = R.id.cv_cpu;
      CardView cvCpu = rootView.findViewById(id);
      if (cvCpu == null) {
        break missingId;
      }

      id = R.id.cv_memory;
      CardView cvMemory = rootView.findViewById(id);
      if (cvMemory == null) {
        break missingId;
      }

      id = R.id.cv_memory1;
      CardView cvMemory1 = rootView.findViewById(id);
      if (cvMemory1 == null) {
        break missingId;
      }

      id = R.id.cv_network;
      CardView cvNetwork = rootView.findViewById(id);
      if (cvNetwork == null) {
        break missingId;
      }

      id = R.id.gpu_renderer;
      TextView gpuRenderer = rootView.findViewById(id);
      if (gpuRenderer == null) {
        break missingId;
      }

      id = R.id.gpu_vendor;
      TextView gpuVendor = rootView.findViewById(id);
      if (gpuVendor == null) {
        break missingId;
      }

      id = R.id.gpu_version;
      TextView gpuVersion = rootView.findViewById(id);
      if (gpuVersion == null) {
        break missingId;
      }

      id = R.id.nativeAdContainer;
      LinearLayout nativeAdContainer = rootView.findViewById(id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.total_internal_storage;
      TextView totalInternalStorage = rootView.findViewById(id);
      if (totalInternalStorage == null) {
        break missingId;
      }

      id = R.id.total_ram;
      TextView totalRam = rootView.findViewById(id);
      if (totalRam == null) {
        break missingId;
      }

      id = R.id.used_internal_storage;
      TextView usedInternalStorage = rootView.findViewById(id);
      if (usedInternalStorage == null) {
        break missingId;
      }

      id = R.id.used_ram;
      TextView usedRam = rootView.findViewById(id);
      if (usedRam == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The argument order must match the
      // constructor's parameter order exactly: many neighbouring arguments share a type, so a swap
      // would still compile and wire the wrong view to a field.
      return new FragmentHardwareBinding((FrameLayout) rootView, availableInternalStorage,
          availableRam, core0, core0Container, core1, core1Container, core2, core2Container,
          core2Layout, core3, core3Container, core3Layout, core4, core4Container, core4Layout,
          core5, core5Container, core5Layout, core6, core6Container, core6Layout, core7,
          core7Container, core7Layout, cpuClockSpeed, cpuCores, cpuModel, cpuScalingGovernor, cvAd,
          cvCpu, cvMemory, cvMemory1, cvNetwork, gpuRenderer, gpuVendor, gpuVersion,
          nativeAdContainer, totalInternalStorage, totalRam, usedInternalStorage, usedRam);
    }
    // Runs only after a break; getResourceName turns the int ID back into the package:type/name
    // form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the resource name, e.g. "Missing required view with
    // ID: com.torlavan.mobileinfo:id/used_ram".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
