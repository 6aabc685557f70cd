/*
 * Sets up the process before any screen runs. MultiDex is installed as soon as the base context is
 * attached. onCreate then opens a private SharedPreferences store that screens reach through
 * getPreferences, and turns on Crashlytics collection.
 */
package com.torlavan.mobileinfo;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.multidex.MultiDex;

import com.torlavan.mobileinfo.support.AppInitializer;
import com.torlavan.mobileinfo.support.EmulatorDetector;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class MobileInfoApplication extends Application {

    private SharedPreferences preferences;

    public SharedPreferences getPreferences() {
        return preferences;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned only in onCreate, so getPreferences returns null before then. HomeActivity
        // keeps its RATING int in this store.
        preferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // Enable Crashlytics
        try {
            // Any exception from Crashlytics setup is swallowed so application startup still
            // completes.
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        } catch (Exception ignored) {

        }
        // AppInitializer.init runs only when EmulatorDetector reports no emulator.
        if (!EmulatorDetector.isEmulator()) {
            AppInitializer.init(this);
        }
    }
}
