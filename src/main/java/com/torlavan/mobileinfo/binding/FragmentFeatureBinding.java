/*
 * Binds the fragment_feature layout to typed view references so callers can reach each feature row
 * without looking up ids themselves. The path runs from either inflate overload, which inflates
 * the layout detached and optionally adds it to a parent, into bind. bind looks up every required
 * id in turn under the root and hands the results to the private constructor. All fields are final
 * and set once in that constructor, so a binding never changes after creation. If any lookup
 * fails, no instance is created and a NullPointerException names the first id that was not found.
 */
package com.torlavan.mobileinfo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.torlavan.mobileinfo.R;

/**
 * Instances come only from bind or the inflate overloads because the constructor is private, so
 * every instance has passed the full set of lookups.
 */
public final class FragmentFeatureBinding {
  /**
   * Kept private and exposed through getRoot; its type is FrameLayout because bind casts the root
   * to that type before construction.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView audioLowLatency;

  @NonNull
  public final TextView audioOutput;

  @NonNull
  public final TextView audioPro;

  @NonNull
  public final TextView automotive;

  @NonNull
  public final TextView backup;

  @NonNull
  public final TextView bluetooth;

  @NonNull
  public final TextView bluetoothLe;

  @NonNull
  public final TextView cameraAutofocus;

  @NonNull
  public final TextView cameraExternal;

  @NonNull
  public final TextView cameraFlash;

  @NonNull
  public final TextView cdma;

  @NonNull
  public final TextView connectionService;

  @NonNull
  public final TextView consumerIr;

  @NonNull
  public final TextView deviceAdmin;

  @NonNull
  public final TextView embedded;

  @NonNull
  public final TextView ethernet;

  @NonNull
  public final TextView fakeTouch;

  @NonNull
  public final TextView fingerprint;

  @NonNull
  public final TextView fontCamera;

  @NonNull
  public final TextView gamepad;

  @NonNull
  public final TextView gsm;

  @NonNull
  public final TextView homeScreen;

  @NonNull
  public final TextView leanback;

  @NonNull
  public final TextView liveTv;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView locationGps;

  @NonNull
  public final TextView locationNetwork;

  @NonNull
  public final TextView microphone;

  @NonNull
  public final TextView midi;

  @NonNull
  public final TextView multitouch;

  @NonNull
  public final TextView nfc;

  @NonNull
  public final TextView nfcHce;

  @NonNull
  public final TextView nfcNfcf;

  @NonNull
  public final TextView openglEs;

  @NonNull
  public final TextView pc;

  @NonNull
  public final TextView printing;

  @NonNull
  public final TextView rearCamera;

  /**
   * The only public field that is not a TextView; the layout must give this id to a
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rectangleAdContainer;

  @NonNull
  public final TextView sip;

  @NonNull
  public final TextView sipVoip;

  @NonNull
  public final TextView television;

  @NonNull
  public final TextView touchscreen;

  @NonNull
  public final TextView usbAccessory;

  @NonNull
  public final TextView usbHost;

  @NonNull
  public final TextView verifiedBoot;

  @NonNull
  public final TextView vrMode;

  @NonNull
  public final TextView watch;

  @NonNull
  public final TextView webview;

  @NonNull
  public final TextView wifi;

  @NonNull
  public final TextView wifiAware;

  @NonNull
  public final TextView wifiDirect;

  // The card view is required to be present but is not kept as a field.
  private FragmentFeatureBinding(@NonNull FrameLayout rootView, @NonNull TextView audioLowLatency,
      @NonNull TextView audioOutput, @NonNull TextView audioPro, @NonNull TextView automotive,
      @NonNull TextView backup, @NonNull TextView bluetooth, @NonNull TextView bluetoothLe,
      @NonNull TextView cameraAutofocus, @NonNull TextView cameraExternal,
      @NonNull TextView cameraFlash, @NonNull TextView cdma, @NonNull TextView connectionService,
      @NonNull TextView consumerIr, @NonNull CardView cvFeature, @NonNull TextView deviceAdmin,
      @NonNull TextView embedded, @NonNull TextView ethernet, @NonNull TextView fakeTouch,
      @NonNull TextView fingerprint, @NonNull TextView fontCamera, @NonNull TextView gamepad,
      @NonNull TextView gsm, @NonNull TextView homeScreen, @NonNull TextView leanback,
      @NonNull TextView liveTv, @NonNull TextView location, @NonNull TextView locationGps,
      @NonNull TextView locationNetwork, @NonNull TextView microphone, @NonNull TextView midi,
      @NonNull TextView multitouch, @NonNull TextView nfc, @NonNull TextView nfcHce,
      @NonNull TextView nfcNfcf, @NonNull TextView openglEs, @NonNull TextView pc,
      @NonNull TextView printing, @NonNull TextView rearCamera,
      @NonNull RelativeLayout rectangleAdContainer,
      @NonNull TextView sip, @NonNull TextView sipVoip, @NonNull TextView television,
      @NonNull TextView touchscreen, @NonNull TextView usbAccessory, @NonNull TextView usbHost,
      @NonNull TextView verifiedBoot, @NonNull TextView vrMode, @NonNull TextView watch,
      @NonNull TextView webview, @NonNull TextView wifi, @NonNull TextView wifiAware,
      @NonNull TextView wifiDirect) {
    // Arguments are matched by position, and almost all of them are TextView. Swapping two
    // neighbours in the call from bind would still compile but would point two fields at each
    // other's views, so the parameter order and the call order must stay in step.
    this.rootView = rootView;
    this.audioLowLatency = audioLowLatency;
    this.audioOutput = audioOutput;
    this.audioPro = audioPro;
    this.automotive = automotive;
    this.backup = backup;
    this.bluetooth = bluetooth;
    this.bluetoothLe = bluetoothLe;
    this.cameraAutofocus = cameraAutofocus;
    this.cameraExternal = cameraExternal;
    this.cameraFlash = cameraFlash;
    this.cdma = cdma;
    this.connectionService = connectionService;
    this.consumerIr = consumerIr;
    this.deviceAdmin = deviceAdmin;
    this.embedded = embedded;
    this.ethernet = ethernet;
    this.fakeTouch = fakeTouch;
    this.fingerprint = fingerprint;
    this.fontCamera = fontCamera;
    this.gamepad = gamepad;
    this.gsm = gsm;
    this.homeScreen = homeScreen;
    this.leanback = leanback;
    this.liveTv = liveTv;
    this.location = location;
    this.locationGps = locationGps;
    this.locationNetwork = locationNetwork;
    this.microphone = microphone;
    this.midi = midi;
    this.multitouch = multitouch;
    this.nfc = nfc;
    this.nfcHce = nfcHce;
    this.nfcNfcf = nfcNfcf;
    this.openglEs = openglEs;
    this.pc = pc;
    this.printing = printing;
    this.rearCamera = rearCamera;
    this.rectangleAdContainer = rectangleAdContainer;
    this.sip = sip;
    this.sipVoip = sipVoip;
    this.television = television;
    this.touchscreen = touchscreen;
    this.usbAccessory = usbAccessory;
    this.usbHost = usbHost;
    this.verifiedBoot = verifiedBoot;
    this.vrMode = vrMode;
    this.watch = watch;
    this.webview = webview;
    this.wifi = wifi;
    this.wifiAware = wifiAware;
    this.wifiDirect = wifiDirect;
  }

  /**
   * Returns the exact root view the binding was built from, the same instance on every call.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflater has nothing to build layout params from, so the
    // root's layout attributes that depend on a parent are not applied until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater returns the parent rather than
    // the inflated root, and bind would then search and cast the parent. The parent is still
    // passed so its type can produce matching layout params for the root.
    View root = inflater.inflate(R.layout.fragment_feature, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, or the addView call
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches the inflated root, not the parent, so views elsewhere under the parent are
    // never picked up.
    return bind(root);
  }

  /**
   * Accepts any view already inflated from this layout. findViewById searches the view itself and
   * its descendants, so the ids may sit at any depth under rootView.
   */
  @NonNull
  public static FragmentFeatureBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id whose lookup failed and the
    // message names that view.
    int id;
    // Labeled block used as a single failure exit: each failed check breaks out, skips the return
    // at the end, and falls through to the throw. Example: if audio_low_latency is found but
    // audio_output is not, the break at the second check leaves id equal to R.id.audio_output.
    missingId: {
      id = R.id.audio_low_latency;
      // findViewById is generic, so the declared type drives a cast at assignment. If a view with
      // this id exists but is not a TextView, a ClassCastException is thrown here rather than the
      // missing-view message.
      TextView audioLowLatency = rootView.findViewById(id);
      if (audioLowLatency == null) {
        break missingId;
      }

      id = R.id.audio_output;
      TextView audioOutput = rootView.findViewById(id);
      if (audioOutput == null) {
        break missingId;
      }

      id = R.id.audio_pro;
      TextView audioPro = rootView.findViewById(id);
      if (audioPro == null) {
        break missingId;
      }

      id = R.id.automotive;
      TextView automotive = rootView.findViewById(id);
      if (automotive == null) {
        break missingId;
      }

      id = R.id.backup;
      TextView backup = rootView.findViewById(id);
      if (backup == null) {
        break missingId;
      }

      id = R.id.bluetooth;
      TextView bluetooth = rootView.findViewById(id);
      if (bluetooth == null) {
        break missingId;
      }

      id = R.id.bluetooth_le;
      TextView bluetoothLe = rootView.findViewById(id);
      if (bluetoothLe == null) {
        break missingId;
      }

      id = R.id.camera_autofocus;
      TextView cameraAutofocus = rootView.findViewById(id);
      if (cameraAutofocus == null) {
        break missingId;
      }

      id = R.id.camera_external;
      TextView cameraExternal = rootView.findViewById(id);
      if (cameraExternal == null) {
        break missingId;
      }

      id = R.id.camera_flash;
      TextView cameraFlash = rootView.findViewById(id);
      if (cameraFlash == null) {
        break missingId;
      }

      id = R.id.cdma;
      TextView cdma = rootView.findViewById(id);
      if (cdma == null) {
        break missingId;
      }

      id = R.id.connection_service;
      TextView connectionService = rootView.findViewById(id);
      if (connectionService == null) {
        break missingId;
      }

      id = R.id.consumer_ir;
      TextView consumerIr = rootView.findViewById(id);
      if (consumerIr == null) {
        break missingId;
      }

      // The card is looked up and checked like the others, so a layout without it fails binding
      // even though no field keeps it.
      id = R.id.cv_feature;
      CardView cvFeature = rootView.findViewById(id);
      if (cvFeature == null) {
        break missingId;
      }

      id = R.id.device_admin;
      TextView deviceAdmin = rootView.findViewById(id);
      if (deviceAdmin == null) {
        break missingId;
      }

      id = R.id.embedded;
      TextView embedded = rootView.findViewById(id);
      if (embedded == null) {
        break missingId;
      }

      id = R.id.ethernet;
      TextView ethernet = rootView.findViewById(id);
      if (ethernet == null) {
        break missingId;
      }

      id = R.id.fake_touch;
      TextView fakeTouch = rootView.findViewById(id);
      if (fakeTouch == null) {
        break missingId;
      }

      id = R.id.fingerprint;
      TextView fingerprint = rootView.findViewById(id);
      if (fingerprint == null) {
        break missingId;
      }

      id = R.id.font_camera;
      TextView fontCamera = rootView.findViewById(id);
      if (fontCamera == null) {
        break missingId;
      }

      id = R.id.gamepad;
      TextView gamepad = rootView.findViewById(id);
      if (gamepad == null) {
        break missingId;
      }

      id = R.id.gsm;
      TextView gsm = rootView.findViewById(id);
      if (gsm == null) {
        break missingId;
      }

      id = R.id.home_screen;
      TextView homeScreen = rootView.findViewById(id);
      if (homeScreen == null) {
        break missingId;
      }

      id = R.id.leanback;
      TextView leanback = rootView.findViewById(id);
      if (leanback == null) {
        break missingId;
      }

      id = R.id.live_tv;
      TextView liveTv = rootView.findViewById(id);
      if (liveTv == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = rootView.findViewById(id);
      if (location == null) {
        break missingId;
      }

      id = R.id.location_gps;
      TextView locationGps = rootView.findViewById(id);
      if (locationGps == null) {
        break missingId;
      }

      id = R.id.location_network;
      TextView locationNetwork = rootView.findViewById(id);
      if (locationNetwork == null) {
        break missingId;
      }

      id = R.id.microphone;
      TextView microphone = rootView.findViewById(id);
      if (microphone == null) {
        break missingId;
      }

      id = R.id.midi;
      TextView midi = rootView.findViewById(id);
      if (midi == null) {
        break missingId;
      }

      id = R.id.multitouch;
      TextView multitouch = rootView.findViewById(id);
      if (multitouch == null) {
        break missingId;
      }

      id = R.id.nfc;
      TextView nfc = rootView.findViewById(id);
      if (nfc == null) {
        break missingId;
      }

      id = R.id.nfc_hce;
      TextView nfcHce = rootView.findViewById(id);
      if (nfcHce == null) {
        break missingId;
      }

      id = R.id.nfc_nfcf;
      TextView nfcNfcf = rootView.findViewById(id);
      if (nfcNfcf == null) {
        break missingId;
      }

      // The resource id keeps its mixed-case spelling; renaming it in the layout requires changing
      // this reference too.
      id = R.id.opengl_ES;
      TextView openglEs = rootView.findViewById(id);
      if (openglEs == null) {
        break missingId;
      }

      id = R.id.pc;
      TextView pc = rootView.findViewById(id);
      if (pc == null) {
        break missingId;
      }

      id = R.id.printing;
      TextView printing = rootView.findViewById(id);
      if (printing == null) {
        break missingId;
      }

      id = R.id.rear_camera;
      TextView rearCamera = rootView.findViewById(id);
      if (rearCamera == null) {
        break missingId;
      }

      // Unlike the other ids this one is camelCase, and the declared type requires a
      // RelativeLayout under this id.
      id = R.id.rectangleAdContainer;
      RelativeLayout rectangleAdContainer = rootView.findViewById(id);
      if (rectangleAdContainer == null) {
        break missingId;
      }

      id = R.id.sip;
      TextView sip = rootView.findViewById(id);
      if (sip == null) {
        break missingId;
      }

      id = R.id.sip_voip;
      TextView sipVoip = rootView.findViewById(id);
      if (sipVoip == null) {
        break missingId;
      }

      id = R.id.television;
      TextView television = rootView.findViewById(id);
      if (television == null) {
        break missingId;
      }

      id = R.id.touchscreen;
      TextView touchscreen = rootView.findViewById(id);
      if (touchscreen == null) {
        break missingId;
      }

      id = R.id.usb_accessory;
      TextView usbAccessory = rootView.findViewById(id);
      if (usbAccessory == null) {
        break missingId;
      }

      id = R.id.usb_host;
      TextView usbHost = rootView.findViewById(id);
      if (usbHost == null) {
        break missingId;
      }

      id = R.id.verified_boot;
      TextView verifiedBoot = rootView.findViewById(id);
      if (verifiedBoot == null) {
        break missingId;
      }

      id = R.id.vr_mode;
      TextView vrMode = rootView.findViewById(id);
      if (vrMode == null) {
        break missingId;
      }

      id = R.id.watch;
      TextView watch = rootView.findViewById(id);
      if (watch == null) {
        break missingId;
      }

      id = R.id.webview;
      TextView webview = rootView.findViewById(id);
      if (webview == null) {
        break missingId;
      }

      id = R.id.wifi;
      TextView wifi = rootView.findViewById(id);
      if (wifi == null) {
        break missingId;
      }

      id = R.id.wifi_aware;
      TextView wifiAware = rootView.findViewById(id);
      if (wifiAware == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means every required view was found, in the order
      // the checks appear.
      id = R.id.wifi_direct;
      TextView wifiDirect = rootView.findViewById(id);
      if (wifiDirect == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed. A layout whose root is not a FrameLayout
      // therefore passes every check and then fails here with a ClassCastException.
      return new FragmentFeatureBinding((FrameLayout) rootView, audioLowLatency, audioOutput,
          audioPro, automotive, backup, bluetooth, bluetoothLe, cameraAutofocus, cameraExternal,
          cameraFlash, cdma, connectionService, consumerIr, cvFeature, deviceAdmin, embedded,
          ethernet, fakeTouch, fingerprint, fontCamera, gamepad, gsm, homeScreen, leanback, liveTv,
          location, locationGps, locationNetwork, microphone, midi, multitouch, nfc, nfcHce,
          nfcNfcf, openglEs, pc, printing, rearCamera, rectangleAdContainer, sip, sipVoip,
          television, touchscreen, usbAccessory, usbHost, verifiedBoot, vrMode, watch, webview,
          wifi, wifiAware, wifiDirect);
    }
    // Reached only through a break. getResourceName turns the numeric id into the full
    // package:type/entry form, for example com.torlavan.mobileinfo:id/audio_output, so the message
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing at bind time fails fast: a layout without a required view can never produce a
    // binding, so no public field is ever left null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
