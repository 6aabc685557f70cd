/*
 * Shows live battery details and a native ad below them. A receiver registered for the
 * battery-changed broadcast in onCreateView does three things: it maps the intent's health, status
 * and plug codes to labels, formats the level, voltage, temperature, technology and the capacity
 * read once from BatteryUtils, and writes all of them into the binding. onDestroyView unregisters
 * the receiver and drops the binding. While the fragment is resumed, a background thread posts a
 * once-a-second update of the instantaneous current to the UI thread, and onPause interrupts that
 * thread. The ad lives in the static AdHolder; the fragment loads a new one on view creation
 * unless a loaded ad can be rendered again.
 */
package com.torlavan.mobileinfo.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torlavan.mobileinfo.R;
import com.torlavan.mobileinfo.activity.HomeActivity;
import com.torlavan.mobileinfo.binding.BatteryFragmentBinding;
import com.torlavan.mobileinfo.support.AdHolder;
import com.torlavan.mobileinfo.util.AppLog;
import com.torlavan.mobileinfo.util.BatteryUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;

import timber.log.Timber;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class BatteryFragment extends Fragment {

  /**
   * Set in onCreateView and nulled in onDestroyView; both the receiver and the update thread write
   * into its views.
   */
  private BatteryFragmentBinding binding;

  private String healthStatus;
  private String chargingStatus;
  private String pluggedSource;
  /**
   * Last current reading as text; if getIntProperty throws, the previous value (initially empty)
   * is shown again with " mA".
   */
  private String chargeCounter = "";
  /**
   * Simple class name, used as the log tag by the update thread.
   */
  private String tag = getClass().getSimpleName();
  private String technology = "";
  /**
   * Saved in onAttach. onCreateView and onDestroyView register and unregister the receiver through
   * it, and the ad is created with it.
   */
  private Context context;

  /**
   * Replaced by a new thread on every onResume; onPause interrupts the current one.
   */
  private Thread updateThread;
  private View adView;
  private ViewGroup adContainer;

  /**
   * Runs on the main thread for each battery-changed broadcast; because that broadcast is sticky,
   * registering also delivers the current state at once.
   */
  private final BroadcastReceiver batteryReceiver =
      new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          AppLog.log("btryInfoReceiver", "onReceive");

          // A missing extra reads as 0, which matches no health constant and falls through to
          // "INVALID HEALTH".
          switch (intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0)) {
            case BatteryManager.BATTERY_HEALTH_COLD:
              healthStatus = "COLD";
              break;
            case BatteryManager.BATTERY_HEALTH_DEAD:
              healthStatus = "DEAD";
              break;
            case BatteryManager.BATTERY_HEALTH_GOOD:
              healthStatus = "GOOD";
              break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
              healthStatus = "OVERHEAT";
              break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
              healthStatus = "OVER VOLTAGE";
              break;
            case BatteryManager.BATTERY_HEALTH_UNKNOWN:
              healthStatus = "UNKNOWN";
              break;
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
              healthStatus = "UNSPECIFIED FAILURE";
              break;
            default:
              healthStatus = "INVALID HEALTH";
              break;
          }

          // The same holds for status: a missing extra gives 0 and shows "Invalid".
          switch (intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0)) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
              chargingStatus = "Charging";
              break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
              chargingStatus = "Discharging";
              break;
            case BatteryManager.BATTERY_STATUS_FULL:
              chargingStatus = "Full";
              break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
              chargingStatus = "Not Charging";
              break;
            case BatteryManager.BATTERY_STATUS_UNKNOWN:
              chargingStatus = "Unknown";
              break;
            default:
              chargingStatus = "Invalid";
              break;
          }

          switch (intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0)) {
            case BatteryManager.BATTERY_PLUGGED_AC:
              pluggedSource = "AC";
              break;
            case BatteryManager.BATTERY_PLUGGED_USB:
              pluggedSource = "USB";
              break;
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
              pluggedSource = "Wireless";
              break;
            // Any other plug code, including 0 when the device is unplugged or the extra is
            // absent, shows as "Battery".
            default:
              pluggedSource = "Battery";
              break;
          }

          int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
          // getExtras() can return null and the string can be absent; any exception leaves
          // technology empty, and a null string prints as "null" through the concatenation below.
          try {
            technology = intent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);

          } catch (Exception e) {
            technology = "";
          }

          // The extra is in tenths of a degree Celsius, so 305 becomes 30.5.
          float temperature = ((float) intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)) / 10;
          int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);

          DecimalFormat df = new DecimalFormat("#");
          // Rounding DOWN makes the "#" pattern truncate the capacity to whole mAh, e.g. 3000.9
          // becomes "3000".
          df.setRoundingMode(RoundingMode.DOWN);

          String batLevel = level + " %";
          String batVoltage = voltage + " mV";
          // Both values are truncated to int; (C*9+160)/5 equals C*9/5+32, so 30.5 gives "30°C
          // (86°F)" since 434.5/5 = 86.9.
          String batTemp = (int) temperature + "°C (" + (int) ((temperature * 9 + 160) / 5) + "°F)";
          String batTech = technology + "";
          String batCapacity = df.format(batteryCapacity) + " mAh";

          // Every label is rewritten on each broadcast, so the screen reflects the latest intent.
          binding.btryHealth.setText(healthStatus);
          binding.btryLevel.setText(batLevel);
          binding.btryVoltage.setText(batVoltage);
          binding.btryPowerSource.setText(pluggedSource);
          binding.btryStatus.setText(chargingStatus);
          binding.btryTemperature.setText(batTemp);
          binding.btryTechnology.setText(batTech);
          binding.btryCapacity.setText(batCapacity);
        }
      };
  /**
   * Read once per view creation, before the receiver is registered; the receiver only formats it.
   */
  private double batteryCapacity;

  /**
   * The ad is stored in the static AdHolder so that a recreated fragment can reuse it, once
   * loaded, instead of loading again.
   */
  private void loadNativeAd() {

    // The placement id comes from a string resource, and the context is the one saved in onAttach.
    AdHolder.nativeAd = new NativeAd(context, getString(R.string.fan_native_battery));
    AdHolder.nativeAd.loadAd(
        AdHolder.nativeAd
            .buildLoadAdConfig()
            .withAdListener(
                new NativeAdListener() {
                  @Override
                  public void onMediaDownloaded(Ad ad) {
                    if (AdHolder.nativeAd == ad) {
                      Timber.d("onMediaDownloaded: Native");
                    }
                  }

                  @Override
                  public void onError(Ad ad, AdError adError) {
                    if (AdHolder.nativeAd == ad) {
                      Timber.d("onError: Native %s", adError.getErrorMessage());
                      AdHolder.nativeAdLoaded = false;
                    }
                  }

                  @Override
                  public void onAdLoaded(Ad ad) {
                    if (AdHolder.nativeAd == ad) {
                      Timber.d("onAdLoaded: Native");
                      // Rendering happens before the flag is set; showNativeAd checks isAdLoaded
                      // on the ad itself, not this flag.
                      showNativeAd();
                      AdHolder.nativeAdLoaded = true;
                    }
                  }

                  @Override
                  public void onAdClicked(Ad ad) {
                    if (AdHolder.nativeAd == ad) {
                      Timber.d("onAdClicked: Native");
                    }
                  }

                  @Override
                  public void onLoggingImpression(Ad ad) {
                    if (AdHolder.nativeAd == ad) {
                      Timber.d("onLoggingImpression: Native");
                    }
                  }
                })
            .build());
  }

  /**
   * Renders the held ad with fixed colours into the current view's container and sizes it. Returns
   * without effect when the fragment has no activity, or the ad is missing, not yet loaded or
   * invalidated.
   */
  private void showNativeAd() {
    // Native Ad Container
    FragmentActivity activity = getActivity();
    if (activity == null) return;
    if (AdHolder.nativeAd == null) return;
    if (!AdHolder.nativeAd.isAdLoaded()) return;
    if (AdHolder.nativeAd.isAdInvalidated()) return;

    NativeAdViewAttributes viewAttributes =
        new NativeAdViewAttributes()
            .setBackgroundColor(Color.WHITE)
            .setTitleTextColor(Color.rgb(78, 86, 101))
            .setDescriptionTextColor(Color.rgb(144, 148, 156))
            .setButtonBorderColor(Color.rgb(64, 128, 255))
            .setButtonTextColor(Color.rgb(64, 128, 255))
            .setButtonColor(Color.WHITE);

    adView = NativeAdView.render(activity, AdHolder.nativeAd, viewAttributes);
    // Added with height 0, then given its real height by setAdHeight.
    adContainer.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    int height = 200;
    // Height in dp: 200 on phones, 300 when HomeActivity reports a tablet.
    if (HomeActivity.isTablet(requireContext())) {
      height = 300;
    }
    setAdHeight(height);
  }

  /**
   * Converts dp to pixels with the system display density and truncates, e.g. 200 dp at density
   * 2.75 gives 550 px. Does nothing if no ad view has been rendered yet.
   */
  private void setAdHeight(int height) {
    if (adView == null) return;
    ViewGroup.LayoutParams layoutParams = adView.getLayoutParams();

    DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

    layoutParams.height = (int) (height * metrics.density);
    adView.setLayoutParams(layoutParams);
    adView.requestLayout();
  }

  @Override
  public void onPause() {
    super.onPause();
    // The interrupt wakes the sleep with an InterruptedException, which the thread's catch logs
    // before run returns, ending the loop.
    if (updateThread != null) {
      updateThread.interrupt();
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    try {
      // A fresh thread is built on each resume because a finished Thread cannot be started again.
      updateThread =
          new Thread() {
            @Override
            public void run() {
              try {
                while (true) {
                  // The one-second sleep sets the refresh rate; the view update is posted to the
                  // UI thread because views must be touched there.
                  sleep(1000);
                  getActivity()
                      .runOnUiThread(
                          () -> {
                            updateChargeCounter();
                          });
                }
              } catch (Exception e) {
                // Any exception ends the loop for good; polling starts again only on the next
                // onResume.
                AppLog.log(tag, "run: " + e);
              }
            }

            private void updateChargeCounter() {
              // A tick that runs after onDestroyView finds no binding and does nothing.
              if (binding == null) return;
              BatteryManager batteryManager =
                  (BatteryManager) getActivity().getSystemService(Context.BATTERY_SERVICE);

              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                // Only for Devices API 21+
                try {

                  // On API 26 exactly, the raw BATTERY_PROPERTY_CURRENT_NOW value is shown.
                  // Elsewhere the microampere value is divided by 1000 with integer division, so
                  // -450000 becomes -450.
                  if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                    chargeCounter =
                        String.valueOf(
                            batteryManager.getIntProperty(
                                BatteryManager.BATTERY_PROPERTY_CURRENT_NOW));
                  } else {
                    chargeCounter =
                        String.valueOf(
                            batteryManager.getIntProperty(
                                    BatteryManager.BATTERY_PROPERTY_CURRENT_NOW)
                                / 1000);
                  }

                } catch (Exception e) {
                  // On failure chargeCounter keeps its earlier text, which is still written below.
                  AppLog.log(tag, "batteryManager run: " + e);
                }

                String counter = chargeCounter + " mA";
                binding.btryCurrentNow.setText(counter);

              } else {
                // for API 20 and below
                binding.btryCurrentNow.setText(R.string.measuring);
              }
            }
          };
      updateThread.start();
    } catch (Exception e) {
      // ignored
    }
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    this.context = context;
  }

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    binding = BatteryFragmentBinding.inflate(inflater);

    // Prepare the View for the fragment.
    View view = binding.getRoot();
    batteryCapacity = BatteryUtils.getBatteryCapacity(getActivity());
    // Registered on the attached context; onDestroyView unregisters the same receiver through that
    // context.
    context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

    adContainer = binding.nativeAdContainer;
    // An ad is loaded unless AdHolder holds one that has loaded, which is rendered instead; the
    // callbacks of an ad that failed or is still loading for an old view are then ignored.
    if (AdHolder.nativeAd == null || !AdHolder.nativeAd.isAdLoaded()) loadNativeAd();
    else showNativeAd();
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unregistered before the binding is cleared, so no broadcast can reach a null binding.
    context.unregisterReceiver(batteryReceiver);
    binding = null;
  }
}
