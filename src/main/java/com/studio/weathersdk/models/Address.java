/*
 * greenDAO entity for a saved location: identity, flags, timestamps, place names and coordinates,
 * plus a lazily loaded to-one link to its WeatherEntity through weatherEntityId. The DAO hands
 * each attached entity a DaoSession through __setDaoSession; getWeatherEntity needs that session
 * to load the linked row and caches the result keyed by the foreign key, while setWeatherEntity
 * sets object and key together.
 */
package com.studio.weathersdk.models;

import com.studio.weathersdk.models.weather.WeatherEntity;
import com.studio.weathersdk.models.weather.WeatherEntityDao;
import org.greenrobot.greendao.DaoException;

/** Entity mapped to table "ADDRESS". */
public class Address {

    /**
     * Boxed so it can be null, as it is after the no-arg constructor.
     */
    private Long id;
    /**
     * Foreign key to WeatherEntity; being primitive it is never null and reads 0 until assigned.
     */
    private long weatherEntityId;
    private int priority;
    /**
     * Defaults to true for instances made with the no-arg constructor; the full constructor
     * overwrites it.
     */
    private boolean isActive = true;
    private boolean isCurrentAddress;
    private boolean isAds;
    private boolean fromLocationService;
    private long created;
    private long updated;
    private String addressName;
    private String country;
    private String country_code;
    private String continent;
    private String continent_code;
    private String city;
    private String timezone;
    private String currency;
    private double latitude;
    private double longitude;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Transient fields are skipped by Java serialization, so a deserialized Address carries no
     * session and no cached entity.
     */
    private transient WeatherEntity weatherEntity;
    /**
     * The foreign key value the cached weatherEntity was loaded for; null means nothing has been
     * resolved yet.
     */
    private transient Long weatherEntity__resolvedKey;

    public Address() {
    }

    public Address(Long id, long weatherEntityId, int priority, boolean isActive, boolean isCurrentAddress, boolean isAds, boolean fromLocationService, long created, long updated, String addressName, String country, String country_code, String continent, String continent_code, String city, String timezone, String currency, double latitude, double longitude) {
        this.id = id;
        this.weatherEntityId = weatherEntityId;
        this.priority = priority;
        this.isActive = isActive;
        this.isCurrentAddress = isCurrentAddress;
        this.isAds = isAds;
        this.fromLocationService = fromLocationService;
        this.created = created;
        this.updated = updated;
        this.addressName = addressName;
        this.country = country;
        this.country_code = country_code;
        this.continent = continent;
        this.continent_code = continent_code;
        this.city = city;
        this.timezone = timezone;
        this.currency = currency;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public long getWeatherEntityId() { return weatherEntityId; }
    public void setWeatherEntityId(long weatherEntityId) { this.weatherEntityId = weatherEntityId; }
    public int getPriority() { return priority; }
    public void setPriority(int priority) { this.priority = priority; }
    public boolean getIsActive() { return isActive; }
    public void setIsActive(boolean isActive) { this.isActive = isActive; }
    public boolean getIsCurrentAddress() { return isCurrentAddress; }
    public void setIsCurrentAddress(boolean isCurrentAddress) { this.isCurrentAddress = isCurrentAddress; }
    public boolean getIsAds() { return isAds; }
    public void setIsAds(boolean isAds) { this.isAds = isAds; }
    public boolean getFromLocationService() { return fromLocationService; }
    public void setFromLocationService(boolean fromLocationService) { this.fromLocationService = fromLocationService; }
    public long getCreated() { return created; }
    public void setCreated(long created) { this.created = created; }
    public long getUpdated() { return updated; }
    public void setUpdated(long updated) { this.updated = updated; }
    public String getAddressName() { return addressName; }
    public void setAddressName(String addressName) { this.addressName = addressName; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getCountry_code() { return country_code; }
    public void setCountry_code(String country_code) { this.country_code = country_code; }
    public String getContinent() { return continent; }
    public void setContinent(String continent) { this.continent = continent; }
    public String getContinent_code() { return continent_code; }
    public void setContinent_code(String continent_code) { this.continent_code = continent_code; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getTimezone() { return timezone; }
    public void setTimezone(String timezone) { this.timezone = timezone; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }

    /**
     * Return the same values as getIsActive and getIsCurrentAddress under is-prefixed names.
     */
    public boolean isActive() { return isActive; }
    public boolean isCurrentAddress() { return isCurrentAddress; }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /** To-one relationship, resolved on first access. */
    public WeatherEntity getWeatherEntity() {
        long __key = this.weatherEntityId;
        // Reloads only when nothing is cached or weatherEntityId changed since the last load, so
        // calling setWeatherEntityId forces a fresh load on the next access.
        if (weatherEntity__resolvedKey == null || !weatherEntity__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // An Address that was never loaded or inserted through the DAO has no session, so
                // this call throws instead of returning null.
                throw new DaoException("Entity is detached from DAO context");
            }
            WeatherEntityDao targetDao = daoSession.getWeatherEntityDao();
            // load returns null when no row has that key, and that null is cached like any other
            // result until the key changes.
            WeatherEntity weatherEntityNew = targetDao.load(__key);
            // The load runs outside the lock; only the paired writes of entity and key are
            // synchronized, keeping them together against a concurrent setWeatherEntity.
            synchronized (this) {
                weatherEntity = weatherEntityNew;
                weatherEntity__resolvedKey = __key;
            }
        }
        return weatherEntity;
    }

    public void setWeatherEntity(WeatherEntity weatherEntity) {
        if (weatherEntity == null) {
            // Null is refused because the key field is a primitive long that cannot express a
            // missing link.
            throw new DaoException("To-one property 'weatherEntityId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.weatherEntity = weatherEntity;
            weatherEntityId = weatherEntity.getId();
            // Recording the new key as resolved lets the next getWeatherEntity return this object
            // without a database load.
            weatherEntity__resolvedKey = weatherEntityId;
        }
    }
}
