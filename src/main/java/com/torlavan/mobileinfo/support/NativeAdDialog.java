/*
 * Builds the exit bottom sheet from a view binding and passes both button choices back to the
 * caller's Listener. It only reads the process-wide native ad in AdHolder and never loads one.
 */
package com.torlavan.mobileinfo.support;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torlavan.mobileinfo.binding.ExitSheetBinding;

/**
 * The exit sheet: exit calls onAccept, more apps calls onDecline, and the shared native ad shows
 * once it has loaded.
 */
public class NativeAdDialog extends BottomSheetDialogFragment {

    public interface Listener {
        void onAccept();

        void onDecline();
    }

    private final Listener listener;

    public NativeAdDialog(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ExitSheetBinding binding = ExitSheetBinding.inflate(inflater, container, false);
        binding.exitButton.setOnClickListener(v -> {
            // Dismissing first means the sheet is already closing when the listener acts, for
            // example by finishing the activity.
            dismiss();
            listener.onAccept();
        });
        // Unlike exit, this path leaves the sheet open, and the listener decides what to start.
        binding.moreAppsButton.setOnClickListener(v -> listener.onDecline());
        // With no ad object, or one not yet loaded, the container stays empty rather than showing
        // a blank ad.
        if (AdHolder.nativeAd != null && AdHolder.nativeAd.isAdLoaded()) {
            binding.nativeAdContainer.addView(NativeAdView.render(requireContext(),
                    AdHolder.nativeAd, new NativeAdViewAttributes()));
        }
        return binding.getRoot();
    }
}
