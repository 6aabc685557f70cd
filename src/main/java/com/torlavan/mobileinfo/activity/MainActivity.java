/*
 * Hosts the app's main screen: a toolbar and navigation drawer wired to a NavController with seven
 * top-level destinations, plus ads from the com.facebook.ads SDK. onCreate inflates the binding
 * and calls setupUi, which, except on emulators, loads an interstitial that shows itself as soon
 * as it loads and a native banner whose events arrive through this activity's NativeAdListener
 * methods. Drawer choices navigate and set the shared AdHolder.showAds flag, while menu items open
 * rating, about, feedback and more-apps flows, with the rating kept in application preferences
 * under "RATING". Back presses close the drawer or show a NativeAdDialog whose accept and decline
 * callbacks come back here, and onDestroy releases this activity's ads and the ones held in
 * AdHolder.
 */
package com.torlavan.mobileinfo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.NavController;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.torlavan.mobileinfo.MobileInfoApplication;
import com.torlavan.mobileinfo.R;
import com.torlavan.mobileinfo.binding.MainBinding;
import com.torlavan.mobileinfo.binding.RateAppDialogBinding;
import com.torlavan.mobileinfo.support.ShareRateDialog;
import com.torlavan.mobileinfo.support.NativeAdDialog;
import com.torlavan.mobileinfo.support.EmulatorDetector;
import com.torlavan.mobileinfo.support.AppPromoHelper;
import com.torlavan.mobileinfo.support.AdHolder;
import com.torlavan.mobileinfo.support.AppInitializer;
import com.torlavan.mobileinfo.support.WindowHelper;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

import java.util.EnumSet;

import timber.log.Timber;

public class MainActivity extends AppCompatActivity implements AppBarConfiguration.OnNavigateUpListener, NativeAdListener, NativeAdDialog.Listener {
    private ShareRateDialog aboutDialog;
    private MainBinding binding;
    /**
     * Current banner; the NativeAdListener callbacks act only when the ad they receive is this
     * same instance.
     */
    private NativeBannerAd nativeBannerAd;
    /**
     * Null when no interstitial is pending; set by loadInterstitialAd and cleared on dismissal or
     * in onDestroy.
     */
    private InterstitialAd interstitialAd;

    private AppBarConfiguration appBarConfiguration;

    private ActionBarDrawerToggle drawerToggle;

    private void closeDrawer() {
        binding.drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Must run on the main thread, which preloadInterstitialAd arranges by posting it to the main
     * looper. Because onAdLoaded calls show right away, a successful load displays the
     * interstitial at once instead of holding it for later.
     */
    private void loadInterstitialAd() {
        Timber.i("createAndLoadInterstitialAd: ");
        // Destroy any previous interstitial before creating a new one
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

        interstitialAd = new InterstitialAd(this, getString(R.string.fan_interstitial));
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                Timber.d("onAdClicked: interstitial");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Timber.i("onAdLoaded: interstitial");
                MainActivity.this.interstitialAd.show();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Timber.i("onInterstitialDismissed: ");
                // Dismissal ends this instance's use, so it is destroyed and the field nulled,
                // which lets showInterstitialOrFinish and preloadInterstitialAd see that nothing
                // is loaded.
                MainActivity.this.interstitialAd.destroy();
                MainActivity.this.interstitialAd = null;
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Timber.i("onInterstitialDisplayed: ");
            }

            // A failed load leaves the field pointing at an unloaded ad; isAdLoaded then reports
            // false, so showInterstitialOrFinish finishes instead of showing.
            @Override
            public void onError(Ad ad, AdError adError) {
                Timber.i("onInterstitialError %s: ", adError.getErrorMessage());
                // ad load error
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Timber.i("onLoggingImpression");
            }
        };

        // The listener is attached through the load config; CacheFlag.VIDEO asks the SDK to cache
        // video media as part of the load.
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig().
                withAdListener(listener)
                .withCacheFlags(EnumSet.of(CacheFlag.VIDEO))
                .build();
        interstitialAd.loadAd(loadAdConfig);
    }

    /**
     * Skips the request when an interstitial is already loaded. The worker thread only posts
     * loadInterstitialAd back to the main looper, so the load itself runs on the main thread.
     */
    private void preloadInterstitialAd() {
        if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
            new Thread(this::loadInterstitialAdOnMainThread).start();
        }
    }

    private void loadInterstitialAdOnMainThread() {
        new Handler(Looper.getMainLooper()).post(this::loadInterstitialAd);
    }

    /**
     * Navigates to the destination whose id matches the menu item, closes the drawer, and turns
     * AdHolder.showAds on for the device screen and off for every other item. Returning true tells
     * NavigationView to show the item as selected.
     */
    private boolean selectDrawerItem(NavController navController, MenuItem item) {
        NavigationUI.onNavDestinationSelected(item, navController);
        closeDrawer();
        AdHolder.showAds = item.getItemId() == R.id.deviceFragment;
        return true;
    }

    /**
     * Ratings above 3 are saved and send the user to the rating page; ratings above 0 up to 3 are
     * saved and start a feedback email; both then dismiss the dialog. A rating of 0 is saved with
     * a toast but returns early, leaving the dialog open. Example: 4.0 saves 4, opens the rating
     * page and dismisses; 2.5 saves 2 through the int cast and sends the email.
     */
    private void onRatingChanged(AlertDialog dialog, RatingBar ratingBar, float rating, boolean fromUser) {
        if (rating > 3) {
            saveRating((int) rating);
            AppInitializer.openRatingPage(this);
            Toast.makeText(this, getString(R.string.rate_me), Toast.LENGTH_SHORT).show();
        } else if (rating == 0) {
            Toast.makeText(this, getString(R.string.havent_rate), Toast.LENGTH_SHORT).show();
            saveRating((int) rating);
            return;
        } else {
            saveRating((int) rating);
            WindowHelper.sendRatingEmail(this);
        }
        dialog.dismiss();
    }

    /**
     * Load results arrive through this activity's NativeAdListener methods; onAdLoaded then
     * renders the banner via showNativeBannerAd.
     */
    private void loadNativeBannerAd() {
        Timber.i("createAndLoadNativeBannerAd: ");

        // Destroy a previous banner that has not finished loading
        if (nativeBannerAd != null && !nativeBannerAd.isAdLoaded()) {
            nativeBannerAd.destroy();
            nativeBannerAd = null;
        }
        // Create a NativeBanner ad instance.
        nativeBannerAd = new NativeBannerAd(this, getString(R.string.fan_native_banner_main));

        NativeAdBase.NativeLoadAdConfig loadAdConfig = nativeBannerAd.buildLoadAdConfig()
                .withAdListener(this)
                .build();

        // Request the native banner ad.
        nativeBannerAd.loadAd(loadAdConfig);
    }

    /**
     * Renders the loaded NativeBanner Ad into the banner container.
     */
    private void showNativeBannerAd() {
        // Makes the method a no-op until the current banner has loaded.
        if (nativeBannerAd == null || !nativeBannerAd.isAdLoaded()) {
            return;
        }
        // Clearing first keeps a single rendered banner in the container when this runs again.
        binding.nativeBannerContainer.removeAllViews();
        // Add the Ad view into the ad container.
        NativeAdViewAttributes viewAttributes = new NativeAdViewAttributes()
                .setBackgroundColor(Color.WHITE)
                .setTitleTextColor(Color.DKGRAY)
                .setDescriptionTextColor(Color.GRAY)
                .setButtonBorderColor(Color.DKGRAY)
                .setButtonTextColor(Color.WHITE)
                .setButtonColor(Color.BLUE);
        // Tablets get the taller HEIGHT_100 template, other devices HEIGHT_50.
        NativeBannerAdView.Type type = HomeActivity.isTablet(this) ? NativeBannerAdView.Type.HEIGHT_100 : NativeBannerAdView.Type.HEIGHT_50;
        View adView = NativeBannerAdView.render(this, nativeBannerAd, type, viewAttributes);
        binding.nativeBannerContainer.addView(adView, 0);
        binding.nativeBannerContainer.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Called once from onCreate after the binding is the content view, since every step reads
     * views from binding. The toolbar must become the support action bar before NavigationUI wires
     * the action bar to the NavController.
     */
    @SuppressLint("RestrictedApi")
    private void setupUi() {
        aboutDialog = new ShareRateDialog();
        if (!EmulatorDetector.isEmulator()) {
            preloadInterstitialAd();
        }

        setSupportActionBar(binding.toolbar);

        // The toggle draws the drawer icon in the toolbar; syncState matches it to the drawer's
        // current state, and registering it as a drawer listener keeps it in step afterwards.
        drawerToggle = new ActionBarDrawerToggle(this,
                binding.drawerLayout, binding.toolbar,
                R.string.drawer_open,
                R.string.drawer_close);
        drawerToggle.syncState();

        binding.drawerLayout.addDrawerListener(drawerToggle);

        // Requires the layout's nav_host_fragment to be a NavHostFragment, since the cast and
        // getNavController depend on it.
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
        NavController navController = navHostFragment.getNavController();

        // These seven destinations count as top level, so the toolbar shows the drawer icon on
        // them instead of an Up arrow.
        AppBarConfiguration.Builder topLevelDestinations = new AppBarConfiguration.Builder(
                R.id.deviceFragment,
                R.id.systemFragment,
                R.id.networkFragment,
                R.id.batteryFragment,
                R.id.hardwareFragment,
                R.id.sensorsFragment,
                R.id.featureFragment
        );
        topLevelDestinations.setOpenableLayout(binding.drawerLayout);
        // When the NavController cannot navigate up, this activity's onNavigateUp, inherited from
        // Activity and satisfying the listener interface, is called instead.
        topLevelDestinations.setFallbackOnNavigateUpListener(this);
        appBarConfiguration = topLevelDestinations.build();

        NavigationUI.setupActionBarWithNavController(this, navController,
                binding.drawerLayout);
        NavigationUI.setupWithNavController(binding.toolbar,
                navController, appBarConfiguration);

        navController.addOnDestinationChangedListener((controller, destination, arguments) -> Timber.d("navigatorName: %s", destination.getNavigatorName()));
        // Replaces the default item handling so each tap also updates AdHolder.showAds through
        // selectDrawerItem.
        binding.navigationView.setNavigationItemSelectedListener(menuItem -> selectDrawerItem(navController, menuItem));

        if (!EmulatorDetector.isEmulator()) {
            loadNativeBannerAd();
        }
    }

    /**
     * Finishes directly when no interstitial is loaded, so leaving does not wait on an ad.
     */
    private void showInterstitialOrFinish() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            finish();
        }
    }

    /**
     * Reads the value saveRating stores; 0 comes back both when nothing was saved and when the
     * user last chose 0.
     */
    public int getRating() {
        return ((MobileInfoApplication) getApplication()).getPreferences().getInt("RATING", 0);
    }

    /**
     * NativeAdDialog decline callback: opens the store home URL in whichever app handles
     * ACTION_VIEW for it.
     */
    @Override
    public void onDecline() {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.play_store_home_url1))));
    }

    /**
     * apply writes the preference asynchronously, so the call does not block the UI thread.
     */
    public void saveRating(int rate) {
        ((MobileInfoApplication) getApplication()).getPreferences().edit().putInt("RATING", rate).apply();
    }

    /**
     * previousRating presets the bar, and a non-zero value also swaps the title to the
     * previous-rating text.
     */
    public void showRatingDialog(final int previousRating) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        RateAppDialogBinding dialogBinding = RateAppDialogBinding.inflate(LayoutInflater.from(this));
        builder.setView(dialogBinding.getRoot());
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.show();
        if (previousRating != 0) {
            dialogBinding.titleText.setText(R.string.previous_rating);
        }
        dialogBinding.ratingBar.setRating(previousRating);

        // The listener is attached only after setRating, so presetting previousRating does not
        // count as a change and does not reach onRatingChanged.
        dialogBinding.ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> onRatingChanged(dialog, ratingBar, rating, fromUser));
    }

    /**
     * NativeAdDialog accept callback: shows a loaded interstitial or finishes when none is loaded,
     * then finishes the activity either way.
     */
    @Override
    public void onAccept() {
        showInterstitialOrFinish();
        finish();
    }

    @Override
    public void onAdClicked(Ad ad) {
        if (nativeBannerAd == ad) {
            Timber.d("onAdClicked: NativeBanner");
        }
    }

    /**
     * The identity check ignores events from any ad other than the current banner. The holder is
     * made visible before rendering, and an exception thrown while rendering is caught here,
     * leaving it visible.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        if (nativeBannerAd == ad) {
            Timber.d("onAdLoaded: NativeBanner");
            binding.bannerHolder.setVisibility(View.VISIBLE);
            try {
                showNativeBannerAd();
            } catch (Exception exception) {
            }
        }
    }

    /**
     * An open drawer consumes the back press. Otherwise the NativeAdDialog bottom sheet is shown
     * in place of leaving; if showing it throws, default back handling runs instead.
     */
    @Override
    public void onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
            return;
        }

        try {
            new NativeAdDialog(this)
                    .show(getSupportFragmentManager(), com.google.android.material.bottomsheet.BottomSheetDialogFragment.class.getSimpleName());
        } catch (Exception exception) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupUi();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Releases the ads this activity created and also the native ad and ad view kept in the static
     * AdHolder, nulling each so later checks see them as gone, then drops the binding before
     * super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        // Destroy the NativeBannerAd when it's no longer needed
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
            nativeBannerAd = null;
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

        if (AdHolder.nativeAd != null) {
            AdHolder.nativeAd.destroy();
            AdHolder.nativeAd = null;
        }
        if (AdHolder.adView != null) {
            AdHolder.adView.destroy();
            AdHolder.adView = null;
        }

        binding = null;
        super.onDestroy();
    }

    /**
     * A failed banner load hides the holder that onAdLoaded would otherwise make visible.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        if (nativeBannerAd == ad) {
            Timber.i("AdError: NativeBanner %s", adError.getErrorMessage());
            binding.bannerHolder.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        if (nativeBannerAd == ad) {
            Timber.d("onLoggingImpression: NativeBanner");
        }
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        if (nativeBannerAd == ad) {
            Timber.d("onMediaDownloaded: NativeBanner");
        }
    }

    /**
     * Every branch falls through to super.onOptionsItemSelected, whose result is returned even for
     * items handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            binding.drawerLayout.openDrawer(GravityCompat.START);
        } else if (id == R.id.rate_us) {
            showRatingDialog(getRating());
        } else if (id == R.id.about) {
            try {
                aboutDialog.show(getSupportFragmentManager(), ShareRateDialog.class.getSimpleName());
            } catch (Exception exception) {
            }
        } else if (id == R.id.feedback) {
            // ACTION_SENDTO with a mailto Uri limits the chooser to email apps; the subject is the
            // app name followed by a colon and a space.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", getString(R.string.email_address), null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + ": ");
            startActivity(Intent.createChooser(emailIntent, getString(R.string.select_email_client)));
        } else if (id == R.id.more_apps) {
            String url = getString(R.string.play_store_home_url1);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            // The event carries the device's SDK level as a decimal string.
            AppPromoHelper.logMoreAppEvent(this, Build.VERSION.SDK_INT + "");
        }

        return super.onOptionsItemSelected(item);
    }
}
