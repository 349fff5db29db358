/*
 * Robolectric tests of WeatherDataStore on a greenDAO database opened through WeatherOpenHelper.
 * They cover saving places and listing the active ones, creating and renaming the current
 * location, saving a forecast with its hourly, daily and alert lists and reading it back, a
 * partial forecast update, and deleting a place. Each store() call wraps the same database in a
 * new session, and the database is closed after each test.
 */
package com.studio.weathersdk.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.DaoMaster;
import com.studio.weathersdk.models.weather.Alert;
import com.studio.weathersdk.models.weather.Currently;
import com.studio.weathersdk.models.weather.Daily;
import com.studio.weathersdk.models.weather.DataDay;
import com.studio.weathersdk.models.weather.DataHour;
import com.studio.weathersdk.models.weather.Hourly;
import com.studio.weathersdk.models.weather.WeatherEntity;

import org.greenrobot.greendao.database.Database;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeatherDataStoreTest {

    /**
     * Opened when JUnit creates the test instance and closed in closeDb.
     */
    private final Database db = new WeatherOpenHelper(RuntimeEnvironment.getApplication(), "weather-db").getWritableDb();

    // A new session each time, so reads come from the database and not from the session's cache
    private WeatherDataStore store() {
        return new WeatherDataStore(RuntimeEnvironment.getApplication(), new DaoMaster(db).newSession());
    }

    @After
    public void closeDb() {
        db.close();
    }

    /**
     * The id stays unset until saveAddress fills it in, which the tests later read through getId.
     */
    private static Address place(String name, int priority, boolean active) {
        Address address = new Address();
        address.setAddressName(name);
        address.setPriority(priority);
        address.setIsActive(active);
        return address;
    }

    @Test
    public void keepsPlacesAndListsTheActiveOnesInPriorityOrder() {
        WeatherDataStore store = store();
        store.saveAddress(place("Paris", 3, true));
        store.saveAddress(place("Oslo", 1, true));
        store.saveAddress(place("Rome", 2, false));
        // A second Paris with priority 5: the list below holds Paris once, the inactive Rome not
        // at all, and Oslo with priority 1 first.
        store.saveAddress(place("Paris", 5, true));
        List<String> names = new ArrayList<>();
        for (Address address : store().getActiveNonAdAddresses()) names.add(address.getAddressName());
        assertEquals(Arrays.asList("Oslo", "Paris"), names);
    }

    @Test
    public void createsTheCurrentLocationAndRenamesIt() {
        store().updateCurrentLocation("Somewhere", "", 48.85, 2.35, true);
        // The second call updates the place the first one created, so exactly one active address
        // remains, under the new name, country and latitude.
        store().updateCurrentLocation("Paris, France", "France", 48.86, 2.34, true);
        Address current = store().getCurrentAddress();
        assertEquals("Paris, France", current.getAddressName());
        assertEquals("France", current.getCountry());
        assertEquals(48.86, current.getLatitude(), 0);
        assertEquals(1, store().getActiveNonAdAddresses().size());
    }

    @Test
    public void savesAForecastTreeAndReadsItBackWhole() {
        Address oslo = place("Oslo", 1, true);
        store().saveAddress(oslo);
        WeatherEntity weather = new WeatherEntity();
        weather.setTimezone("Europe/Oslo");
        weather.currently = new Currently();
        weather.currently.setTemperature(41.5);
        weather.hourly = new Hourly();
        weather.hourly.data = Arrays.asList(new DataHour(), new DataHour());
        // Saved with times 7200 then 3600; the first hour read back has time 3600, so the hourly
        // list comes back ordered by time.
        weather.hourly.data.get(0).setTime(7200);
        weather.hourly.data.get(1).setTime(3600);
        weather.daily = new Daily();
        weather.daily.data = Arrays.asList(new DataDay());
        weather.daily.data.get(0).setTemperatureMax(50);
        Alert alert = new Alert();
        alert.setTitle("Storm");
        weather.alerts = Arrays.asList(alert);
        store().updateWeather(oslo.getId(), weather);

        WeatherEntity back = store().getWeatherForAddress(oslo.getId());
        assertEquals("Europe/Oslo", back.getTimezone());
        assertEquals(41.5, back.getCurrently().getTemperature(), 0);
        assertEquals(3600, back.getHourly().getData().get(0).getTime());
        assertEquals(2, back.getHourly().getData().size());
        assertEquals(50, back.getDaily().getData().get(0).getTemperatureMax(), 0);
        assertEquals("Storm", back.getAlerts().get(0).getTitle());
    }

    @Test
    public void aForecastWithoutCurrentConditionsKeepsTheStoredOneAndOneWithoutListsIsSaved() {
        Address oslo = place("Oslo", 1, true);
        store().saveAddress(oslo);
        WeatherEntity stored = new WeatherEntity();
        stored.currently = new Currently();
        stored.currently.setTemperature(41.5);
        store().updateWeather(oslo.getId(), stored);
        // An empty forecast with no current conditions and no lists is saved without error, and
        // the stored temperature of 41.5 stays.
        store().updateWeather(oslo.getId(), new WeatherEntity());
        assertEquals(41.5, store().getWeatherForAddress(oslo.getId()).getCurrently().getTemperature(), 0);
    }

    @Test
    public void deletesAPlace() {
        Address oslo = place("Oslo", 1, true);
        store().saveAddress(oslo);
        store().deleteAddress(oslo);
        // After deletion, a lookup by the old id gives null.
        assertNull(store().getAddressById(oslo.getId()));
    }
}
