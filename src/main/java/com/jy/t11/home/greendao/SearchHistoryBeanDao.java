/*
 * Maps SearchHistoryBean objects to rows of the t11_search_history SQLite table, and greenDAO
 * calls these hooks when it saves and loads them. The word is column 0 and the id is column 1.
 * That order is shared by the Properties indexes, the CREATE TABLE statement, the bind positions
 * (shifted by one, since SQL binds start at 1) and the cursor offsets, so they must change
 * together.
 */
package com.jy.t11.home.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jy.t11.home.bean.SearchHistoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "t11_search_history".
 */
public class SearchHistoryBeanDao extends AbstractDao<SearchHistoryBean, Long> {

    public static final String TABLENAME = "t11_search_history";

    /**
     * Properties of entity SearchHistoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 and 1 must match the cursor offsets used in readEntity and readKey; the true
         * flag on Id marks it as the primary key.
         */
        public final static Property Word = new Property(0, String.class, "word", false, "WORD");
        public final static Property Id = new Property(1, Long.class, "id", true, "_id");
    }


    public SearchHistoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // WORD is NOT NULL UNIQUE, so storing the same search word twice hits a constraint on
        // insert instead of adding a second row; _id is filled in by SQLite when it is left NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"t11_search_history\" (" + //
                "\"WORD\" TEXT NOT NULL UNIQUE ," + // 0: word
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 1: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t11_search_history\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SearchHistoryBean entity) {
        // Clearing first leaves position 2 NULL when the entity has no id, so a reused statement
        // never carries the previous entity's id, and SQLite assigns a new one.
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getWord());
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SearchHistoryBean entity) {
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getWord());
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
    }

    @Override
    public Long getKey(SearchHistoryBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchHistoryBean entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public SearchHistoryBean readEntity(Cursor cursor, int offset) {
        SearchHistoryBean entity = new SearchHistoryBean( //
            cursor.getString(offset + 0), // word
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SearchHistoryBean entity, int offset) {
        entity.setWord(cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
     }
    
    /**
     * Called after an insert with the row id SQLite assigned; writing it back lets later updates
     * and deletes find the row.
     */
    @Override
    public final Long updateKeyAfterInsert(SearchHistoryBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

}
