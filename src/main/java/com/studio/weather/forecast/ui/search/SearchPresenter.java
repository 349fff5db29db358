/*
 * Drives the city search screen: suggestions while typing, a network search on submit, and saving
 * a chosen result as a new address. An empty key shows the stored famous cities; other keys look
 * up cached earlier results on an IO thread. Any older suggestion subscription is disposed first,
 * so only the latest key's results are shown. Search results come back through the SearchCallback
 * methods, are moved to the main thread, are cached when not empty, and are then shown. Each view
 * call first checks that a view is still attached.
 */
package com.studio.weather.forecast.ui.search;

import android.annotation.SuppressLint;
import android.content.Context;

import com.keoxer.weather.radar.alert.R;
import com.studio.weather.forecast.resources.UnitFormatter;
import com.studio.weather.forecast.ui.base.BasePresenter;
import com.studio.weathersdk.WeatherManager;
import com.studio.weathersdk.callback.SearchCallback;
import com.studio.weathersdk.db.WeatherDataStore;
import com.studio.weathersdk.location.AddressSearcher;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.FamousCity;
import com.studio.weathersdk.models.search.AddressComponent;
import com.studio.weathersdk.models.search.ResultSearch;
import com.studio.weathersdk.presenter.CitySearchPresenter;
import com.studio.weathersdk.util.AppUtils;
import com.utils.Logger;
import com.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

class SearchPresenter extends BasePresenter<SearchView> implements SearchCallback {
    private final WeatherDataStore dataStore;
    /**
     * Only the cached-lookup subscription is kept here; the empty-key path stores nothing.
     */
    private Disposable suggestions;

    SearchPresenter(Context context) {
        super(context);
        dataStore = WeatherManager.getInstance().getDataStore();
    }

    // Earlier searches and the famous and local cities that match the key; all famous cities for an empty key
    @SuppressLint("CheckResult")
    @SuppressWarnings("unchecked")
    void loadSuggestions(String key) {
        // Disposing the old lookup keeps a slow earlier result from overwriting newer suggestions.
        if (suggestions != null) suggestions.dispose();
        // A key of only spaces counts as empty; the key must not be null.
        if (key.trim().isEmpty()) {
            List<AddressComponent> cities = new ArrayList<>();
            for (FamousCity city : dataStore.getFamousCities()) {
                AddressComponent component = new AddressComponent();
                component.formatted_address = city.getAddress_name();
                // Each famous city becomes an AddressComponent, so the view gets a single type for
                // every kind of suggestion.
                component.insertLocation(city.getLatitude(), city.getLongitude());
                component.insertComponents(city.getCountry_name());
                cities.add(component);
            }
            if (getView() != null) getView().showAddresses(cities);
            return;
        }
        // The key is trimmed, so " Paris " and "Paris" look up the same cache entry.
        suggestions = AddressSearcher.getCachedAddresses(key.trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (getView() != null) getView().showAddresses((List<AddressComponent>) result);
                }, error -> Logger.error((Throwable) error));
    }

    void searchCity(String query) {
        // Only the exact empty string is skipped here; a query of spaces is still sent.
        if (query.isEmpty()) return;
        // The network check runs before showLoading, so the loading state is not shown for a
        // request that never starts.
        if (!ToastUtils.isNetworkConnected(context)) {
            ToastUtils.showToast(context, context.getString(R.string.msg_alert_network_not_found));
            return;
        }
        if (getView() != null) getView().showLoading();
        // This presenter is the callback, so answers come back through onSearchResult or
        // onSearchError.
        new CitySearchPresenter(context, this).searchCity(query);
    }

    // Retrofit answers on its own thread off Dalvik: the view is worked on the main thread
    @Override
    public void onSearchResult(String query, ResultSearch result) {
        AndroidSchedulers.mainThread().scheduleDirect(() -> showSearchResult(query, result));
    }

    @SuppressLint("CheckResult")
    private void showSearchResult(String query, ResultSearch result) {
        if (result != null && result.results != null && !result.results.isEmpty()) {
            // Caching runs even when no view is attached, and only for non-empty results, so
            // queries with no hits are not stored.
            AddressSearcher.cacheSearchResults(query, result).subscribeOn(Schedulers.io())
                    .subscribe(done -> { }, error -> Logger.error((Throwable) error));
        }
        if (getView() == null) return;
        getView().hideLoading();
        // A null result, a null list and an empty list all show the no-results state.
        if (result == null || result.results == null || result.results.isEmpty()) {
            getView().showNoResults();
        } else {
            getView().showAddresses(result.results);
        }
    }

    @Override
    public void onSearchError(String query, String error) {
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            if (getView() != null) {
                getView().hideLoading();
                getView().showError(error);
            }
        });
    }

    void saveAddress(AddressComponent component) {
        Address address = new Address();
        address.setAddressName(component.formatted_address);
        address.setCountry(AppUtils.getLastComponentName(component));
        address.setLatitude(component.geometry.location.lat);
        address.setLongitude(component.geometry.location.lng);
        // The new priority is one more than the number of active non-ad addresses: with 3 of them
        // it gets 4.
        address.setPriority(dataStore.getActiveNonAdAddresses().size() + 1);
        dataStore.saveAddress(address);
        // The address is read back by name to get the id assigned on save; if nothing matches, no
        // selection is published, but the view is still told.
        Address saved = dataStore.getAddressByName(component.formatted_address);
        if (saved != null) UnitFormatter.publishAddressSelected(saved.getId());
        if (getView() != null) getView().onAddressSaved();
    }
}
