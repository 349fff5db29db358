/*
 * Operations the navigation menu screen offers: showing saved addresses, toggling current-location
 * use, reacting to unit changes, refreshing one address, plus adapter item callbacks.
 */
package com.studio.weather.forecast.ui.menu;

import com.studio.weather.forecast.ui.base.BaseView;
import com.studio.weathersdk.models.Address;

import java.util.List;

public interface NavMenuView extends BaseView, ItemAddressAdapter.AddressListener {
    void showAddresses(List<Address> addresses);

    void setCurrentAddressActive(boolean active);

    void onTemperatureUnitChanged();

    void updateAddress(Address address);
}
