/*
 * Receives the raw HTTP response of one Retrofit call, optionally strips the payload encoding, and
 * routes the text to whichever callback type the listener implements. Weather results are parsed,
 * written to the data store on an IO thread by saveAndNotify and saveWeather, and only then
 * reported on the main thread through deliverResult or deliverError. The other callback types are
 * answered directly inside onResponse. The setters must be called before enqueueCall, because
 * locationId, hourlyTime, query and decodeResponse are only read when the response arrives. When a
 * listener is set, each outcome reaches finishRequest, which releases the context on the shared
 * WeatherManager.
 */
package com.studio.weathersdk.api;

import android.annotation.SuppressLint;
import android.content.Context;

import com.studio.weathersdk.WeatherManager;
import com.studio.weathersdk.callback.BaseCallback;
import com.studio.weathersdk.callback.CityCallback;
import com.studio.weathersdk.callback.LocationCallback;
import com.studio.weathersdk.callback.ResultCallback;
import com.studio.weathersdk.callback.SearchCallback;
import com.studio.weathersdk.db.WeatherDataStore;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.search.ResultSearch;
import com.studio.weathersdk.models.weather.WeatherEntity;
import com.studio.weathersdk.util.AppUtils;
import com.studio.weathersdk.util.ParseUtils;
import com.utils.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * T fixes the listener type, but the branch is chosen by the instanceof chains in onResponse and
 * onFailure. The two chains test the interfaces in different orders, and a listener implementing
 * several interfaces is served only by the first match in each chain.
 */
public class ApiCallback<T extends BaseCallback> implements Callback<ResponseBody> {

    private Context context;
    private WeatherManager sdk;
    private WeatherDataStore store;
    private String query;
    private T listener;
    /**
     * Id of the stored address whose weather is fetched; stays 0 unless setLocationId is called,
     * and is echoed back in the weather callbacks.
     */
    private long locationId;
    /**
     * True by default, so the body goes through PayloadCodec.decodePayload; set false to use the
     * body text as received.
     */
    private boolean decodeResponse = true;
    private String language;
    /**
     * 0 selects the current-weather save path in saveWeather; any other value is taken as the
     * requested forecast time and selects the hourly-by-time path.
     */
    private long hourlyTime = 0;

    /**
     * Reads the device language once and makes sure the manager is initialized before taking its
     * data store; onResponse fetches the store again because it may have changed by then.
     */
    public ApiCallback(Context context, T listener) {
        this.context = context;
        this.listener = listener;
        this.language = AppUtils.getLanguage(context);
        WeatherManager.getInstance().ensureInitialized(this.context);
        this.sdk = WeatherManager.getInstance();
        this.store = sdk.getDataStore();
    }

    public void setDecodeResponse(boolean decodeResponse) {
        this.decodeResponse = decodeResponse;
    }

    public void setLocationId(long locationId) {
        this.locationId = locationId;
    }

    public void setHourlyTime(long hourlyTime) {
        this.hourlyTime = hourlyTime;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    /**
     * Retrofit runs the call asynchronously and reports back through onResponse or onFailure on
     * this instance, on the main thread on Android.
     */
    public void enqueueCall(Call<ResponseBody> call) {
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Non-2xx responses go straight to onFailure carrying the HTTP status message.
        if (response.isSuccessful()) {
            try {
                sdk.ensureInitialized(context); // an earlier request may have released the store since
                store = sdk.getDataStore();
                assert response.body() != null;
                // The body can be read only once, so it is taken as a string here; decodePayload
                // returns null on any decoding error.
                String result = response.body().string();
                if (decodeResponse)
                    result = PayloadCodec.decodePayload(result);

                if (listener != null) {
                    if (listener instanceof com.studio.weathersdk.callback.WeatherCallback) {
                        WeatherEntity weatherEntity = ParseUtils.fromJson(result, WeatherEntity.class);
                        // The weather branch returns early because finishRequest and the listener
                        // are called later from deliverResult or deliverError; a missing store or
                        // an unparsable body is reported as an error instead.
                        if (store != null && weatherEntity != null) {
                            saveAndNotify(weatherEntity, result);
                            return;
                        } else {
                            NullPointerException exception = new NullPointerException("weatherEntity NULL");
                            onFailure(call, exception);
                        }
                    } else if (listener instanceof SearchCallback) {
                        ResultSearch resultSearch = ParseUtils.fromJson(result, ResultSearch.class);
                        ((SearchCallback) listener).onSearchResult(query, resultSearch);
                    } else if (listener instanceof LocationCallback) {
                        ((LocationCallback) listener).onSuccess(result);
                    } else if (listener instanceof ResultCallback) {
                        // Saves the geocoded address as the current location and hands its store
                        // id to the listener; locId stays 0 when there is no store.
                        Address address = ParseUtils.fromJson(result, Address.class);
                        long locId = 0;
                        if (store != null) {
                            store.updateCurrentLocation(formatAddress(address), address.getCountry(), address.getLatitude(), address.getLongitude(), false);
                            locId = store.getCurrentAddress().getId();
                        }
                        ((ResultCallback) listener).onSuccessAt(result, locId);
                    } else if (listener instanceof CityCallback) {
                        // The whole response text is stored as the API key that submitApiKey later
                        // sends.
                        PayloadCodec.saveApiKey(context, result);
                        ((CityCallback) listener).onSuccess(result);
                    }
                    finishRequest();
                }
            } catch (Exception e) {
                Logger.log(e);
                // Any exception from reading, decoding, parsing or a listener callback becomes a
                // failure carrying the HTTP message, not the exception's own text.
                Exception exception = new Exception(response.message());
                onFailure(call, exception);
            }
        } else {
            Exception exception = new Exception(response.message());
            onFailure(call, exception);
        }
    }

    @SuppressLint("CheckResult")
    private void saveAndNotify(WeatherEntity weatherEntity, final String result) {
        // Raises the manager's pending-save count; deliverResult or deliverError lowers it again
        // once the save has finished.
        sdk.savesInFlight.incrementAndGet();
        // saveWeather runs on an IO thread and the listener is notified on the main thread; the
        // returned subscription is not kept, so it cannot be disposed.
        Observable.create(emitter -> saveWeather(weatherEntity, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Object o) -> deliverResult(result, o), (Throwable e) -> deliverError(e));
    }

    /**
     * Sets the language, then either the stored address's coordinates for current weather or the
     * update time and hourly marker for a time-specific forecast, and saves under locationId.
     * Emits true on success and an error otherwise.
     */
    private void saveWeather(WeatherEntity weatherEntity, ObservableEmitter emitter) {
        try {
            if (context != null) {
                weatherEntity.setLanguage(language);
                if (hourlyTime == 0) {
                    // Save weather info
                    Address address = store.getAddressById(locationId);
                    weatherEntity.setLatitude(address.getLatitude());
                    weatherEntity.setLongitude(address.getLongitude());
                    store.updateWeather(locationId, weatherEntity);
                } else {
                    // Save hourly by time
                    weatherEntity.setUpdated(System.currentTimeMillis());
                    weatherEntity.setIsHourlyByTime(true);
                    weatherEntity.setTimeHourlyByTime(hourlyTime);
                    store.saveHourlyByTime(locationId, weatherEntity);
                }
                emitter.onNext(true);
            } else {
                emitter.onError(new NullPointerException("Context is null"));
            }
        } catch (Exception e) {
            Logger.log(e);
            emitter.onError(e);
        }
        emitter.onComplete();
    }

    /**
     * The emitted value is ignored; it only signals that the save finished.
     */
    private void deliverResult(String result, Object o) {
        sdk.savesInFlight.decrementAndGet();
        finishRequest();
        if (listener instanceof com.studio.weathersdk.callback.WeatherCallback) {
            com.studio.weathersdk.callback.WeatherCallback callback = (com.studio.weathersdk.callback.WeatherCallback) listener;
            callback.onWeatherSuccess(result, locationId);
        }
    }

    private void deliverError(Throwable throwable) {
        sdk.savesInFlight.decrementAndGet();
        finishRequest();
        if (listener instanceof com.studio.weathersdk.callback.WeatherCallback) {
            com.studio.weathersdk.callback.WeatherCallback callback = (com.studio.weathersdk.callback.WeatherCallback) listener;
            callback.onWeatherError(throwable.getMessage(), locationId);
        }
    }

    /**
     * Joins city and country with a comma and a space, e.g. Paris and France give "Paris, France";
     * trim removes only outer whitespace.
     */
    private String formatAddress(Address address) {
        return (address.getCity() + ", " + address.getCountry()).trim();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (listener != null) {
            if (listener instanceof com.studio.weathersdk.callback.WeatherCallback) {
                ((com.studio.weathersdk.callback.WeatherCallback) listener).onWeatherError(t.getMessage(), locationId);
            } else if (listener instanceof ResultCallback) {
                ((ResultCallback) listener).onFailure(t.getMessage());
            } else if (listener instanceof SearchCallback) {
                ((SearchCallback) listener).onSearchError(query, t.getMessage());
            } else if (listener instanceof LocationCallback) {
                ((LocationCallback) listener).onError(t.getMessage());
            } else if (listener instanceof CityCallback) {
                ((CityCallback) listener).onError(t.getMessage());
            }
        }
        finishRequest();
    }

    /**
     * Pairs with the ensureInitialized calls in the constructor and in onResponse by releasing
     * this context on the shared manager.
     */
    private void finishRequest() {
        if (sdk != null)
            sdk.release(context);
    }
}
