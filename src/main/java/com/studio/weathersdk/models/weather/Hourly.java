/*
 * Holds one hourly forecast row (id, summary, icon) and loads its DataHour list from the database
 * on demand. __setDaoSession must run before the first getData, which otherwise throws
 * DaoException. getData then queries by this id once and caches the list in data.
 */
package com.studio.weathersdk.models.weather;

import com.studio.weathersdk.models.DaoSession;
import java.util.List;
import org.greenrobot.greendao.DaoException;

/** Entity mapped to table "HOURLY". */
public class Hourly {

    private Long id;
    private String summary;
    private String icon;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * Cache behind getData; setting it back to null makes the next call query again.
     */
    public List<DataHour> data;

    public Hourly() {
    }

    public Hourly(Long id, String summary, String icon) {
        this.id = id;
        this.summary = summary;
        this.icon = icon;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<DataHour> getData() {
        if (data == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<DataHour> dataNew = daoSession.getDataHourDao()._queryHourly_Data(id);
            // The query runs outside the lock, so concurrent first calls may both query. Only the
            // first list stored is kept, and both calls return it.
            synchronized (this) {
                if (data == null) {
                    data = dataNew;
                }
            }
        }
        return data;
    }
}
