/*
 * Maps WeatherEntity objects to rows of the WEATHER_ENTITY table for greenDAO's AbstractDao, which
 * calls the overrides here to bind values, read cursor rows and manage the key. Column order is
 * fixed in four places that must change together: each Property ordinal, the column list in
 * createTable, the 1-based positions in both bindValues methods and the 0-based offsets in both
 * readEntity methods. The id is SQLite's autoincrement key and is copied back after insert.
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
 * DAO for table "WEATHER_ENTITY".
*/
public class WeatherEntityDao extends AbstractDao<WeatherEntity, Long> {

    public static final String TABLENAME = "WEATHER_ENTITY";

    /**
     * Properties of entity WeatherEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal, and true marks the primary key. The ordinal
         * equals the cursor offset used in readEntity and is one less than the bind position in
         * bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CurrentlyId = new Property(1, long.class, "currentlyId", false, "CURRENTLY_ID");
        public final static Property HourlyId = new Property(2, long.class, "hourlyId", false, "HOURLY_ID");
        public final static Property DailyId = new Property(3, long.class, "dailyId", false, "DAILY_ID");
        public final static Property AddressId = new Property(4, long.class, "addressId", false, "ADDRESS_ID");
        public final static Property Updated = new Property(5, long.class, "updated", false, "UPDATED");
        public final static Property Timezone = new Property(6, String.class, "timezone", false, "TIMEZONE");
        public final static Property Offset = new Property(7, float.class, "offset", false, "OFFSET");
        public final static Property Longitude = new Property(8, double.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(9, double.class, "latitude", false, "LATITUDE");
        public final static Property Language = new Property(10, String.class, "language", false, "LANGUAGE");
        public final static Property IsHourlyByTime = new Property(11, boolean.class, "isHourlyByTime", false, "IS_HOURLY_BY_TIME");
        public final static Property TimeHourlyByTime = new Property(12, long.class, "timeHourlyByTime", false, "TIME_HOURLY_BY_TIME");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then hands entities a
     * null session.
     */
    private DaoSession daoSession;

    public WeatherEntityDao(DaoConfig config) {
        super(config);
    }
    
    public WeatherEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left alone instead of the statement failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id the rowid, and AUTOINCREMENT keeps SQLite from reusing ids
        // of deleted rows. Only TIMEZONE and LANGUAGE accept NULL, the two text fields bindValues
        // may leave unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"WEATHER_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CURRENTLY_ID\" INTEGER NOT NULL ," + // 1: currentlyId
                "\"HOURLY_ID\" INTEGER NOT NULL ," + // 2: hourlyId
                "\"DAILY_ID\" INTEGER NOT NULL ," + // 3: dailyId
                "\"ADDRESS_ID\" INTEGER NOT NULL ," + // 4: addressId
                "\"UPDATED\" INTEGER NOT NULL ," + // 5: updated
                "\"TIMEZONE\" TEXT," + // 6: timezone
                "\"OFFSET\" REAL NOT NULL ," + // 7: offset
                "\"LONGITUDE\" REAL NOT NULL ," + // 8: longitude
                "\"LATITUDE\" REAL NOT NULL ," + // 9: latitude
                "\"LANGUAGE\" TEXT," + // 10: language
                "\"IS_HOURLY_BY_TIME\" INTEGER NOT NULL ," + // 11: isHourlyByTime
                "\"TIME_HOURLY_BY_TIME\" INTEGER NOT NULL );"); // 12: timeHourlyByTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEATHER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeatherEntity entity) {
        // Clearing first matters when a compiled statement is reused for another row. A null id,
        // timezone or language is then left unbound, which SQLite reads as NULL, instead of
        // keeping the previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert SQLite picks the next id, which
        // updateKeyAfterInsert copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Positions are one above each Property ordinal: currentlyId is ordinal 1 and binds at 2,
        // and timeHourlyByTime is ordinal 12 and binds at 13.
        stmt.bindLong(2, entity.getCurrentlyId());
        stmt.bindLong(3, entity.getHourlyId());
        stmt.bindLong(4, entity.getDailyId());
        stmt.bindLong(5, entity.getAddressId());
        stmt.bindLong(6, entity.getUpdated());
 
        String timezone = entity.getTimezone();
        if (timezone != null) {
            stmt.bindString(7, timezone);
        }
        stmt.bindDouble(8, entity.getOffset());
        stmt.bindDouble(9, entity.getLongitude());
        stmt.bindDouble(10, entity.getLatitude());
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(11, language);
        }
        // The boolean goes in as 1 or 0; readEntity turns it back by comparing with 0.
        stmt.bindLong(12, entity.getIsHourlyByTime() ? 1L: 0L);
        stmt.bindLong(13, entity.getTimeHourlyByTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WeatherEntity entity) {
        // Same bindings for the platform SQLiteStatement type; any column change has to be made
        // here and in the DatabaseStatement version alike.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCurrentlyId());
        stmt.bindLong(3, entity.getHourlyId());
        stmt.bindLong(4, entity.getDailyId());
        stmt.bindLong(5, entity.getAddressId());
        stmt.bindLong(6, entity.getUpdated());
 
        String timezone = entity.getTimezone();
        if (timezone != null) {
            stmt.bindString(7, timezone);
        }
        stmt.bindDouble(8, entity.getOffset());
        stmt.bindDouble(9, entity.getLongitude());
        stmt.bindDouble(10, entity.getLatitude());
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(11, language);
        }
        stmt.bindLong(12, entity.getIsHourlyByTime() ? 1L: 0L);
        stmt.bindLong(13, entity.getTimeHourlyByTime());
    }

    @Override
    protected final void attachEntity(WeatherEntity entity) {
        // The base class attaches first; the entity then gets this DAO's session so its relations
        // can be loaded later.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, and the key is the first
        // of them; a NULL key gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WeatherEntity readEntity(Cursor cursor, int offset) {
        // id, timezone and language are tested with isNull so that NULL becomes null; offset + n
        // matches Property ordinal n.
        WeatherEntity entity = new WeatherEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // currentlyId
            cursor.getLong(offset + 2), // hourlyId
            cursor.getLong(offset + 3), // dailyId
            cursor.getLong(offset + 4), // addressId
            cursor.getLong(offset + 5), // updated
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // timezone
            cursor.getFloat(offset + 7), // offset
            cursor.getDouble(offset + 8), // longitude
            cursor.getDouble(offset + 9), // latitude
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // language
            cursor.getShort(offset + 11) != 0, // isHourlyByTime
            cursor.getLong(offset + 12) // timeHourlyByTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WeatherEntity entity, int offset) {
        // Refills an existing object in place in the same column order as the constructor above,
        // so both must track any schema change.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCurrentlyId(cursor.getLong(offset + 1));
        entity.setHourlyId(cursor.getLong(offset + 2));
        entity.setDailyId(cursor.getLong(offset + 3));
        entity.setAddressId(cursor.getLong(offset + 4));
        entity.setUpdated(cursor.getLong(offset + 5));
        entity.setTimezone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOffset(cursor.getFloat(offset + 7));
        entity.setLongitude(cursor.getDouble(offset + 8));
        entity.setLatitude(cursor.getDouble(offset + 9));
        entity.setLanguage(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsHourlyByTime(cursor.getShort(offset + 11) != 0);
        entity.setTimeHourlyByTime(cursor.getLong(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WeatherEntity entity, long rowId) {
        // rowId is the new row's rowid, which is the _id column because it is INTEGER PRIMARY KEY.
        // Setting it gives an entity inserted with a null id its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WeatherEntity entity) {
        // A null entity yields a null key; hasKey, by contrast, expects a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WeatherEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run UPDATE statements for these entities.
        return true;
    }
    
}
