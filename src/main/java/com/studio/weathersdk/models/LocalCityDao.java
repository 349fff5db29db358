/*
 * Maps LocalCity objects to rows of the LOCAL_CITY SQLite table through the hooks greenDAO's
 * AbstractDao calls when it inserts, updates, loads and refreshes entities. Each field keeps one
 * fixed position in four places: its Properties ordinal, the CREATE TABLE column order, the
 * 1-based bind index (ordinal + 1) and the cursor offset (offset + ordinal). Writes go through
 * bindValues, and updateKeyAfterInsert then copies the new row id into the entity. Reads go
 * through readKey and the two readEntity forms. Adding or reordering a column means updating all
 * of these together.
 */
package com.studio.weathersdk.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "LOCAL_CITY".
*/
public class LocalCityDao extends AbstractDao<LocalCity, Long> {

    /**
     * Must equal the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "LOCAL_CITY";

    /**
     * Properties of entity LocalCity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the "_id" primary key. Its Long type lets it stay null until a row id
         * exists.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Address_name = new Property(1, String.class, "address_name", false, "ADDRESS_NAME");
        public final static Property Search_name = new Property(2, String.class, "search_name", false, "SEARCH_NAME");
        public final static Property City_name = new Property(3, String.class, "city_name", false, "CITY_NAME");
        public final static Property Country_name = new Property(4, String.class, "country_name", false, "COUNTRY_NAME");
        /**
         * Latitude and longitude are primitive doubles, so they map to NOT NULL REAL columns.
         * Latitude, for example, is bound at index 6 and read at offset + 5.
         */
        public final static Property Latitude = new Property(5, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(6, double.class, "longitude", false, "LONGITUDE");
        /**
         * SQLite has no boolean type, so this is stored as an INTEGER holding 0 or 1.
         */
        public final static Property Selected = new Property(7, boolean.class, "selected", false, "SELECTED");
    }


    public LocalCityDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public LocalCityDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // If ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS "LOCAL_CITY"
        // (...), and calling it on an existing table does nothing. If it is false, SQLite raises
        // an error when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because ADDRESS_NAME is UNIQUE, a plain insert of an address name that is already stored
        // fails with a constraint error. SQLite still allows several NULL address names.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_CITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ADDRESS_NAME\" TEXT UNIQUE ," + // 1: address_name
                "\"SEARCH_NAME\" TEXT," + // 2: search_name
                "\"CITY_NAME\" TEXT," + // 3: city_name
                "\"COUNTRY_NAME\" TEXT," + // 4: country_name
                "\"LATITUDE\" REAL NOT NULL ," + // 5: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 6: longitude
                "\"SELECTED\" INTEGER NOT NULL );"); // 7: selected
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // If ifExists is false, SQLite raises an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_CITY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalCity entity) {
        // The statement is reused between entities. Clearing it first makes any column left
        // unbound below NULL, instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null id is left unbound, so the insert writes NULL into _id and SQLite assigns the
        // next row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
 
        String address_name = entity.getAddress_name();
        if (address_name != null) {
            stmt.bindString(2, address_name);
        }
 
        String search_name = entity.getSearch_name();
        if (search_name != null) {
            stmt.bindString(3, search_name);
        }
 
        String city_name = entity.getCity_name();
        if (city_name != null) {
            stmt.bindString(4, city_name);
        }
 
        String country_name = entity.getCountry_name();
        if (country_name != null) {
            stmt.bindString(5, country_name);
        }
        stmt.bindDouble(6, entity.getLatitude());
        stmt.bindDouble(7, entity.getLongitude());
        // True is stored as 1 and false as 0.
        stmt.bindLong(8, entity.getSelected() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalCity entity) {
        // These bindings mirror the DatabaseStatement overload but use Android's SQLiteStatement,
        // so the two must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String address_name = entity.getAddress_name();
        if (address_name != null) {
            stmt.bindString(2, address_name);
        }
 
        String search_name = entity.getSearch_name();
        if (search_name != null) {
            stmt.bindString(3, search_name);
        }
 
        String city_name = entity.getCity_name();
        if (city_name != null) {
            stmt.bindString(4, city_name);
        }
 
        String country_name = entity.getCountry_name();
        if (country_name != null) {
            stmt.bindString(5, country_name);
        }
        stmt.bindDouble(6, entity.getLatitude());
        stmt.bindDouble(7, entity.getLongitude());
        stmt.bindLong(8, entity.getSelected() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the _id column at the given offset is read. The key is null when that column is
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LocalCity readEntity(Cursor cursor, int offset) {
        // The arguments follow the column order, so they must match the parameter order of the
        // LocalCity constructor.
        LocalCity entity = new LocalCity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // address_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // search_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // city_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // country_name
            cursor.getDouble(offset + 5), // latitude
            cursor.getDouble(offset + 6), // longitude
            cursor.getShort(offset + 7) != 0 // selected
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LocalCity entity, int offset) {
        // Overwrites every field of an entity the caller already holds, instead of building a new
        // one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAddress_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSearch_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCity_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCountry_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLatitude(cursor.getDouble(offset + 5));
        entity.setLongitude(cursor.getDouble(offset + 6));
        // Any non-zero stored value decodes to true.
        entity.setSelected(cursor.getShort(offset + 7) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LocalCity entity, long rowId) {
        // rowId is the id SQLite gave the new row. For example, if the highest id ever used is 7,
        // inserting a city with a null id gives rowId 8. That value becomes both the entity's id
        // and the returned key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LocalCity entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(LocalCity entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks entities as mutable, which updateKeyAfterInsert and the setter form
        // of readEntity rely on.
        return true;
    }
    
}
