/*
 * Maps Address objects to and from the ADDRESS SQLite table through greenDAO's AbstractDao: it
 * creates and drops the table, binds an entity's fields into statements by column index, and
 * rebuilds entities from cursor rows. The Properties ordinals, the CREATE TABLE column order, the
 * bind indexes (ordinal plus one) and the cursor offsets in both readEntity methods must stay
 * aligned. The deep-load methods LEFT JOIN WEATHER_ENTITY so that each Address comes back with its
 * WeatherEntity attached. These methods and attachEntity use the DaoSession, which only the
 * two-argument constructor stores.
 */
package com.studio.weathersdk.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.studio.weathersdk.models.weather.WeatherEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "ADDRESS".
*/
public class AddressDao extends AbstractDao<Address, Long> {

    /**
     * Table name used by createTable and dropTable, and aliased as T in the deep-select SQL.
     */
    public static final String TABLENAME = "ADDRESS";

    /**
     * Properties of entity Address.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column position used as a cursor offset in readEntity, and the
         * statement bind index is that ordinal plus one; for example, Latitude at ordinal 17 is
         * read at offset + 17 and bound at index 18.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Foreign key matched against WEATHER_ENTITY "_id" in the LEFT JOIN built by
         * getSelectDeep.
         */
        public final static Property WeatherEntityId = new Property(1, long.class, "weatherEntityId", false, "WEATHER_ENTITY_ID");
        public final static Property Priority = new Property(2, int.class, "priority", false, "PRIORITY");
        /**
         * Boolean properties are stored as INTEGER 1 or 0 and read back as true when the stored
         * short is non-zero.
         */
        public final static Property IsActive = new Property(3, boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property IsCurrentAddress = new Property(4, boolean.class, "isCurrentAddress", false, "IS_CURRENT_ADDRESS");
        public final static Property IsAds = new Property(5, boolean.class, "isAds", false, "IS_ADS");
        public final static Property FromLocationService = new Property(6, boolean.class, "fromLocationService", false, "FROM_LOCATION_SERVICE");
        public final static Property Created = new Property(7, long.class, "created", false, "CREATED");
        public final static Property Updated = new Property(8, long.class, "updated", false, "UPDATED");
        public final static Property AddressName = new Property(9, String.class, "addressName", false, "ADDRESS_NAME");
        public final static Property Country = new Property(10, String.class, "country", false, "COUNTRY");
        public final static Property Country_code = new Property(11, String.class, "country_code", false, "COUNTRY_CODE");
        public final static Property Continent = new Property(12, String.class, "continent", false, "CONTINENT");
        public final static Property Continent_code = new Property(13, String.class, "continent_code", false, "CONTINENT_CODE");
        public final static Property City = new Property(14, String.class, "city", false, "CITY");
        public final static Property Timezone = new Property(15, String.class, "timezone", false, "TIMEZONE");
        public final static Property Currency = new Property(16, String.class, "currency", false, "CURRENCY");
        public final static Property Latitude = new Property(17, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(18, double.class, "longitude", false, "LONGITUDE");
    }

    /**
     * Stored only by the two-argument constructor, so it stays null with the one-argument
     * constructor; attachEntity and every deep-load path read it.
     */
    private DaoSession daoSession;

    /**
     * Cached deep-select SQL prefix, built on the first call to getSelectDeep and reused
     * afterwards.
     */
    private String selectDeep;

    public AddressDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public AddressDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement does nothing when the table already exists;
        // DaoMaster's OpenHelper.onCreate passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The id column is AUTOINCREMENT, so an insert that leaves id unbound gets a new row id.
        // Only the TEXT columns may hold NULL, and these are the columns that bindValues skips
        // when the value is null.
        db.execSQL("CREATE TABLE " + constraint + "\"ADDRESS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WEATHER_ENTITY_ID\" INTEGER NOT NULL ," + // 1: weatherEntityId
                "\"PRIORITY\" INTEGER NOT NULL ," + // 2: priority
                "\"IS_ACTIVE\" INTEGER NOT NULL ," + // 3: isActive
                "\"IS_CURRENT_ADDRESS\" INTEGER NOT NULL ," + // 4: isCurrentAddress
                "\"IS_ADS\" INTEGER NOT NULL ," + // 5: isAds
                "\"FROM_LOCATION_SERVICE\" INTEGER NOT NULL ," + // 6: fromLocationService
                "\"CREATED\" INTEGER NOT NULL ," + // 7: created
                "\"UPDATED\" INTEGER NOT NULL ," + // 8: updated
                "\"ADDRESS_NAME\" TEXT," + // 9: addressName
                "\"COUNTRY\" TEXT," + // 10: country
                "\"COUNTRY_CODE\" TEXT," + // 11: country_code
                "\"CONTINENT\" TEXT," + // 12: continent
                "\"CONTINENT_CODE\" TEXT," + // 13: continent_code
                "\"CITY\" TEXT," + // 14: city
                "\"TIMEZONE\" TEXT," + // 15: timezone
                "\"CURRENCY\" TEXT," + // 16: currency
                "\"LATITUDE\" REAL NOT NULL ," + // 17: latitude
                "\"LONGITUDE\" REAL NOT NULL );"); // 18: longitude
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists set, dropping a missing table is not an error; DevOpenHelper passes true
        // before it recreates the tables.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADDRESS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Address entity) {
        // The statement is reused for each entity, and null fields below are skipped rather than
        // bound. Clearing first makes a skipped column NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        // A null id is left unbound, so SQLite assigns the AUTOINCREMENT key on insert, and
        // updateKeyAfterInsert then copies that key back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        stmt.bindLong(2, entity.getWeatherEntityId());
        stmt.bindLong(3, entity.getPriority());
        // Booleans become 1L or 0L to fit the INTEGER NOT NULL columns.
        stmt.bindLong(4, entity.getIsActive() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsCurrentAddress() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsAds() ? 1L: 0L);
        stmt.bindLong(7, entity.getFromLocationService() ? 1L: 0L);
        stmt.bindLong(8, entity.getCreated());
        stmt.bindLong(9, entity.getUpdated());
 
        // Null strings are not bound, so the column is stored as NULL because of the earlier
        // clearBindings.
        String addressName = entity.getAddressName();
        if (addressName != null) {
            stmt.bindString(10, addressName);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(11, country);
        }
 
        String country_code = entity.getCountry_code();
        if (country_code != null) {
            stmt.bindString(12, country_code);
        }
 
        String continent = entity.getContinent();
        if (continent != null) {
            stmt.bindString(13, continent);
        }
 
        String continent_code = entity.getContinent_code();
        if (continent_code != null) {
            stmt.bindString(14, continent_code);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(15, city);
        }
 
        String timezone = entity.getTimezone();
        if (timezone != null) {
            stmt.bindString(16, timezone);
        }
 
        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(17, currency);
        }
        // Latitude and longitude are primitive doubles, so they are always bound into their NOT
        // NULL REAL columns.
        stmt.bindDouble(18, entity.getLatitude());
        stmt.bindDouble(19, entity.getLongitude());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Address entity) {
        // This overload uses the platform SQLiteStatement and binds the same index-to-field
        // mapping as the DatabaseStatement overload, so a column change must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getWeatherEntityId());
        stmt.bindLong(3, entity.getPriority());
        stmt.bindLong(4, entity.getIsActive() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsCurrentAddress() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsAds() ? 1L: 0L);
        stmt.bindLong(7, entity.getFromLocationService() ? 1L: 0L);
        stmt.bindLong(8, entity.getCreated());
        stmt.bindLong(9, entity.getUpdated());
 
        String addressName = entity.getAddressName();
        if (addressName != null) {
            stmt.bindString(10, addressName);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(11, country);
        }
 
        String country_code = entity.getCountry_code();
        if (country_code != null) {
            stmt.bindString(12, country_code);
        }
 
        String continent = entity.getContinent();
        if (continent != null) {
            stmt.bindString(13, continent);
        }
 
        String continent_code = entity.getContinent_code();
        if (continent_code != null) {
            stmt.bindString(14, continent_code);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(15, city);
        }
 
        String timezone = entity.getTimezone();
        if (timezone != null) {
            stmt.bindString(16, timezone);
        }
 
        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(17, currency);
        }
        stmt.bindDouble(18, entity.getLatitude());
        stmt.bindDouble(19, entity.getLongitude());
    }

    @Override
    protected final void attachEntity(Address entity) {
        super.attachEntity(entity);
        // Hands the entity the DAO's session; with the one-argument constructor this passes null.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, starting at offset; a NULL id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Address readEntity(Cursor cursor, int offset) {
        // Builds a new Address from columns offset through offset + 18 in Properties order. Only
        // id and the string columns are checked for NULL; the other columns are read straight into
        // primitives.
        Address entity = new Address(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // weatherEntityId
            cursor.getInt(offset + 2), // priority
            cursor.getShort(offset + 3) != 0, // isActive
            cursor.getShort(offset + 4) != 0, // isCurrentAddress
            cursor.getShort(offset + 5) != 0, // isAds
            cursor.getShort(offset + 6) != 0, // fromLocationService
            cursor.getLong(offset + 7), // created
            cursor.getLong(offset + 8), // updated
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // addressName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // country
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // country_code
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // continent
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // continent_code
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // city
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // timezone
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // currency
            cursor.getDouble(offset + 17), // latitude
            cursor.getDouble(offset + 18) // longitude
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Address entity, int offset) {
        // Refreshes an existing instance in place, using the same column-to-field mapping as the
        // constructor-based overload above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWeatherEntityId(cursor.getLong(offset + 1));
        entity.setPriority(cursor.getInt(offset + 2));
        entity.setIsActive(cursor.getShort(offset + 3) != 0);
        entity.setIsCurrentAddress(cursor.getShort(offset + 4) != 0);
        entity.setIsAds(cursor.getShort(offset + 5) != 0);
        entity.setFromLocationService(cursor.getShort(offset + 6) != 0);
        entity.setCreated(cursor.getLong(offset + 7));
        entity.setUpdated(cursor.getLong(offset + 8));
        entity.setAddressName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCountry(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCountry_code(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setContinent(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setContinent_code(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCity(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTimezone(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCurrency(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLatitude(cursor.getDouble(offset + 17));
        entity.setLongitude(cursor.getDouble(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Address entity, long rowId) {
        // Writes the generated row id into the entity after insert, so that getKey and hasKey see
        // it from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Address entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Address entity) {
        // True once an id is present, whether the caller set it or updateKeyAfterInsert stored it
        // after an insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Produces "SELECT <T columns>,<T0 columns> FROM ADDRESS T LEFT JOIN WEATHER_ENTITY T0 ON
     * T.WEATHER_ENTITY_ID=T0._id " with a trailing space, so that callers can append a WHERE
     * clause directly. The LEFT JOIN keeps addresses that have no matching weather row.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getWeatherEntityDao().getAllColumns());
            builder.append(" FROM ADDRESS T");
            builder.append(" LEFT JOIN WEATHER_ENTITY T0 ON T.\"WEATHER_ENTITY_ID\"=T0.\"_id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected Address loadCurrentDeep(Cursor cursor, boolean lock) {
        Address entity = loadCurrent(cursor, 0, lock);
        // The WeatherEntity columns begin right after the Address columns; with the 19 Address
        // columns they start at cursor index 19.
        int offset = getAllColumns().length;

        // The setter runs only when loadCurrentOther returns an entity, so a null result leaves
        // the Address's weatherEntity unset.
        WeatherEntity weatherEntity = loadCurrentOther(daoSession.getWeatherEntityDao(), cursor, offset);
         if(weatherEntity != null) {
            entity.setWeatherEntity(weatherEntity);
        }

        return entity;    
    }

    public Address loadDeep(Long key) {
        // Requires the entity to have exactly one primary-key column, because the key is matched
        // against the primary-key columns.
        assertSinglePk();
        // A null key returns null without querying the database.
        if (key == null) {
            return null;
        }
    
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends T's primary-key column equated to a ? placeholder, which key.toString() fills
        // below.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null, and more than one row throws IllegalStateException with the row
            // count. Exactly one row is loaded with lock true, because no outer identity-scope
            // lock is held here.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the exception for a non-unique result.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Address objects. */
    public List<Address> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count, and an empty cursor returns an empty list without
        // touching the identity scope.
        int count = cursor.getCount();
        List<Address> list = new ArrayList<Address>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop, and room is reserved for count
            // entries. Because of this, each row is loaded with lock false, and the finally block
            // unlocks even if a row fails.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor after reading, so the caller must not use it afterwards.
     */
    protected List<Address> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Address> queryDeep(String where, String... selectionArg) {
        // The where string is appended straight after the SELECT prefix. It must therefore be a
        // full clause starting with WHERE and using the T and T0 aliases, for example
        // queryDeep("WHERE T.\"IS_ACTIVE\"=?", "1"). The selectionArg values fill its ?
        // placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
