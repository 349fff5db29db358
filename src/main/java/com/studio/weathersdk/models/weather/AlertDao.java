/*
 * Maps Alert objects to rows of the ALERT table through greenDAO's AbstractDao. createTable and
 * dropTable manage the schema, bindValues copies an entity's fields into an insert or update
 * statement, and readEntity rebuilds or refills an entity from a cursor row. Four things must
 * agree on each column's position: the Properties ordinals, the CREATE TABLE column order, the
 * bind indexes (ordinal plus one) and the cursor offsets. After an insert, updateKeyAfterInsert
 * writes the new row id back into the entity. _queryWeatherEntity_Alerts lists the alerts that
 * carry a given weather entity id, building its query once and reusing it.
 */
package com.studio.weathersdk.models.weather;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.studio.weathersdk.models.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "ALERT".
*/
public class AlertDao extends AbstractDao<Alert, Long> {

    public static final String TABLENAME = "ALERT";

    /**
     * Properties of entity Alert.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the table and in cursor reads. The true flag
         * marks _id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property WeatherEntityId = new Property(1, long.class, "weatherEntityId", false, "WEATHER_ENTITY_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property Uri = new Property(4, String.class, "uri", false, "URI");
        public final static Property Time = new Property(5, long.class, "time", false, "TIME");
        public final static Property Expires = new Property(6, long.class, "expires", false, "EXPIRES");
    }

    /**
     * Built on first use by _queryWeatherEntity_Alerts and kept for later calls. Its creation is
     * guarded by synchronizing on this DAO.
     */
    private Query<Alert> weatherEntity_AlertsQuery;

    public AlertDao(DaoConfig config) {
        super(config);
    }
    
    public AlertDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, the statement does nothing when ALERT already exists, so callers can
        // run it against a database that may already hold the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ALERT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"WEATHER_ENTITY_ID\" INTEGER NOT NULL ," + // 1: weatherEntityId
                "\"TITLE\" TEXT," + // 2: title
                "\"DESCRIPTION\" TEXT," + // 3: description
                "\"URI\" TEXT," + // 4: uri
                "\"TIME\" INTEGER NOT NULL ," + // 5: time
                "\"EXPIRES\" INTEGER NOT NULL );"); // 6: expires
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALERT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Alert entity) {
        // The statement may be reused, so earlier values are cleared first. A null field is then
        // simply left unbound and stored as NULL, rather than keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so the AUTOINCREMENT key lets SQLite choose the new row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields go to NOT NULL columns and are always bound.
        stmt.bindLong(2, entity.getWeatherEntityId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        String uri = entity.getUri();
        if (uri != null) {
            stmt.bindString(5, uri);
        }
        stmt.bindLong(6, entity.getTime());
        stmt.bindLong(7, entity.getExpires());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Alert entity) {
        // Same bindings as the DatabaseStatement variant, but for a plain SQLiteStatement. The two
        // lists must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getWeatherEntityId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        String uri = entity.getUri();
        if (uri != null) {
            stmt.bindString(5, uri);
        }
        stmt.bindLong(6, entity.getTime());
        stmt.bindLong(7, entity.getExpires());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so the id sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Alert readEntity(Cursor cursor, int offset) {
        // The NOT NULL columns at offsets 1, 5 and 6 are read without a null check. The nullable
        // id and text columns map SQL NULL back to Java null.
        Alert entity = new Alert( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // weatherEntityId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // uri
            cursor.getLong(offset + 5), // time
            cursor.getLong(offset + 6) // expires
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Alert entity, int offset) {
        // Refills an existing Alert in place, using the same column mapping as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWeatherEntityId(cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUri(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTime(cursor.getLong(offset + 5));
        entity.setExpires(cursor.getLong(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Alert entity, long rowId) {
        // Writes the SQLite row id into the entity so later updates and deletes find the same row.
        // Because _id is an INTEGER PRIMARY KEY, the row id equals _id: an insert with id 7 bound
        // returns rowId 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Alert entity) {
        // Returns null both for a null entity and for an alert not yet inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Alert entity) {
        // Unlike getKey, this expects a non-null entity. It reports whether the alert already has
        // an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to update existing Alert rows.
        return true;
    }

    /** Internal query to resolve the "alerts" to-many relationship of WeatherEntity. */
    public List<Alert> _queryWeatherEntity_Alerts(long weatherEntityId) {
        // Only the lazy build is synchronized, so two threads cannot both create the query. The
        // shared Query itself is never run directly.
        synchronized (this) {
            if (weatherEntity_AlertsQuery == null) {
                QueryBuilder<Alert> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real id is set on each call below.
                queryBuilder.where(Properties.WeatherEntityId.eq(null));
                weatherEntity_AlertsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting parameter 0 here cannot
        // change a query another thread is running. For weatherEntityId 5, the list holds every
        // ALERT row with WEATHER_ENTITY_ID 5, or is empty when none match.
        Query<Alert> query = weatherEntity_AlertsQuery.forCurrentThread();
        query.setParameter(0, weatherEntityId);
        return query.list();
    }
    
}
