/*
 * Maps DataHour objects to rows of the DATA_HOUR SQLite table and back, for greenDAO's
 * AbstractDao. The Properties ordinals, the column order in createTable, the 1-based bind indices
 * in both bindValues overloads and the 0-based cursor offsets in readEntity all describe one
 * layout, so a column that is added or moved must change in all four places together. The key is
 * the nullable _id, which updateKeyAfterInsert fills in after an insert. _queryHourly_Data returns
 * the rows that share one hourlyId, sorted by time.
 */
package com.studio.weathersdk.models.weather;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.studio.weathersdk.models.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "DATA_HOUR".
*/
public class DataHourDao extends AbstractDao<DataHour, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "DATA_HOUR";

    /**
     * Properties of entity DataHour.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * A Property's first argument is its column position, which readEntity adds to offset and
         * which is one less than the bind index; for example Temperature at 7 is read from offset
         * + 7 and bound at index 8. Only Id is marked as primary key, and its column is named _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HourlyId = new Property(1, long.class, "hourlyId", false, "HOURLY_ID");
        public final static Property Time = new Property(2, long.class, "time", false, "TIME");
        public final static Property Summary = new Property(3, String.class, "summary", false, "SUMMARY");
        public final static Property Icon = new Property(4, String.class, "icon", false, "ICON");
        public final static Property PrecipIntensity = new Property(5, double.class, "precipIntensity", false, "PRECIP_INTENSITY");
        public final static Property PrecipProbability = new Property(6, double.class, "precipProbability", false, "PRECIP_PROBABILITY");
        public final static Property Temperature = new Property(7, double.class, "temperature", false, "TEMPERATURE");
        public final static Property ApparentTemperature = new Property(8, double.class, "apparentTemperature", false, "APPARENT_TEMPERATURE");
        public final static Property DewPoint = new Property(9, double.class, "dewPoint", false, "DEW_POINT");
        public final static Property Humidity = new Property(10, double.class, "humidity", false, "HUMIDITY");
        public final static Property Pressure = new Property(11, double.class, "pressure", false, "PRESSURE");
        public final static Property WindSpeed = new Property(12, double.class, "windSpeed", false, "WIND_SPEED");
        public final static Property WindBearing = new Property(13, double.class, "windBearing", false, "WIND_BEARING");
        public final static Property CloudCover = new Property(14, double.class, "cloudCover", false, "CLOUD_COVER");
        /**
         * uvIndex is a float in Java but a REAL column: it is widened to double when bound and
         * narrowed back by getFloat when read, so a stored 0.1f comes back as 0.1f.
         */
        public final static Property UvIndex = new Property(15, float.class, "uvIndex", false, "UV_INDEX");
        public final static Property Visibility = new Property(16, double.class, "visibility", false, "VISIBILITY");
        public final static Property PrecipType = new Property(17, String.class, "precipType", false, "PRECIP_TYPE");
        public final static Property Ozone = new Property(18, double.class, "ozone", false, "OZONE");
    }

    /**
     * Compiled query shared by all callers, built once on the first _queryHourly_Data call while
     * holding the DAO's own lock.
     */
    private Query<DataHour> hourly_DataQuery;

    public DataHourDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public DataHourDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "DATA_HOUR", so
        // running it against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every numeric column is NOT NULL because the entity holds it as a primitive; only _id
        // and the three TEXT columns can be NULL. AUTOINCREMENT lets SQLite choose _id when a row
        // is inserted without one.
        db.execSQL("CREATE TABLE " + constraint + "\"DATA_HOUR\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HOURLY_ID\" INTEGER NOT NULL ," + // 1: hourlyId
                "\"TIME\" INTEGER NOT NULL ," + // 2: time
                "\"SUMMARY\" TEXT," + // 3: summary
                "\"ICON\" TEXT," + // 4: icon
                "\"PRECIP_INTENSITY\" REAL NOT NULL ," + // 5: precipIntensity
                "\"PRECIP_PROBABILITY\" REAL NOT NULL ," + // 6: precipProbability
                "\"TEMPERATURE\" REAL NOT NULL ," + // 7: temperature
                "\"APPARENT_TEMPERATURE\" REAL NOT NULL ," + // 8: apparentTemperature
                "\"DEW_POINT\" REAL NOT NULL ," + // 9: dewPoint
                "\"HUMIDITY\" REAL NOT NULL ," + // 10: humidity
                "\"PRESSURE\" REAL NOT NULL ," + // 11: pressure
                "\"WIND_SPEED\" REAL NOT NULL ," + // 12: windSpeed
                "\"WIND_BEARING\" REAL NOT NULL ," + // 13: windBearing
                "\"CLOUD_COVER\" REAL NOT NULL ," + // 14: cloudCover
                "\"UV_INDEX\" REAL NOT NULL ," + // 15: uvIndex
                "\"VISIBILITY\" REAL NOT NULL ," + // 16: visibility
                "\"PRECIP_TYPE\" TEXT," + // 17: precipType
                "\"OZONE\" REAL NOT NULL );"); // 18: ozone
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DATA_HOUR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DataHour entity) {
        // The statement is reused between entities, and a null field skips its bind; clearing
        // first makes that index SQL NULL instead of leaving the previous entity's value bound.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL, so SQLite assigns the next _id for the INTEGER
        // PRIMARY KEY column.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind indices start at 1, so each one is the Property ordinal plus one.
        stmt.bindLong(2, entity.getHourlyId());
        stmt.bindLong(3, entity.getTime());
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(4, summary);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }
        stmt.bindDouble(6, entity.getPrecipIntensity());
        stmt.bindDouble(7, entity.getPrecipProbability());
        stmt.bindDouble(8, entity.getTemperature());
        stmt.bindDouble(9, entity.getApparentTemperature());
        stmt.bindDouble(10, entity.getDewPoint());
        stmt.bindDouble(11, entity.getHumidity());
        stmt.bindDouble(12, entity.getPressure());
        stmt.bindDouble(13, entity.getWindSpeed());
        stmt.bindDouble(14, entity.getWindBearing());
        stmt.bindDouble(15, entity.getCloudCover());
        // The float uvIndex is widened to double here, since the column is REAL.
        stmt.bindDouble(16, entity.getUvIndex());
        stmt.bindDouble(17, entity.getVisibility());
 
        String precipType = entity.getPrecipType();
        if (precipType != null) {
            stmt.bindString(18, precipType);
        }
        stmt.bindDouble(19, entity.getOzone());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DataHour entity) {
        // Same binding as the DatabaseStatement overload, but for Android's SQLiteStatement; both
        // must stay identical, or rows would differ depending on which statement type the base DAO
        // uses.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getHourlyId());
        stmt.bindLong(3, entity.getTime());
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(4, summary);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }
        stmt.bindDouble(6, entity.getPrecipIntensity());
        stmt.bindDouble(7, entity.getPrecipProbability());
        stmt.bindDouble(8, entity.getTemperature());
        stmt.bindDouble(9, entity.getApparentTemperature());
        stmt.bindDouble(10, entity.getDewPoint());
        stmt.bindDouble(11, entity.getHumidity());
        stmt.bindDouble(12, entity.getPressure());
        stmt.bindDouble(13, entity.getWindSpeed());
        stmt.bindDouble(14, entity.getWindBearing());
        stmt.bindDouble(15, entity.getCloudCover());
        stmt.bindDouble(16, entity.getUvIndex());
        stmt.bindDouble(17, entity.getVisibility());
 
        String precipType = entity.getPrecipType();
        if (precipType != null) {
            stmt.bindString(18, precipType);
        }
        stmt.bindDouble(19, entity.getOzone());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the _id column sits at
        // offset + 0; a NULL there becomes a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DataHour readEntity(Cursor cursor, int offset) {
        // Arguments are passed in column order, 0 to 18. Only id and the three strings are checked
        // for NULL, because the NOT NULL columns cannot hold it.
        DataHour entity = new DataHour( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // hourlyId
            cursor.getLong(offset + 2), // time
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // summary
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // icon
            cursor.getDouble(offset + 5), // precipIntensity
            cursor.getDouble(offset + 6), // precipProbability
            cursor.getDouble(offset + 7), // temperature
            cursor.getDouble(offset + 8), // apparentTemperature
            cursor.getDouble(offset + 9), // dewPoint
            cursor.getDouble(offset + 10), // humidity
            cursor.getDouble(offset + 11), // pressure
            cursor.getDouble(offset + 12), // windSpeed
            cursor.getDouble(offset + 13), // windBearing
            cursor.getDouble(offset + 14), // cloudCover
            cursor.getFloat(offset + 15), // uvIndex
            cursor.getDouble(offset + 16), // visibility
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // precipType
            cursor.getDouble(offset + 18) // ozone
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DataHour entity, int offset) {
        // Overwrites every field of an existing instance from the row. It must read the same
        // columns as the constructor path above, or an entity refreshed in place would differ from
        // a freshly loaded one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHourlyId(cursor.getLong(offset + 1));
        entity.setTime(cursor.getLong(offset + 2));
        entity.setSummary(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPrecipIntensity(cursor.getDouble(offset + 5));
        entity.setPrecipProbability(cursor.getDouble(offset + 6));
        entity.setTemperature(cursor.getDouble(offset + 7));
        entity.setApparentTemperature(cursor.getDouble(offset + 8));
        entity.setDewPoint(cursor.getDouble(offset + 9));
        entity.setHumidity(cursor.getDouble(offset + 10));
        entity.setPressure(cursor.getDouble(offset + 11));
        entity.setWindSpeed(cursor.getDouble(offset + 12));
        entity.setWindBearing(cursor.getDouble(offset + 13));
        entity.setCloudCover(cursor.getDouble(offset + 14));
        entity.setUvIndex(cursor.getFloat(offset + 15));
        entity.setVisibility(cursor.getDouble(offset + 16));
        entity.setPrecipType(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setOzone(cursor.getDouble(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DataHour entity, long rowId) {
        // rowId is the value SQLite returned for the insert; storing it makes hasKey true
        // afterwards, so later update, refresh or delete calls can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DataHour entity) {
        // Returns null both for a null entity and for one that has not been inserted yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(DataHour entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base DAO update existing instances in place through
        // readEntity(cursor, entity, offset).
        return true;
    }
    
    /** Internal query to resolve the "data" to-many relationship of Hourly. */
    public List<DataHour> _queryHourly_Data(long hourlyId) {
        // Locking on the DAO stops two threads from building the query at the same time, so it is
        // built only once.
        synchronized (this) {
            if (hourly_DataQuery == null) {
                QueryBuilder<DataHour> queryBuilder = queryBuilder();
                // null is only a placeholder for parameter 0; setParameter replaces it on every
                // call, so one compiled query serves any hourlyId.
                queryBuilder.where(Properties.HourlyId.eq((Object) null));
                // Rows come back earliest TIME first; T is the alias the query builder gives this
                // table.
                queryBuilder.orderRaw("T.'TIME' ASC");
                hourly_DataQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own instance, so setting the parameter
        // here does not interfere with calls from other threads.
        Query<DataHour> query = hourly_DataQuery.forCurrentThread();
        query.setParameter(0, hourlyId);
        // Runs a new query on every call; an hourlyId with no rows yields an empty list.
        return query.list();
    }

}
