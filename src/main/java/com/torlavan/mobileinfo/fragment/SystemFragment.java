/*
 * Fills a screen of operating system, build, kernel, VM, uptime and root-status values.
 * onCreateView reads the OpenGL ES version into a field, inflates the binding, then calls
 * populateViews, which writes every view from Build constants, system properties, formatUptime and
 * a scan for an su binary. The binding lives from onCreateView until onDestroy clears it, and the
 * root result sits in a static flag shared by every instance of the fragment.
 */
package com.torlavan.mobileinfo.fragment;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torlavan.mobileinfo.R;
import com.torlavan.mobileinfo.binding.FragmentSystemBinding;

import timber.log.Timber;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

public class SystemFragment extends Fragment {

    private FragmentSystemBinding binding;
    private String glEsVersion = "";
    private String uptime = "";

    /**
     * Static, so once any instance finds an su binary the flag stays true for the rest of the
     * process; while it is false, every call scans the paths again.
     */
    static boolean rootDetected = false;

    // Looks for an su binary in the usual locations; a hit is remembered.
    private static boolean hasSuBinary() {
        if (!rootDetected) {
            for (String pathDir : new String[]{"/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/",
                    "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/"}) {
                if (new File(pathDir + "su").exists()) {
                    rootDetected = true;
                    break;
                }
            }
        }
        return rootDetected;
    }

    private static boolean isDeviceRooted() {
        return hasSuBinary();
    }

    @SuppressLint("SetTextI18n")
    private void populateViews() {

        // Release name is read from the Build.VERSION_CODES field list by index.
        Field[] fields = Build.VERSION_CODES.class.getFields();
        String osName;

        try {
            // Picks a field purely by its position in the getFields array, e.g. SDK_INT 30 reads
            // fields[31]; if that index is past the end, the catch below reads fields[SDK_INT]
            // instead.
            osName = fields[Build.VERSION.SDK_INT + 1].getName();
        } catch (Exception e) {
            Timber.d("setValues: " + e);
            osName = fields[Build.VERSION.SDK_INT].getName();
        }
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sfd = new SimpleDateFormat("EEE, d MMM yyyy, HH:mm");
        @SuppressLint("SimpleDateFormat") String date = sfd.format(Long.valueOf(Build.TIME));

        binding.androidVersion.setText(Build.VERSION.RELEASE);

        try {
            // Shows only the first character of the chosen field name; an empty name makes
            // substring throw, which falls back to plain "Android".
            binding.tvAndroidLetter.setText("Android " + osName.substring(0, 1));
        } catch (Exception e) {
            binding.tvAndroidLetter.setText("Android");
        }
        binding.androidVersion.setText(Build.VERSION.RELEASE);
        binding.androidVersionName.setText(osName);
        binding.apiLevel.setText(Build.VERSION.SDK_INT+"");
        binding.bootloader.setText(Build.BOOTLOADER);
        binding.buildId.setText(Build.ID);
        binding.buildTime.setText(date);
        binding.openglEs.setText(glEsVersion);
        binding.kernelArchitecture.setText(System.getProperty("os.arch"));
        binding.kernelVersion.setText(System.getProperty("os.version"));
        binding.javaVmName.setText(System.getProperty("java.vm.name"));
        binding.javaVmVersion.setText(System.getProperty("java.vm.version"));
        binding.systemUptime.setText(formatUptime());

        if (isDeviceRooted()) {
            binding.rootAccess.setText(R.string.rooted);
        } else {
            binding.rootAccess.setText(R.string.not_rooted);
        }
    }


    @SuppressLint("DefaultLocale")
    private String formatUptime() {
        long elapseTimerMillis;
        elapseTimerMillis = SystemClock.elapsedRealtime();
        // Minutes are the total minus whole hours, e.g. 3,725,000 ms gives 1 hour and 62 total
        // minutes, so "01hrs 02mins"; hours are not wrapped at 24 and grow past two digits.
        uptime = String.format("%02dhrs %02dmins",
                TimeUnit.MILLISECONDS.toHours(elapseTimerMillis),
                TimeUnit.MILLISECONDS.toMinutes(elapseTimerMillis) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(elapseTimerMillis)));
        return uptime;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The GL ES version must be stored before populateViews runs, because populateViews writes
        // glEsVersion to its view; without an ActivityManager it stays "".
        ActivityManager am = ((ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE));
        if (am != null) {
            glEsVersion = am.getDeviceConfigurationInfo().getGlEsVersion();
        }
        // populateViews writes through binding, so the binding has to exist before that call.
        binding = FragmentSystemBinding.inflate(inflater);
        View view = binding.getRoot();
        populateViews();
        return view;
    }

    @Override
    public void onDestroy() {
        // Drops the reference so the view hierarchy is not held after the fragment is destroyed.
        binding = null;
        super.onDestroy();
    }
}
