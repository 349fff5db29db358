/*
 * Maps SearchAddress objects to the two-column SEARCH_ADDRESS table, holding an auto-assigned id
 * and a unique text key, through greenDAO's AbstractDao hooks. Field positions match across
 * Properties ordinals, the table's column order, the bind indexes (ordinal + 1) and the cursor
 * offsets. Each entity this DAO attaches also receives the DaoSession stored at construction.
 */
package com.studio.weathersdk.models.location;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.studio.weathersdk.models.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "SEARCH_ADDRESS".
*/
public class SearchAddressDao extends AbstractDao<SearchAddress, Long> {

    public static final String TABLENAME = "SEARCH_ADDRESS";

    /**
     * Properties of entity SearchAddress.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
    }

    /**
     * Stays null when the config-only constructor is used, in which case attached entities receive
     * a null session.
     */
    private DaoSession daoSession;


    public SearchAddressDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public SearchAddressDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // KEY is UNIQUE, so a plain insert of a key that is already stored fails with a constraint
        // error. AUTOINCREMENT keeps deleted ids from being reused.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_ADDRESS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"KEY\" TEXT UNIQUE );"); // 1: key
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_ADDRESS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchAddress entity) {
        // Clearing first means a null id or null key stays NULL, rather than reusing the previous
        // entity's binding.
        stmt.clearBindings();
 
        // If the id is null, SQLite assigns the row id on insert, and updateKeyAfterInsert copies
        // it back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchAddress entity) {
        // This mirrors the DatabaseStatement overload for Android's SQLiteStatement, so the two
        // must stay in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
    }

    @Override
    protected final void attachEntity(SearchAddress entity) {
        // The base class attaches the entity first, and then the entity gets this DAO's session
        // through __setDaoSession.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from column offset + 0 and is null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SearchAddress readEntity(Cursor cursor, int offset) {
        SearchAddress entity = new SearchAddress( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // key
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SearchAddress entity, int offset) {
        // Refills an existing entity in place, in the same column order as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SearchAddress entity, long rowId) {
        // Stores the id SQLite returned, so the entity's id and the returned key match.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SearchAddress entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SearchAddress entity) {
        // This is false while the id is null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
