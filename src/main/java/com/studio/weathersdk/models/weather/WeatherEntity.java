/*
 * Holds one weather record: location, timezone, offset, language and update time, plus foreign
 * keys to Currently, Hourly and Daily rows and a lazily loaded list of Alert rows. Related objects
 * are loaded through the DaoSession given to __setDaoSession; until then getCurrently, getHourly,
 * getDaily, getAlerts, delete, refresh and update all throw DaoException. Each to-one getter
 * caches its object together with the key it was loaded for and reloads whenever the key field
 * changes. The alerts list stays cached until resetAlerts is called, and the to-one setters keep
 * the key field and cache in step.
 */
package com.studio.weathersdk.models.weather;

import com.studio.weathersdk.models.DaoSession;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "WEATHER_ENTITY".
 */
public class WeatherEntity {

    private Long id;
    private long currentlyId;
    private long hourlyId;
    private long dailyId;
    private long addressId;
    private long updated;
    /**
     * These defaults apply only with the no-argument constructor; the full constructor overwrites
     * every one of them, and a string can end up null that way.
     */
    private String timezone = "";
    private float offset = 0;
    private double longitude;
    private double latitude;
    private String language = "en";
    private boolean isHourlyByTime = false;
    private long timeHourlyByTime = 0;
    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient WeatherEntityDao myDao;

    /**
     * Public and readable directly. Assigning it does not change currentlyId, and getCurrently
     * returns the assigned object only while currently__resolvedKey still equals currentlyId.
     */
    public Currently currently;
    /**
     * The key that currently was last loaded or set for; null means it has never been resolved.
     */
    private transient Long currently__resolvedKey;

    public Hourly hourly;
    private transient Long hourly__resolvedKey;

    public Daily daily;
    private transient Long daily__resolvedKey;

    /**
     * Null until getAlerts first runs, and again after resetAlerts.
     */
    public List<Alert> alerts;

    public WeatherEntity() {
    }

    public WeatherEntity(Long id, long currentlyId, long hourlyId, long dailyId, long addressId, long updated, String timezone, float offset, double longitude, double latitude, String language, boolean isHourlyByTime, long timeHourlyByTime) {
        this.id = id;
        this.currentlyId = currentlyId;
        this.hourlyId = hourlyId;
        this.dailyId = dailyId;
        this.addressId = addressId;
        this.updated = updated;
        this.timezone = timezone;
        this.offset = offset;
        this.longitude = longitude;
        this.latitude = latitude;
        this.language = language;
        this.isHourlyByTime = isHourlyByTime;
        this.timeHourlyByTime = timeHourlyByTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getCurrentlyId() {
        return currentlyId;
    }

    public void setCurrentlyId(long currentlyId) {
        this.currentlyId = currentlyId;
    }

    public long getHourlyId() {
        return hourlyId;
    }

    public void setHourlyId(long hourlyId) {
        this.hourlyId = hourlyId;
    }

    public long getDailyId() {
        return dailyId;
    }

    public void setDailyId(long dailyId) {
        this.dailyId = dailyId;
    }

    public long getAddressId() {
        return addressId;
    }

    public void setAddressId(long addressId) {
        this.addressId = addressId;
    }

    public long getUpdated() {
        return updated;
    }

    public void setUpdated(long updated) {
        this.updated = updated;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public float getOffset() {
        return offset;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public boolean isHourlyByTime() {
        return isHourlyByTime;
    }

    /**
     * Returns the same field as isHourlyByTime; two getter names exist for one flag.
     */
    public boolean getIsHourlyByTime() {
        return isHourlyByTime;
    }

    public void setIsHourlyByTime(boolean isHourlyByTime) {
        this.isHourlyByTime = isHourlyByTime;
    }

    public long getTimeHourlyByTime() {
        return timeHourlyByTime;
    }

    public void setTimeHourlyByTime(long timeHourlyByTime) {
        this.timeHourlyByTime = timeHourlyByTime;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Currently getCurrently() {
        // Example: currently was loaded for key 5. After setCurrentlyId(7) the cached key 5
        // differs from 7, so this call loads row 7; a second call with key 7 returns the cache
        // without a query.
        long __key = this.currentlyId;
        if (currently__resolvedKey == null || !currently__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CurrentlyDao targetDao = daoSession.getCurrentlyDao();
            // load returns null when no row has this key, and that null is cached too, so later
            // calls return null until the key changes.
            Currently currentlyNew = targetDao.load(__key);
            // Only the two writes are locked, so the object and its key change together; the load
            // itself runs unlocked, so two threads may both load it.
            synchronized (this) {
                currently = currentlyNew;
                currently__resolvedKey = __key;
            }
        }
        return currently;
    }

    public void setCurrently(Currently currently) {
        // A null object is rejected because currentlyId is a primitive long and has no value
        // meaning no relation.
        if (currently == null) {
            throw new DaoException("To-one property 'currentlyId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.currently = currently;
            // Setting both the key and the cache key to the object's id, for example 12, makes the
            // next getCurrently return this object without a query.
            currentlyId = currently.getId();
            currently__resolvedKey = currentlyId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Hourly getHourly() {
        long __key = this.hourlyId;
        // Works like getCurrently: it reloads only when hourlyId differs from the key hourly was
        // last resolved for.
        if (hourly__resolvedKey == null || !hourly__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            HourlyDao targetDao = daoSession.getHourlyDao();
            Hourly hourlyNew = targetDao.load(__key);
            synchronized (this) {
                hourly = hourlyNew;
                hourly__resolvedKey = __key;
            }
        }
        return hourly;
    }

    public void setHourly(Hourly hourly) {
        if (hourly == null) {
            throw new DaoException("To-one property 'hourlyId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.hourly = hourly;
            // Keeps hourlyId and the cache key equal, so getHourly returns this object without a
            // database query.
            hourlyId = hourly.getId();
            hourly__resolvedKey = hourlyId;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public Daily getDaily() {
        long __key = this.dailyId;
        // Works like getCurrently: it reloads only when dailyId differs from the key daily was
        // last resolved for.
        if (daily__resolvedKey == null || !daily__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DailyDao targetDao = daoSession.getDailyDao();
            Daily dailyNew = targetDao.load(__key);
            synchronized (this) {
                daily = dailyNew;
                daily__resolvedKey = __key;
            }
        }
        return daily;
    }

    public void setDaily(Daily daily) {
        if (daily == null) {
            throw new DaoException("To-one property 'dailyId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.daily = daily;
            // Keeps dailyId and the cache key equal, so getDaily returns this object without a
            // database query.
            dailyId = daily.getId();
            daily__resolvedKey = dailyId;
        }
    }

    /**
     * Convenient call for deleting this entity through its DAO.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession, so an entity built with new must be attached
        // first.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for refreshing this entity through its DAO.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for updating this entity through its DAO.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao too, so the entity ends up fully detached.
        myDao = daoSession != null ? daoSession.getWeatherEntityDao() : null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Alert> getAlerts() {
        if (alerts == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AlertDao targetDao = daoSession.getAlertDao();
            // Queries by this entity's own id, not by any of its foreign keys. This list is only
            // read here, so changes to it are never saved.
            List<Alert> alertsNew = targetDao._queryWeatherEntity_Alerts(id);
            synchronized (this) {
                // Checked again under the lock: if another thread stored a list in the meantime,
                // that list is kept and this query's result is dropped.
                if (alerts == null) {
                    alerts = alertsNew;
                }
            }
        }
        return alerts;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetAlerts() {
        // The next getAlerts queries again, and on a detached entity that query throws
        // DaoException.
        alerts = null;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

}
