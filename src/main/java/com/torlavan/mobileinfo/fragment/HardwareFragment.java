/*
 * Shows device hardware figures: RAM refreshed every second, internal storage read once per view,
 * CPU core count, governor and clock range, live per-core frequencies, GPU strings held in
 * AdHolder, and a native ad. onCreateView builds the binding, the Handler and the memory refresh
 * task, which onResume and onPause then start and stop. The per-core loop is a background thread
 * that only sleeps and posts work to that Handler, so every view change happens on the main
 * thread. Storage sizes pass through two static fields so that used space can be derived after
 * both reads.
 */
package com.torlavan.mobileinfo.fragment;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torlavan.mobileinfo.R;
import com.torlavan.mobileinfo.activity.HomeActivity;
import com.torlavan.mobileinfo.binding.FragmentHardwareBinding;
import com.torlavan.mobileinfo.support.AdHolder;
import com.torlavan.mobileinfo.util.AppLog;
import com.torlavan.mobileinfo.util.CpuUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;

import timber.log.Timber;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HardwareFragment extends Fragment {
    /**
     * Host activity, taken in onCreateView; updateMemoryInfo asks it for the ActivityManager.
     */
    private Context activity;
    private ViewGroup container;
    /**
     * Set in onAttach and used to build the native ad.
     */
    private Context context;
    /**
     * Created on the main thread in initStorageAndMemory; it carries both the memory refresh chain
     * and the posted per-core updates.
     */
    private Handler handler;
    /**
     * Self-rescheduling memory refresh, kept in a field so onPause and onResume can remove it by
     * identity.
     */
    private Runnable refreshTask;
    /**
     * Latest rendered ad view, which setAdHeight resizes.
     */
    private View adView;
    /**
     * Replaced by a new thread on each onResume and interrupted in onPause.
     */
    private Thread cpuThread;
    private FragmentHardwareBinding binding;
    /**
     * Argument vectors that run cat on one core's current-frequency file in sysfs; cores 0 to 7
     * each have one, and updateCpuInfo reads them.
     */
    private final String[] cpu0FreqCmd = new String[]{
            "/system/bin/cat",
            "/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq"};
    private final String[] cpu1FreqCmd = new String[]{
            "/system/bin/cat",
            "/sys/devices/system/cpu/cpu1/cpufreq/scaling_cur_freq"};
    private final String[] cpu2FreqCmd = new String[]{
            "/system/bin/cat",
            "/sys/devices/system/cpu/cpu2/cpufreq/scaling_cur_freq"};
    private final String[] cpu3FreqCmd = new String[]{
            "/system/bin/cat",
            "/sys/devices/system/cpu/cpu3/cpufreq/scaling_cur_freq"};
    private final String[] cpu4FreqCmd = new String[]{
            "/system/bin/cat",
            "/sys/devices/system/cpu/cpu4/cpufreq/scaling_cur_freq"};

    private final String[] cpu5FreqCmd = new String[]{
              "/system/bin/cat",
              "/sys/devices/system/cpu/cpu5/cpufreq/scaling_cur_freq"};
    private final String[] cpu6FreqCmd = new String[]{
              "/system/bin/cat",
              "/sys/devices/system/cpu/cpu6/cpufreq/scaling_cur_freq"};
    private final String[] cpu7FreqCmd = new String[]{
              "/system/bin/cat",
              "/sys/devices/system/cpu/cpu7/cpufreq/scaling_cur_freq"};
    /**
     * Six or seven consecutive digits, the length of a kHz reading from 100000 to 9999999;
     * parseMhz takes the first such run.
     */
    private String freqRegex = "([0-9]{6,7})";
    private Pattern freqPattern = Pattern.compile(freqRegex);
    private String coreIdRegex = "([0-9]{1,2})";
    private Pattern coreIdPattern = Pattern.compile(coreIdRegex);

    /**
     * Byte counts left by getAvailableStorage and getTotalStorage; initStorageAndMemory subtracts
     * them for used storage, so both getters must run first.
     */
    private static double availableBytes;
    private static double totalBytes;

    /**
     * Runs a command and reads its output.
     *
     * @param args is an array of parameters for a command.
     * @return the last chunk read from the command's output.
     */
    private String runCommand(String[] args) {
            // Stays empty if the process cannot start, and parseMhz then reports Error.
            String output = "";
            try {
                    final ProcessBuilder pb = new ProcessBuilder(args);
                    // Keeps error output off the stream read below, so only the file contents
                    // reach parseMhz.
                    pb.redirectErrorStream(false);
                    final Process process = pb.start();
                    final InputStream inputStream = process.getInputStream();
                    final byte[] b = new byte[1024];
                    // Each read decodes the whole 1024-byte buffer and replaces the previous text,
                    // so only the final chunk is kept; parseMhz searches within the text rather
                    // than matching all of it.
                    while (inputStream.read(b) != -1)
                            output = new String(b);
                    inputStream.close();
                    process.destroy();
            } catch (IOException e) {
                    e.printStackTrace();
            }
            return output;
    }

    /**
     * Turns a kHz reading into whole MHz by dropping its last three digits, e.g. 1804800 becomes
     * 1804 and 300000 becomes 300; text with no run of six or seven digits gives Error, which the
     * caller still follows with MHz.
     */
    private String parseMhz(String data) {
            Matcher m = freqPattern.matcher(data);
            if (m.find()) {
                    String frequency = m.group(0);
                    if (frequency != null)
                            return frequency.substring(0, frequency.length() - 3);
                    return "Empty";
            }
            return "Error";
    }

    /**
     * Divides by 1024 at most three times, so GB is the largest unit: 5368709120 bytes goes to
     * 5242880 KB, then 5120 MB, then 5 GB. Values under 1024 get no unit.
     */
    private static String formatBytes(double bytes) {
        String suffix = null;

        if (bytes >= 1024) {
            suffix = " KB";
            bytes /= 1024;
            if (bytes >= 1024) {
                suffix = " MB";
                bytes /= 1024;
                if (bytes >= 1024) {
                    suffix = " GB";
                    bytes /= 1024;
                }
            }
        }

        // Rounding DOWN truncates to two decimals, so 1.999 prints as 1.99; the decimal separator
        // follows the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        decimalFormat.setRoundingMode(RoundingMode.DOWN);
        StringBuilder resultBuffer = new StringBuilder(decimalFormat
                .format(bytes));

        if (suffix != null) resultBuffer.append(suffix);
        return resultBuffer.toString();
    }

    /**
     * Free space on the data partition, computed as available blocks times block size. Below API
     * 18 both stay 0, so the text and availableBytes are both 0.
     */
    private static String getAvailableStorage() {
        StatFs statFs = new StatFs(Environment
                .getDataDirectory()
                .getPath());
        long blockSize = 0;
        long availableBlocks = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = statFs.getBlockSizeLong();
        } else AppLog.log("empty", "getAvailableInternalMemorySize: ");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            availableBlocks = statFs.getAvailableBlocksLong();
        } else AppLog.log("empty", "getAvailableInternalMemorySize: ");
        availableBytes = (availableBlocks * blockSize);
        return formatBytes(availableBlocks * blockSize);
    }


    /**
     * Same computation with the total block count; below API 18 it yields 0.
     */
    private static String getTotalStorage() {
        StatFs statFs = new StatFs(Environment
                .getDataDirectory()
                .getPath());
        long blockSize = 0;
        long totalBlocks = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            blockSize = statFs.getBlockSizeLong();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            totalBlocks = statFs.getBlockCountLong();

        totalBytes = (totalBlocks * blockSize);
        return formatBytes(totalBlocks * blockSize);
    }

    /**
     * One tick of the memory loop. Any exception from updateMemoryInfo, such as a division by
     * zero, is swallowed so the next post still happens, and the chain repeats every 1000 ms until
     * onPause removes refreshTask.
     */
    private void refreshMemoryPeriodically() {
        try {
            updateMemoryInfo();
        } catch (Exception ignore) {
        }
        handler.postDelayed(refreshTask, 1000);
    }

    /**
     * The ad is kept in AdHolder, so later views of this fragment reuse it, once loaded, instead
     * of loading again.
     */
    private void loadNativeAd() {
        NativeAd nativeAd = new NativeAd(context, getString(R.string.fan_native_battery));

        // Stored before loading so each callback can compare its ad with AdHolder.nativeAd and
        // ignore an ad that a later load has replaced.
        AdHolder.nativeAd = nativeAd;
        nativeAd.loadAd(nativeAd.buildLoadAdConfig()
                .withAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                        if (AdHolder.nativeAd != ad) return;
                        Timber.d("onMediaDownloaded: Native");
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        if (AdHolder.nativeAd != ad) return;
                        Timber.d("onError: Native %s", adError.getErrorMessage());
                        AdHolder.nativeAdLoaded = false;
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (AdHolder.nativeAd != ad) return;
                        Timber.d("onAdLoaded: Native");
                        // Shown before the flag is set; showNativeAd checks isAdLoaded on the ad
                        // itself, not this flag.
                        showNativeAd();
                        AdHolder.nativeAdLoaded = true;
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        if (AdHolder.nativeAd != ad) return;
                        Timber.d("onAdClicked: Native");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        if (AdHolder.nativeAd != ad) return;
                        Timber.d("onLoggingImpression: Native");
                    }
                }).build());
    }

    @SuppressLint("SetTextI18n")
    private void updateMemoryInfo() {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(
                Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Sizes are whole MB from integer division by 1048576; used is taken from bytes before
        // dividing, so used plus free can fall 1 MB short of total.
        long totalMemory = memoryInfo.totalMem / (1024 * 1024);
        long usedMemory = (memoryInfo.totalMem - memoryInfo.availMem) / (1024 * 1024);
        long freeMemory = memoryInfo.availMem / (1024 * 1024);
        // Share of RAM still available, e.g. 1140 MB free of 3800 MB gives 114000 / 3800 = 30%; a
        // total of 0 throws, and refreshMemoryPeriodically absorbs it.
        long ramPercentage = (100 * freeMemory) / totalMemory;
        binding.totalRam.
                setText(String.valueOf(totalMemory) + " MB");
        binding.usedRam.setText(String.valueOf(usedMemory) + " MB");
        binding.availableRam.setText(String.valueOf(freeMemory) + " MB" + " (" +
                ramPercentage + "%)");
    }

    /**
     * Show the ad
     */
    private void showNativeAd() {
        // Skips the ad when the fragment is detached or when the held ad is missing, not yet
        // loaded or invalidated.
        FragmentActivity activity = getActivity();
        if (activity == null) return;
        NativeAdBase loadedAd = AdHolder.nativeAd;
        if (loadedAd == null || !loadedAd.isAdLoaded() || loadedAd.isAdInvalidated()) return;

        NativeAdViewAttributes attributes = new NativeAdViewAttributes().setBackgroundColor(Color.WHITE)
                .setTitleTextColor(0xff4e5665)
                .setDescriptionTextColor(0xff90949c)
                .setButtonBorderColor(0xff4080ff)
                .setButtonTextColor(0xff4080ff)
                .setButtonColor(Color.WHITE);
        adView = NativeAdView.render(activity, AdHolder.nativeAd, attributes);
        // Added with zero height and then given its real height by setAdHeight; each call adds
        // another view to container.
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // 300 dp on tablets, 200 dp otherwise.
        setAdHeight((HomeActivity.isTablet(requireContext())) ? 300 : 200);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    private void updateCpuInfo() {
        // The count comes from the runtime, so it reflects the processors available to the VM
        // rather than the cpuN directories checked below.
        binding.cpuCores.setText("" + Runtime.getRuntime().
                availableProcessors());

        // Governor and clock range share one try, so a failure in CpuUtils skips the labels after
        // it but does not stop the per-core loop.
        try {
            binding.cpuScalingGovernor.setText("" + CpuUtils.getScalingGovernor());
            // Both readings are treated as kHz: a minimum of 300000 shows as 300 MHz and a maximum
            // of 2841600 as 2.84 GHz, formatted in the default locale.
            binding.cpuClockSpeed.setText(CpuUtils.getMinFrequency() / 1000 + " MHz - " +
                    String.format("%.02f", CpuUtils.getMaxFrequency() / 1e6f) + " GHz");
        } catch (Exception e) {
            e.printStackTrace();
        }

        final File cpu0 = new File("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
        final File cpu1 = new File("/sys/devices/system/cpu/cpu1/cpufreq/scaling_cur_freq");
        final File cpu2 = new File("/sys/devices/system/cpu/cpu2/cpufreq/scaling_cur_freq");
        final File cpu3 = new File("/sys/devices/system/cpu/cpu3/cpufreq/scaling_cur_freq");
        final File cpu4 = new File("/sys/devices/system/cpu/cpu4/cpufreq/scaling_cur_freq");
        final File cpu5 = new File("/sys/devices/system/cpu/cpu5/cpufreq/scaling_cur_freq");
        final File cpu6 = new File("/sys/devices/system/cpu/cpu6/cpufreq/scaling_cur_freq");
        final File cpu7 = new File("/sys/devices/system/cpu/cpu7/cpufreq/scaling_cur_freq");
        // Whether a cpuN directory exists decides whether that core's rows stay visible; cores 0
        // and 1 are never hidden.
        final File cpu0s = new File("/sys/devices/system/cpu/cpu0");
        final File cpu1s = new File("/sys/devices/system/cpu/cpu1");
        final File cpu2s = new File("/sys/devices/system/cpu/cpu2");
        final File cpu3s = new File("/sys/devices/system/cpu/cpu3");
        final File cpu4s = new File("/sys/devices/system/cpu/cpu4");
        final File cpu5s = new File("/sys/devices/system/cpu/cpu5");
        final File cpu6s = new File("/sys/devices/system/cpu/cpu6");
        final File cpu7s = new File("/sys/devices/system/cpu/cpu7");
        final File cpuTemp = new File("sys/class/thermal/thermal_zone0/temp");
        final File cpu3MaxFrequency = new File("/sys/devices/system/cpu/cpu3/cpufreq/cpuinfo_max_freq");

        // Sleeps first, so values appear about one second after resume. An interrupt during sleep
        // ends the loop, and one that arrives outside sleep stays pending and ends it at the next
        // sleep.
        cpuThread = new Thread() {
            @Override
            public void run() {
                try {
                    while (true) {
                        sleep(1000);
                        // Every UI update, including the per-core cat processes, runs on the main
                        // thread. A tick that runs after onDestroyView finds no binding and stops.
                        handler.post(() -> {
                            if (binding == null) return;
                            if (!cpu2s.exists()) {
                                binding.core2Layout.setVisibility(View.GONE);
                                binding.core2Container.setVisibility(View.GONE);
                            }
                            if (!cpu3s.exists()) {
                                binding.core3Layout.setVisibility(View.GONE);
                                binding.core3Container.setVisibility(View.GONE);
                            }
                            if (!cpu4s.exists()) {
                                binding.core4Layout.setVisibility(View.GONE);
                                binding.core4Container.setVisibility(View.GONE);
                            }
                            if (!cpu5s.exists()) {
                                binding.core5Layout.setVisibility(View.GONE);
                                binding.core5Container.setVisibility(View.GONE);
                            }
                            if (!cpu6s.exists()) {
                                binding.core6Layout.setVisibility(View.GONE);
                                binding.core6Container.setVisibility(View.GONE);
                            }
                            if (!cpu7s.exists()) {
                                binding.core7Layout.setVisibility(View.GONE);
                                binding.core7Container.setVisibility(View.GONE);
                            }
                            // Read core frequency data
                            if (cpu0.exists()) {
                                binding.core0.setText(parseMhz(runCommand(cpu0FreqCmd)) + " MHz");
                            } else {
                                binding.core0.setText("Offline");
                            }
                            if (cpu1.exists()) {
                                binding.core1.setText(parseMhz(runCommand(cpu1FreqCmd)) + " MHz");
                            } else {
                                binding.core1.setText("Offline");
                            }
                            if (cpu2.exists()) {
                                binding.core2.setText(parseMhz(runCommand(cpu2FreqCmd)) + " MHz");
                            } else {
                                binding.core2.setText("Offline");
                            }
                            if (cpu3.exists()) {
                                binding.core3.setText(parseMhz(runCommand(cpu3FreqCmd)) + " MHz");

                            } else {
                                binding.core3.setText("Offline");
                            }
                            if (cpu4.exists()) {
                                binding.core4.setText(parseMhz(runCommand(cpu4FreqCmd)) + " MHz");

                            } else {
                                binding.core4.setText("Offline");
                            }
                            if (cpu5.exists()) {
                                binding.core5.setText(parseMhz(runCommand(cpu5FreqCmd)) + " MHz");
                            } else {
                                binding.core5.setText("Offline");
                            }
                            if (cpu6.exists()) {
                                binding.core6.setText(parseMhz(runCommand(cpu6FreqCmd)) + " MHz");
                            } else {
                                binding.core6.setText("Offline");
                            }
                            if (cpu7.exists()) {
                                binding.core7.setText(parseMhz(runCommand(cpu7FreqCmd)) + " MHz");
                            } else {
                                binding.core7.setText("Offline");
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        cpuThread.start();

    }

    /**
     * The GPU text comes from strings held in AdHolder rather than being queried here.
     */
    private void showGpuInfo() {
        binding.gpuRenderer.setText(AdHolder.glRenderer);
        binding.gpuVendor.setText(AdHolder.glVendor);
        binding.gpuVersion.setText(AdHolder.glVersion);
    }

    /**
     * Stops both refresh loops while the fragment is not visible; onResume starts both again.
     */
    @Override
    public void onPause() {
        super.onPause();
        Timber.d("onPause: ");
        // cpuThread is set at this point, since onResume, which calls updateCpuInfo, precedes
        // every onPause.
        cpuThread.interrupt();
        handler.removeCallbacks(refreshTask);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted once, whether onCreateView has just posted it or onPause removed it.
        handler.removeCallbacks(refreshTask);
        handler.post(refreshTask);
        // Starts a fresh CPU thread on each resume; the one from the last resume was interrupted
        // in onPause.
        updateCpuInfo();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context=context;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        binding = FragmentHardwareBinding.inflate(layoutInflater);
        View root = binding.getRoot();
        activity = getActivity();
        // Must run before onResume, which uses the handler and refreshTask created here; it also
        // posts the first memory refresh.
        initStorageAndMemory();

        showGpuInfo();
        // Set before the ad branch below, since showNativeAd adds to it.
        container = binding.nativeAdContainer;
        // Loads unless AdHolder holds an ad that has loaded, which later views show instead; the
        // callbacks of an ad that failed or is still loading for an old view are then ignored.
        if (AdHolder.nativeAd == null || !AdHolder.nativeAd.isAdLoaded()) loadNativeAd();
        else showNativeAd();
        return root;
    }

    /**
     * Converts dp to pixels with the system display density, e.g. 200 dp at density 2.75 gives 550
     * px; does nothing before an ad view exists.
     */
    private void setAdHeight(int adHeight) {
        if (adView == null) return;
        ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();
        float density = Resources.getSystem().getDisplayMetrics().density;
        layoutParams.height = (int) (adHeight * density);
        adView.setLayoutParams(layoutParams);
        adView.requestLayout();

    }

    private void initStorageAndMemory() {
        // The no-argument Handler binds to the looper of the calling thread, here the main thread.
        handler = new Handler();
        handler.post(refreshTask = this::refreshMemoryPeriodically);
        binding.totalInternalStorage.setText(getTotalStorage());
        binding.availableInternalStorage.setText(getAvailableStorage());
        // Used space is total minus available, e.g. 64 GB total and 20 GB free give 44 GB; it
        // relies on the two calls above having just set the static byte counts.
        binding.usedInternalStorage.setText(formatBytes(totalBytes - availableBytes));
    }


    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }
}
