/*
 * Maps GeoPlace objects to rows of the GEO_PLACE SQLite table for greenDAO: a Long id key plus
 * four text columns holding latitude, longitude, and full and short address names. createTable and
 * dropTable manage the schema, the two bindValues overloads copy an entity's fields into statement
 * parameters, and readKey and the readEntity methods turn cursor columns back into objects. All of
 * them share one column order: the table definition, the 1-based bind positions, the 0-based
 * cursor offsets and the Properties ordinals must change together when a column is added or
 * reordered.
 */
package com.studio.weathersdk.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * The key type Long is the nullable id; a null id lets SQLite assign one on insert.
 */
public class GeoPlaceDao extends AbstractDao<GeoPlace, Long> {

    public static final String TABLENAME = "GEO_PLACE";

    /**
     * Builds a DAO with no owning session; DaoSession uses the two-argument form below.
     */
    public GeoPlaceDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public GeoPlaceDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS "GEO_PLACE" (...), which does nothing
        // when the table exists; false makes a second call fail in SQLite.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GEO_PLACE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LATITUDE\" TEXT," + // 1: latitude
                "\"LONGITUDE\" TEXT," + // 2: longitude
                "\"FULL_ADDRESS_NAME\" TEXT," + // 3: full_address_name
                "\"SHORT_ADDRESS_NAME\" TEXT);"); // 4: short_address_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there is an SQL error; true makes it a
        // no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GEO_PLACE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GeoPlace entity) {
        // Clearing first matters because the null checks below skip binding; without it a reused
        // statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound and is inserted as NULL, so the AUTOINCREMENT key column
        // receives a new rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            // Bind positions are 1-based, one more than the property ordinal: latitude has ordinal
            // 1 and binds at position 2.
            stmt.bindString(2, latitude);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(3, longitude);
        }
 
        String full_address_name = entity.getFull_address_name();
        if (full_address_name != null) {
            stmt.bindString(4, full_address_name);
        }
 
        String short_address_name = entity.getShort_address_name();
        if (short_address_name != null) {
            stmt.bindString(5, short_address_name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GeoPlace entity) {
        // Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; any
        // column change must be made in both methods.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(2, latitude);
        }
 
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(3, longitude);
        }
 
        String full_address_name = entity.getFull_address_name();
        if (full_address_name != null) {
            stmt.bindString(4, full_address_name);
        }
 
        String short_address_name = entity.getShort_address_name();
        if (short_address_name != null) {
            stmt.bindString(5, short_address_name);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row (0 when the row holds only
        // this table); the key sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GeoPlace readEntity(Cursor cursor, int offset) {
        // Each field is read at offset plus its ordinal, e.g. with offset 5 the full address name
        // comes from column 8; SQL NULL becomes a null field rather than 0 or a text value.
        GeoPlace entity = new GeoPlace( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // latitude
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // longitude
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // full_address_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // short_address_name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GeoPlace entity, int offset) {
        // Fills an existing object in place with the same column mapping, so a cached instance can
        // be refreshed without creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLatitude(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLongitude(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFull_address_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShort_address_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(GeoPlace entity, long rowId) {
        // Copies the rowid SQLite gave the new row into the entity, so after insert the object
        // carries its key and can later be updated or looked up by it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(GeoPlace entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(GeoPlace entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update and refresh on GeoPlace rows by their id.
        return true;
    }
    
    /**
     * Properties of entity GeoPlace.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal and must equal the column's cursor index; only Id is
         * marked as the primary key, and it maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Latitude = new Property(1, String.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(2, String.class, "longitude", false, "LONGITUDE");
        public final static Property Full_address_name = new Property(3, String.class, "full_address_name", false, "FULL_ADDRESS_NAME");
        public final static Property Short_address_name = new Property(4, String.class, "short_address_name", false, "SHORT_ADDRESS_NAME");
    }

}
