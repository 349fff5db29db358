/*
 * Supplies the navigation menu with addresses from the weather SDK's data store and keeps them
 * current. loadAddresses reads the active addresses, pushes them and the current-address state to
 * the view, then requests weather for each one. Changes come back through EventBus: the
 * constructor registers, detach unregisters, and in between the handlers reload the list, swap
 * single refreshed addresses in by id, or report a temperature unit change. Every view call is
 * guarded by getView() being non-null.
 */
package com.studio.weather.forecast.ui.menu;

import android.content.Context;

import com.studio.weather.forecast.event.SettingsEvent;
import com.studio.weather.forecast.event.SettingsEventMessage;
import com.studio.weather.forecast.ui.base.BasePresenter;
import com.studio.weathersdk.WeatherManager;
import com.studio.weathersdk.db.WeatherDataStore;
import com.studio.weathersdk.events.Event;
import com.studio.weathersdk.events.EventType;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.callback.WeatherCallback;
import com.studio.weathersdk.presenter.WeatherPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NavMenuPresenter extends BasePresenter<NavMenuView> {
    private WeatherDataStore repository;
    private List<Address> addresses;

    NavMenuPresenter(Context context) {
        super(context);
        repository = WeatherManager.getInstance().getDataStore();
        EventBus.getDefault().register(this);
    }

    @Override
    public void detach() {
        super.detach();
        EventBus.getDefault().unregister(this);
    }

    void loadAddresses() {
        if (repository != null) {
            // Kept for the id lookups in onMessageEvent; a null result becomes an empty list, so
            // showAddresses and fetchAllWeather always get a list.
            addresses = repository.getActiveNonAdAddresses();
            if (addresses == null) addresses = new ArrayList<>();
            if (getView() != null) {
                getView().showAddresses(addresses);
                // The view takes true for active, so the repository's inactive flag is negated; an
                // inactive current address gives false, which shows the re-enable switch.
                getView().setCurrentAddressActive(!repository.hasInactiveCurrentAddress());
            }
            // Runs even when no view is attached.
            fetchAllWeather();
        }
    }

    void refreshCurrentLocation() {
        if (repository != null) {
            repository.activateCurrentAddress();
        }
    }

    void removeAddress(final Address address) {
        if (repository != null && address != null) {
            // The current-location address is only deactivated, not deleted, so the menu switch
            // can bring it back through refreshCurrentLocation.
            if (address.isCurrentAddress()) {
                repository.deactivateCurrentAddress();
            } else {
                repository.deleteAddress(address);
            }
        }
    }

    private void fetchAllWeather() {
        if (addresses != null) {
            for (int i = 0; i < addresses.size(); i++) {
                fetchWeather(addresses.get(i));
            }
        }
    }

    private void fetchWeather(final Address address) {
        // Each address gets its own WeatherPresenter. The callback bodies are empty, so the menu
        // rows change only through the event handlers below.
        WeatherPresenter presenter = new WeatherPresenter(context, new WeatherCallback(){
            @Override
            public void onWeatherSuccess(String message, long addressId) {

            }

            @Override
            public void onWeatherError(String message, long addressId) {

            }
        });
        presenter.requestWeather(address.getLatitude(), address.getLongitude(), address.getId());
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, so the handlers may touch the view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        if (event.type == EventType.ADDRESS_LIST_CHANGED) {
            // A list change reloads everything, which also starts a new round of weather requests.
            loadAddresses();
        }
        else if (event.type == EventType.WEATHER_DATA_CHANGED) {
            // event.value carries the id of the address whose weather changed.
            final Long addressId = event.value;
            if(repository != null){
                final Address address = repository.getAddressById(addressId);
                if(address != null){
                    for (int i = 0; i < addresses.size(); i++) {
                        // Long ids are compared with equals, not ==. Only the first match is
                        // replaced; if none matches, the list stays as it is but the view is still
                        // updated.
                        if (addresses.get(i).getId().equals(addressId)) {
                            addresses.set(i, address);
                            break;
                        }
                    }
                    if (getView() != null) {
                        getView().updateAddress(address);
                    }
                }
            }
        }
        else if(event.type == EventType.CURRENT_LOCATION_DATA_CHANGED){

            if(repository != null){
                // Same swap as above, keyed on the current address's own id.
                final Address address = repository.getCurrentAddress();
                if(address != null){
                    for (int i = 0; i < addresses.size(); i++) {
                        if (addresses.get(i).getId().equals(address.getId())) {
                            addresses.set(i, address);
                            break;
                        }
                    }
                    if (getView() != null) {
                        getView().updateAddress(address);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventSettings(SettingsEventMessage event) {
        if (event != null) {
            // Other settings events are ignored here; the view only redraws its rows.
            if (event.event == SettingsEvent.TEMPERATURE_UNIT_CHANGED) {
                if(getView() != null){
                    getView().onTemperatureUnitChanged();
                }
            }
        }
    }
}
