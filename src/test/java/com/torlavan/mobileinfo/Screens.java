/*
 * Helpers shared by the activity and screen tests. open builds MainActivity through setup, selects
 * a drawer destination and runs 100 ms of looper time; shown finds the fragment the navigation
 * host is presenting; text reads a TextView's string.
 */
package com.torlavan.mobileinfo;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.navigation.NavigationView;
import com.torlavan.mobileinfo.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Opens MainActivity and chooses a drawer item, as a user does.
 */
public final class Screens {

    public static ActivityController<MainActivity> open(int destinationId) {
        // Returns the controller, not the activity, so callers can later drive pause, resume and
        // destroy.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        NavigationView navigationView = controller.get().findViewById(R.id.navigation_view);
        navigationView.getMenu().performIdentifierAction(destinationId, 0);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return controller;
    }

    public static Fragment shown(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
        // The navigation host marks its current destination as the primary navigation fragment of
        // its child manager, so this finds the screen on display.
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static String text(View root, int id) {
        // An id that is absent or not a TextView throws instead of returning text.
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }
}
