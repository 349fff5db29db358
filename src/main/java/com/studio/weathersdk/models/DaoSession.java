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

import org.greenrobot.a.c.d;
import org.greenrobot.a.c_2;
import org.greenrobot.a.d.a_2;

public class DaoSession extends c_2 {

    private final a_2 addressDaoConfig;
    private final a_2 famousCityDaoConfig;
    private final a_2 geoPlaceDaoConfig;
    private final a_2 localCityDaoConfig;
    private final a_2 searchAddressDaoConfig;
    private final a_2 searchAddressEntityDaoConfig;

    private final a_2 alertDaoConfig;
    private final a_2 currentlyDaoConfig;
    private final a_2 dailyDaoConfig;
    private final a_2 dataDayDaoConfig;
    private final a_2 dataHourDaoConfig;
    private final a_2 hourlyDaoConfig;
    private final a_2 weatherEntityDaoConfig;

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

    public DaoSession(org.greenrobot.a.b.a_2 db, d identityScope,
                      Map<Class<? extends org.greenrobot.a.a_2<?, ?>>, a_2>
                              daoConfigMap) {
        super(db);

        addressDaoConfig = daoConfigMap.get(AddressDao.class).a();
        addressDaoConfig.a(identityScope);

        famousCityDaoConfig = daoConfigMap.get(FamousCityDao.class).a();
        famousCityDaoConfig.a(identityScope);

        geoPlaceDaoConfig = daoConfigMap.get(GeoPlaceDao.class).a();
        geoPlaceDaoConfig.a(identityScope);

        localCityDaoConfig = daoConfigMap.get(LocalCityDao.class).a();
        localCityDaoConfig.a(identityScope);

        searchAddressDaoConfig = daoConfigMap.get(SearchAddressDao.class).a();
        searchAddressDaoConfig.a(identityScope);

        searchAddressEntityDaoConfig = daoConfigMap.get(SearchAddressEntityDao.class).a();
        searchAddressEntityDaoConfig.a(identityScope);

        alertDaoConfig = daoConfigMap.get(AlertDao.class).a();
        alertDaoConfig.a(identityScope);

        currentlyDaoConfig = daoConfigMap.get(CurrentlyDao.class).a();
        currentlyDaoConfig.a(identityScope);

        dailyDaoConfig = daoConfigMap.get(DailyDao.class).a();
        dailyDaoConfig.a(identityScope);

        dataDayDaoConfig = daoConfigMap.get(DataDayDao.class).a();
        dataDayDaoConfig.a(identityScope);

        dataHourDaoConfig = daoConfigMap.get(DataHourDao.class).a();
        dataHourDaoConfig.a(identityScope);

        hourlyDaoConfig = daoConfigMap.get(HourlyDao.class).a();
        hourlyDaoConfig.a(identityScope);

        weatherEntityDaoConfig = daoConfigMap.get(WeatherEntityDao.class).a();
        weatherEntityDaoConfig.a(identityScope);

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

    public void clear() {
        addressDaoConfig.c();
        famousCityDaoConfig.c();
        geoPlaceDaoConfig.c();
        localCityDaoConfig.c();
        searchAddressDaoConfig.c();
        searchAddressEntityDaoConfig.c();

        alertDaoConfig.c();
        currentlyDaoConfig.c();
        dailyDaoConfig.c();
        dataDayDaoConfig.c();
        dataHourDaoConfig.c();
        hourlyDaoConfig.c();
        weatherEntityDaoConfig.c();
    }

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
