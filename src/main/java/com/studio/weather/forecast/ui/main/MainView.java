/*
 * Main screen contract: empty-address state, address setup by id, drawer opening.
 */
package com.studio.weather.forecast.ui.main;

import com.studio.weather.forecast.ui.base.BaseView;

public interface MainView extends BaseView {

    void showNoAddressView();

    void setupAddresses(long addressId);

    void openDrawer();
}
