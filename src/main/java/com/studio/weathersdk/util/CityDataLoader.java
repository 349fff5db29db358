/*
 * Fills the data store's famous-city and local-city lists from asset text files, but only when the
 * stored list is empty. Each preload method wraps its loader in an RxJava Observable that runs on
 * the io scheduler and delivers the result on the main thread to a handler that does nothing. The
 * returned subscription is discarded, so loading cannot be cancelled. The parsers split the text
 * on "[dev]" into records and each record on ";". They read fields 1 to 4 as country, city,
 * latitude and longitude, and save one entity per record.
 */
package com.studio.weathersdk.util;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.utils.Logger;
import com.studio.weathersdk.WeatherManager;
import com.studio.weathersdk.models.FamousCity;
import com.studio.weathersdk.models.LocalCity;

import java.util.List;

public class CityDataLoader {

    @SuppressLint("CheckResult")
    public static void preloadFamousCities(Context context) {
        Observable.create(emitter -> loadFamousCities(context, emitter))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onLoadDone(result));
    }

    /**
     * Emits true when the list was already filled or parsing finished; a failure emits onError,
     * and RxJava ignores the onComplete that follows that terminal event.
     */
    private static void loadFamousCities(Context context, ObservableEmitter emitter) {
        try {
            List<FamousCity> cities = WeatherManager.getInstance().getDataStore().getFamousCities();
            if (cities == null || cities.isEmpty()) {
                // Parse the list of famous cities for search
                String data = AppUtils.readCityFile(context, "Famous_Cities");
                // parseFamousCities and readCityFile catch their own exceptions, so the catch
                // below sees failures from the data store lookup.
                CityDataLoader.parseFamousCities(data);
            }
            emitter.onNext(true);
        } catch (Exception e) {
            Logger.error(e);
            emitter.onError(e);
        }
        emitter.onComplete();
    }

    @SuppressLint("CheckResult")
    public static void preloadLocalCities(Context context, String countryName) {
        Observable.create(emitter -> loadLocalCities(context, countryName, emitter))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onPreloadDone(result));
    }

    /**
     * Loads only when countryName matches a CountryList.countries entry, ignoring case, and the
     * stored local-city list is empty.
     */
    private static void loadLocalCities(Context context, String countryName, ObservableEmitter emitter) {
        try {
            if (context != null && countryName != null && !countryName.isEmpty()) {
                for (int i = 0; i < CountryList.countries.length; i++) {
                    if (CountryList.countries[i].equalsIgnoreCase(countryName)) {
                        List<LocalCity> cities = WeatherManager.getInstance().getDataStore().getLocalCities();
                        if (cities == null || cities.isEmpty()) {
                            // Parse the list of cities for search
                            String data = AppUtils.readCityFile(context, countryName);
                            // readCityFile gets countryName as passed in, not the CountryList
                            // spelling, so the asset file name must match its case.
                            parseLocalCities(data);
                            // The break stops the search after one load; when the list is not
                            // empty, the loop keeps comparing the remaining names without loading.
                            break;
                        }
                    }
                }
            }
            emitter.onNext(true);
        } catch (Exception e) {
            Logger.error(e);
            emitter.onError(e);
        }
        emitter.onComplete();
    }

    /**
     * A record such as x;"Spain";"Madrid";"40.4";"-3.7" saves the address "Madrid, Spain" and the
     * search name "madrid, spain"; when city and country are equal, only the country is used.
     */
    public static void parseFamousCities(String rawData) {
        try {
            if (rawData != null && !rawData.isEmpty()) {
                String[] tokens = rawData.split("\\[dev\\]");
                for (String token : tokens) {
                    try {
                        String[] datas = token.split("\\;");
                        // A record with fewer than five fields throws
                        // ArrayIndexOutOfBoundsException, which only the outer catch handles, so
                        // parsing stops there and later records are not saved.
                        String countryName = datas[1].replaceAll("\"", "");
                        String cityName = datas[2].replaceAll("\"", "");
                        String address_name = cityName + ", " + countryName;
                        double lat = Double.parseDouble(datas[3].replaceAll("\"", ""));
                        double lng = Double.parseDouble(datas[4].replaceAll("\"", ""));

                        if (cityName.equals(countryName)) address_name = countryName;

                        FamousCity famousCity = new FamousCity();
                        famousCity.setAddress_name(address_name);
                        // The search name is the accent-stripped, lower-cased address, giving an
                        // accent-free, lower-case key.
                        famousCity.setSearch_name(AppUtils.normalizeText(address_name).toLowerCase());
                        famousCity.setCity_name(cityName);
                        famousCity.setCountry_name(countryName);
                        famousCity.setLatitude(lat);
                        famousCity.setLongitude(lng);

                        // Save the list of famous cities
                        WeatherManager.getInstance().getDataStore().saveFamousCity(famousCity);
                    } catch (NumberFormatException e) {
                        // A coordinate that is not a number skips only this record.
                        Logger.error(e);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    private static void onPreloadDone(Object result) {

    }

    private static void parseLocalCities(String rawData) {
        try {
            if (rawData != null && !rawData.isEmpty()) {
                String[] tokens = rawData.split("\\[dev\\]");
                for (String token : tokens) {
                    try {
                        String[] datas = token.split("\\;");
                        String countryName = datas[1].replaceAll("\"", "");
                        String cityName = datas[2].replaceAll("\"", "");
                        // Unlike famous cities, the address always has the form "city, country",
                        // even when both names are equal.
                        String address_name = cityName + ", " + countryName;
                        double lat = Double.parseDouble(datas[3].replaceAll("\"", ""));
                        double lng = Double.parseDouble(datas[4].replaceAll("\"", ""));

                        LocalCity localCity = new LocalCity();
                        localCity.setAddress_name(address_name);
                        localCity.setSearch_name(AppUtils.normalizeText(address_name).toLowerCase());
                        localCity.setCity_name(cityName);
                        localCity.setCountry_name(countryName);
                        localCity.setLatitude(lat);
                        localCity.setLongitude(lng);

                        // Save the list of local cities
                        WeatherManager.getInstance().getDataStore().saveLocalCity(localCity);
                    } catch (NumberFormatException e) {
                        Logger.error(e);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private static void onLoadDone(Object result) {
    }
}
