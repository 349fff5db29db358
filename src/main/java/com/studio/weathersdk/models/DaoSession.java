/*
 * Builds one database session that owns a DAO for each of thirteen entity types, location and
 * weather alike, all bound to the same Database handle passed to the constructor. The constructor
 * copies each shared DaoConfig out of the supplied map and gives the copy the requested identity
 * scope. It then builds each DAO on its copy with this session as owner, and registers it under
 * its entity class so the base session can route generic entity calls to it. The getters hand out
 * those fixed DAO instances, and clear() empties every copied config's identity scope, dropping
 * objects cached by this session without touching stored rows.
 */
package com.studio.weathersdk.models;

import com.studio.weathersdk.models.location.SearchAddress;
import com.studio.weathersdk.models.location.SearchAddressDao;
import com.studio.weathersdk.models.location.SearchAddressEntity;
import com.studio.weathersdk.models.location.SearchAddressEntityDao;
import com.studio.weathersdk.models.weather.Alert;
import com.studio.weathersdk.models.weather.AlertDao;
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

import java.util.Map;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds no state of its own beyond the configs and DAOs created once in the constructor; every
 * field is final and set there.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the configs, kept as fields so clear() can still reach each identity
     * scope after construction.
     */
    private final DaoConfig addressDaoConfig;
    private final DaoConfig famousCityDaoConfig;
    private final DaoConfig geoPlaceDaoConfig;
    private final DaoConfig localCityDaoConfig;
    private final DaoConfig searchAddressDaoConfig;
    private final DaoConfig searchAddressEntityDaoConfig;

    private final DaoConfig alertDaoConfig;
    private final DaoConfig currentlyDaoConfig;
    private final DaoConfig dailyDaoConfig;
    private final DaoConfig dataDayDaoConfig;
    private final DaoConfig dataHourDaoConfig;
    private final DaoConfig hourlyDaoConfig;
    private final DaoConfig weatherEntityDaoConfig;

    /**
     * Each DAO is created once per session, so every getter below returns the same instance for
     * the session's whole life.
     */
    private final AddressDao addressDao;
    private final FamousCityDao famousCityDao;
    private final GeoPlaceDao geoPlaceDao;
    private final LocalCityDao localCityDao;
    private final SearchAddressDao searchAddressDao;
    private final SearchAddressEntityDao searchAddressEntityDao;

    private final AlertDao alertDao;
    private final CurrentlyDao currentlyDao;
    private final DailyDao dailyDao;
    private final DataDayDao dataDayDao;
    private final DataHourDao dataHourDao;
    private final HourlyDao hourlyDao;
    private final WeatherEntityDao weatherEntityDao;

    /**
     * daoConfigMap must hold an entry for every one of the thirteen DAO classes; a missing key
     * makes get return null and the clone call throw NullPointerException, so no session is built.
     */
    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType identityScope,
                      Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig>
                              daoConfigMap) {
        // The base session keeps this database, which every DAO registered below then shares.
        super(db);

        // Cloning gives this session its own config, so the identity scope set on the next line,
        // and later emptied by clear(), belongs to this session alone and not to the map entry
        // other sessions copy from.
        addressDaoConfig = daoConfigMap.get(AddressDao.class).clone();
        // With IdentityScopeType.Session the config gets a cache so loading the same row twice
        // yields the same object; with None no cache is kept.
        addressDaoConfig.initIdentityScope(identityScope);

        famousCityDaoConfig = daoConfigMap.get(FamousCityDao.class).clone();
        famousCityDaoConfig.initIdentityScope(identityScope);

        geoPlaceDaoConfig = daoConfigMap.get(GeoPlaceDao.class).clone();
        geoPlaceDaoConfig.initIdentityScope(identityScope);

        localCityDaoConfig = daoConfigMap.get(LocalCityDao.class).clone();
        localCityDaoConfig.initIdentityScope(identityScope);

        searchAddressDaoConfig = daoConfigMap.get(SearchAddressDao.class).clone();
        searchAddressDaoConfig.initIdentityScope(identityScope);

        searchAddressEntityDaoConfig = daoConfigMap.get(SearchAddressEntityDao.class).clone();
        searchAddressEntityDaoConfig.initIdentityScope(identityScope);

        alertDaoConfig = daoConfigMap.get(AlertDao.class).clone();
        alertDaoConfig.initIdentityScope(identityScope);

        currentlyDaoConfig = daoConfigMap.get(CurrentlyDao.class).clone();
        currentlyDaoConfig.initIdentityScope(identityScope);

        dailyDaoConfig = daoConfigMap.get(DailyDao.class).clone();
        dailyDaoConfig.initIdentityScope(identityScope);

        dataDayDaoConfig = daoConfigMap.get(DataDayDao.class).clone();
        dataDayDaoConfig.initIdentityScope(identityScope);

        dataHourDaoConfig = daoConfigMap.get(DataHourDao.class).clone();
        dataHourDaoConfig.initIdentityScope(identityScope);

        hourlyDaoConfig = daoConfigMap.get(HourlyDao.class).clone();
        hourlyDaoConfig.initIdentityScope(identityScope);

        weatherEntityDaoConfig = daoConfigMap.get(WeatherEntityDao.class).clone();
        weatherEntityDaoConfig.initIdentityScope(identityScope);

        // DAOs are built only after every config has its scope, since each DAO takes its config's
        // identity scope when constructed; building one earlier would leave it without the cache.
        addressDao = new AddressDao(addressDaoConfig, this);
        famousCityDao = new FamousCityDao(famousCityDaoConfig, this);
        geoPlaceDao = new GeoPlaceDao(geoPlaceDaoConfig, this);
        localCityDao = new LocalCityDao(localCityDaoConfig, this);
        searchAddressDao = new SearchAddressDao(searchAddressDaoConfig, this);
        searchAddressEntityDao = new SearchAddressEntityDao(searchAddressEntityDaoConfig, this);

        alertDao = new AlertDao(alertDaoConfig, this);
        currentlyDao = new CurrentlyDao(currentlyDaoConfig, this);
        dailyDao = new DailyDao(dailyDaoConfig, this);
        dataDayDao = new DataDayDao(dataDayDaoConfig, this);
        dataHourDao = new DataHourDao(dataHourDaoConfig, this);
        hourlyDao = new HourlyDao(hourlyDaoConfig, this);
        weatherEntityDao = new WeatherEntityDao(weatherEntityDaoConfig, this);

        // Registering maps each entity class to its DAO, so base-session calls such as
        // insert(entity) or load(Class, key) find the right DAO; an entity class left out here
        // cannot go through those generic calls.
        registerDao(Address.class, addressDao);
        registerDao(FamousCity.class, famousCityDao);
        registerDao(GeoPlace.class, geoPlaceDao);
        registerDao(LocalCity.class, localCityDao);
        registerDao(SearchAddress.class, searchAddressDao);
        registerDao(SearchAddressEntity.class, searchAddressEntityDao);

        registerDao(Alert.class, alertDao);
        registerDao(Currently.class, currentlyDao);
        registerDao(Daily.class, dailyDao);
        registerDao(DataDay.class, dataDayDao);
        registerDao(DataHour.class, dataHourDao);
        registerDao(Hourly.class, hourlyDao);
        registerDao(WeatherEntity.class, weatherEntityDao);
    }

    /**
     * Empties every per-session cache, so later loads build fresh objects from the database
     * instead of returning cached ones; rows in the database are not changed.
     */
    public void clear() {
        addressDaoConfig.clearIdentityScope();
        famousCityDaoConfig.clearIdentityScope();
        geoPlaceDaoConfig.clearIdentityScope();
        localCityDaoConfig.clearIdentityScope();
        searchAddressDaoConfig.clearIdentityScope();
        searchAddressEntityDaoConfig.clearIdentityScope();

        alertDaoConfig.clearIdentityScope();
        currentlyDaoConfig.clearIdentityScope();
        dailyDaoConfig.clearIdentityScope();
        dataDayDaoConfig.clearIdentityScope();
        dataHourDaoConfig.clearIdentityScope();
        hourlyDaoConfig.clearIdentityScope();
        weatherEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the instance built in the constructor; callers share it rather than getting a new
     * DAO.
     */
    public AddressDao getAddressDao() {
        return addressDao;
    }

    public FamousCityDao getFamousCityDao() {
        return famousCityDao;
    }

    public GeoPlaceDao getGeoPlaceDao() {
        return geoPlaceDao;
    }

    public LocalCityDao getLocalCityDao() {
        return localCityDao;
    }

    public SearchAddressDao getSearchAddressDao() {
        return searchAddressDao;
    }

    public SearchAddressEntityDao getSearchAddressEntityDao() {
        return searchAddressEntityDao;
    }

    public AlertDao getAlertDao() {
        return alertDao;
    }

    public CurrentlyDao getCurrentlyDao() {
        return currentlyDao;
    }

    public DailyDao getDailyDao() {
        return dailyDao;
    }

    public DataDayDao getDataDayDao() {
        return dataDayDao;
    }

    public DataHourDao getDataHourDao() {
        return dataHourDao;
    }

    public HourlyDao getHourlyDao() {
        return hourlyDao;
    }

    public WeatherEntityDao getWeatherEntityDao() {
        return weatherEntityDao;
    }

}
