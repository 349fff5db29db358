/*
 * Tracks which saved address the home screen shows and keeps the view in step with it. The id
 * passed in picks the address; zero means take the first active non-ad address from the weather
 * data store, and loadAddress turns the id into an Address and hands it, or null, to the view.
 * Weather is fetched through a WeatherPresenter and the device position through a LocationFetcher;
 * both report back only to hide the loading state or show an error. Events from the EventBus,
 * delivered on the main thread between construction and onDestroy, switch addresses, react to list
 * edits and redraw after new weather or settings.
 */
package com.studio.weather.forecast.ui.home;

import android.content.Context;
import android.content.Intent;

import com.utils.Logger;
import com.utils.ToastUtils;
import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.appwidgets.base.WidgetUpdater;
import com.studio.weather.forecast.event.SettingsEventMessage;
import com.studio.weather.forecast.ui.base.BasePresenter;
import com.studio.weather.forecast.ui.search.SearchActivity;
import com.studio.weathersdk.WeatherManager;
import com.studio.weathersdk.db.WeatherDataStore;
import com.studio.weathersdk.events.Event;
import com.studio.weathersdk.events.EventType;
import com.studio.weathersdk.location.LocationCallback;
import com.studio.weathersdk.location.LocationFetcher;
import com.studio.weathersdk.callback.WeatherCallback;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.presenter.WeatherPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePresenter extends BasePresenter<HomeView> implements LocationCallback {
    private final WeatherDataStore weatherRepository;
    private Address currentAddress;
    /**
     * Zero means no address has been chosen yet; loadAddress replaces it with the first active
     * address when one exists.
     */
    private long addressId;
    private List<Address> addresses;
    private LocationFetcher locationHelper;

    HomePresenter(Context context, long addressId) {
        super(context);
        this.addressId = addressId;
        this.weatherRepository = WeatherManager.getInstance().getDataStore();
        locationHelper = new LocationFetcher(context, this);
        // Registration lets the @Subscribe methods receive events; the matching unregister in
        // onDestroy stops the bus from keeping this presenter reachable and calling it after the
        // screen is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    void loadAddress() {
        Logger.log("mAddressId: " + addressId);
        // For example, with id 0 and a list of [A (id 7), B (id 9)], the id becomes 7 and A is
        // shown; with an empty or null list the id stays 0 and the view gets null.
        if (addressId == 0) {
            addresses = weatherRepository.getActiveNonAdAddresses();
            if (addresses != null && !addresses.isEmpty()) {
                addressId = addresses.get(0).getId();
            }
        }
        if (addressId > 0) {
            currentAddress = weatherRepository.getAddressById(addressId);
            // The view can be detached while this presenter still exists, so every view call is
            // guarded.
            if (getView() != null) {
                getView().showAddress(currentAddress);
            }
        } else {
            if (getView() != null) {
                getView().showAddress(null);
            }
        }
    }

    public void refreshWeather(Address address) {
        if (address != null) {
            WeatherPresenter presenter = new WeatherPresenter(context, new WeatherCallback() {
                @Override
                public void onWeatherSuccess(String message, long addressId) {
                    if (getView() != null) {
                        getView().hideLoading();
                    }
                }

                @Override
                public void onWeatherError(String error, long addressId) {
                    if (getView() != null) {
                        getView().hideLoading();
                        // The error is shown only when the displayed address has no stored
                        // weather, so existing data stays on screen when a refresh fails.
                        if (currentAddress != null && currentAddress.getWeatherEntity() == null) {
                            getView().showError(error);
                        }
                    }
                }
            });
            presenter.requestWeather(address.getLatitude(), address.getLongitude(), address.getId());
        }
    }

    void onAddOrDetectLocation() {
        // For the current-location entry the button re-detects the position; for any other address
        // it opens the search screen to add a place.
        if (currentAddress != null && currentAddress.isCurrentAddress()) {
            if (getView() != null) {
                getView().showMessage(context.getString(R.string.msg_detect_current_location));
            }
            // The outcome comes back through onSuccess or onError below, which both end the
            // loading state.
            locationHelper.requestLocation(context);
        } else {
            Intent intent = new Intent(context, SearchActivity.class);
            context.startActivity(intent);
        }

    }

    private void resetToCurrentAddress() {
        addressId = 0;
        loadAddress();
    }

    @Override
    public void onSuccess(long addressId) {
        if (getView() != null) {
            getView().hideLoading();
        }
    }

    @Override
    public void onError(Exception e) {
        if (getView() != null) {
            getView().hideLoading();
            ToastUtils.showToast(context, e.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        if (event.type == EventType.ADDRESS_SELECTED) {
            // Selecting the address already shown is ignored, so it is not reloaded and redrawn
            // for nothing.
            if (addressId == event.value) {
                return;
            }
            addressId = event.value;
            loadAddress();
        } else if (event.type == EventType.ADDRESS_LIST_CHANGED) {
            if (weatherRepository != null) {
                addresses = weatherRepository.getActiveNonAdAddresses();
            }
            // If the displayed address was deleted or made inactive, the screen falls back to the
            // first active address.
            if (weatherRepository != null && addressId > 0) {
                Address address = weatherRepository.getAddressById(addressId);
                if (address == null || !address.isActive()) {
                    resetToCurrentAddress();
                }
            } else {
                // While no address is shown, an edited list may now offer one, so loading is tried
                // again.
                if (addressId == 0) {
                    loadAddress();
                }
            }
            // Widgets are refreshed on every list change, whichever branch ran above.
            WidgetUpdater.updateAllWidgets(context);
        } else if (event.type == EventType.WEATHER_DATA_CHANGED) {
            // Weather updates for other addresses are ignored; only the displayed one is read
            // again and redrawn.
            if (addressId == event.value) {
                currentAddress = weatherRepository.getAddressById(addressId);
                if (getView() != null) {
                    getView().showAddress(currentAddress);
                }
            }
        } else if (event.type == EventType.CURRENT_LOCATION_DATA_CHANGED) {
            // Acts only while the current-location entry is shown: its stored record is read again
            // by the same id and weather is requested for the newly stored coordinates.
            if (currentAddress != null && currentAddress.isCurrentAddress()) {
                currentAddress = weatherRepository.getAddressById(addressId);
                refreshWeather(currentAddress);
                if (getView() != null) {
                    getView().showAddress(currentAddress);
                }
            }
        }
    }

    // Units and formats chosen in the settings: show the place again with them
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventSettings(SettingsEventMessage event) {
        if (currentAddress != null && getView() != null) {
            getView().showAddress(currentAddress);
        }
    }

    public long getAddressId() {
        return addressId;
    }
}
