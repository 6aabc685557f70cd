package com.torlavan.mobileinfo;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import c.o.a;

import com.torlavan.mobileinfo.support.AppInitializer;
import com.torlavan.mobileinfo.support.EmulatorDetectorLegacy;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class MobileInfoApplication extends Application {

    private SharedPreferences preferences;

    public SharedPreferences getPreferences() {
        return preferences;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        a.l(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned only here, so getPreferences returns null until onCreate has run; HomeActivity
        // stores the "RATING" key in this file.
        preferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // Enable Crashlytics
        try {
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        } catch (Exception ignored) {

        }
        // AppInitializer.init runs only when EmulatorDetectorLegacy reports no emulator.
        if (!EmulatorDetectorLegacy.isEmulatorLegacy()) {
            AppInitializer.init(this);
        }
    }
}
