/*
 * greenDAO DAO that maps ApiCacheBean to the API_CACHE_BEAN table. createTable and dropTable
 * manage the schema. The bindValues overloads write an entity's fields to insert and update
 * statements. The readEntity overloads build or fill entities from cursor rows in column order.
 * The _id key is filled in by SQLite on insert and copied back to the entity by
 * updateKeyAfterInsert.
 */
package com.jy.t11.core.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jy.t11.core.cache.ApiCacheBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "API_CACHE_BEAN": saved replies of cache-enabled requests, one row per path and
 * params.
 */
public class ApiCacheBeanDao extends AbstractDao<ApiCacheBean, Long> {

    public static final String TABLENAME = "API_CACHE_BEAN";

    /**
     * Properties of entity ApiCacheBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals are the column positions in cursor reads, and the last argument is the
         * SQL column name that QueryBuilder uses.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property Params = new Property(2, String.class, "params", false, "PARAMS");
        /**
         * TIME_STAMP is the only primitive column. It is declared NOT NULL, and every write always
         * binds it.
         */
        public final static Property TimeStamp = new Property(3, long.class, "timeStamp", false, "TIME_STAMP");
        public final static Property Response = new Property(4, String.class, "response", false, "RESPONSE");
    }

    public ApiCacheBeanDao(DaoConfig config) {
        super(config);
    }

    public ApiCacheBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the call becomes a no-op on an existing table. With false it
        // throws if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"API_CACHE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"PARAMS\" TEXT," + // 2: params
                "\"TIME_STAMP\" INTEGER NOT NULL ," + // 3: timeStamp
                "\"RESPONSE\" TEXT);"); // 4: response
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"API_CACHE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ApiCacheBean entity) {
        // Clearing first resets every parameter to NULL. A reused statement then cannot keep
        // values from an earlier entity for fields that are left unbound below.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id unbound as NULL, so AUTOINCREMENT assigns the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(3, params);
        }
        // Statement parameters are 1-based, so timeStamp in column 3 binds at index 4.
        stmt.bindLong(4, entity.getTimeStamp());

        String response = entity.getResponse();
        if (response != null) {
            stmt.bindString(5, response);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ApiCacheBean entity) {
        // This overload must stay identical to the DatabaseStatement one, since greenDAO may write
        // through either.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }

        String params = entity.getParams();
        if (params != null) {
            stmt.bindString(3, params);
        }
        stmt.bindLong(4, entity.getTimeStamp());

        String response = entity.getResponse();
        if (response != null) {
            stmt.bindString(5, response);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ApiCacheBean readEntity(Cursor cursor, int offset) {
        // The arguments follow ApiCacheBean's constructor, not the column order: response (column
        // 4) is passed before timeStamp (column 3).
        ApiCacheBean entity = new ApiCacheBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // params
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // response
            cursor.getLong(offset + 3) // timeStamp
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ApiCacheBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParams(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // timeStamp is read without a null check, which the NOT NULL column allows.
        entity.setTimeStamp(cursor.getLong(offset + 3));
        entity.setResponse(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(ApiCacheBean entity, long rowId) {
        // SQLite's new row id becomes the entity's id, so a later update or delete can find this
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ApiCacheBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ApiCacheBean entity) {
        // An entity without an id has never been inserted and so has no row to update.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to update existing rows as well as insert new ones.
        return true;
    }

}
