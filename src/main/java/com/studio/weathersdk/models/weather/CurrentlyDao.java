/*
 * Maps Currently objects to rows of the CURRENTLY table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. On insert or update, bindValues copies the 18
 * fields into statement parameters 1 to 18, and readEntity turns a cursor row back into a
 * Currently, either new or refilled. The Properties ordinals, the CREATE TABLE column order, the
 * bind indexes (ordinal plus one) and the cursor offsets all describe the same 18 columns. Adding
 * or moving a field therefore means changing every one of them together. After an insert, the new
 * row id is copied into the entity.
 */
package com.studio.weathersdk.models.weather;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.studio.weathersdk.models.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CURRENTLY".
*/
public class CurrentlyDao extends AbstractDao<Currently, Long> {

    public static final String TABLENAME = "CURRENTLY";

    /**
     * Properties of entity Currently.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 17 give each column's position. A property's bind index is its ordinal
         * plus one, so Ozone at ordinal 17 is bound at parameter 18.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Time = new Property(1, long.class, "time", false, "TIME");
        public final static Property Summary = new Property(2, String.class, "summary", false, "SUMMARY");
        public final static Property Icon = new Property(3, String.class, "icon", false, "ICON");
        public final static Property PrecipIntensity = new Property(4, double.class, "precipIntensity", false, "PRECIP_INTENSITY");
        public final static Property PrecipProbability = new Property(5, double.class, "precipProbability", false, "PRECIP_PROBABILITY");
        public final static Property Temperature = new Property(6, double.class, "temperature", false, "TEMPERATURE");
        public final static Property ApparentTemperature = new Property(7, double.class, "apparentTemperature", false, "APPARENT_TEMPERATURE");
        public final static Property DewPoint = new Property(8, double.class, "dewPoint", false, "DEW_POINT");
        public final static Property Humidity = new Property(9, double.class, "humidity", false, "HUMIDITY");
        public final static Property Pressure = new Property(10, double.class, "pressure", false, "PRESSURE");
        public final static Property WindSpeed = new Property(11, double.class, "windSpeed", false, "WIND_SPEED");
        public final static Property WindBearing = new Property(12, double.class, "windBearing", false, "WIND_BEARING");
        public final static Property CloudCover = new Property(13, double.class, "cloudCover", false, "CLOUD_COVER");
        public final static Property UvIndex = new Property(14, float.class, "uvIndex", false, "UV_INDEX");
        public final static Property Visibility = new Property(15, double.class, "visibility", false, "VISIBILITY");
        public final static Property PrecipType = new Property(16, String.class, "precipType", false, "PRECIP_TYPE");
        public final static Property Ozone = new Property(17, double.class, "ozone", false, "OZONE");
    }

    public CurrentlyDao(DaoConfig config) {
        super(config);
    }
    
    public CurrentlyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true makes the statement do nothing when CURRENTLY already exists, instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every numeric data column is NOT NULL because its entity field is a primitive. The three
        // TEXT columns SUMMARY, ICON and PRECIP_TYPE are the only data columns that accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CURRENTLY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TIME\" INTEGER NOT NULL ," + // 1: time
                "\"SUMMARY\" TEXT," + // 2: summary
                "\"ICON\" TEXT," + // 3: icon
                "\"PRECIP_INTENSITY\" REAL NOT NULL ," + // 4: precipIntensity
                "\"PRECIP_PROBABILITY\" REAL NOT NULL ," + // 5: precipProbability
                "\"TEMPERATURE\" REAL NOT NULL ," + // 6: temperature
                "\"APPARENT_TEMPERATURE\" REAL NOT NULL ," + // 7: apparentTemperature
                "\"DEW_POINT\" REAL NOT NULL ," + // 8: dewPoint
                "\"HUMIDITY\" REAL NOT NULL ," + // 9: humidity
                "\"PRESSURE\" REAL NOT NULL ," + // 10: pressure
                "\"WIND_SPEED\" REAL NOT NULL ," + // 11: windSpeed
                "\"WIND_BEARING\" REAL NOT NULL ," + // 12: windBearing
                "\"CLOUD_COVER\" REAL NOT NULL ," + // 13: cloudCover
                "\"UV_INDEX\" REAL NOT NULL ," + // 14: uvIndex
                "\"VISIBILITY\" REAL NOT NULL ," + // 15: visibility
                "\"PRECIP_TYPE\" TEXT," + // 16: precipType
                "\"OZONE\" REAL NOT NULL );"); // 17: ozone
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CURRENTLY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Currently entity) {
        // Cleared first because the statement may be reused across entities. Skipping a null text
        // field then leaves that parameter NULL instead of carrying over the previous entity's
        // value.
        stmt.clearBindings();
 
        // A null id stays unbound, letting the AUTOINCREMENT primary key pick the new row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTime());
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(3, summary);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
        // Parameters 5 to 16 are the NOT NULL REAL columns and are always bound, even when a
        // reading is 0.0.
        stmt.bindDouble(5, entity.getPrecipIntensity());
        stmt.bindDouble(6, entity.getPrecipProbability());
        stmt.bindDouble(7, entity.getTemperature());
        stmt.bindDouble(8, entity.getApparentTemperature());
        stmt.bindDouble(9, entity.getDewPoint());
        stmt.bindDouble(10, entity.getHumidity());
        stmt.bindDouble(11, entity.getPressure());
        stmt.bindDouble(12, entity.getWindSpeed());
        stmt.bindDouble(13, entity.getWindBearing());
        stmt.bindDouble(14, entity.getCloudCover());
        // The float uvIndex is widened to double here. readEntity narrows it back with getFloat,
        // so the round trip returns the same float.
        stmt.bindDouble(15, entity.getUvIndex());
        stmt.bindDouble(16, entity.getVisibility());
 
        // precipType sits between two doubles at parameter 17. Its index must move if columns are
        // added or removed before it.
        String precipType = entity.getPrecipType();
        if (precipType != null) {
            stmt.bindString(17, precipType);
        }
        stmt.bindDouble(18, entity.getOzone());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Currently entity) {
        // Mirror of the DatabaseStatement variant for a raw SQLiteStatement. An edit to one
        // binding list must be made in the other as well.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTime());
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(3, summary);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(4, icon);
        }
        stmt.bindDouble(5, entity.getPrecipIntensity());
        stmt.bindDouble(6, entity.getPrecipProbability());
        stmt.bindDouble(7, entity.getTemperature());
        stmt.bindDouble(8, entity.getApparentTemperature());
        stmt.bindDouble(9, entity.getDewPoint());
        stmt.bindDouble(10, entity.getHumidity());
        stmt.bindDouble(11, entity.getPressure());
        stmt.bindDouble(12, entity.getWindSpeed());
        stmt.bindDouble(13, entity.getWindBearing());
        stmt.bindDouble(14, entity.getCloudCover());
        stmt.bindDouble(15, entity.getUvIndex());
        stmt.bindDouble(16, entity.getVisibility());
 
        String precipType = entity.getPrecipType();
        if (precipType != null) {
            stmt.bindString(17, precipType);
        }
        stmt.bindDouble(18, entity.getOzone());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Currently readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which equals the column order. The
        // nullable id and text columns turn SQL NULL into Java null, while the NOT NULL numeric
        // columns are read directly.
        Currently entity = new Currently( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // time
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // summary
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // icon
            cursor.getDouble(offset + 4), // precipIntensity
            cursor.getDouble(offset + 5), // precipProbability
            cursor.getDouble(offset + 6), // temperature
            cursor.getDouble(offset + 7), // apparentTemperature
            cursor.getDouble(offset + 8), // dewPoint
            cursor.getDouble(offset + 9), // humidity
            cursor.getDouble(offset + 10), // pressure
            cursor.getDouble(offset + 11), // windSpeed
            cursor.getDouble(offset + 12), // windBearing
            cursor.getDouble(offset + 13), // cloudCover
            cursor.getFloat(offset + 14), // uvIndex
            cursor.getDouble(offset + 15), // visibility
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // precipType
            cursor.getDouble(offset + 17) // ozone
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Currently entity, int offset) {
        // Refills an existing Currently through its setters, using the same offsets as the
        // constructor path. Both readers must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.getLong(offset + 1));
        entity.setSummary(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIcon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPrecipIntensity(cursor.getDouble(offset + 4));
        entity.setPrecipProbability(cursor.getDouble(offset + 5));
        entity.setTemperature(cursor.getDouble(offset + 6));
        entity.setApparentTemperature(cursor.getDouble(offset + 7));
        entity.setDewPoint(cursor.getDouble(offset + 8));
        entity.setHumidity(cursor.getDouble(offset + 9));
        entity.setPressure(cursor.getDouble(offset + 10));
        entity.setWindSpeed(cursor.getDouble(offset + 11));
        entity.setWindBearing(cursor.getDouble(offset + 12));
        entity.setCloudCover(cursor.getDouble(offset + 13));
        // getFloat narrows the stored REAL back to float to match the field type.
        entity.setUvIndex(cursor.getFloat(offset + 14));
        entity.setVisibility(cursor.getDouble(offset + 15));
        entity.setPrecipType(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setOzone(cursor.getDouble(offset + 17));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Currently entity, long rowId) {
        // Copies the new row id into the entity so later update and delete calls address this row.
        // Because _id is an INTEGER PRIMARY KEY, the row id and _id are the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Currently entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Currently entity) {
        // Needs a non-null entity. Returns true once an id has been assigned or set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update existing CURRENTLY rows.
        return true;
    }
    
}
