/*
 * Callbacks through which the search screen receives results, an empty result or word that an
 * address was saved.
 */
package com.studio.weather.forecast.ui.search;

import com.studio.weather.forecast.ui.base.BaseView;
import com.studio.weathersdk.models.search.AddressComponent;

import java.util.List;

interface SearchView extends BaseView {
    void showAddresses(List<AddressComponent> addresses);

    void showNoResults();

    void onAddressSaved();
}
