/*
 * Robolectric tests of the weather SDK against a stub server started for each test: forecast
 * fetching and caching, a store kept open during a slow save, the current location from a GPS fix
 * or an IP lookup, city text search with its cache, and the preloaded famous cities. Asynchronous
 * results land in arrays through the callbacks, and await runs the main looper until a condition
 * holds. Stored data written by a request is read back through a separate WeatherManager
 * connection, because the SDK closes its shared store.
 */
package com.studio.weathersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.studio.weathersdk.callback.SearchCallback;
import com.studio.weathersdk.callback.WeatherCallback;
import com.studio.weathersdk.db.WeatherDataStore;
import com.studio.weathersdk.location.AddressSearcher;
import com.studio.weathersdk.location.LocationCallback;
import com.studio.weathersdk.location.LocationFetcher;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.search.AddressComponent;
import com.studio.weathersdk.models.search.ResultSearch;
import com.studio.weathersdk.models.weather.WeatherEntity;
import com.studio.weathersdk.presenter.CitySearchPresenter;
import com.studio.weathersdk.presenter.WeatherPresenter;
import com.studio.weathersdk.util.CityDataLoader;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import com.studio.weather.forecast.AppHarness;
import com.studio.weather.forecast.Places;

@RunWith(RobolectricTestRunner.class)
public class WeatherSdkTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A fresh server per test, so a test that stops it does not affect the next one.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = AppHarness.startServer(48.8566, 2.3522); // the IP lookup places this machine in Paris
    }

    @After
    public void stopServer() {
        server.stop();
    }

    // Runs the main looper until the RxJava and OkHttp threads have answered
    private static void await(BooleanSupplier done) throws InterruptedException {
        // 1000 rounds with a 10 ms sleep each give the condition about ten seconds; the final
        // assert fails the test if it still does not hold.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private WeatherDataStore store() {
        return Places.store();
    }

    // A connection of its own: the SDK closes its shared store from the network thread once a request has answered
    private WeatherDataStore saved() {
        WeatherManager own = new WeatherManager();
        own.open(app);
        return own.getDataStore();
    }

    /**
     * 0 means no answer yet; an error writes -1, so the wait also ends on failure.
     */
    private static LocationCallback into(long[] id) {
        return new LocationCallback() {
            public void onSuccess(long addressId) { id[0] = addressId; }
            public void onError(Exception e) { id[0] = -1; }
        };
    }

    @Test
    public void forecastIsFetchedStoredAndThenServedFromTheStore() throws Exception {
        // Saving a current location first gives the request an address id to store the forecast
        // under.
        store().updateCurrentLocation("Lyon, France", "France", 45.764, 4.8357, false);
        long id = store().getCurrentAddress().getId();
        String[] got = new String[1];
        WeatherCallback callback = callback(got, 0);
        new WeatherPresenter(app, callback).requestWeather(45.764, 4.8357, id);
        await(() -> got[0] != null);
        // The response is also the assertion message, so a failure shows what came back, including
        // an "error …" text.
        assertTrue(got[0], got[0].contains("\"currently\""));
        WeatherEntity weather = store().getWeatherForAddress(id);
        assertFalse(weather.getDaily().getData().isEmpty());

        server.stop(); // asked again within 15 minutes, the store answers
        got[0] = null;
        new WeatherPresenter(app, callback).requestWeather(45.764, 4.8357, id);
        // No await here: with the server stopped, the stored forecast is answered during the call
        // itself, with an empty response string instead of the JSON.
        assertEquals("", got[0]);
    }

    @Test
    public void aRequestEndingDoesNotCloseTheStoreUnderAnotherOnesSave() throws Exception {
        store().updateCurrentLocation("Lyon, France", "France", 45.764, 4.8357, false);
        long id = store().getCurrentAddress().getId();
        // saving signals that held work has begun; resume releases it.
        CountDownLatch saving = new CountDownLatch(1), resume = new CountDownLatch(1);
        // Every task given to RxJava's IO scheduler runs on a new thread that first counts saving
        // down and then waits for resume before it runs.
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.from(work -> new Thread(() -> {
            saving.countDown();
            try { resume.await(); } catch (InterruptedException e) { return; }
            work.run();
        }).start()));
        String[] got = new String[2];
        new WeatherPresenter(app, callback(got, 0)).requestWeather(45.764, 4.8357, id);
        saving.await(10, TimeUnit.SECONDS); // the first answer is being saved
        server.stop(); // the second request fails and ends meanwhile
        new WeatherPresenter(app, callback(got, 1)).requestWeather(45.764, 4.8357, id);
        // The second request must answer while the first one's work is still held.
        await(() -> got[1] != null);
        resume.countDown();
        await(() -> got[0] != null);
        // Reset comes before the assertions, so a failing assertion cannot leave the replaced IO
        // scheduler in place.
        RxJavaPlugins.reset();
        assertTrue(got[0], got[0].contains("\"currently\""));
        // Read through a separate connection, so this shows the first answer was saved even though
        // the second request ended first.
        assertFalse(saved().getWeatherForAddress(id).getDaily().getData().isEmpty());
    }

    /**
     * Success stores the response in slot i and an error stores "error " plus the message, so the
     * slot becomes non-null either way.
     */
    private static WeatherCallback callback(String[] got, int i) {
        return new WeatherCallback() {
            public void onWeatherSuccess(String response, long locationId) { got[i] = response; }
            public void onWeatherError(String error, long locationId) { got[i] = "error " + error; }
        };
    }

    @Test
    public void currentLocationComesFromTheDeviceFixUnderItsReverseGeocodedName() throws Exception {
        // With the permission granted, GPS enabled and a last known fix at 45.76, 4.84, the
        // fetcher has a device fix to use.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(45.76);
        fix.setLongitude(4.84);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        long[] id = {0};
        new LocationFetcher(app, into(id)).requestLocation(app);
        await(() -> id[0] != 0);
        Address current = saved().getAddressById(id[0]);
        // The saved name is the reverse-geocoded one, while the coordinates stay those of the fix.
        assertEquals("Lyon, Auvergne-Rhône-Alpes, France", current.getAddressName());
        assertEquals(4.84, current.getLongitude(), 1e-9);
    }

    @Test
    public void withoutAFixTheIpLookupSetsTheCurrentLocation() throws Exception {
        // No permission or fix is set, so the current location comes from the IP lookup the server
        // was started with, 48.8566, 2.3522.
        long[] id = {0};
        new LocationFetcher(app, into(id)).requestLocation(app);
        await(() -> id[0] != 0);
        Address current = saved().getAddressById(id[0]);
        assertEquals("Paris, France", current.getAddressName());
        assertEquals(48.8566, current.getLatitude(), 1e-9);
    }

    @Test
    public void textSearchReturnsPlaces() throws Exception {
        ResultSearch[] found = new ResultSearch[1];
        new CitySearchPresenter(app, new SearchCallback() {
            public void onSearchResult(String query, ResultSearch result) { found[0] = result; }
            // An error stores an empty result so the wait ends; reading results.get(0) then fails
            // the test.
            public void onSearchError(String query, String error) { found[0] = new ResultSearch(); }
        }).searchCity("Barcelona");
        await(() -> found[0] != null);
        assertEquals("Barcelona, Catalonia, Spain", found[0].results.get(0).formatted_address);
        assertEquals(41.3874, found[0].results.get(0).geometry.location.lat, 1e-9);
        await(() -> WeatherManager.getInstance().getDataStore() == null); // the search releases the SDK's store
        store();
        // The search result is cached under its query and read back by the same query, each call
        // blocking until it completes.
        AddressSearcher.cacheSearchResults("Barcelona", found[0]).blockingSubscribe();
        List<?> cached = (List<?>) AddressSearcher.getCachedAddresses("Barcelona").blockingFirst();
        assertEquals("Barcelona, Catalonia, Spain", ((AddressComponent) cached.get(0)).formatted_address);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void famousCitiesPreloadAndAreFoundByName() throws Exception {
        CityDataLoader.preloadFamousCities(app);
        // The preload runs in the background, so the test waits until a store search for "hanoi"
        // finds it; the cache lookup below then uses "Hanoi".
        await(() -> !store().searchFamousCities("hanoi").isEmpty());
        List<AddressComponent> found = (List<AddressComponent>) AddressSearcher.getCachedAddresses("Hanoi").blockingFirst();
        assertEquals("Hanoi, Vietnam", found.get(0).formatted_address);
        assertEquals(105.8542, found.get(0).geometry.location.lng, 1e-9);
    }
}
