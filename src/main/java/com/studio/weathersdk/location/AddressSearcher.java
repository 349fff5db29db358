/*
 * Caches place-search results under a normalized, lowercased form of the query text, and reads
 * them back merged with matching famous and local cities from the data store. Both public methods
 * return deferred Observables, so nothing touches the store until a subscriber arrives. On read,
 * entries are keyed by formatted address name and the first source to supply a name wins: stored
 * search results, then famous cities, then local cities. The merged map is then flattened into the
 * emitted list.
 */
package com.studio.weathersdk.location;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import com.utils.Logger;
import com.studio.weathersdk.WeatherManager;
import com.studio.weathersdk.db.WeatherDataStore;
import com.studio.weathersdk.models.FamousCity;
import com.studio.weathersdk.models.LocalCity;
import com.studio.weathersdk.models.location.SearchAddress;
import com.studio.weathersdk.models.location.SearchAddressEntity;
import com.studio.weathersdk.models.search.AddressComponent;
import com.studio.weathersdk.models.search.ResultSearch;
import com.studio.weathersdk.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AddressSearcher {

    /**
     * Returns null instead of an Observable when the query is null or empty or the results or
     * their list are missing, so callers must check for null before subscribing.
     */
    public static Observable cacheSearchResults(final String search, final ResultSearch results) {
        if (search == null || search.isEmpty() || results == null || results.results == null)
            return null;
        return Observable.create(emitter -> storeSearchResults(search, results, emitter));
    }

    private static void storeSearchResults(final String search, final ResultSearch results, final ObservableEmitter emitter) {
        try {
            WeatherDataStore dataStore = WeatherManager.getInstance().getDataStore();
            // This key must be built exactly as in collectAddresses, or cached searches are never
            // found again.
            String simpleString = AppUtils.normalizeText(search).toLowerCase();
            // A query already stored is never overwritten with the new results, yet the subscriber
            // still receives true.
            if (!dataStore.hasSearchAddress(simpleString)) {
                SearchAddress location = new SearchAddress();
                location.setKey(simpleString);
                List<SearchAddressEntity> entities = new ArrayList<>();
                for (int i = 0; i < results.results.size(); i++) {
                    // Each result is guarded on its own, so a component without geometry or
                    // location is skipped and the rest are still stored.
                    try {
                        AddressComponent component = results.results.get(i);
                        SearchAddressEntity address = new SearchAddressEntity();
                        address.setAddress_name(component.formatted_address);
                        String name = AppUtils.getLastComponentName(component);
                        address.setCountry_name(name);
                        address.setLatitude(component.geometry.location.lat);
                        address.setLongitude(component.geometry.location.lng);
                        entities.add(address);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Stored even when every result was skipped, which leaves the query cached with an
                // empty list.
                dataStore.saveSearchAddress(location, entities);
            }
            emitter.onNext(true);
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }
        emitter.onComplete();
    }

    /**
     * The emitted list is never null; it is empty for a null or empty key or when nothing matches.
     */
    public static Observable getCachedAddresses(final String key) {
        return Observable.create(emitter -> emitCachedAddresses(key, emitter));
    }

    private static void emitCachedAddresses(final String key, final ObservableEmitter emitter) {
        List<AddressComponent> cachedAddressList = new ArrayList<>();
        Map<String, AddressComponent> map = collectAddresses(key);
        if (!map.isEmpty()) {
            // Values come out in HashMap order, not in the order the sources were merged.
            Iterator<Map.Entry<String, AddressComponent>> entries = map.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, AddressComponent> addressComponentEntry = entries.next();
                cachedAddressList.add(addressComponentEntry.getValue());
            }
        }

        emitter.onNext(cachedAddressList);
        emitter.onComplete();
    }

    private static Map<String, AddressComponent> collectAddresses(String key) {
        Map<String, AddressComponent> map = new HashMap<>();
        WeatherDataStore dataStore = WeatherManager.getInstance().getDataStore();
        // A null or empty key returns an empty map without querying the city tables either.
        if (key != null && !key.isEmpty()) {
            SearchAddress address = dataStore.findSearchAddress(AppUtils.normalizeText(key).toLowerCase());
            if (address != null && address.getResults() != null) {
                for (int i = 0; i < address.getResults().size(); i++) {
                    String name = address.getResults().get(i).getAddress_name();
                    AddressComponent addressComponent = new AddressComponent();
                    addressComponent.formatted_address = name;
                    addressComponent.insertLocation(address.getResults().get(i).getLatitude(),
                            address.getResults().get(i).getLongitude());
                    addressComponent.insertComponents(address.getResults().get(i).getCountry_name());
                    // Null names are dropped and a repeated name keeps its first entry, so a
                    // stored result named "Paris, France" hides a famous city with the same name.
                    if (name != null && !map.containsKey(name))
                        map.put(address.getResults().get(i).getAddress_name(), addressComponent);
                }
            }
            addCityMatches(key, map);
        }
        return map;
    }

    /**
     * City lookups use the normalized key without lowercasing, unlike the search-address key. Any
     * exception is logged and the map keeps whatever was added before the failure.
     */
    private static void addCityMatches(final String key, Map<String, AddressComponent> map) {
        try {
            WeatherDataStore dataStore = WeatherManager.getInstance().getDataStore();
            List<FamousCity> famousCities = dataStore.searchFamousCities(AppUtils.normalizeText(key));
            List<LocalCity> localCities = dataStore.searchLocalCities(AppUtils.normalizeText(key));
            if (famousCities != null) {
                for (int i = 0; i < famousCities.size(); i++) {
                    String name = famousCities.get(i).getAddress_name();
                    AddressComponent addressComponent = new AddressComponent();
                    addressComponent.formatted_address = name;
                    addressComponent.insertLocation(famousCities.get(i).getLatitude(),
                            famousCities.get(i).getLongitude());
                    addressComponent.insertComponents(famousCities.get(i).getCountry_name());
                    if (name != null && !map.containsKey(name)) {
                        map.put(name, addressComponent);
                    }
                }
            }
            if (localCities != null) {
                for (int i = 0; i < localCities.size(); i++) {
                    String name = localCities.get(i).getAddress_name();
                    AddressComponent addressComponent = new AddressComponent();
                    addressComponent.formatted_address = name;
                    addressComponent.insertLocation(localCities.get(i).getLatitude(),
                            localCities.get(i).getLongitude());
                    addressComponent.insertComponents(localCities.get(i).getCountry_name());
                    if (name != null && !map.containsKey(name)) {
                        map.put(name, addressComponent);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
