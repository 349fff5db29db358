/*
 * Persists addresses, forecasts, search results and city lists through one greenDAO session, and
 * posts EventBus events so listeners can refresh. Addresses are the hub: a flag marks the current
 * location, an active flag hides it, and each address links to a weather entity. saveWeatherEntity
 * stores a forecast as a tree of currently, hourly, daily, their data rows and alerts, saving each
 * parent before its children take its id. Hourly-by-time entities are kept apart from the main
 * forecast and are keyed by address and time. Many reads call detachAll first, so they return rows
 * reloaded from the database rather than cached objects.
 */
package com.studio.weathersdk.db;

import android.content.Context;

import com.utils.Logger;
import com.studio.weathersdk.events.Event;
import com.studio.weathersdk.events.EventType;
import com.studio.weathersdk.models.Address;
import com.studio.weathersdk.models.AddressDao;
import com.studio.weathersdk.models.DaoSession;
import com.studio.weathersdk.models.FamousCity;
import com.studio.weathersdk.models.FamousCityDao;
import com.studio.weathersdk.models.GeoPlace;
import com.studio.weathersdk.models.GeoPlaceDao;
import com.studio.weathersdk.models.LocalCity;
import com.studio.weathersdk.models.LocalCityDao;
import com.studio.weathersdk.models.location.SearchAddress;
import com.studio.weathersdk.models.location.SearchAddressDao;
import com.studio.weathersdk.models.location.SearchAddressEntity;
import com.studio.weathersdk.models.location.SearchAddressEntityDao;
import com.studio.weathersdk.models.weather.Alert;
import com.studio.weathersdk.models.weather.Currently;
import com.studio.weathersdk.models.weather.CurrentlyDao;
import com.studio.weathersdk.models.weather.Daily;
import com.studio.weathersdk.models.weather.DailyDao;
import com.studio.weathersdk.models.weather.DataDay;
import com.studio.weathersdk.models.weather.DataDayDao;
import com.studio.weathersdk.models.weather.DataHour;
import com.studio.weathersdk.models.weather.DataHourDao;
import com.studio.weathersdk.models.weather.Hourly;
import com.studio.weathersdk.models.weather.HourlyDao;
import com.studio.weathersdk.models.weather.WeatherEntity;
import com.studio.weathersdk.models.weather.WeatherEntityDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WeatherDataStore {

    /**
     * Shared with WeatherManager, which creates it in open and clears it in close.
     */
    private DaoSession daoSession;
    private Context context;


    /*-----------------------------------------------------------------*/
    public WeatherDataStore(Context context, DaoSession daoSession) {
        this.context = context;
        this.daoSession = daoSession;
    }


    /*-----------------------------------------------------------------*/
    public void saveAddress(Address address) {
        AddressDao addressDao = this.daoSession.getAddressDao();
        // An address whose name already exists is not inserted and no event is posted.
        // getAddressByName uses unique(), which in greenDAO throws if more than one row has the
        // name.
        Address existing = getAddressByName(address.getAddressName());
        if (existing != null) {
            return;
        }
        address.setCreated(System.currentTimeMillis());
        addressDao.insert(address);
        // Marks the famous city with exactly the same coordinates as selected; doubles are
        // compared for equality, so 51.5 and 51.50001 do not match.
        selectFamousCity(address.getLatitude(), address.getLongitude());

        EventBus.getDefault().post(new Event(EventType.ADDRESS_LIST_CHANGED));
    }


    /*-----------------------------------------------------------------*/
    public void deleteAddress(Address address) {
        AddressDao addressDao = this.daoSession.getAddressDao();
        addressDao.delete(address);
        // Mirrors saveAddress: the matching famous city at the same coordinates is unselected.
        unselectFamousCity(address.getLatitude(), address.getLongitude());

        EventBus.getDefault().post(new Event(EventType.ADDRESS_LIST_CHANGED));
    }


    /*-----------------------------------------------------------------*/
    public void updateCurrentLocation(String addressName, String country, double lat, double lng, boolean fromLocationService) {

        AddressDao addressDao = this.daoSession.getAddressDao();

        // Finds current-address rows whether active or not; only the first one is used.
        List<Address> result = addressDao.queryBuilder()
                .where(AddressDao.Properties.IsCurrentAddress.eq(true))
                .build().list();

        Address address = null;
        if (result != null && !result.isEmpty()) {
            address = result.get(0);
        }

        Logger.log("Update: "+addressName);

        // Address already exists
        if (address != null) {

            // Rewrites only when the new name is non-empty and different, and either the caller is
            // the location service or the stored point is exactly 0,0, which is what
            // insertDefaultLocation stores. Example: stored "Current Location" at 0,0 and a manual
            // update to "Paris" is applied; a stored real point with fromLocationService false is
            // left alone. An unchanged name skips the update even if the coordinates moved.
            if (!addressName.isEmpty() && !address.getAddressName().equals(addressName) &&
                    (fromLocationService || (address.getLatitude() == 0 && address.getLongitude() == 0))) {

                address.setAddressName(addressName);
                address.setLatitude(lat);
                address.setLongitude(lng);
                address.setFromLocationService(fromLocationService);
                address.setUpdated(System.currentTimeMillis());
                // An empty country keeps the stored one; addressName and country must be non-null,
                // because isEmpty is called on them.
                if (!country.isEmpty()) address.setCountry(country);

                addressDao.update(address);

                EventBus.getDefault().post(new Event(EventType.CURRENT_LOCATION_DATA_CHANGED));

            }

        } else {
            // No current address yet, so one is created with priority 1; this path posts
            // ADDRESS_LIST_CHANGED rather than CURRENT_LOCATION_DATA_CHANGED.
            address = new Address();
            address.setPriority(1);
            address.setIsCurrentAddress(true);
            address.setUpdated(System.currentTimeMillis());
            address.setCreated(System.currentTimeMillis());
            address.setAddressName(addressName);
            address.setLatitude(lat);
            address.setLongitude(lng);
            address.setFromLocationService(fromLocationService);
            if (!country.isEmpty()) address.setCountry(country);
            addressDao.save(address);

            EventBus.getDefault().post(new Event(EventType.ADDRESS_LIST_CHANGED));

        }
    }

    public Address getCurrentAddress() {
        try {
            AddressDao addressDao = this.daoSession.getAddressDao();

            // Requires the active flag too, so a deactivated current address is reported as
            // absent.
            List<Address> result = addressDao.queryBuilder()
                    .where(AddressDao.Properties.IsCurrentAddress.eq(true),
                            AddressDao.Properties.IsActive.eq(true))
                    .build().list();

            if (result != null && !result.isEmpty()) {
                return result.get(0);
            }
        } catch (Exception e) {
            // A failed query gives the same null as no match.
            e.printStackTrace();
            return null;
        }

        return null;
    }

    public boolean hasInactiveCurrentAddress() {
        try {
            AddressDao addressDao = this.daoSession.getAddressDao();

            List<Address> result = addressDao.queryBuilder()
                    .where(AddressDao.Properties.IsCurrentAddress.eq(true),
                            AddressDao.Properties.IsActive.eq(false))
                    .build().list();

            if (result != null && !result.isEmpty()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed query counts as having an inactive current address.
            return true;
        }
        return false;
    }

    /**
     * Placeholder at 0,0 that updateCurrentLocation may later overwrite even without the location
     * service. The active flag is not set here, so it keeps whatever the entity defaults to.
     */
    public void insertDefaultLocation() {
        Address address = new Address();
        address.setPriority(1);
        address.setIsCurrentAddress(true);
        address.setUpdated(System.currentTimeMillis());
        address.setCreated(System.currentTimeMillis());
        address.setAddressName("Current Location");
        address.setLatitude(0.0);
        address.setLongitude(0.0);
        daoSession.getAddressDao().insert(address);
        EventBus.getDefault().post(new Event(EventType.CURRENT_LOCATION_DATA_CHANGED));
    }

    public void deactivateCurrentAddress() {
        try {
            // getCurrentAddress only returns active rows, so an already inactive address makes
            // this a no-op with no event.
            Address currentAddress = getCurrentAddress();
            if (currentAddress != null) {
                Logger.log("");
                currentAddress.setIsActive(false);

                AddressDao addressDao = this.daoSession.getAddressDao();
                // Clears the DAO's identity cache so later reads reload rows from the database
                // instead of returning cached instances.
                addressDao.detachAll();
                addressDao.update(currentAddress);

                EventBus.getDefault().post(new Event(EventType.ADDRESS_LIST_CHANGED));
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public void activateCurrentAddress() {
        try {

            Logger.log("");

            AddressDao addressDao = this.daoSession.getAddressDao();
            addressDao.detachAll();

            // Looks up the current address regardless of the active flag, so a deactivated one can
            // be switched back on.
            List<Address> result = addressDao.queryBuilder()
                    .where(AddressDao.Properties.IsCurrentAddress.eq(true))
                    .build().list();

            Address currentAddress = null;
            if (result != null && !result.isEmpty()) {
                currentAddress = result.get(0);
            }
            if (currentAddress != null) {
                currentAddress.setIsActive(true);
                addressDao.update(currentAddress);
            }
            else {
                // if current address is missing inject default location
                insertDefaultLocation();
            }

            EventBus.getDefault().post(new Event(EventType.ADDRESS_LIST_CHANGED));

        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public WeatherEntity getWeatherForAddress(long addressId) {
        Address address = getAddressById(addressId);
        // Unknown ids, including failed loads, give null; otherwise the address's linked weather
        // entity is returned.
        return (address == null) ? null : address.getWeatherEntity();
    }

    public Address getAddressById(long addressId) {
        Address address = null;
        try {
            AddressDao addressDao = this.daoSession.getAddressDao();
            // Failures are printed and reported as null, the same as an id that does not exist.
            addressDao.detachAll();
            address = addressDao.load(addressId);
        }
        catch (Exception e) {
            e.printStackTrace();
            address = null;
        }

        return address;
    }

    public Address getAddressByWeatherEntityId(long weatherId) {
        try {
            AddressDao addressDao = this.daoSession.getAddressDao();
            addressDao.detachAll();
            List<Address> result = addressDao.queryBuilder()
                    .where(AddressDao.Properties.WeatherEntityId.eq(weatherId))
                    .build().list();
            if (result != null && !result.isEmpty()) {
                return result.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



    public Address getAddressByName(String name) {
        AddressDao addressDao = this.daoSession.getAddressDao();
        addressDao.detachAll();

        // Returns null when no row matches; a query error is not caught here and reaches the
        // caller.
        Address address = addressDao.queryBuilder()
                .where(AddressDao.Properties.AddressName.eq(name))
                .build().unique();

        return address;
    }

    /**
     * Returns all active non-ad addresses, sorted by priority
     */
    public List<Address> getActiveNonAdAddresses() {
        AddressDao addressDao = this.daoSession.getAddressDao();
        addressDao.detachAll();

        // Ascending priority, so priority 1 comes first.
        List<Address> result = addressDao.queryBuilder()
                .where(AddressDao.Properties.IsAds.eq(false),
                        AddressDao.Properties.IsActive.eq(true))
                .orderAsc(AddressDao.Properties.Priority)
                .build().list();

        return result == null ? new ArrayList<>() : result;
    }


    /*-----------------------------------------------------------------*/
    public void updateWeather(long addressId, WeatherEntity weatherEntity) {

        // An unknown address id saves nothing and posts no event.
        Address address = getAddressById(addressId);
        if (address == null) {
            return;
        }

        Logger.log("address: "+address.getAddressName());
        // saveWeatherEntity returns false only when currently is null; other storage errors
        // propagate as exceptions.
        if (!saveWeatherEntity(addressId, weatherEntity)) {
            return;
        }

        // Linked only after saveWeatherEntity has saved the entity, so it has an id for the
        // address's foreign key.
        address.setWeatherEntity(weatherEntity);
        this.daoSession.getAddressDao().update(address);

        Event event = new Event(EventType.WEATHER_DATA_CHANGED);
        // The event carries the address id so listeners can tell which address changed.
        event.setValue(address.getId());
        EventBus.getDefault().post(event);
    }


    /*-----------------------------------------------------------------*/
    public void expireWeatherEntities() {
        if (daoSession != null) {
            try {
                List<WeatherEntity> list = daoSession.getWeatherEntityDao().loadAll();
                List<WeatherEntity> hourly = new ArrayList<>();
                for (WeatherEntity entity : list) {
                    // A zero update stamp marks every forecast as stale.
                    entity.setUpdated(0L);
                    if (entity.getIsHourlyByTime()) {
                        hourly.add(entity);
                    }
                }
                // All entities are updated first, then the hourly-by-time subset is deleted in a
                // second transaction; only the entity rows are removed, not their child rows.
                daoSession.getWeatherEntityDao().updateInTx(list);
                daoSession.getWeatherEntityDao().deleteInTx(hourly);
            }
            catch (Exception ex) {
                Logger.error(ex);
            }
        }
    }

    /*-----------------------------------------------------------------*/
    private boolean saveWeatherEntity(long addressId, WeatherEntity weatherEntity) {

        // Without current conditions nothing is saved, and the stored weather stays
        if (weatherEntity.currently == null) {
            Logger.log("\n*********\nCurrently NULL\n*********");
            return false;
        }

        // Delete existing entity
        WeatherEntityDao weatherEntityDao = this.daoSession.getWeatherEntityDao();

        try {
            // Removes the address's previous main forecast together with its children;
            // hourly-by-time entities are excluded by the flag. A failure here is only printed and
            // the save goes on, so earlier rows can remain beside the new ones.
            List<WeatherEntity> list = weatherEntityDao.queryBuilder()
                    .where(WeatherEntityDao.Properties.AddressId.eq(addressId), WeatherEntityDao.Properties.IsHourlyByTime.eq(false))
                    .build().list();

            if (list != null && !list.isEmpty()) {
                for (WeatherEntity entity : list) {
                    deleteWeatherEntity(entity);
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        // Currently
        CurrentlyDao currentlyDao = this.daoSession.getCurrentlyDao();
        Currently currently = weatherEntity.currently;
        // Saved before setCurrently so that it has an id for the entity's foreign key.
        currentlyDao.save(currently);
        weatherEntity.setCurrently(currently);

        // Hourly
        HourlyDao hourlyDao = this.daoSession.getHourlyDao();
        Hourly hourly = weatherEntity.hourly;
        if (hourly != null) {
            hourlyDao.save(hourly);
            weatherEntity.setHourly(hourly);

            // Hourly list
            DataHourDao dataHourDao = this.daoSession.getDataHourDao();
            List<DataHour> data = hourly.data;
            // When hourly is present its data list must be non-null; each row takes the parent id,
            // which exists only after the save above.
            for (DataHour entry : data) {
                entry.setHourlyId(hourly.getId());
            }
            dataHourDao.saveInTx(data);
        }

        // Daily
        DailyDao dailyDao = this.daoSession.getDailyDao();
        Daily daily = weatherEntity.daily;
        if (daily != null) {
            dailyDao.save(daily);
            weatherEntity.setDaily(daily);

            // Daily list
            DataDayDao dataDayDao = this.daoSession.getDataDayDao();
            List<DataDay> dataDayList = daily.data;
            // Same pattern as the hourly rows: the parent is saved first, and daily.data must be
            // non-null.
            for (DataDay entry : dataDayList) {
                entry.setDailyId(daily.getId());
            }
            dataDayDao.saveInTx(dataDayList);
        }

        // This stamp is what expireWeatherEntities sets back to zero.
        weatherEntity.setUpdated(System.currentTimeMillis());
        weatherEntity.setAddressId(addressId);
        // The entity is saved after its children and before the alerts, because the alerts need
        // the id assigned here.
        weatherEntityDao.save(weatherEntity);

        // Alerts
        if (weatherEntity.alerts != null) {
            List<Alert> list = weatherEntity.alerts;
            for (int i = 0; i < list.size(); i++) {
                Alert alert = list.get(i);
                // The foreign key is the entity id assigned by the save above.
                alert.setWeatherEntityId(weatherEntity.getId());
            }
            this.daoSession.getAlertDao().saveInTx(list);
        }

        return true;
    }


    /*-----------------------------------------------------------------*/
    public void saveHourlyByTime(long addressId, WeatherEntity weatherEntity) {


        // Unlike saveWeatherEntity, currently is optional here and hourly is required. Earlier
        // rows for the same address and time are not removed here; deleteHourlyByTime does that.
        WeatherEntityDao weatherEntityDao = this.daoSession.getWeatherEntityDao();

        // Currently
        CurrentlyDao currentlyDao = this.daoSession.getCurrentlyDao();
        Currently currently = weatherEntity.currently;
        if (currently != null) {
            currentlyDao.save(currently);
            weatherEntity.setCurrently(currently);
        }

        // Hourly
        HourlyDao hourlyDao = this.daoSession.getHourlyDao();
        Hourly hourly = weatherEntity.hourly;
        if (hourly == null) {
            // Returns with no event; a currently row saved above is kept.
            Logger.log("\n*********\nHourly NULL\n*********");
            return;
        }
        hourlyDao.save(hourly);
        weatherEntity.setHourly(hourly);

        // Hourly list
        DataHourDao dataHourDao = this.daoSession.getDataHourDao();
        List<DataHour> data = hourly.data;
        for (DataHour entry : data) {
            entry.setHourlyId(hourly.getId());
        }
        dataHourDao.saveInTx(data);

        // The flag keeps this entity out of saveWeatherEntity's cleanup. TimeHourlyByTime is not
        // set here, so the caller must set it for getHourlyByTimeEntity to find the entity.
        weatherEntity.setIsHourlyByTime(true);
        weatherEntity.setAddressId(addressId);
        weatherEntityDao.save(weatherEntity);

        Event event = new Event(EventType.WEATHER_HOURLY_BY_TIME_DATA_CHANGED);
        event.setValue(addressId);
        EventBus.getDefault().post(event);
    }


    /*-----------------------------------------------------------------*/
    public WeatherEntity getHourlyByTimeEntity(long addressId, long time) {
        WeatherEntity weatherEntity = null;
        if (daoSession != null) {
            WeatherEntityDao weatherEntityDao = daoSession.getWeatherEntityDao();
            // Exact match on address and time; the first row is used if there are several, and
            // null is returned when none match or the session is null.
            List<WeatherEntity> list = weatherEntityDao.queryBuilder()
                    .where(WeatherEntityDao.Properties.IsHourlyByTime.eq(true),
                            WeatherEntityDao.Properties.AddressId.eq(addressId),
                            WeatherEntityDao.Properties.TimeHourlyByTime.eq(time))
                    .build().list();
            if (list != null && !list.isEmpty()) {
                weatherEntity = list.get(0);
            }
        }
        return weatherEntity;
    }

    /*-----------------------------------------------------------------*/
    public void deleteHourlyByTime(long addressId, long time) {
        if (daoSession != null) {
            WeatherEntityDao weatherEntityDao = daoSession.getWeatherEntityDao();
            List<WeatherEntity> list = weatherEntityDao.queryBuilder()
                    .where(WeatherEntityDao.Properties.IsHourlyByTime.eq(true),
                            WeatherEntityDao.Properties.AddressId.eq(addressId),
                            WeatherEntityDao.Properties.TimeHourlyByTime.eq(time))
                    .build().list();
            if (list != null && !list.isEmpty()) {
                // Deletes only the entity rows; their child rows are not touched here.
                daoSession.getWeatherEntityDao().deleteInTx(list);
            }
        }
    }


    /*-----------------------------------------------------------------*/
    private void deleteWeatherEntity(WeatherEntity weatherEntity) {
        // Children are deleted before the parent, with each list removed in one transaction.
        if (daoSession != null && weatherEntity != null) {
            // currently
            CurrentlyDao currentlyDao = daoSession.getCurrentlyDao();
            Currently currently = weatherEntity.getCurrently();
            if (currently != null) {
                currentlyDao.delete(currently);
            }
            // daily
            DataDayDao dataDayDao = daoSession.getDataDayDao();
            Daily daily = weatherEntity.getDaily();
            if (daily != null) {
                List<DataDay> daylist = daily.getData();
                if (daylist != null && !daylist.isEmpty()) {
                    dataDayDao.deleteInTx(daylist);
                }
                daoSession.getDailyDao().delete(daily);
            }
            // hourly
            DataHourDao dataHourDao = daoSession.getDataHourDao();
            Hourly hourly = weatherEntity.getHourly();
            if (hourly != null) {
                List<DataHour> hourlyList = hourly.getData();
                if (hourlyList != null && !hourlyList.isEmpty()) {
                    dataHourDao.deleteInTx(hourlyList);
                }
                daoSession.getHourlyDao().delete(hourly);
            }
            // Alerts
            List<Alert> alerts = weatherEntity.getAlerts();
            if (alerts != null) {
                daoSession.getAlertDao().deleteInTx(alerts);
            }

            // Finally delete base entity
            daoSession.getWeatherEntityDao().delete(weatherEntity);
        }
    }


    /*-----------------------------------------------------------------*/
    public GeoPlace getGeoPlace(String lat, String lng) {
        GeoPlace place = null;
        if (daoSession != null) {
            GeoPlaceDao geoPlaceDao = daoSession.getGeoPlaceDao();
            // Coordinates are compared as strings, so "1.0" and "1" do not match.
            List<GeoPlace> list = geoPlaceDao.queryBuilder()
                    .where(GeoPlaceDao.Properties.Latitude.eq(lat), GeoPlaceDao.Properties.Longitude.eq(lng))
                    .build().list();
            if (list != null && !list.isEmpty()) {
                place = list.get(0);
            }
        }
        return place;

    }

    /*-----------------------------------------------------------------*/
    public void saveGeoPlace(GeoPlace geoPlace) {
        if (daoSession != null) {
            GeoPlaceDao geoPlaceDao = daoSession.getGeoPlaceDao();
            // save inserts when the id is unset and updates otherwise.
            geoPlaceDao.save(geoPlace);
        }
    }

    /*-----------------------------------------------------------------*/
    public void saveSearchAddress(SearchAddress searchAddress, List<SearchAddressEntity> entities) {
        if (daoSession != null) {
            try {
                SearchAddressDao searchAddressDao = daoSession.getSearchAddressDao();
                // The parent is saved first so its id exists for each child's foreign key; a
                // failure is only logged, so a partial save can remain.
                searchAddressDao.save(searchAddress);
                if (entities != null && !entities.isEmpty()) {
                    SearchAddressEntityDao searchAddressEntityDao = daoSession.getSearchAddressEntityDao();
                    for (SearchAddressEntity entity : entities) {
                        entity.setSearchAddressId(searchAddress.getId());
                        searchAddressEntityDao.save(entity);
                    }
                }
            }
            catch (Exception ex) {
                Logger.error(ex);
            }
        }
    }


    /*-----------------------------------------------------------------*/
    public boolean hasSearchAddress(String search) {
        if (daoSession != null) {
            SearchAddressDao searchAddressDao = daoSession.getSearchAddressDao();

            SearchAddress result = null;
            try {
                // Exact key match; unique() throws when several rows share a key, and that case,
                // like a null session, returns true.
                result = searchAddressDao.queryBuilder()
                        .where(SearchAddressDao.Properties.Key.eq(search))
                        .build().unique();
            } catch (Exception e) {
                Logger.error(e);
                return true;
            }
            return result != null;

        }
        return true;
    }


    /*-----------------------------------------------------------------*/
    public SearchAddress findSearchAddress(String search) {

        SearchAddress result = null;

        SearchAddressDao searchAddressDao = daoSession.getSearchAddressDao();

        try {
            // Substring match on the lowercased search; SQLite LIKE ignores ASCII case, so "par"
            // matches "Paris" and "spark", and only the first match is returned. A null search
            // throws inside the try and yields null.
            List<SearchAddress> list = searchAddressDao.queryBuilder()
                    .where(SearchAddressDao.Properties.Key.like("%" + search.toLowerCase() + "%"))
                    .build().list();

            if (list != null && !list.isEmpty()) {
                result = list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /*-----------------------------------------------------------------*/
    public void saveFamousCity(FamousCity famousCity) {
        if (daoSession != null) {
            try {
                FamousCityDao dao = daoSession.getFamousCityDao();
                dao.save(famousCity);
            } catch (Exception e) {
                // Only the city name is logged; the exception itself is dropped.
                Logger.log("Exception: " + famousCity.getAddress_name());
            }
        }
    }


    /*-----------------------------------------------------------------*/
    public List<FamousCity> getFamousCities() {
        FamousCityDao dao = daoSession.getFamousCityDao();
        // Sorted by name, ascending.
        return dao.queryBuilder().orderAsc(FamousCityDao.Properties.Address_name).list();
    }


    /*-----------------------------------------------------------------*/
    public List<FamousCity> searchFamousCities(String name) {

        FamousCityDao dao = daoSession.getFamousCityDao();

        // Substring match on the lowercased name; % and _ in the input act as LIKE wildcards, and
        // a null name throws.
        List<FamousCity> result = dao.queryBuilder().where(FamousCityDao.Properties.Search_name.like("%" + name.toLowerCase() + "%")).list();

        return result;
    }

    /*-----------------------------------------------------------------*/
    public void saveLocalCity(LocalCity localCity) {
        if (daoSession != null) {
            try {
                LocalCityDao dao = daoSession.getLocalCityDao();
                dao.save(localCity);
            }
            catch (Exception e) {
                Logger.log("Exception: " + localCity.getAddress_name());
            }
        }
    }

    /*-----------------------------------------------------------------*/
    public List<LocalCity> getLocalCities() {
        LocalCityDao dao = daoSession.getLocalCityDao();
        // No ordering is applied.
        return dao.queryBuilder().list();
    }

    /*-----------------------------------------------------------------*/
    public List<LocalCity> searchLocalCities(String name) {

        LocalCityDao dao = daoSession.getLocalCityDao();

        List<LocalCity> result = dao.queryBuilder().where(LocalCityDao.Properties.Search_name.like("%" + name.toLowerCase() + "%")).list();

        return result;
    }

    /*-----------------------------------------------------------------*/
    public void unselectFamousCity(double latitude, double longitude) {
        FamousCityDao famousCityDao = daoSession.getFamousCityDao();
        // Exact double match on both coordinates; unique() throws if two cities share a point, and
        // that exception is not caught.
        FamousCity famousCity = famousCityDao.queryBuilder()
                .where(FamousCityDao.Properties.Latitude.eq(latitude),
                        FamousCityDao.Properties.Longitude.eq(longitude))
                .build().unique();
        if (famousCity != null) {
            famousCity.setSelected(false);
            famousCityDao.update(famousCity);
        }
    }

    public void selectFamousCity(double latitude, double longitude) {
        FamousCityDao famousCityDao = daoSession.getFamousCityDao();
        FamousCity famousCity = famousCityDao.queryBuilder()
                .where(FamousCityDao.Properties.Latitude.eq(latitude),
                        FamousCityDao.Properties.Longitude.eq(longitude))
                .build().unique();
        if (famousCity != null) {
            famousCity.setSelected(true);
            famousCityDao.update(famousCity);
        }
    }

}
