/*
 * Main screen: a navigation drawer whose RecyclerView lists menu groups built by NavMenuFactory.
 * Picking a title swaps the matching fragment into main_content, and the first pick of some
 * indices requests an ad. Facebook Audience Network ads are created lazily: the native banner in
 * onCreate, the interstitial on resume when none is loaded, and native, medium-rectangle or
 * multi-native ads by menu index, all skipped when EmulatorDetector reports an emulator. The
 * activity is the listener for every ad type, so callbacks tell ads apart by comparing the Ad
 * argument with the fields. Back opens a NativeAdDialog whose accept path shows the interstitial
 * and then finishes.
 */
package com.torlavan.mobileinfo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torlavan.mobileinfo.MobileInfoApplication;
import com.torlavan.mobileinfo.R;
import com.torlavan.mobileinfo.binding.HomeActivityBinding;
import com.torlavan.mobileinfo.binding.MainContentBinding;
import com.torlavan.mobileinfo.binding.RateAppDialogBinding;
import com.torlavan.mobileinfo.navmenu.NavChildItem;
import com.torlavan.mobileinfo.navmenu.NavGroupItem;
import com.torlavan.mobileinfo.navmenu.NavMenuAdapter;
import com.torlavan.mobileinfo.navmenu.NavMenuFactory;
import com.torlavan.mobileinfo.navmenu.NavMenuItem;
import com.torlavan.mobileinfo.support.AdHolder;
import com.torlavan.mobileinfo.support.AppInitializer;
import com.torlavan.mobileinfo.support.AppPromoHelper;
import com.torlavan.mobileinfo.support.EmulatorDetector;
import com.torlavan.mobileinfo.support.NativeAdDialog;
import com.torlavan.mobileinfo.support.WindowHelper;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdViewAttributes;
import com.facebook.ads.NativeAdsManager;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

import timber.log.Timber;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class HomeActivity extends AppCompatActivity implements NavMenuAdapter.OnItemSelectedListener, InterstitialAdListener, NativeAdsManager.Listener, NativeAdListener, NativeAdDialog.Listener {

    /**
     * Created on the first selection of menu index 1 or 3; this class only logs its load and media
     * events and destroys it in onDestroy.
     */
    public NativeAd nativeAd;
    public AdView mediumAdView;
    /**
     * Filled by buildMenuItems; its positions are the indices that onItemSelected switches on, so
     * it must be set before setupNavigation selects entry 0.
     */
    ArrayList<NavMenuItem> menuGroups;
    /**
     * Holds the three-ad request made for menu index 2 or 5; onDestroy only drops the reference.
     */
    public NativeAdsManager nativeAdsManager;
    private HomeActivityBinding binding;
    private MainContentBinding contentBinding;
    private InterstitialAd interstitialAd;
    private NativeBannerAd nativeBannerAd;
    /**
     * Created during construction on the main thread, so posted work runs on the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Set only by showInterstitialOrFinish; when true, dismissing the interstitial finishes the
     * activity instead of discarding the ad.
     */
    private boolean finishOnAdDismiss = false;
    /**
     * These three flags are set when the request starts, not when it succeeds, and are never
     * reset, so each ad type is requested at most once per activity instance.
     */
    private boolean nativeAdRequested = false;
    private boolean nativeRvAdsRequested = false;
    private boolean mediumRecAdRequested = false;

    /**
     * Destroys any earlier interstitial before replacing it, then loads a new one with this
     * activity as listener and video caching on. It reaches this method through
     * createInterstitialAsync, which runs it on the main thread.
     */
    private void createAndLoadInterstitialAd() {
        Timber.i("createAndLoadInterstitialAd: ");
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        interstitialAd = new InterstitialAd(this, getString(R.string.fan_interstitial));
        InterstitialAd.InterstitialLoadAdConfig config = interstitialAd.buildLoadAdConfig()
            .withAdListener(this)
            .withCacheFlags(EnumSet.of(CacheFlag.VIDEO))
            .build();
        interstitialAd.loadAd(config);
    }

    /**
     * Turns the NavMenuFactory model into adapter rows. Each group becomes a NavGroupItem with its
     * title and icon, plus one NavChildItem per sub-item title; groups without sub-items get an
     * empty child list. It also stores the model in menuGroups as a side effect.
     */
    private List<NavGroupItem> buildMenuItems() {
        List<NavGroupItem> groupItems = new ArrayList<>();
        menuGroups = NavMenuFactory.createItems();
        for (int i = 0; i < menuGroups.size(); i++) {
            ArrayList<NavChildItem> childItems = new ArrayList<>();
            if (menuGroups.get(i).subItems.size() > 0) {
                for (int j = 0; j < menuGroups.get(i).subItems.size(); j++) {
                    childItems.add(new NavChildItem(menuGroups.get(i).subItems.get(j).title));
                }
            }
            NavGroupItem groupItem = new NavGroupItem(menuGroups.get(i).title, childItems, menuGroups.get(i).iconRes);
            groupItems.add(groupItem);
        }
        return groupItems;
    }

    /**
     * A loaded interstitial is kept. A missing one, or one still loading, leads to a new request,
     * and the old object is destroyed in createAndLoadInterstitialAd.
     */
    private void loadInterstitialIfNeeded() {
        if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
            // The thread only posts back to the handler, so the ad object itself is built on the
            // main thread.
            new Thread(this::createInterstitialAsync).start();
        }
    }

    /**
     * The masked size values rise from small to extra large, so >= LARGE is true for both large
     * and extra-large screens.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
            & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private void createInterstitialAsync() {
        handler.post(this::createAndLoadInterstitialAd);
    }

    /**
     * Runs on every rating-bar change. A rating above 3 is saved and opens the store rating page.
     * A rating from 1 to 3 is saved and opens a feedback email. A rating of 0 is saved and shows a
     * toast, and the early return skips dismiss, so the dialog stays open. If the bar allows half
     * steps, 3.5 takes the high branch but is stored as 3 by the int cast.
     */
    private void onRatingSubmitted(AlertDialog dialog, RatingBar ratingBar, float rating, boolean fromUser) {
        if (rating > 3) {
            saveRating((int) rating);
            AppInitializer.openRatingPage(this);
            Toast.makeText(this, getString(R.string.rate_me), Toast.LENGTH_SHORT).show();
        } else {
            if (rating == 0) {
                Toast.makeText(this, getString(R.string.havent_rate), Toast.LENGTH_SHORT).show();
                saveRating((int) rating);
                return;
            }
            saveRating((int) rating);
            WindowHelper.sendRatingEmail(this);
        }
        dialog.dismiss();
    }

    /**
     * The flag is set before the request, so a failed load is not retried on later selections.
     */
    private void createAndLoadNativeAd() {
        nativeAdRequested = true;
        Timber.i("createAndLoadNativeAd: ");
        nativeAd = new NativeAd(this, getString(R.string.fan_native_battery));
        nativeAd.loadAd(nativeAd.buildLoadAdConfig()
            .withAdListener(this)
            .build());
    }

    /**
     * An earlier banner that has not finished loading is destroyed before the field is replaced.
     */
    private void createAndLoadNativeBannerAd() {
        Timber.i("createAndLoadNativeBannerAd: ");

        if (nativeBannerAd != null && !nativeBannerAd.isAdLoaded()) {
            nativeBannerAd.destroy();
            nativeBannerAd = null;
        }

        nativeBannerAd = new NativeBannerAd(this, getString(R.string.fan_native_banner_main));
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig()
            .withAdListener(this)
            .build());

    }

    /**
     * Requests three native ads under one placement. onAdsLoaded and onAdError only log the
     * outcome.
     */
    private void createAndLoadNativeRvAd() {
        nativeRvAdsRequested = true;
        Timber.i("createAndLoadNativeRVAd: ");
        nativeAdsManager = new NativeAdsManager(this,
            getString(R.string.fan_native_sensors), 3);
        nativeAdsManager.loadAds();
        nativeAdsManager.setListener(this);
    }

    /**
     * Recreates a 250-tall rectangle ad view. This class keeps it in the public field and does not
     * attach it to a layout.
     */
    private void createAndLoadMediumRecAd() {
        mediumRecAdRequested = true;
        if (mediumAdView != null) {
            mediumAdView.destroy();
            mediumAdView = null;
        }
        mediumAdView = new AdView(this,
            getString(R.string.fan_medium_rec_features), AdSize.RECTANGLE_HEIGHT_250);
        mediumAdView.loadAd(mediumAdView.buildLoadAdConfig()
            .withAdListener(this)
            .build());
    }

    /**
     * Does nothing until the banner has loaded. Otherwise it clears the container and renders a
     * template view, HEIGHT_100 on tablets and HEIGHT_50 on phones, with the colors below.
     */
    private void renderNativeBanner() {

        if (nativeBannerAd == null || !nativeBannerAd.isAdLoaded()) {
            return;
        }

        // Add the Ad view into the ad container.
        // Create native UI using the ad metadata.
        contentBinding.nativeBannerContainer.removeAllViews();
        NativeAdViewAttributes audienceNetworkAttributes = new NativeAdViewAttributes()
            .setBackgroundColor(Color.WHITE)
            .setTitleTextColor(Color.DKGRAY)
            .setDescriptionTextColor(Color.GRAY)
            .setButtonBorderColor(Color.DKGRAY)
            .setButtonTextColor(Color.WHITE)
            .setButtonColor(Color.BLUE);

        View adView = NativeBannerAdView.render(this, nativeBannerAd,
            isTablet(this) ? NativeBannerAdView.Type.HEIGHT_100 : NativeBannerAdView.Type.HEIGHT_50,
            audienceNetworkAttributes);

        // Index 0 puts the ad view before any other child the container holds.
        contentBinding.nativeBannerContainer.addView(adView, 0);
        contentBinding.nativeBannerContainer.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Shows this package's versionName. On NameNotFoundException the stack trace is printed and
     * the label is left as inflated.
     */
    @SuppressLint("SetTextI18n")
    private void showAppVersion() {
        PackageManager manager = getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            String version = info.versionName;
            binding.tvVersion.setText("Version: " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void setupNavigation() {
        NavMenuAdapter adapter = new NavMenuAdapter(this, buildMenuItems(), this);
        RecyclerView recyclerView = findViewById(R.id.main_nav_menu_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // menuGroups is read here and is filled by buildMenuItems on the line above. Selecting the
        // first group shows its fragment at once, and that selection also increments the
        // interstitial counter.
        adapter.selectedTitle = menuGroups.get(0).title;
        onItemSelected(adapter.selectedTitle);
        adapter.notifyDataSetChanged();
    }

    /**
     * The flag is set before showing, so onInterstitialDismissed finishes the activity. With no
     * loaded ad, the activity finishes immediately.
     */
    private void showInterstitialOrFinish() {
        finishOnAdDismiss = true;
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            finish();
        }
    }

    /**
     * Returns 0 when nothing was ever saved, which showRatingDialog treats as "no previous
     * rating".
     */
    public int getSavedRating() {
        MobileInfoApplication app = (MobileInfoApplication) getApplication();
        SharedPreferences preferences = app.getPreferences();
        return preferences.getInt("RATING", 0);
    }

    /**
     * Checks each group's own title first; for a group that does not match, it checks that group's
     * sub-item titles. A group match sets the toolbar title, may request the ad tied to that index
     * and replaces main_content with an open transition. A sub-item match only replaces the
     * fragment, with no title change and no ad request.
     */
    @Override
    public void onItemSelected(String title) {
        int fragmentIndex = -1;
        // The counter is a static in AdHolder, so it is shared across activity instances in the
        // process, and it grows on every call even when no title matches.
        AdHolder.selectionCount += 1;

        for (int i = 0; i < menuGroups.size(); i++) {
            if (title.equals(menuGroups.get(i).title)) {
                fragmentIndex = i;
                // Every tenth selection shows a loaded interstitial
                if (AdHolder.selectionCount % 10 == 0) {
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    }
                }
                // Index 0 and any index above 6 request no ad.
                switch (fragmentIndex) {
                    case 1:
                    case 3:
                        if (!EmulatorDetector.isEmulator() && !nativeAdRequested) {
                            createAndLoadNativeAd();
                        }
                        break;
                    case 4:
                    case 6:
                        if (!EmulatorDetector.isEmulator() && !mediumRecAdRequested) {
                            createAndLoadMediumRecAd();
                        }
                        break;
                    case 2:
                    case 5:
                        if (!EmulatorDetector.isEmulator() && !nativeRvAdsRequested) {
                            createAndLoadNativeRvAd();
                        }
                        break;
                }

                contentBinding.toolbar.setTitle(title + " Info");
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragmentTransaction.replace(R.id.main_content, menuGroups.get(fragmentIndex).fragment);
                fragmentTransaction.commit();
                // Stops the group scan after the first group whose title matches.
                break;

            } else {
                for (int j = 0; j < menuGroups.get(i).subItems.size(); j++) {
                    if (title.equals(menuGroups.get(i).subItems.get(j).title)) {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.replace(R.id.main_content, menuGroups.get(i).subItems.get(j).fragment);
                        fragmentTransaction.commit();
                        // This break leaves only the sub-item loop, so scanning continues with the
                        // later groups.
                        break;
                    }
                }
            }
        }
        // The drawer closes even when no title matched.
        binding.drawerLayout.closeDrawer(Gravity.START);
    }

    /**
     * The decline path of NativeAdDialog opens the store home page instead of leaving the app.
     */
    @Override
    public void onDecline() {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.play_store_home_url))));
    }

    public void saveRating(int rating) {
        MobileInfoApplication app = (MobileInfoApplication) getApplication();
        SharedPreferences preferences = app.getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("RATING", rating);
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
    }

    /**
     * A previousRating of 0 keeps the default title; any other value switches to the
     * previous_rating text. The bar is preset either way.
     */
    public void showRatingDialog(int previousRating) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // This local binding shadows the activity's binding field within this method.
        RateAppDialogBinding binding = RateAppDialogBinding.inflate(LayoutInflater.from(this));
        alertDialogBuilder.setView(binding.getRoot());

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setCancelable(true);
        alertDialog.show();

        if (previousRating != 0) {
            binding.titleText.setText(R.string.previous_rating);
        }
        binding.ratingBar.setRating(previousRating);
        // The listener is attached after setRating, so presetting the bar does not count as a
        // submission.
        binding.ratingBar.setOnRatingBarChangeListener((r, rating, fromUser) ->
            onRatingSubmitted(alertDialog, r, rating, fromUser));

    }

    @Override
    public void onAccept() {
        // The accept path of NativeAdDialog leaves the screen, with an interstitial first when one
        // is loaded.
        showInterstitialOrFinish();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onAdError(AdError adError) {
        Timber.i("onNativeRVAdError: %s", adError.getErrorMessage());
    }

    /**
     * Ads are matched by identity against the current fields. Only the native banner changes the
     * UI, and any exception from rendering it is swallowed.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        if (ad == interstitialAd) {
            Timber.i("onAdLoaded: interstitial");
        } else if (ad == nativeBannerAd) {
            Timber.i("onAdLoaded: native banner");
            try {
                renderNativeBanner();
            } catch (Exception ignored) {
            }
        } else if (ad == nativeAd) {
            Timber.i("onAdLoaded: native");
        } else if (ad == mediumAdView) {
            Timber.d("onAdLoaded");
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onAdsLoaded() {
        Timber.i("onNativeRVAdsLoaded");
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first. When the drawer is closed, back opens NativeAdDialog
        // instead of leaving; the default back action runs only if showing the dialog throws.
        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            binding.drawerLayout.closeDrawer(Gravity.START);
        } else {
            try {
                NativeAdDialog dialogFragment = new NativeAdDialog(this);
                dialogFragment.show(getSupportFragmentManager(), com.google.android.material.bottomsheet.BottomSheetDialogFragment.class.getSimpleName());
            } catch (Exception ignored) {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = HomeActivityBinding.inflate(getLayoutInflater());
        // contentBinding wraps the included main content layout. It must exist before the toolbar
        // is installed, and before setupNavigation, because onItemSelected writes the toolbar
        // title.
        contentBinding = MainContentBinding.bind(binding.mainContent.getRoot());
        setContentView(binding.getRoot());

        setSupportActionBar(contentBinding.toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, binding.drawerLayout, contentBinding.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        binding.drawerLayout.setDrawerListener(toggle);
        toggle.syncState();

        if (!EmulatorDetector.isEmulator()) {
            createAndLoadNativeBannerAd();
        }

        // Runs after the drawer is set up because the first selection closes the drawer through
        // binding.
        setupNavigation();
        showAppVersion();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Destroys each ad that was created and clears its field.
        if (mediumAdView != null) {
            mediumAdView.destroy();
            mediumAdView = null;
        }

        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }

        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
            nativeBannerAd = null;
        }

        if (nativeAdsManager != null) {
            nativeAdsManager = null;
        }

        binding = null;
        super.onDestroy();
    }

    /**
     * Only a banner failure changes the UI: bannerHolder is hidden, and any exception doing so is
     * swallowed. The other failures are only logged.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

        // Ad error callback
        if (ad == interstitialAd) {
            Timber.i("onInterstitialError %s: ", adError.getErrorMessage());

        } else if (ad == nativeBannerAd) {
            Timber.i("onNativeBannerError: %s", adError.getErrorMessage());
            try {
                contentBinding.bannerHolder.setVisibility(View.GONE);
            } catch (Exception ignored) {
            }
        } else if (ad == nativeAd) {
            Timber.i("onNativeError: %s", adError.getErrorMessage());
        } else if (ad == mediumAdView) {
            // Ad error callback
            Timber.d("Ad failed: %s", adError.getErrorMessage());
        }
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Timber.i("onInterstitialDismissed: ");
        // After the exit path the activity finishes. Otherwise the shown ad is destroyed and
        // cleared, so the next onResume requests a fresh one through loadInterstitialIfNeeded.
        if (finishOnAdDismiss) {
            finish();
        } else {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Timber.i("onInterstitialDisplayed: ");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        if (ad == interstitialAd) {
            Timber.i("onLoggingImpression");
        }
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        if (nativeBannerAd == ad) {
            Timber.i("onMediaDownloaded: NativeBanner");
        } else if (nativeAd == ad) {
            Timber.i("onMediaDownloaded: Native");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            binding.drawerLayout.openDrawer(Gravity.START);
        } else if (id == R.id.rate_us) {
            showRatingDialog(getSavedRating());
        } else if (id == R.id.feedback) {
            // Builds a mailto URI for the configured address. The subject is the app name followed
            // by ": ", and the mail is sent through a chooser.
            Uri uri = Uri.fromParts("mailto", getString(R.string.email_address), null);
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + ": ");
            startActivity(Intent.createChooser(emailIntent, getString(R.string.select_email_client)));
        } else if (id == R.id.more_apps) {

            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.play_store_home_url1))));

            // Logs the more-apps event with the SDK level as a string, for example "30".
            AppPromoHelper.logMoreAppEvent(this, Build.VERSION.SDK_INT + "");
        }

        // Every branch still returns the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so an interstitial dismissed or never loaded earlier is requested
        // again.
        if (!EmulatorDetector.isEmulator()) {
            loadInterstitialIfNeeded();
        }
    }
}
