/*
 * Maps DataDay objects to rows of the SQLite table DATA_DAY through greenDAO. createTable and
 * dropTable manage the schema. The two bindValues methods write an entity into an insert or update
 * statement, and readKey and both readEntity methods rebuild entities from cursor rows. One column
 * order ties everything together: Properties ordinals, the CREATE TABLE columns, bind indexes
 * (ordinal + 1) and cursor offsets (ordinal), so a change to one must be made in all of them.
 * After an insert, updateKeyAfterInsert writes the generated row id back into the entity, and
 * _queryDaily_Data reuses one lazily built, per-thread query that selects the rows for a single
 * DAILY_ID.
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
 * DAO keyed by a nullable Long id. A null id marks an entity that has not been inserted yet, which
 * hasKey reports as false.
 */
public class DataDayDao extends AbstractDao<DataDay, Long> {


    /**
     * Must match the quoted table name hard-coded in createTable and dropTable, since those
     * statements do not read this constant.
     */
    public static final String TABLENAME = "DATA_DAY";

    /**
     * Starts as null and is built on the first call to _queryDaily_Data. After that it is shared
     * by all threads, and each thread works on its own copy obtained through forCurrentThread.
     */
    private Query<DataDay> dailyDataQuery;

    /**
     * Each Property's first argument is its column position: readEntity reads it at cursor offset
     * + ordinal, and bindValues binds it at index ordinal + 1. The last argument is the SQL column
     * name used in createTable.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key. Its Long type lets a null id mean that SQLite
         * should assign one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Foreign value that _queryDaily_Data filters on. As a primitive long it can never be null
         * and maps to a NOT NULL column.
         */
        public final static Property DailyId = new Property(1, long.class, "dailyId", false, "DAILY_ID");
        public final static Property Icon = new Property(2, String.class, "icon", false, "ICON");
        public final static Property Summary = new Property(3, String.class, "summary", false, "SUMMARY");
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
        public final static Property SunsetTime = new Property(5, long.class, "sunsetTime", false, "SUNSET_TIME");
        public final static Property SunriseTime = new Property(6, long.class, "sunriseTime", false, "SUNRISE_TIME");
        /**
         * Held as a Java float but stored in a REAL column. It is written with bindDouble and read
         * back with getFloat, so only float precision survives a round trip; the same holds for
         * CloudCover, PrecipProbability, PrecipAccumulation and UvIndex.
         */
        public final static Property Ozone = new Property(7, float.class, "ozone", false, "OZONE");
        public final static Property Pressure = new Property(8, double.class, "pressure", false, "PRESSURE");
        public final static Property CloudCover = new Property(9, float.class, "cloudCover", false, "CLOUD_COVER");
        public final static Property Visibility = new Property(10, double.class, "visibility", false, "VISIBILITY");
        public final static Property PrecipType = new Property(11, String.class, "precipType", false, "PRECIP_TYPE");
        public final static Property PrecipProbability = new Property(12, float.class, "precipProbability", false, "PRECIP_PROBABILITY");
        public final static Property PrecipAccumulation = new Property(13, float.class, "precipAccumulation", false, "PRECIP_ACCUMULATION");
        public final static Property PrecipIntensity = new Property(14, double.class, "precipIntensity", false, "PRECIP_INTENSITY");
        public final static Property PrecipIntensityMax = new Property(15, double.class, "precipIntensityMax", false, "PRECIP_INTENSITY_MAX");
        /**
         * Unlike the other time fields, which are long and INTEGER, this one is a double stored as
         * REAL. It is bound and read as a double, so it must keep that type in every mapping step.
         */
        public final static Property PrecipIntensityMaxTime = new Property(16, double.class, "precipIntensityMaxTime", false, "PRECIP_INTENSITY_MAX_TIME");
        public final static Property TemperatureMin = new Property(17, double.class, "temperatureMin", false, "TEMPERATURE_MIN");
        public final static Property TemperatureMax = new Property(18, double.class, "temperatureMax", false, "TEMPERATURE_MAX");
        public final static Property TemperatureMinTime = new Property(19, long.class, "temperatureMinTime", false, "TEMPERATURE_MIN_TIME");
        public final static Property TemperatureMaxTime = new Property(20, long.class, "temperatureMaxTime", false, "TEMPERATURE_MAX_TIME");
        public final static Property ApparentTemperatureMax = new Property(21, double.class, "apparentTemperatureMax", false, "APPARENT_TEMPERATURE_MAX");
        public final static Property ApparentTemperatureMin = new Property(22, double.class, "apparentTemperatureMin", false, "APPARENT_TEMPERATURE_MIN");
        public final static Property ApparentTemperatureMaxTime = new Property(23, long.class, "apparentTemperatureMaxTime", false, "APPARENT_TEMPERATURE_MAX_TIME");
        public final static Property ApparentTemperatureMinTime = new Property(24, long.class, "apparentTemperatureMinTime", false, "APPARENT_TEMPERATURE_MIN_TIME");
        public final static Property DewPoint = new Property(25, double.class, "dewPoint", false, "DEW_POINT");
        public final static Property WindSpeed = new Property(26, double.class, "windSpeed", false, "WIND_SPEED");
        public final static Property Humidity = new Property(27, double.class, "humidity", false, "HUMIDITY");
        public final static Property MoonPhase = new Property(28, double.class, "moonPhase", false, "MOON_PHASE");
        public final static Property WindBearing = new Property(29, double.class, "windBearing", false, "WIND_BEARING");
        public final static Property UvIndex = new Property(30, float.class, "uvIndex", false, "UV_INDEX");
    }


    /**
     * Builds a DAO without a session, so it depends only on the table metadata in config.
     */
    public DataDayDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    /**
     * Session-aware form, used when the DAO is created through a DaoSession.
     */
    public DataDayDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists, running this against a database that already has the table is a no-op
        // rather than an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here fixes each column's position and must follow the Properties ordinals.
        // Every primitive field is NOT NULL, so only _id, ICON, SUMMARY and PRECIP_TYPE can hold
        // NULL. AUTOINCREMENT stops SQLite from reusing ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"DATA_DAY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DAILY_ID\" INTEGER NOT NULL ," + // 1: dailyId
                "\"ICON\" TEXT," + // 2: icon
                "\"SUMMARY\" TEXT," + // 3: summary
                "\"TIME\" INTEGER NOT NULL ," + // 4: time
                "\"SUNSET_TIME\" INTEGER NOT NULL ," + // 5: sunsetTime
                "\"SUNRISE_TIME\" INTEGER NOT NULL ," + // 6: sunriseTime
                "\"OZONE\" REAL NOT NULL ," + // 7: ozone
                "\"PRESSURE\" REAL NOT NULL ," + // 8: pressure
                "\"CLOUD_COVER\" REAL NOT NULL ," + // 9: cloudCover
                "\"VISIBILITY\" REAL NOT NULL ," + // 10: visibility
                "\"PRECIP_TYPE\" TEXT," + // 11: precipType
                "\"PRECIP_PROBABILITY\" REAL NOT NULL ," + // 12: precipProbability
                "\"PRECIP_ACCUMULATION\" REAL NOT NULL ," + // 13: precipAccumulation
                "\"PRECIP_INTENSITY\" REAL NOT NULL ," + // 14: precipIntensity
                "\"PRECIP_INTENSITY_MAX\" REAL NOT NULL ," + // 15: precipIntensityMax
                "\"PRECIP_INTENSITY_MAX_TIME\" REAL NOT NULL ," + // 16: precipIntensityMaxTime
                "\"TEMPERATURE_MIN\" REAL NOT NULL ," + // 17: temperatureMin
                "\"TEMPERATURE_MAX\" REAL NOT NULL ," + // 18: temperatureMax
                "\"TEMPERATURE_MIN_TIME\" INTEGER NOT NULL ," + // 19: temperatureMinTime
                "\"TEMPERATURE_MAX_TIME\" INTEGER NOT NULL ," + // 20: temperatureMaxTime
                "\"APPARENT_TEMPERATURE_MAX\" REAL NOT NULL ," + // 21: apparentTemperatureMax
                "\"APPARENT_TEMPERATURE_MIN\" REAL NOT NULL ," + // 22: apparentTemperatureMin
                "\"APPARENT_TEMPERATURE_MAX_TIME\" INTEGER NOT NULL ," + // 23: apparentTemperatureMaxTime
                "\"APPARENT_TEMPERATURE_MIN_TIME\" INTEGER NOT NULL ," + // 24: apparentTemperatureMinTime
                "\"DEW_POINT\" REAL NOT NULL ," + // 25: dewPoint
                "\"WIND_SPEED\" REAL NOT NULL ," + // 26: windSpeed
                "\"HUMIDITY\" REAL NOT NULL ," + // 27: humidity
                "\"MOON_PHASE\" REAL NOT NULL ," + // 28: moonPhase
                "\"WIND_BEARING\" REAL NOT NULL ," + // 29: windBearing
                "\"UV_INDEX\" REAL NOT NULL );"); // 30: uvIndex
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists, dropping a table that is absent does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DATA_DAY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DataDay entity) {
        // Statements are reused across entities, so old bindings must be reset to NULL first.
        // Without this, a null icon would silently keep the previous entity's icon, because null
        // fields are skipped below.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so it inserts as NULL and SQLite assigns the next
        // AUTOINCREMENT row id.
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        // Parameter indexes are 1-based, so each index is ordinal + 1; for example, DailyId with
        // ordinal 1 binds at index 2.
        stmt.bindLong(2, entity.getDailyId());

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }

        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(4, summary);
        }
        stmt.bindLong(5, entity.getTime());
        stmt.bindLong(6, entity.getSunsetTime());
        stmt.bindLong(7, entity.getSunriseTime());
        // The float getter result widens to double here; storage is REAL either way.
        stmt.bindDouble(8, entity.getOzone());
        stmt.bindDouble(9, entity.getPressure());
        stmt.bindDouble(10, entity.getCloudCover());
        stmt.bindDouble(11, entity.getVisibility());

        String precipType = entity.getPrecipType();
        if (precipType != null) {
            stmt.bindString(12, precipType);
        }
        stmt.bindDouble(13, entity.getPrecipProbability());
        stmt.bindDouble(14, entity.getPrecipAccumulation());
        stmt.bindDouble(15, entity.getPrecipIntensity());
        stmt.bindDouble(16, entity.getPrecipIntensityMax());
        // Bound as a double to match its REAL column, not with bindLong like the neighbouring time
        // fields.
        stmt.bindDouble(17, entity.getPrecipIntensityMaxTime());
        stmt.bindDouble(18, entity.getTemperatureMin());
        stmt.bindDouble(19, entity.getTemperatureMax());
        stmt.bindLong(20, entity.getTemperatureMinTime());
        stmt.bindLong(21, entity.getTemperatureMaxTime());
        stmt.bindDouble(22, entity.getApparentTemperatureMax());
        stmt.bindDouble(23, entity.getApparentTemperatureMin());
        stmt.bindLong(24, entity.getApparentTemperatureMaxTime());
        stmt.bindLong(25, entity.getApparentTemperatureMinTime());
        stmt.bindDouble(26, entity.getDewPoint());
        stmt.bindDouble(27, entity.getWindSpeed());
        stmt.bindDouble(28, entity.getHumidity());
        stmt.bindDouble(29, entity.getMoonPhase());
        stmt.bindDouble(30, entity.getWindBearing());
        // UvIndex, ordinal 30, is the last column and binds at index 31, which is also the number
        // of placeholders the statement must have.
        stmt.bindDouble(31, entity.getUvIndex());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DataDay entity) {
        // Same mapping as the DatabaseStatement overload, but for Android's SQLiteStatement. The
        // two bodies must be kept identical, or inserts will differ depending on which statement
        // type greenDAO passes.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // The Long auto-unboxes here; the null check above keeps that from throwing.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDailyId());

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }

        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(4, summary);
        }
        stmt.bindLong(5, entity.getTime());
        stmt.bindLong(6, entity.getSunsetTime());
        stmt.bindLong(7, entity.getSunriseTime());
        stmt.bindDouble(8, entity.getOzone());
        stmt.bindDouble(9, entity.getPressure());
        stmt.bindDouble(10, entity.getCloudCover());
        stmt.bindDouble(11, entity.getVisibility());

        String precipType = entity.getPrecipType();
        if (precipType != null) {
            stmt.bindString(12, precipType);
        }
        stmt.bindDouble(13, entity.getPrecipProbability());
        stmt.bindDouble(14, entity.getPrecipAccumulation());
        stmt.bindDouble(15, entity.getPrecipIntensity());
        stmt.bindDouble(16, entity.getPrecipIntensityMax());
        stmt.bindDouble(17, entity.getPrecipIntensityMaxTime());
        stmt.bindDouble(18, entity.getTemperatureMin());
        stmt.bindDouble(19, entity.getTemperatureMax());
        stmt.bindLong(20, entity.getTemperatureMinTime());
        stmt.bindLong(21, entity.getTemperatureMaxTime());
        stmt.bindDouble(22, entity.getApparentTemperatureMax());
        stmt.bindDouble(23, entity.getApparentTemperatureMin());
        stmt.bindLong(24, entity.getApparentTemperatureMaxTime());
        stmt.bindLong(25, entity.getApparentTemperatureMinTime());
        stmt.bindDouble(26, entity.getDewPoint());
        stmt.bindDouble(27, entity.getWindSpeed());
        stmt.bindDouble(28, entity.getHumidity());
        stmt.bindDouble(29, entity.getMoonPhase());
        stmt.bindDouble(30, entity.getWindBearing());
        stmt.bindDouble(31, entity.getUvIndex());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, which is nonzero when
        // the row sits after other columns, for example in a join. The id is always at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DataDay readEntity(Cursor cursor, int offset) {
        // Arguments are positional and must follow the DataDay constructor's parameter order. Two
        // same-typed values swapped here would still compile but would load into the wrong fields.
        // With offset 0, uvIndex comes from column 30.
        DataDay entity = new DataDay( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // dailyId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // icon
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // summary
                cursor.getLong(offset + 4), // time
                cursor.getLong(offset + 5), // sunsetTime
                cursor.getLong(offset + 6), // sunriseTime
                cursor.getFloat(offset + 7), // ozone
                cursor.getDouble(offset + 8), // pressure
                cursor.getFloat(offset + 9), // cloudCover
                cursor.getDouble(offset + 10), // visibility
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // precipType
                cursor.getFloat(offset + 12), // precipProbability
                cursor.getFloat(offset + 13), // precipAccumulation
                cursor.getDouble(offset + 14), // precipIntensity
                cursor.getDouble(offset + 15), // precipIntensityMax
                cursor.getDouble(offset + 16), // precipIntensityMaxTime
                cursor.getDouble(offset + 17), // temperatureMin
                cursor.getDouble(offset + 18), // temperatureMax
                cursor.getLong(offset + 19), // temperatureMinTime
                cursor.getLong(offset + 20), // temperatureMaxTime
                cursor.getDouble(offset + 21), // apparentTemperatureMax
                cursor.getDouble(offset + 22), // apparentTemperatureMin
                cursor.getLong(offset + 23), // apparentTemperatureMaxTime
                cursor.getLong(offset + 24), // apparentTemperatureMinTime
                cursor.getDouble(offset + 25), // dewPoint
                cursor.getDouble(offset + 26), // windSpeed
                cursor.getDouble(offset + 27), // humidity
                cursor.getDouble(offset + 28), // moonPhase
                cursor.getDouble(offset + 29), // windBearing
                cursor.getFloat(offset + 30) // uvIndex
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DataDay entity, int offset) {
        // Fills an existing instance in place, id included, overwriting every field. greenDAO uses
        // this when refreshing an entity rather than creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDailyId(cursor.getLong(offset + 1));
        entity.setIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSummary(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.getLong(offset + 4));
        entity.setSunsetTime(cursor.getLong(offset + 5));
        entity.setSunriseTime(cursor.getLong(offset + 6));
        entity.setOzone(cursor.getFloat(offset + 7));
        entity.setPressure(cursor.getDouble(offset + 8));
        entity.setCloudCover(cursor.getFloat(offset + 9));
        entity.setVisibility(cursor.getDouble(offset + 10));
        entity.setPrecipType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPrecipProbability(cursor.getFloat(offset + 12));
        entity.setPrecipAccumulation(cursor.getFloat(offset + 13));
        entity.setPrecipIntensity(cursor.getDouble(offset + 14));
        entity.setPrecipIntensityMax(cursor.getDouble(offset + 15));
        entity.setPrecipIntensityMaxTime(cursor.getDouble(offset + 16));
        entity.setTemperatureMin(cursor.getDouble(offset + 17));
        entity.setTemperatureMax(cursor.getDouble(offset + 18));
        entity.setTemperatureMinTime(cursor.getLong(offset + 19));
        entity.setTemperatureMaxTime(cursor.getLong(offset + 20));
        entity.setApparentTemperatureMax(cursor.getDouble(offset + 21));
        entity.setApparentTemperatureMin(cursor.getDouble(offset + 22));
        entity.setApparentTemperatureMaxTime(cursor.getLong(offset + 23));
        entity.setApparentTemperatureMinTime(cursor.getLong(offset + 24));
        entity.setDewPoint(cursor.getDouble(offset + 25));
        entity.setWindSpeed(cursor.getDouble(offset + 26));
        entity.setHumidity(cursor.getDouble(offset + 27));
        entity.setMoonPhase(cursor.getDouble(offset + 28));
        entity.setWindBearing(cursor.getDouble(offset + 29));
        entity.setUvIndex(cursor.getFloat(offset + 30));
    }

    @Override
    protected final Long updateKeyAfterInsert(DataDay entity, long rowId) {
        // rowId is the id SQLite assigned during the insert. Storing it makes hasKey true, so
        // later updates and deletes on this object target the new row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DataDay entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DataDay entity) {
        // Unlike getKey, this dereferences the entity directly and throws on a null argument.
        return entity.getId() != null;
    }

    /** Loads the days belonging to the given daily entry, ordered by time. */
    public List<DataDay> _queryDaily_Data(long dailyId) {
        // The lock ensures that only one thread builds and assigns the shared query. Later calls
        // find it non-null and skip the build.
        synchronized (this) {
            if (dailyDataQuery == null) {
                QueryBuilder<DataDay> queryBuilder = queryBuilder();
                // The null here is only a placeholder for a bound parameter; the real dailyId is
                // supplied later through setParameter(0, ...). The Object cast selects the
                // eq(Object) overload.
                queryBuilder.where(Properties.DailyId.eq((Object) null));
                // greenDAO's query builder aliases the table as T, so T.'TIME' sorts on this
                // table's TIME column in ascending order.
                queryBuilder.orderRaw("T.'TIME' ASC");
                dailyDataQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by this thread, so setting the parameter cannot
        // race with another thread running the same cached query.
        Query<DataDay> query = dailyDataQuery.forCurrentThread();
        // Index 0 is the single placeholder from the where clause. For example, dailyId 5 returns
        // every row with DAILY_ID = 5, earliest TIME first, or an empty list if there are none.
        query.setParameter(0, Long.valueOf(dailyId));
        return query.list();
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates and refreshes on these entities rather than
        // treating them as insert-only.
        return true;
    }

}
