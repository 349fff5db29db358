/*
 * Runs the main screen's startup and location flow and passes results to the attached MainView.
 * The constructor sets up the address store and a LocationFetcher that reports back through
 * onSuccess/onError. It then may request the current location, registers a connectivity receiver
 * and an EventBus subscription, and starts a background country-code lookup. Location is requested
 * only when the current-location setting is on and the cached address list is empty. Dialogs step
 * in when GPS is off, when the location mode is not high accuracy, or to prompt for the pro
 * version. onDetach must be called to undo both registrations.
 */
package com.studio.weather.forecast.ui.main;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.AppConfig;
import com.studio.weather.forecast.event.SettingsEvent;
import com.studio.weather.forecast.event.SettingsEventMessage;
import com.studio.weather.forecast.network.HttpFetcher;
import com.studio.weather.forecast.settings.WeatherPreferences;
import com.studio.weather.forecast.resources.UnitFormatter;
import com.studio.weather.forecast.notifications.DailyNotification;
import com.studio.weather.forecast.ads.ShareIntents;
import com.studio.weather.forecast.ui.base.BasePresenter;
import com.studio.weathersdk.WeatherManager;
import com.studio.weathersdk.db.WeatherDataStore;
import com.studio.weathersdk.events.Event;
import com.studio.weathersdk.events.EventType;
import com.studio.weathersdk.location.LocationCallback;
import com.studio.weathersdk.location.LocationFetcher;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.weather.Alert;
import com.studio.weathersdk.util.CityDataLoader;
import com.utils.Logger;
import com.utils.PermissionUtils;
import com.utils.Prefs;
import com.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements LocationCallback so the LocationFetcher created in the constructor reports results
 * back here.
 */
public class MainPresenter extends BasePresenter<MainView> implements LocationCallback {

    /**
     * Created with this presenter as its callback; its requesting flag is what stops overlapping
     * location requests.
     */
    private LocationFetcher locationFinder;
    private final WeatherDataStore addressManager;
    /**
     * Cached list of active non-ad addresses, refreshed in several places; when it is empty, the
     * code may detect the location automatically.
     */
    private List<Address> addresses;

    /**
     * On each connectivity broadcast, if the device is online, current location is enabled and no
     * addresses exist, it requests location with false, so the detect message depends on the list
     * being empty.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.debug("isNetworkConnect: " + ToastUtils.isNetworkConnected(MainPresenter.this.context));
            if (ToastUtils.isNetworkConnected(MainPresenter.this.context)) {
                addresses = addressManager.getActiveNonAdAddresses();
                if (WeatherPreferences.isCurrentLocationEnabled(MainPresenter.this.context) && UnitFormatter.isListEmpty(addresses)) {
                    if (getView() != null) {
                        requestLocation(false);
                    }
                }
            }
        }
    };

    /**
     * Order matters: addressManager and locationFinder must exist before setupLocation, which
     * reads addresses and may call requestLocation.
     */
    MainPresenter(Context context) {
        super(context);
        addressManager = WeatherManager.getInstance().getDataStore();
        locationFinder = new LocationFetcher(context, this);
        setupLocation();
        fetchCountryCode();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the EventBus registration in the constructor and the receiver registration in
        // setupLocation.
        EventBus.getDefault().unregister(this);
        context.unregisterReceiver(networkReceiver);
    }

    @SuppressLint("CheckResult")
    private void setupLocation() {
        if (ToastUtils.isNetworkConnected(context)) {
            addresses = addressManager.getActiveNonAdAddresses();
            if (WeatherPreferences.isCurrentLocationEnabled(context) && UnitFormatter.isListEmpty(addresses)) {
                if (getView() != null) {
                    // Passing true forces the detecting-location message to show.
                    requestLocation(true);
                }
            }
        }
        CityDataLoader.preloadFamousCities(context);
        context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void loadAddressFromIntent(Intent intent) {
        // Defaults to 0. ADDRESS_ID wins over ADDRESS_NAME, and an unknown name also leaves 0.
        long addressId = 0;
        if (intent != null && intent.getExtras() != null) {
            if (intent.hasExtra("ADDRESS_ID")) {
                addressId = intent.getLongExtra("ADDRESS_ID", 0);
            } else if (intent.hasExtra("ADDRESS_NAME")) {
                Address address = addressManager.getAddressByName(intent.getStringExtra("ADDRESS_NAME"));
                if (address != null) addressId = address.getId();
            }
        }
        addresses = addressManager.getActiveNonAdAddresses();
        // The view is set up only when at least one address exists.
        if (!UnitFormatter.isListEmpty(addresses) && getView() != null) {
            getView().setupAddresses(addressId);
        }
        if (WeatherPreferences.isDailyNotificationEnabled(context)) {
            DailyNotification.startNotifications(context);
        }
    }

    /**
     * Expects a non-null intent. It shows either the alert or the pro prompt; after an alert, the
     * pro prompt runs when the alert's OK button is pressed.
     */
    public void showAlertFromIntent(Intent intent) {
        // show alert dialog if needed
        if (intent.hasExtra("ALERT")) {
            Alert alert = intent.getParcelableExtra("ALERT");
            showAlert(context, alert);
        } else {
            maybeShowProDialog();
        }
    }

    public void requestLocation(boolean requestOnEnabledGps) {
        // Returns early if a lookup is already in progress, so the receiver, permission result and
        // startup path cannot start parallel requests.
        if (locationFinder != null && locationFinder.isRequesting()) {
            return;
        }
        if (getView() != null) {
            // The message shows when forced or when there are no addresses yet.
            boolean shouldDetectLocation = requestOnEnabledGps || UnitFormatter.isListEmpty(addresses);
            if (shouldDetectLocation) {
                getView().showMessage(context.getString(R.string.msg_detect_current_location));
            }
        }
        // If GPS is on but not in high-accuracy mode, the dialog replaces the request; its cancel
        // button still requests location. If GPS is off, the fetcher is called directly.
        if (ToastUtils.isGpsEnabled(context) && !isHighAccuracyMode()) {
            showLowAccuracyDialog(requestOnEnabledGps);
            return;
        }
        locationFinder.requestLocation(context);
    }

    @SuppressLint("CheckResult")
    public void requestLocationPermission() {
        if (context == null) {
            return;
        }
        // Casts context to Activity, so the presenter must be built with an Activity context;
        // openLocationSettings relies on the same cast.
        new RxPermissions((Activity) context)
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(this::onPermissionResult, MainPresenter::logThrowable);
    }

    private void onPermissionResult(Boolean isGranted) {
        // A denial does nothing. With permission granted: GPS off shows the GPS dialog, low
        // accuracy shows the accuracy dialog, and high accuracy clears the requesting flag first
        // so the guard in requestLocation does not return early.
        if (isGranted) {
            if (ToastUtils.isGpsEnabled(context)) {
                if (!isHighAccuracyMode()) {
                    showLowAccuracyDialog(true);
                } else {
                    if (locationFinder != null) {
                        locationFinder.setRequesting(false);
                    }
                    requestLocation(true);
                }
            } else {
                showGpsDialog();
            }
        }
    }

    private static void logThrowable(Throwable throwable) {
        Logger.debug(throwable.getMessage());
    }

    public boolean isRequestingLocation() {
        return locationFinder != null && locationFinder.isRequesting();
    }

    public boolean isHighAccuracyMode() {
        // Stays 0 if the setting is missing, which equals LOCATION_MODE_OFF and gives false. Only
        // LOCATION_MODE_HIGH_ACCURACY returns true; battery saving or sensors-only return false.
        int locationMode = 0;
        boolean result = false;
        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            Logger.error(e);
        }
        if (locationMode != Settings.Secure.LOCATION_MODE_OFF) {
            result = locationMode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;
        }
        return result;
    }

    private void maybeShowProDialog() {
        if (AppConfig.isPro) {
            return;
        }
        // The package check skips the prompt when the pro app is already installed.
        if (!ToastUtils.isAppInstalled(context, "com.keoxer.weather.radar.alert.pro")) {
            if (WeatherPreferences.isShowProVersionDialog(context)) {
                // The persisted counter grows on every call while the prompt is enabled, and the
                // dialog shows on multiples of five: a stored 4 becomes 5 and shows, 6 to 9 do
                // not, and 10 shows again.
                int promptCount = WeatherPreferences.getProVersionDialogCount(context) + 1;
                WeatherPreferences.setProVersionDialogCount(context, promptCount);
                if (promptCount > 0 && promptCount % 5 == 0) {
                    showProDialog();
                }
            }
        }
    }

    private void showProDialog() {
        // The negative "later" button has no handler, so the prompt stays enabled and returns at
        // the next multiple of five. The neutral "no thanks" and positive buy buttons both turn it
        // off.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .content(R.string.lbl_get_pro_version_title)
                .negativeText(R.string.action_later)
                .neutralText(R.string.action_no_thanks)
                .onNeutral(this::onProDialogLaterClicked)
                .positiveText(R.string.action_ok_buy_now)
                .onPositive(this::onProDialogBuyClicked);
        // Any exception from building or showing the dialog is printed and swallowed, so the
        // caller carries on.
        try {
            builder.build().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onProDialogLaterClicked(MaterialDialog dialog, DialogAction which) {
        WeatherPreferences.setShowProVersionDialog(context, false);
    }

    private void onProDialogBuyClicked(MaterialDialog dialog, DialogAction which) {
        WeatherPreferences.setShowProVersionDialog(context, false);
        ShareIntents.openProVersion(context);
    }

    private void showLowAccuracyDialog(boolean requestOnEnabledGps) {
        // cancelable(false) forces a choice between opening settings and cancelling.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .content(R.string.msg_alert_gps_low_accuracy_mode)
                .positiveText(R.string.action_settings)
                .onPositive(this::openLocationSettings)
                .negativeText(R.string.action_cancel)
                .onNegative((dialog, which) -> onLowAccuracyCancelled(requestOnEnabledGps, dialog, which))
                .cancelable(false);
        try {
            builder.build().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openLocationSettings(MaterialDialog dialog, DialogAction which) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        ((Activity) context).startActivityForResult(intent, 116);
    }

    private void onLowAccuracyCancelled(boolean requestOnEnabledGps, MaterialDialog dialog, DialogAction which) {
        if (locationFinder != null) {
            // The flag is cleared and the fetcher is called directly, skipping requestLocation's
            // accuracy check so this dialog does not reappear.
            locationFinder.setRequesting(false);
        }
        locationFinder.requestLocation(context);
    }

    @SuppressLint("CheckResult")
    private void fetchCountryCode() {
        // The lookup runs on the io scheduler and its emitted value is discarded on the main
        // thread. The only lasting effect is the stored preference.
        Observable.create(emitter -> {
            requestCountryCodeByIp(emitter);
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(MainPresenter::ignore);
    }

    // Looks up the country code for the device's IP and stores it in the preferences.
    private void requestCountryCodeByIp(ObservableEmitter emitter) {
        String result;
        try {
            // The countrycode.url system property, if set, replaces the default endpoint.
            result = new HttpFetcher().fetchUrl(System.getProperty("countrycode.url", "http://gsp1.apple.com/pep/gcc"));
            // Only a non-empty response is stored. On an exception, an empty string is emitted and
            // nothing is saved.
            if (result != null && !result.isEmpty()) {
                Prefs.putString(context, "country_code_by_ip", result);
                Logger.debug("CountryCodeByIP: " + result);
            }
            assert result != null;
            emitter.onNext(result.toLowerCase());
        } catch (Exception e) {
            emitter.onNext("");
        }
        emitter.onComplete();
    }

    private static void ignore(Object o) {
        // ignore
    }

    /**
     * Asks the user to turn on GPS, unless they chose never to be asked again.
     */
    private void showGpsDialog() {
        // Returns when the user has ticked "never ask again" before.
        if (!WeatherPreferences.isShowGpsDialog(context)) return;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_require_turn_on_gps, null);
        AppCompatCheckBox cbNeverAskAgain = view.findViewById(R.id.cb_never_ask_again_require_gps);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .customView(view, false)
                .canceledOnTouchOutside(true)
                .cancelable(false)
                .negativeText(context.getString(R.string.action_cancel))
                .positiveText(context.getString(R.string.action_turn_on))
                .onNegative((d, w) -> onGpsDialogLaterClicked(cbNeverAskAgain, d, w))
                .onPositive((d, w) -> onGpsDialogTurnOnClicked(cbNeverAskAgain, d, w));
        try {
            builder.build().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onGpsDialogLaterClicked(AppCompatCheckBox cbNeverAskAgain, MaterialDialog dialog, DialogAction which) {
        // Both buttons store the inverse of the checkbox: ticked means the dialog is not shown
        // again.
        WeatherPreferences.setShowGpsDialog(context, !cbNeverAskAgain.isChecked());
    }

    private void onGpsDialogTurnOnClicked(AppCompatCheckBox cbNeverAskAgain, MaterialDialog dialog, DialogAction which) {
        PermissionUtils.openGpsSettings(context);
        WeatherPreferences.setShowGpsDialog(context, !cbNeverAskAgain.isChecked());
    }

    private void showAlert(Context context, Alert alert) {
        // Does nothing without an alert or a context.
        if (alert == null || context == null) return;
        long weatherEntityId = alert.getWeatherEntityId();
        Address address = WeatherManager.getInstance().getDataStore().getAddressByWeatherEntityId(weatherEntityId);
        // The prefix, "<alerts label> <for> <address name>:" plus a newline, is added only when
        // the alert's weather entity maps to a stored address.
        String addressName = "";
        if (address != null) {
            addressName = context.getString(R.string.pref_severe_alerts) + " " + context.getString(R.string.lbl_for) + " " + address.getAddressName() + ":\n";
        }
        SpannableString message = new SpannableString(addressName + alert.getDescription() + "\n" + alert.getUri());
        // Turns web URLs in the description and the alert URI into clickable links.
        Linkify.addLinks(message, Linkify.WEB_URLS);
        new MaterialDialog.Builder(context)
                .title(alert.getTitle())
                .content(message)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .positiveText(R.string.action_ok)
                .onPositive(this::onAlertDismissed)
                .build()
                .show();
    }

    private void onAlertDismissed(MaterialDialog dialog, DialogAction which) {
        maybeShowProDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        // Acts only while the cache is empty: the first added address sets up the view with id 0,
        // then the cache refresh makes later list changes no-ops until it empties again.
        if (event.type == EventType.ADDRESS_LIST_CHANGED && UnitFormatter.isListEmpty(addresses)) {
            if (getView() != null) {
                getView().setupAddresses(0);
            }
            addresses = addressManager.getActiveNonAdAddresses();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingsEvent(SettingsEventMessage event) {
        if (event.event == SettingsEvent.OPEN_NAV_MENU && getView() != null) {
            getView().openDrawer();
        }
    }

    // @override LocationCallback
    @Override
    public void onSuccess(long addressId) {
        // After a successful lookup, cities for the current address's country are preloaded before
        // loading is hidden.
        if (addressManager != null) {
            Address address = addressManager.getCurrentAddress();
            if (address != null) {
                CityDataLoader.preloadLocalCities(context, address.getCountry());
            }
        }
        if (getView() != null) {
            getView().hideLoading();
        }
    }

    @Override
    public void onError(Exception ex) {
        if (getView() != null) {
            getView().hideLoading();
        }
        // Empty messages are not toasted. If no addresses exist even after a refresh, the
        // empty-state view is shown.
        if (!TextUtils.isEmpty(ex.getMessage())) {
            ToastUtils.showToast(context, ex.getMessage());
        }
        if (addressManager != null) {
            addresses = addressManager.getActiveNonAdAddresses();
            if (UnitFormatter.isListEmpty(addresses) && getView() != null) {
                getView().showNoAddressView();
            }
        }
    }
}
