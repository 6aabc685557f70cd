/*
 * Builds the about sheet from a binding and links each control to an outgoing intent: a chooser
 * share of the store link, a share sent to one named app, an email through WindowHelper, or a
 * store page. The rating bar routes ratings above three to AppInitializer.openRatingPage and lower
 * ones to WindowHelper.sendRatingEmail.
 */
package com.torlavan.mobileinfo.support;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torlavan.mobileinfo.R;
import com.torlavan.mobileinfo.binding.AboutSheetBinding;

/**
 * The about sheet: the version, sharing the store link, mail, rating and more apps.
 */
public class ShareRateDialog extends BottomSheetDialogFragment {

    /**
     * Each call builds a fresh intent, so setPackage in shareTo never leaks into the general
     * chooser share.
     */
    private Intent shareIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.play_store_home_url));
        return intent;
    }

    /**
     * Limiting the intent to one package makes startActivity throw ActivityNotFoundException when
     * that app is absent, and that becomes a short toast instead of a crash.
     */
    private void shareTo(String packageName, String appName) {
        try {
            startActivity(shareIntent().setPackage(packageName));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), appName + " is not installed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AboutSheetBinding binding = AboutSheetBinding.inflate(inflater, container, false);
        // A failed package lookup only leaves the version text unset; the rest of the sheet still
        // builds.
        try {
            binding.appVersionText.setText("Version: " + requireContext().getPackageManager()
                    .getPackageInfo(requireContext().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        binding.shareIcon.setOnClickListener(v ->
                startActivity(Intent.createChooser(shareIntent(), "Share via")));
        binding.facebookIcon.setOnClickListener(v -> shareTo("com.facebook.katana", "Facebook"));
        binding.messengerIcon.setOnClickListener(v -> shareTo("com.facebook.orca", "Messenger"));
        binding.whatsappIcon.setOnClickListener(v -> shareTo("com.whatsapp", "WhatsApp"));
        binding.mailIcon.setOnClickListener(v ->
                WindowHelper.sendEmail(requireActivity(), getString(R.string.app_name) + ": "));
        binding.ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            // The rating is a float, so 3.5 counts as above three and opens the store, while
            // exactly 3 sends the feedback mail.
            if (rating > 3) {
                AppInitializer.openRatingPage(requireActivity());
            } else {
                WindowHelper.sendRatingEmail(requireActivity());
            }
        });
        binding.moreAppsButton.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.play_store_home_url1)))));
        return binding.getRoot();
    }
}
