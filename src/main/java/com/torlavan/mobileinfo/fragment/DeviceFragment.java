/*
 * Fills a device-information screen once, when its view is created. onCreateView first asks for
 * the phone-state permission if it is not granted. loadDisplayInfo then measures the real display
 * size, derives the screen diagonal and pixel density into fields, and writes the display name and
 * refresh rate. fillDeviceInfo writes Build values, the Android ID and those display figures into
 * the binding. loadDisplayInfo must run first because fillDeviceInfo only formats the fields it
 * sets; below API 17 those fields stay 0.
 */
package com.torlavan.mobileinfo.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.core.content.ContextCompat;

import com.torlavan.mobileinfo.binding.DeviceFragmentBinding;
import com.torlavan.mobileinfo.util.AppLog;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * This fragment will show Device details
 *
 * <p>
 * <ul>
 *   <li>Manufacturer</li>
 *   <li>Brand</li>
 *   <li>Model</li>
 *   <li>Device</li>
 *   <li>Serial</li>
 *   <li>User</li>
 *   <li>Fingerprint</li>
 * </ul>
 * <p>
 */
public class DeviceFragment extends Fragment {

  /**
   * Needs an attached activity. On API 17 and up it reads the default display's real metrics,
   * which include system bars.
   */
  @SuppressLint("SetTextI18n")
  private void loadDisplayInfo() {

    Display display = getActivity().getWindowManager().getDefaultDisplay();
    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      DisplayMetrics realMetrics = new DisplayMetrics();
      display.getRealMetrics(realMetrics);
      widthPixels = realMetrics.widthPixels;
      heightPixels = realMetrics.heightPixels;
      // The diagonal in inches comes from each side's pixels over its dpi: 2340/400 = 5.85 and
      // 1080/400 = 2.7 give sqrt(34.2225 + 7.29) ≈ 6.443.
      screenInches =
          Math.sqrt(
              Math.pow(heightPixels / realMetrics.ydpi, 2)
                  + Math.pow(widthPixels / realMetrics.xdpi, 2));
      // Pixels per inch is the pixel diagonal over the inch diagonal, rounded; in the example
      // sqrt(1080² + 2340²) ≈ 2577.2, and 2577.2 / 6.443 ≈ 400.
      ppi =
          (Math.round(
              Math.sqrt(
                      Math.pow(realMetrics.widthPixels, 2) + Math.pow(realMetrics.heightPixels, 2))
                  / screenInches));

      DecimalFormat decimalFormat1 = new DecimalFormat("##.#");
      AppLog.log(ContentValues.TAG, "screenInches: " + decimalFormat1.format(screenInches));
      DecimalFormat decimalFormat2 = new DecimalFormat("###.#");
      AppLog.log(ContentValues.TAG, "ppi: " + decimalFormat2.format(ppi));

      AppLog.log(ContentValues.TAG, "displaySize: " + heightPixels);
      AppLog.log(ContentValues.TAG, "displaySize: " + widthPixels);
    }

    String displayDetails = "";
    String refreshRate = "";
    String name = "";

    DecimalFormat df = new DecimalFormat("#");
    df.setRoundingMode(RoundingMode.DOWN);

    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      name = (display.getName());
      // Truncates the rate to whole hertz, e.g. 59.94 becomes "59".
      refreshRate = (String.valueOf(df.format(display.getRefreshRate())));

      binding.display.setText(name);
      binding.refreshRate.setText(refreshRate + " Hz");

    } else {
      displayDetails = "Not Defined";
      binding.display.setText(displayDetails);
      binding.refreshRate.setText(displayDetails);
    }

    // Width in Pixel
    Point size = new Point();
    // getSize and getMetrics give the app's usable area, which can be smaller than the real size
    // above; these values are only logged.
    display.getSize(size);
    int width = size.x;
    int height = size.y;

    Log.i(ContentValues.TAG, "width        = " + width);
    Log.i(ContentValues.TAG, "height       = " + height);

    DisplayMetrics metrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    int h = metrics.heightPixels;
    int w = metrics.widthPixels;
    int dens = metrics.densityDpi;
    float dx = metrics.xdpi;
    float dy = metrics.ydpi;

    Log.i(ContentValues.TAG, "widthPixels  = " + w);
    Log.i(ContentValues.TAG, "heightPixels = " + h);
    Log.i(ContentValues.TAG, "densityDpi   = " + dens);
    Log.i(ContentValues.TAG, "xdpi         = " + dx);
    Log.i(ContentValues.TAG, "ydpi         = " + dy);
  }

  /**
   * Picks the size call for the API level: real size on 17 and up, usable size on 13 and up, and
   * the older width and height getters before that.
   */
  private Point getScreenDimensions() {
    Display display = getActivity().getWindowManager().getDefaultDisplay();
    Point size = new Point();

    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      display.getRealSize(size);
    } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
      display.getSize(size);
    } else {
      size.x = display.getWidth();
      size.y = display.getHeight();
    }

    AppLog.log(ContentValues.TAG, "getScreenDimensions: " + size);
    return size;
  }

  /**
   * Returns true only when it issues a request (API 21 and up, permission not yet granted), using
   * request code 1. onCreateView ignores the value and fills the screen without waiting for the
   * answer.
   */
  private boolean requestPhoneStatePermission() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE)
          != PackageManager.PERMISSION_GRANTED) {

        requestPermissions(new String[] {Manifest.permission.READ_PHONE_STATE}, 1);
        return true;
      }
    }
    return false;
  }

  @SuppressLint({"HardwareIds", "SetTextI18n"})
  @TargetApi(Build.VERSION_CODES.O)
  private void fillDeviceInfo() {
    binding.manufacture.setText(Build.MANUFACTURER);
    binding.brand.setText(Build.BRAND);
    binding.model.setText(Build.MODEL);
    binding.tvDeviceName.setText(Build.BRAND);
    binding.tvDeviceModel.setText(Build.MODEL);
    String androidId =
        Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    binding.androidId.setText(androidId);

    binding.board.setText(Build.BOARD);
    binding.hardware.setText(Build.HARDWARE);
    binding.serialNo.setText(Build.SERIAL);
    // The next line overwrites this, so the host view ends up showing Build.USER.
    binding.host.setText(Build.HOST);
    binding.host.setText(Build.USER);

    binding.fingerPrint.setText(Build.FINGERPRINT);
    binding.device.setText(Build.DEVICE);
    binding.radioVersion.setText(Build.getRadioVersion());

    DecimalFormat df = new DecimalFormat("#");
    df.setRoundingMode(RoundingMode.DOWN);

    DecimalFormat decimalFormat1 = new DecimalFormat("##.#");

    // With the "##.#" pattern, 6.443 prints as "6.4"; when loadDisplayInfo has not set the value,
    // 0 prints as "0".
    String sInches = decimalFormat1.format(screenInches);

    sInches += " inches";
    String displayDim = "";

    displayDim = widthPixels + "x" + heightPixels + " pixels";
    String sPpi = "";

    // Truncated to a whole number by the DOWN rounding mode.
    sPpi = String.valueOf(df.format(ppi));
    binding.screenSize.setText(sInches);
    binding.screenResolution.setText(displayDim);
    binding.screenDensity.setText(sPpi + " ppi");
  }

  /**
   * Set by loadDisplayInfo and read by fillDeviceInfo, so these fields carry the display figures
   * from one call to the other.
   */
  private double ppi;
  private double screenInches;
  private DeviceFragmentBinding binding;
  private int widthPixels;
  private int heightPixels;

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    binding = DeviceFragmentBinding.inflate(inflater);

    // Prepare the View for the fragment.
    View view = binding.getRoot();

    // Any exception from the request is swallowed so the screen still loads.
    try {
      requestPhoneStatePermission();

    } catch (Exception e) {
      // ignored
    }

    loadDisplayInfo();

    // Result unused; the dimensions are only logged
    getScreenDimensions();

    fillDeviceInfo();

    return view;
  }

  @Override
  public void onDestroyView() {
    // Dropping the binding releases the view hierarchy once the view is destroyed.
    binding = null;
    super.onDestroyView();
  }
}
