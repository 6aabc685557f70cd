/*
 * Shows a screen of yes/no rows, one per Android system feature, with a rectangle ad underneath.
 * On view creation it inflates the binding, fills every row from CpuUtils.hasSystemFeature, then
 * either attaches the ad view already kept in the static AdHolder field or builds and loads a new
 * one. Because that ad view is static, it is shared by every instance of this fragment and
 * outlives any one view tree. onDestroyView takes it out of the container before the binding is
 * cleared, so a later onCreateView can attach it again. The context saved in onAttach is the one
 * the ad view is built with.
 */
package com.torlavan.mobileinfo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.torlavan.mobileinfo.R;
import com.torlavan.mobileinfo.binding.FragmentFeatureBinding;
import com.torlavan.mobileinfo.support.AdHolder;
import com.torlavan.mobileinfo.util.CpuUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import timber.log.Timber;

/**
 * Holds no feature data of its own: every row is read from the system and written into the view
 * each time the view is created, so the screen is rebuilt from scratch on every onCreateView.
 */
public class FeatureFragment extends Fragment {
    /**
     * Set in onCreateView and nulled in onDestroyView, so it is only usable between those two
     * calls; the binding methods and onDestroyView's ad removal both read it inside that window.
     */
    private FragmentFeatureBinding binding;
    /**
     * Stored by onAttach, which runs before onCreateView, so it is already set when
     * loadRectangleAd builds the ad view with it.
     */
    private Context context;

    /**
     * Creates the shared ad view, starts its load and puts it into this view's ad container; it
     * needs binding to be set, since it ends by adding the view to binding.rectangleAdContainer.
     */
    private void loadRectangleAd() {
        // Any earlier shared ad view is destroyed before the field is replaced, so the holder
        // never refers to more than one instance.
        if (AdHolder.adView != null) {
            AdHolder.adView.destroy();
            AdHolder.adView = null;
        }
        // The placement id comes from a string resource, and the size is the fixed 250-high
        // rectangle that the container is expected to hold.
        AdHolder.adView = new AdView(context, getString(R.string.fan_medium_rec_features), AdSize.RECTANGLE_HEIGHT_250);
        // Loading is asynchronous; a failed load leaves the empty ad view attached in the
        // container and clears AdHolder.adView.
        AdHolder.adView.loadAd(
                AdHolder.adView.buildLoadAdConfig().withAdListener(new AdListener() {
                    // Apart from onError, each callback only logs; none of them changes the layout
                    // or the shared field.
                    @Override
                    public void onAdClicked(Ad ad) {
                        Timber.d("onAdClicked: Rectangle");
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        Timber.d("onAdLoaded: Rectangle");
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Timber.i("onError: Rectangle: %s", adError.getErrorMessage());
                        // Dropped, so the next view of this fragment loads a new ad.
                        if (AdHolder.adView == ad) AdHolder.adView = null;
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        Timber.d("onLoggingImpression: Rectangle");
                    }
                }).build()
        );
        // The error callback can null the shared field, so the field is checked again before use
        // rather than assuming it still holds the view created above.
        if (AdHolder.adView != null) {
            binding.rectangleAdContainer.addView(AdHolder.adView);
        }
    }

    /**
     * Fills each feature row with the same pattern: the yes string if the feature check passes;
     * otherwise the no string, with the text colour switched to the red colour resource. A row
     * that passes keeps whatever colour the layout gives it, because only the no branch sets a
     * colour. The quoted names follow Android's package manager feature strings, with
     * "android.hardware." for hardware and "android.software." for software features.
     */
    private void bindFeatureStatus(androidx.fragment.app.FragmentActivity activity) {
        // Example of the pattern: on a device without this feature, openglEs shows the no string
        // in red; with it, the row shows the yes string and the layout's own colour.
        if (CpuUtils.hasSystemFeature(activity, "android.hardware.opengles.aep")) {
            binding.openglEs.setText(R.string.yes);
        } else {
            binding.openglEs.setText(R.string.no);
            // getResources() needs the fragment to be attached, which holds here because this
            // method is only called from onCreateView.
            binding.openglEs.setTextColor(getResources().getColor(R.color.Red));
        }
        // The next four rows cover camera features, each checked on its own name, so a device can
        // report a rear camera without flash or autofocus.
        if (CpuUtils.hasSystemFeature(activity, "android.hardware.camera")) {
            binding.rearCamera.setText(R.string.yes);
        } else {
            binding.rearCamera.setText(R.string.no);
            binding.rearCamera.setTextColor(getResources().getColor(R.color.Red));
        }
        if (CpuUtils.hasSystemFeature(activity, "android.hardware.camera.front")) {
            binding.fontCamera.setText(R.string.yes);
        } else {
            binding.fontCamera.setText(R.string.no);
            binding.fontCamera.setTextColor(getResources().getColor(R.color.Red));
        }
        if (CpuUtils.hasSystemFeature(activity, "android.hardware.camera.flash")) {
            binding.cameraFlash.setText(R.string.yes);
        } else {
            binding.cameraFlash.setText(R.string.no);
            binding.cameraFlash.setTextColor(getResources().getColor(R.color.Red));
        }
        if (CpuUtils.hasSystemFeature(activity, "android.hardware.camera.autofocus")) {
            binding.cameraAutofocus.setText(R.string.yes);
        } else {
            binding.cameraAutofocus.setText(R.string.no);
            binding.cameraAutofocus.setTextColor(getResources().getColor(R.color.Red));
        }
        if (CpuUtils.hasSystemFeature(activity, "android.hardware.camera.external")) {
            binding.cameraExternal.setText(R.string.yes);
        } else {
            binding.cameraExternal.setText(R.string.no);
            binding.cameraExternal.setTextColor(getResources().getColor(R.color.Red));
        }
        // Low-energy Bluetooth is a separate feature name from the plain Bluetooth row near the
        // end, so the two rows can differ.
        if (CpuUtils.hasSystemFeature(activity, "android.hardware.bluetooth_le")) {
            binding.bluetoothLe.setText(R.string.yes);
        } else {
            binding.bluetoothLe.setText(R.string.no);
            binding.bluetoothLe.setTextColor(getResources().getColor(R.color.Red));
        }
        if (CpuUtils.hasSystemFeature(activity, "android.hardware.audio.low_latency")) {
            binding.audioLowLatency.setText(R.string.yes);
        } else {
            binding.audioLowLatency.setText(R.string.no);
            binding.audioLowLatency.setTextColor(getResources().getColor(R.color.Red));
        }
        // Wi-Fi, Wi-Fi Aware and Wi-Fi Direct are three independent checks; one passing does not
        // set the others.
        if (CpuUtils.hasSystemFeature(activity, "android.hardware.wifi")) {
            binding.wifi.setText(R.string.yes);
        } else {
            binding.wifi.setText(R.string.no);
            binding.wifi.setTextColor(getResources().getColor(R.color.Red));
        }
        if (CpuUtils.hasSystemFeature(activity, "android.hardware.wifi.aware")) {
            binding.wifiAware.setText(R.string.yes);
        } else {
            binding.wifiAware.setText(R.string.no);
            binding.wifiAware.setTextColor(getResources().getColor(R.color.Red));
        }
        if (CpuUtils.hasSystemFeature(activity, "android.hardware.wifi.direct")) {
            binding.wifiDirect.setText(R.string.yes);
        } else {
            binding.wifiDirect.setText(R.string.no);
            binding.wifiDirect.setTextColor(getResources().getColor(R.color.Red));
        }
        if (CpuUtils.hasSystemFeature(activity, "android.hardware.audio.pro")) {
            binding.audioPro.setText(R.string.yes);
        } else {
            binding.audioPro.setText(R.string.no);
            binding.audioPro.setTextColor(getResources().getColor(R.color.Red));
        }
        if (CpuUtils.hasSystemFeature(activity, "android.hardware.audio.output")) {
            binding.audioOutput.setText(R.string.yes);
        } else {
            binding.audioOutput.setText(R.string.no);
            binding.audioOutput.setTextColor(getResources().getColor(R.color.Red));
        }
        // NFC and its host card emulation variant are read separately here, and a third
        // NFC-related name is checked further down.
        if (CpuUtils.hasSystemFeature(activity, "android.hardware.nfc")) {
            binding.nfc.setText(R.string.yes);
        } else {
            binding.nfc.setText(R.string.no);
            binding.nfc.setTextColor(getResources().getColor(R.color.Red));
        }
        if (CpuUtils.hasSystemFeature(activity, "android.hardware.nfc.hce")) {
            binding.nfcHce.setText(R.string.yes);
        } else {
            binding.nfcHce.setText(R.string.no);
            binding.nfcHce.setTextColor(getResources().getColor(R.color.Red));
        }
        if (CpuUtils.hasSystemFeature(activity, "android.hardware.usb.host")) {
            binding.usbHost.setText(R.string.yes);
        } else {
            binding.usbHost.setText(R.string.no);
            binding.usbHost.setTextColor(getResources().getColor(R.color.Red));
        }
        if (CpuUtils.hasSystemFeature(activity, "android.hardware.usb.accessory")) {
            binding.usbAccessory.setText(R.string.yes);
        } else {
            binding.usbAccessory.setText(R.string.no);
            binding.usbAccessory.setTextColor(getResources().getColor(R.color.Red));
        }
        // GPS has its own row, separate from the general location and network location rows
        // further down.
        if (CpuUtils.hasSystemFeature(activity, "android.hardware.location.gps")) {
            binding.locationGps.setText(R.string.yes);
        } else {
            binding.locationGps.setText(R.string.no);
            binding.locationGps.setTextColor(getResources().getColor(R.color.Red));
        }
        if (CpuUtils.hasSystemFeature(activity, "android.hardware.touchscreen.multitouch")) {
            binding.multitouch.setText(R.string.yes);
        } else {
            binding.multitouch.setText(R.string.no);
            binding.multitouch.setTextColor(getResources().getColor(R.color.Red));
        }
        if (CpuUtils.hasSystemFeature(activity, "android.hardware.faketouch")) {
            binding.fakeTouch.setText(R.string.yes);
        } else {
            binding.fakeTouch.setText(R.string.no);
            binding.fakeTouch.setTextColor(getResources().getColor(R.color.Red));
        }
        if (CpuUtils.hasSystemFeature(activity, "android.hardware.consumerir")) {
            binding.consumerIr.setText(R.string.yes);
        } else {
            binding.consumerIr.setText(R.string.no);
            binding.consumerIr.setTextColor(getResources().getColor(R.color.Red));
        }
        if (CpuUtils.hasSystemFeature(activity, "android.hardware.gamepad")) {
            binding.gamepad.setText(R.string.yes);
        } else {
            binding.gamepad.setText(R.string.no);
            binding.gamepad.setTextColor(getResources().getColor(R.color.Red));
        }
        // The first of the "android.software." names; the check and the yes/no handling are the
        // same as for the hardware names.
        if (CpuUtils.hasSystemFeature(activity, "android.software.print")) {
            binding.printing.setText(R.string.yes);
        } else {
            binding.printing.setText(R.string.no);
            binding.printing.setTextColor(getResources().getColor(R.color.Red));
        }
        if (CpuUtils.hasSystemFeature(activity, "android.hardware.fingerprint")) {
            binding.fingerprint.setText(R.string.yes);
        } else {
            binding.fingerprint.setText(R.string.no);
            binding.fingerprint.setTextColor(getResources().getColor(R.color.Red));
        }
        // The GSM and CDMA telephony features are reported in separate rows.
        if (CpuUtils.hasSystemFeature(activity, "android.hardware.telephony.gsm")) {
            binding.gsm.setText(R.string.yes);
        } else {
            binding.gsm.setText(R.string.no);
            binding.gsm.setTextColor(getResources().getColor(R.color.Red));
        }
        if (CpuUtils.hasSystemFeature(activity, "android.hardware.telephony.cdma")) {
            binding.cdma.setText(R.string.yes);
        } else {
            binding.cdma.setText(R.string.no);
            binding.cdma.setTextColor(getResources().getColor(R.color.Red));
        }
        if (CpuUtils.hasSystemFeature(activity, "android.software.sip")) {
            binding.sip.setText(R.string.yes);
        } else {
            binding.sip.setText(R.string.no);
            binding.sip.setTextColor(getResources().getColor(R.color.Red));
        }
        if (CpuUtils.hasSystemFeature(activity, "android.software.sip.voip")) {
            binding.sipVoip.setText(R.string.yes);
        } else {
            binding.sipVoip.setText(R.string.no);
            binding.sipVoip.setTextColor(getResources().getColor(R.color.Red));
        }
        if (CpuUtils.hasSystemFeature(activity, "android.software.home_screen")) {
            binding.homeScreen.setText(R.string.yes);
        } else {
            binding.homeScreen.setText(R.string.no);
            binding.homeScreen.setTextColor(getResources().getColor(R.color.Red));
        }
        if (CpuUtils.hasSystemFeature(activity, "android.software.backup")) {
            binding.backup.setText(R.string.yes);
        } else {
            binding.backup.setText(R.string.no);
            binding.backup.setTextColor(getResources().getColor(R.color.Red));
        }
        if (CpuUtils.hasSystemFeature(activity, "android.software.device_admin")) {
            binding.deviceAdmin.setText(R.string.yes);
        } else {
            binding.deviceAdmin.setText(R.string.no);
            binding.deviceAdmin.setTextColor(getResources().getColor(R.color.Red));
        }
        if (CpuUtils.hasSystemFeature(activity, "android.software.leanback")) {
            binding.leanback.setText(R.string.yes);
        } else {
            binding.leanback.setText(R.string.no);
            binding.leanback.setTextColor(getResources().getColor(R.color.Red));
        }
        if (CpuUtils.hasSystemFeature(activity, "android.software.live_tv")) {
            binding.liveTv.setText(R.string.yes);
        } else {
            binding.liveTv.setText(R.string.no);
            binding.liveTv.setTextColor(getResources().getColor(R.color.Red));
        }
        if (CpuUtils.hasSystemFeature(activity, "android.hardware.ethernet")) {
            binding.ethernet.setText(R.string.yes);
        } else {
            binding.ethernet.setText(R.string.no);
            binding.ethernet.setTextColor(getResources().getColor(R.color.Red));
        }
        // This row and the ones that follow read device type features such as embedded, watch, pc,
        // television and automotive, each shown on its own.
        if (CpuUtils.hasSystemFeature(activity, "android.hardware.type.embedded")) {
            binding.embedded.setText(R.string.yes);
        } else {
            binding.embedded.setText(R.string.no);
            binding.embedded.setTextColor(getResources().getColor(R.color.Red));
        }
        if (CpuUtils.hasSystemFeature(activity, "android.hardware.location")) {
            binding.location.setText(R.string.yes);
        } else {
            binding.location.setText(R.string.no);
            binding.location.setTextColor(getResources().getColor(R.color.Red));
        }
        if (CpuUtils.hasSystemFeature(activity, "android.hardware.location.network")) {
            binding.locationNetwork.setText(R.string.yes);
        } else {
            binding.locationNetwork.setText(R.string.no);
            binding.locationNetwork.setTextColor(getResources().getColor(R.color.Red));
        }
        if (CpuUtils.hasSystemFeature(activity, "android.hardware.microphone")) {
            binding.microphone.setText(R.string.yes);
        } else {
            binding.microphone.setText(R.string.no);
            binding.microphone.setTextColor(getResources().getColor(R.color.Red));
        }
        if (CpuUtils.hasSystemFeature(activity, "android.software.midi")) {
            binding.midi.setText(R.string.yes);
        } else {
            binding.midi.setText(R.string.no);
            binding.midi.setTextColor(getResources().getColor(R.color.Red));
        }
        if (CpuUtils.hasSystemFeature(activity, "android.software.vr.mode")) {
            binding.vrMode.setText(R.string.yes);
        } else {
            binding.vrMode.setText(R.string.no);
            binding.vrMode.setTextColor(getResources().getColor(R.color.Red));
        }
        // Verified boot is read as a software feature name, like the other "android.software."
        // rows around it.
        if (CpuUtils.hasSystemFeature(activity, "android.software.verified_boot")) {
            binding.verifiedBoot.setText(R.string.yes);
        } else {
            binding.verifiedBoot.setText(R.string.no);
            binding.verifiedBoot.setTextColor(getResources().getColor(R.color.Red));
        }
        if (CpuUtils.hasSystemFeature(activity, "android.hardware.type.watch")) {
            binding.watch.setText(R.string.yes);
        } else {
            binding.watch.setText(R.string.no);
            binding.watch.setTextColor(getResources().getColor(R.color.Red));
        }
        if (CpuUtils.hasSystemFeature(activity, "android.software.webview")) {
            binding.webview.setText(R.string.yes);
        } else {
            binding.webview.setText(R.string.no);
            binding.webview.setTextColor(getResources().getColor(R.color.Red));
        }
        if (CpuUtils.hasSystemFeature(activity, "android.hardware.type.pc")) {
            binding.pc.setText(R.string.yes);
        } else {
            binding.pc.setText(R.string.no);
            binding.pc.setTextColor(getResources().getColor(R.color.Red));
        }
        if (CpuUtils.hasSystemFeature(activity, "android.hardware.type.television")) {
            binding.television.setText(R.string.yes);
        } else {
            binding.television.setText(R.string.no);
            binding.television.setTextColor(getResources().getColor(R.color.Red));
        }
        if (CpuUtils.hasSystemFeature(activity, "android.hardware.type.automotive")) {
            binding.automotive.setText(R.string.yes);
        } else {
            binding.automotive.setText(R.string.no);
            binding.automotive.setTextColor(getResources().getColor(R.color.Red));
        }
        if (CpuUtils.hasSystemFeature(activity, "android.hardware.type.television")) {
            binding.television.setText(R.string.yes);
        } else {
            binding.television.setText(R.string.no);
            binding.television.setTextColor(getResources().getColor(R.color.Red));
        }
        // Touchscreen is checked on its own name, separate from the multitouch and faketouch rows
        // above.
        if (CpuUtils.hasSystemFeature(activity, "android.hardware.touchscreen")) {
            binding.touchscreen.setText(R.string.yes);
        } else {
            binding.touchscreen.setText(R.string.no);
            binding.touchscreen.setTextColor(getResources().getColor(R.color.Red));
        }
        if (CpuUtils.hasSystemFeature(activity, "android.software.connectionservice")) {
            binding.connectionService.setText(R.string.yes);
        } else {
            binding.connectionService.setText(R.string.no);
            binding.connectionService.setTextColor(getResources().getColor(R.color.Red));
        }
        // The name checked here goes to the row field nfcNfcf.
        if (CpuUtils.hasSystemFeature(activity, "android.hardware.nfc.hcef")) {
            binding.nfcNfcf.setText(R.string.yes);
        } else {
            binding.nfcNfcf.setText(R.string.no);
            binding.nfcNfcf.setTextColor(getResources().getColor(R.color.Red));
        }
        // Last row; the order of these checks does not matter, because each one writes only its
        // own view.
        if (CpuUtils.hasSystemFeature(activity, "android.hardware.bluetooth")) {
            binding.bluetooth.setText(R.string.yes);
        } else {
            binding.bluetooth.setText(R.string.no);
            binding.bluetooth.setTextColor(getResources().getColor(R.color.Red));
        }
    }

    /**
     * Saves the context for the ad view constructor; super.onAttach runs first, as the Fragment
     * lifecycle expects.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding is assigned inside this expression so that it is set before bindFeatureStatus
        // and the ad code below read it; inflate is called without a parent, and the root it
        // returns is a FrameLayout.
        FrameLayout view = (binding = FragmentFeatureBinding.inflate(inflater)).getRoot();
        // getActivity() is non-null here because onCreateView runs while the fragment is attached.
        bindFeatureStatus(getActivity());
        // Reuse the shared ad view if one was already loaded
        if (AdHolder.adView == null)
            loadRectangleAd();
        else
            binding.rectangleAdContainer.addView(AdHolder.adView);
        // The returned root is the view the fragment manager places in the container; the ad view
        // is already inside it.
        return view;
    }

    /**
     * This removes the shared ad view while the binding is still set, then clears the binding so
     * the fragment does not keep the old view tree alive after that view is gone.
     */
    @Override
    public void onDestroyView() {
        // Detach the shared ad view so it can be attached again later
        if (AdHolder.adView != null)
            binding.rectangleAdContainer.removeView(AdHolder.adView);
        // Android's addView throws if the child still has a parent, so without the removal above,
        // the next onCreateView could not re-add the shared ad view; binding is nulled only after
        // that removal, because the removal reads it.
        super.onDestroyView();
        binding = null;
    }
}
