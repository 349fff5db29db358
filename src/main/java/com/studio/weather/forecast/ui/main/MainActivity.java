/*
 * Hosts the main weather screen. A splash overlay and a loading overlay cover the content while a
 * full-screen ad loads. Location data is then requested through MainPresenter, which answers
 * through the MainView callbacks with either a HomeFragment or an empty-state view. onCreate fixes
 * the order: bind views, attach the presenter, request the interstitial, then start the splash
 * timer whose ticks poll interstitialAd. The same interstitial serves the splash, periodic back
 * presses and the exit flow, coordinated through the volatile flags, while banner and interstitial
 * loads each fall back to two alternate ad unit ids on failure.
 */
package com.studio.weather.forecast.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.FragmentUtils;
import com.utils.Logger;
import com.utils.PermissionUtils;
import com.utils.ToastUtils;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.AppConfig;
import com.studio.weather.forecast.ads.AdFactory;
import com.studio.weather.forecast.ads.AdHolder;
import com.studio.weather.forecast.ads.ShareIntents;
import com.studio.weather.forecast.config.RemoteConfigManager;
import com.studio.weather.forecast.resources.BackStackUtils;
import com.studio.weather.forecast.resources.UnitFormatter;
import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.ui.base.BaseActivity;
import com.studio.weather.forecast.ui.home.HomeFragment;
import com.studio.weather.forecast.ui.menu.NavMenuFragment;
import com.studio.weather.forecast.ui.search.SearchActivity;
import com.studio.weather.forecast.ui.settings.SettingsActivity;
import com.wang.avi.AVLoadingIndicatorView;

public class MainActivity extends BaseActivity implements MainView {
    @BindView(R.id.fr_splash)
    FrameLayout frSplash;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.loading_icon)
    AVLoadingIndicatorView loadingIcon;
    private MainPresenter presenter;

    @BindView(R.id.progress_loading)
    FrameLayout mProgressLoading;
    @BindView(R.id.fr_banner_bottom)
    FrameLayout frBannerBottom;
    @BindView(R.id.nav_view)
    NavigationView navView;
    @BindView(R.id.iv_error)
    ImageView ivError;
    /**
     * Set in onPause and in onExitConfirm; while true, the splash path skips the interstitial and
     * loads data directly.
     */
    private volatile boolean paused = false;
    /**
     * Set once an interstitial has been shown from a back press; after that onExitRequested goes
     * straight to the exit dialog instead of showing the ad again.
     */
    private volatile boolean backAdShown = false;
    /**
     * Marks that the interstitial was shown at splash end, so onAdClosed must hide the progress
     * overlay and call reloadData, which onSplashTimeout skipped.
     */
    private volatile boolean splashAdPending = false;
    /**
     * Marks that the interstitial was shown for an exit request, so onAdOpened then opens the exit
     * dialog.
     */
    private volatile boolean exitAdPending = false;
    /**
     * Counts back presses that cleared or popped a stack; drives the every-fifth-press ad in
     * showBackAdIfDue.
     */
    private int backPressCount = 0;
    /**
     * Each retry counter runs 0, 1, 2. A failure below 2 increments it and reloads with the
     * matching retry id, a failure at 2 resets it to 0 and stops, and a successful load also
     * resets it to 0.
     */
    private int bannerRetryCount = 0;
    private int exitBannerRetryCount = 0;
    private int interstitialRetryCount = 0;
    /**
     * Banner for the exit dialog, loaded early and attached to a container only when
     * showExitDialog inflates the dialog.
     */
    public AdView exitDialogAdView;

    private InterstitialAd interstitialAd;
    private CountDownTimer splashTimer;
    @BindView(R.id.rl_error)
    View errorView;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.tv_add_new_locations)
    TextView tvAddNewLocations;
    /**
     * Set by setupAddresses and null until then; onBackPressed inspects its child fragment stack.
     */
    private HomeFragment homeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        presenter = new MainPresenter(getContext());
        presenter.attachView(this);

        addNavigationMenu();
        initLoading();
        RemoteConfigManager.getInstance().fetchConfig(getContext());
        initAds();

        // The interstitial request is made before startSplashTimer, so the timer's ticks find
        // interstitialAd either loaded, loading or null.
        new Thread(this::loadInterstitialAdAsync).run();
        // Banners are requested 2 seconds after creation, independently of the splash timer.
        new Handler().postDelayed(this::loadBannerAds, 2000);
        startSplashTimer();
    }

    private void loadInterstitialAdAsync() {
        loadInterstitialAd(getString(R.string.interstitial_full_screen));
    }

    private void initLoading() {
        errorView.setVisibility(View.GONE);
        loadingIcon.show();
        // The launch intent goes to the presenter first; an OPEN_APP_SETTINGS extra also opens
        // SettingsActivity on top of this screen.
        presenter.loadAddressFromIntent(getIntent());
        if (getIntent().hasExtra("OPEN_APP_SETTINGS")) {
            startActivity(new Intent(getContext(), SettingsActivity.class));
        }
    }

    private void initAds() {
        // Without ADS_ENABLED the ads SDK is never initialised; loadBannerAds, loadBannerAd and
        // loadInterstitialAd check the same flag before requesting.
        if (!AppConfig.ADS_ENABLED) {
            return;
        }

        // TEST_ADS_ENABLED only selects which app id string is passed to MobileAds.initialize.
        if (AppConfig.TEST_ADS_ENABLED) {
            MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        } else {
            MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        }
    }

    /**
     * Ends the splash phase, reached from a timer tick, the timer's finish or the fixed delay. A
     * loaded ad while in the foreground is shown and data loading waits for onAdClosed; otherwise
     * data loads at once and the progress overlay is hidden.
     */
    private void onSplashTimeout() {
        if (!paused && interstitialAd != null && interstitialAd.isLoaded()) {
            splashAdPending = true;
            interstitialAd.show();
        } else {
            reloadData();
            mProgressLoading.setVisibility(View.GONE);
        }
        // The splash frame is hidden in both branches; when the ad is shown, the progress overlay
        // stays up until the ad closes.
        frSplash.setVisibility(View.GONE);
    }

    private void startSplashTimer() {
        frSplash.setVisibility(View.VISIBLE);
        mProgressLoading.setVisibility(View.VISIBLE);

        // With SKIP_SPLASH_TIMER the splash ends after a fixed 1 second whatever the ad state, and
        // splashTimer stays null.
        if (AppConfig.SKIP_SPLASH_TIMER) {
            new Handler().postDelayed(this::onSplashTimeout, 1000);
            return;
        }

        // Polls every 100 ms for up to 8 seconds.
        splashTimer = new CountDownTimer(8000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A null ad means none was requested or all retries failed, so there is nothing to
                // wait for; a loaded ad in the foreground can be shown now. Cancelling first keeps
                // onFinish from running onSplashTimeout a second time.
                if (interstitialAd == null || (interstitialAd.isLoaded() && !paused)) {
                    splashTimer.cancel();
                    onSplashTimeout();
                    return;
                }
                // After 3 seconds the splash frame gives way to the progress overlay while waiting
                // continues; for example a tick with 4900 ms left means 3100 ms elapsed, so the
                // frame is hidden.
                if (8000 - millisUntilFinished >= 3000) {
                    frSplash.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                // At 8 seconds onSplashTimeout runs regardless, showing the ad only if it loaded
                // meanwhile.
                onSplashTimeout();
            }
        };
        splashTimer.start();
    }

    public void loadBannerAds() {
        // Both banners are skipped when ads are off or the device is offline.
        if (!AppConfig.ADS_ENABLED || !ToastUtils.isNetworkConnected(getContext())) {
            return;
        }
        new Thread(this::loadHomeBannerAd).run();
        new Thread(this::loadExitBannerAd).run();
    }

    private void loadHomeBannerAd() {
        loadBannerAd(getString(R.string.banner_home));
    }

    private void loadExitBannerAd() {
        loadExitDialogBannerAd(getString(R.string.banner_exit_dialog));
    }

    private void loadBannerAd(String adsId) {
        if (!AppConfig.ADS_ENABLED || !ToastUtils.isNetworkConnected(getContext())) {
            return;
        }

        // The listener reads AdHolder.primaryAd at callback time, so it acts on whichever banner
        // is stored then, which during a retry is the replacement.
        AdHolder.primaryAd = AdFactory.createAdaptiveBanner(getContext(), adsId, new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (AdHolder.primaryAd != null) {
                    AdHolder.primaryAd.setVisibility(View.GONE);
                }
                Logger.debug("\n---\nadsId: " + adsId + "\ntryToReloadBannerAds: " + bannerRetryCount + "\n---");
                if (bannerRetryCount < 2) {
                    // The failed view is detached from its container so the replacement can be
                    // attached to frBannerBottom in the recursive call.
                    if (AdHolder.primaryAd != null && AdHolder.primaryAd.getParent() != null) {
                        ((ViewGroup) AdHolder.primaryAd.getParent()).removeView(AdHolder.primaryAd);
                    }
                    // Trace: the first failure moves the count from 0 to 1 and loads
                    // banner_home_retry_1, the second from 1 to 2 and loads banner_home_retry_2,
                    // and the third finds 2, resets to 0 and gives up.
                    bannerRetryCount++;
                    if (bannerRetryCount == 1) {
                        loadBannerAd(getString(R.string.banner_home_retry_1));
                    } else if (bannerRetryCount == 2) {
                        loadBannerAd(getString(R.string.banner_home_retry_2));
                    }
                } else {
                    bannerRetryCount = 0;
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (AdHolder.primaryAd != null) {
                    AdHolder.primaryAd.setVisibility(View.VISIBLE);
                }
                bannerRetryCount = 0;
            }
        });
        // Attached right after creation, before loading completes; onAdLoaded shows the view and a
        // failure hides it.
        AdFactory.attachAd(frBannerBottom, AdHolder.primaryAd);
    }

    private void loadExitDialogBannerAd(String adsId) {
        // Unlike the home banner, this one is not attached here; showExitDialog places it inside
        // the dialog layout. It has no ads or network check of its own, so loadBannerAds is what
        // gates it.
        exitDialogAdView = AdFactory.createStandardBanner(getContext(), adsId, new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (exitDialogAdView != null) {
                    exitDialogAdView.setVisibility(View.GONE);
                }
                Logger.debug("\n---\nadsId: " + adsId + "\ntryToReloadBannerDialogQuitApp: " + exitBannerRetryCount + "\n---");
                // Same retry scheme as the home banner, using the exit dialog retry ids and
                // exitBannerRetryCount.
                if (exitBannerRetryCount < 2) {
                    if (exitDialogAdView != null && exitDialogAdView.getParent() != null) {
                        ((ViewGroup) exitDialogAdView.getParent()).removeView(exitDialogAdView);
                    }
                    exitBannerRetryCount++;
                    if (exitBannerRetryCount == 1) {
                        loadExitDialogBannerAd(getString(R.string.banner_exit_dialog_retry_1));
                    } else if (exitBannerRetryCount == 2) {
                        loadExitDialogBannerAd(getString(R.string.banner_exit_dialog_retry_2));
                    }
                } else {
                    exitBannerRetryCount = 0;
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (exitDialogAdView != null) {
                    exitDialogAdView.setVisibility(View.VISIBLE);
                }
                exitBannerRetryCount = 0;
            }
        });
    }

    private void loadInterstitialAd(String adsId) {
        // Loading is skipped while WeatherPreferences reports that the time since the last
        // recorded show has not expired. interstitialAd then stays null, which ends the splash
        // timer on its first tick.
        if (!WeatherPreferences.isOpaTimeExpired(getContext())) {
            Logger.debug("RETURN when previous show OPA less than 3 minutes");
            return;
        }
        if (!AppConfig.ADS_ENABLED || !ToastUtils.isNetworkConnected(getContext())) {
            return;
        }

        interstitialAd = AdFactory.createInterstitialAd(getContext(), adsId, new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Logger.debug("\n---\nadsId: " + adsId + "\ntryToReloadInterstitialOPA: " + interstitialRetryCount + "\n---");
                // Up to two retries with alternate ids, as with the banners. After the third
                // failure interstitialAd becomes null, so the splash timer stops waiting and the
                // back handlers skip the ad.
                if (interstitialRetryCount < 2) {
                    interstitialRetryCount++;
                    if (interstitialRetryCount == 1) {
                        loadInterstitialAd(getString(R.string.interstitial_full_screen_retry_1));
                    } else if (interstitialRetryCount == 2) {
                        loadInterstitialAd(getString(R.string.interstitial_full_screen_retry_2));
                    }
                } else {
                    interstitialAd = null;
                    interstitialRetryCount = 0;
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Recording the show time here is what gates later calls to loadInterstitialAd.
                WeatherPreferences.setOpaShowTime(getContext(), System.currentTimeMillis());
                // The exit dialog is opened while the ad is on screen, so the user meets it after
                // closing the ad.
                if (exitAdPending) {
                    exitAdPending = false;
                    showExitDialog();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Only the splash show defers work to the close; back-press and exit shows leave
                // splashAdPending false.
                if (splashAdPending) {
                    splashAdPending = false;
                    mProgressLoading.setVisibility(View.GONE);
                    reloadData();
                }
            }
        });
    }

    private void addNavigationMenu() {
        NavMenuFragment fragment = new NavMenuFragment();
        FragmentUtils.replace(getSupportFragmentManager(), fragment, R.id.fr_navigation_menu, false);
    }

    /**
     * Asks for location permission when it is missing, then requests location with false
     * (onActivityResult passes true), and finally lets the presenter act on any alert carried by
     * the launch intent.
     */
    private void reloadData() {
        if (!PermissionUtils.isGranted(getContext())) {
            presenter.requestLocationPermission();
        }
        presenter.requestLocation(false);
        presenter.showAlertFromIntent(getIntent());
    }

    @Override
    public void showNoAddressView() {
        // Empty state: a satellite image, the not-found message and the add-locations link, which
        // leads to search.
        UnitFormatter.loadImage(getContext(), R.drawable.ic_satellite, ivError);
        errorView.setVisibility(View.VISIBLE);
        tvAddNewLocations.setVisibility(View.VISIBLE);
        tvError.setText(getString(R.string.msg_alert_location_not_found));
    }

    @Override
    public void setupAddresses(long addressId) {
        // Replaces any previous home screen with a HomeFragment for the given address and keeps
        // the reference for back handling.
        errorView.setVisibility(View.GONE);
        homeFragment = HomeFragment.newInstance(addressId);
        FragmentUtils.replace(getSupportFragmentManager(), homeFragment, R.id.fragment_container, false);
    }

    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.END);
    }

    /**
     * true locks the drawer closed and false unlocks it; onBackPressed unlocks it after clearing
     * the back stack.
     */
    public void setDrawerLocked(boolean enabled) {
        if (enabled) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    // Swallows clicks so the splash and loading overlays block touches underneath.
    @OnClick({R.id.fr_splash, R.id.progress_loading})
    void fakeClickProgress() {
    }

    private void showBackAdIfDue() {
        if (!AppConfig.ADS_ENABLED) {
            return;
        }
        // The ad is due when the counter is 0 or a multiple of 5, that is on the 1st, 6th and 11th
        // qualifying press. The counter advances even when no ad is ready, so a missed slot waits
        // for the next multiple.
        if (backPressCount == 0 || backPressCount % 5 == 0) {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
                backAdShown = true;
            }
        }
        backPressCount++;
    }

    public void onExitRequested() {
        // The ad is shown before the exit dialog only if it is loaded and no back-press ad has
        // been shown in this activity instance; otherwise the dialog opens directly.
        if (interstitialAd != null && interstitialAd.isLoaded() && !backAdShown) {
            exitAdPending = true;
            interstitialAd.show();
        } else {
            showExitDialog();
        }
    }

    private void showExitDialog() {
        View customLayout = getLayoutInflater().inflate(R.layout.dialog_exit_app, null);
        ViewGroup frContainerAds = customLayout.findViewById(R.id.rl_container_ads_exit);
        // Places the preloaded exit banner in the dialog's ad container.
        AdFactory.attachAd(frContainerAds, exitDialogAdView);
        CheckBox cbNeverShowAgain = customLayout.findViewById(R.id.cb_never_show_again);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext())
                .title(R.string.msg_exit_app)
                .customView(customLayout, false)
                .negativeText(R.string.action_cancel)
                .onNegative((dialog, which) -> onExitCancel(cbNeverShowAgain, dialog, which))
                .positiveText(R.string.action_yes)
                .onPositive((dialog, which) -> onExitConfirm(cbNeverShowAgain, dialog, which));

        // If building or showing fails, the error is logged and no dialog appears.
        try {
            MaterialDialog dialog = builder.build();
            dialog.show();
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private void onExitCancel(CheckBox cbNeverShowAgain, MaterialDialog dialog, DialogAction which) {
        // Cancel only stores the checkbox state; the activity keeps running.
        WeatherPreferences.setExitAppAgainDialog(getContext(), cbNeverShowAgain.isChecked());
    }

    private void onExitConfirm(CheckBox cbNeverShowAgain, MaterialDialog dialog, DialogAction which) {
        // Setting paused first keeps the splash path from showing the interstitial during the 150
        // ms before finish.
        paused = true;
        WeatherPreferences.setExitAppAgainDialog(getContext(), cbNeverShowAgain.isChecked());
        new Handler().postDelayed(this::finish, 150);
    }

    private boolean shouldShowRatePrompt() {
        if (!WeatherPreferences.isShowRateAppDialog(getContext())) {
            return false;
        }

        // Each call made while rating is enabled increments and stores the counter, so the prompt
        // appears on every 8th such back press (counts 8, 16, …); returning true consumes that
        // press.
        int count = WeatherPreferences.getRateAppDialogCount(getContext()) + 1;
        WeatherPreferences.setRateAppDialogCount(getContext(), count);

        if (count > 0 && count % 8 == 0) {
            showRateDialog();
            return true;
        }
        return false;
    }

    private void showRateDialog() {
        // The later button has no handler, so the prompt stays enabled; no thanks and rate both
        // turn it off, and rate also calls ShareIntents.rateApp.
        new MaterialDialog.Builder(getContext())
                .content(R.string.lbl_rate_app_content)
                .negativeText(R.string.action_later)
                .neutralText(R.string.action_no_thanks)
                .onNeutral((dialog, which) -> onRateLater(dialog, which))
                .positiveText(R.string.action_rate_five_stars)
                .onPositive((dialog, which) -> onRateNow(dialog, which))
                .build()
                .show();
    }

    private void onRateLater(MaterialDialog dialog, DialogAction which) {
        WeatherPreferences.setShowRateAppDialog(getContext(), false);
    }

    private void onRateNow(MaterialDialog dialog, DialogAction which) {
        WeatherPreferences.setShowRateAppDialog(getContext(), false);
        ShareIntents.rateApp(getContext());
    }

    @OnClick(R.id.tv_add_new_locations)
    void onAddNewLocation() {
        // Search needs the network, so when offline a toast is shown instead.
        if (!ToastUtils.isNetworkConnected(getContext())) {
            ToastUtils.showToast(getContext(), getString(R.string.msg_alert_network_not_found));
            return;
        }
        Intent intent = new Intent(getContext(), SearchActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful result for request code 116 is handled, and only while the presenter
        // is still requesting location, in which case it retries with true.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 116:
                        if (presenter.isRequestingLocation()) {
                            presenter.requestLocation(true);
                            return;
                        }
                }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        if (AppConfig.ADS_ENABLED) {
            // The shared banner in AdHolder is re-attached to the bottom container on every
            // resume.
            AdFactory.attachAd(frBannerBottom, AdHolder.primaryAd);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Runs the back chain below before the default up handling.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // Back order: close the open drawer; else clear the activity back stack; else pop the home
        // fragment's child stack; else possibly show the rate prompt; else exit through the dialog
        // or finish. The two stack cases may show an interstitial.
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        } else {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                // Clears the whole back stack rather than one entry, then unlocks the drawer.
                BackStackUtils.clearBackStack(getSupportFragmentManager());
                setDrawerLocked(false);
                showBackAdIfDue();
                return;
            }

            if (homeFragment != null && FragmentUtils.getFragmentsInStack(homeFragment.getChildFragmentManager()) != null && FragmentUtils.getFragmentsInStack(homeFragment.getChildFragmentManager()).size() > 0) {
                FragmentUtils.popAll(homeFragment.getChildFragmentManager());
                showBackAdIfDue();
                return;
            }

            if (shouldShowRatePrompt()) {
                return;
            }

            // When the stored exit-dialog preference is true, the activity finishes without
            // asking.
            if (!WeatherPreferences.isExitAppAgainDialogShown(getContext())) {
                onExitRequested();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from touching views after destruction; AdHolder.clear then drops
        // the shared banner reference.
        if (splashTimer != null) {
            splashTimer.cancel();
        }
        if (presenter != null) {
            presenter.detachView();
        }
        AdHolder.clear();
        super.onDestroy();
    }
}
