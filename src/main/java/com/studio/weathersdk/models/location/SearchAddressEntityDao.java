/*
 * Maps SearchAddressEntity objects to the SEARCH_ADDRESS_ENTITY table through greenDAO's
 * AbstractDao hooks. Each row holds a place name, a country and coordinates, plus a
 * SEARCH_ADDRESS_ID that groups rows under one owner id. Field positions match across Properties
 * ordinals, the table's column order, the bind indexes (ordinal + 1) and the cursor offsets.
 * _querySearchAddress_Results fetches every row for one owner id, sorted by address name. It
 * compiles its query once, caches it in a field shared by all threads, and hands each thread its
 * own copy before setting the parameter.
 */
package com.studio.weathersdk.models.location;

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
 * DAO for table "SEARCH_ADDRESS_ENTITY".
*/
public class SearchAddressEntityDao extends AbstractDao<SearchAddressEntity, Long> {

    public static final String TABLENAME = "SEARCH_ADDRESS_ENTITY";

    /**
     * Properties of entity SearchAddressEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * This is a primitive long, so every row must carry an owner id. It maps to the NOT NULL
         * column SEARCH_ADDRESS_ID.
         */
        public final static Property SearchAddressId = new Property(1, long.class, "searchAddressId", false, "SEARCH_ADDRESS_ID");
        public final static Property Address_name = new Property(2, String.class, "address_name", false, "ADDRESS_NAME");
        public final static Property Country_name = new Property(3, String.class, "country_name", false, "COUNTRY_NAME");
        public final static Property Latitude = new Property(4, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(5, double.class, "longitude", false, "LONGITUDE");
    }

    /**
     * This cache starts as null and is built on the first call to _querySearchAddress_Results.
     * From then on it is shared by all later calls.
     */
    private Query<SearchAddressEntity> searchAddress_ResultsQuery;

    public SearchAddressEntityDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public SearchAddressEntityDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table declares SEARCH_ADDRESS_ID only as NOT NULL. Rows are tied to an owner purely
        // by matching this value in queries.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_ADDRESS_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SEARCH_ADDRESS_ID\" INTEGER NOT NULL ," + // 1: searchAddressId
                "\"ADDRESS_NAME\" TEXT," + // 2: address_name
                "\"COUNTRY_NAME\" TEXT," + // 3: country_name
                "\"LATITUDE\" REAL NOT NULL ," + // 4: latitude
                "\"LONGITUDE\" REAL NOT NULL );"); // 5: longitude
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_ADDRESS_ENTITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchAddressEntity entity) {
        // Clearing first leaves the unbound null text fields as NULL, instead of keeping the
        // previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        // The owner id and the coordinates are primitives, so they are always bound.
        stmt.bindLong(2, entity.getSearchAddressId());
 
        String address_name = entity.getAddress_name();
        if (address_name != null) {
            stmt.bindString(3, address_name);
        }
 
        String country_name = entity.getCountry_name();
        if (country_name != null) {
            stmt.bindString(4, country_name);
        }
        stmt.bindDouble(5, entity.getLatitude());
        stmt.bindDouble(6, entity.getLongitude());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchAddressEntity entity) {
        // This mirrors the DatabaseStatement overload for Android's SQLiteStatement, so the two
        // must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSearchAddressId());
 
        String address_name = entity.getAddress_name();
        if (address_name != null) {
            stmt.bindString(3, address_name);
        }
 
        String country_name = entity.getCountry_name();
        if (country_name != null) {
            stmt.bindString(4, country_name);
        }
        stmt.bindDouble(5, entity.getLatitude());
        stmt.bindDouble(6, entity.getLongitude());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id at offset + 0 and returns null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SearchAddressEntity readEntity(Cursor cursor, int offset) {
        // The arguments follow the column order and must match the SearchAddressEntity
        // constructor. Text columns map NULL to null, while the owner id and the coordinates use
        // direct getters.
        SearchAddressEntity entity = new SearchAddressEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // searchAddressId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // address_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // country_name
            cursor.getDouble(offset + 4), // latitude
            cursor.getDouble(offset + 5) // longitude
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SearchAddressEntity entity, int offset) {
        // Overwrites every field of an existing entity, in the same column order as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSearchAddressId(cursor.getLong(offset + 1));
        entity.setAddress_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCountry_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLatitude(cursor.getDouble(offset + 4));
        entity.setLongitude(cursor.getDouble(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SearchAddressEntity entity, long rowId) {
        // Stores the SQLite row id from the insert into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SearchAddressEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SearchAddressEntity entity) {
        return entity.getId() != null;
    }

    /** Internal query to resolve the "results" to-many relationship of SearchAddress. */
    public List<SearchAddressEntity> _querySearchAddress_Results(long searchAddressId) {
        // Locking on the DAO ensures that concurrent first calls build the shared query only once.
        synchronized (this) {
            if (searchAddress_ResultsQuery == null) {
                QueryBuilder<SearchAddressEntity> queryBuilder = queryBuilder();
                // The null value is only a placeholder for parameter 0, which every call replaces
                // with the real owner id.
                queryBuilder.where(Properties.SearchAddressId.eq((Object) null));
                // T is the alias the query builder gives this table. Results come back sorted by
                // address name, ascending.
                queryBuilder.orderRaw("T.'ADDRESS_NAME' ASC");
                searchAddress_ResultsQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own copy of the shared query, so one thread setting a parameter
        // cannot change the value another thread is about to run.
        Query<SearchAddressEntity> query = searchAddress_ResultsQuery.forCurrentThread();
        // For example, calling _querySearchAddress_Results(3) binds 3 here, so the query returns
        // rows whose SEARCH_ADDRESS_ID is 3, sorted by name.
        query.setParameter(0, Long.valueOf(searchAddressId));
        return query.list();
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks entities as mutable, which updateKeyAfterInsert and the setter form
        // of readEntity rely on.
        return true;
    }
    
}
