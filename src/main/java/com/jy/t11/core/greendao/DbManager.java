/*
 * Owns the one process-wide session on the core database. The first getInstance opens the file,
 * creates the cache table if it is absent and starts a session with the default session identity
 * scope. Later calls return the same instance and ignore the context they pass.
 */
package com.jy.t11.core.greendao;

import android.content.Context;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * Opens the core database ("t11_core.db") once and hands out its session.
 */
public class DbManager {

    public static final String DB_NAME = "t11_core.db";

    private static volatile DbManager mInstance;

    private final DaoSession mDaoSession;

    private DbManager(Context context) {
        Database db = openDb(context, DB_NAME, DaoMaster.SCHEMA_VERSION);
        // Passing true lets this run on every start without failing when the table already exists.
        DaoMaster.createAllTables(db, true);
        mDaoSession = new DaoMaster(db).newSession();
    }

    /**
     * Opens the named database file, made on first use; the home database opens through it too.
     */
    public static Database openDb(Context context, String name, int version) {
        // The application context is taken so the helper never holds on to a passed Activity; the
        // empty anonymous subclass only makes the helper instantiable.
        return new DatabaseOpenHelper(context.getApplicationContext(), name, version) {
        }.getWritableDb();
    }

    public static DbManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DbManager.class) {
                if (mInstance == null) {
                    mInstance = new DbManager(context);
                }
            }
        }
        return mInstance;
    }

    public static DaoSession getDaoSession(Context context) {
        return getInstance(context).mDaoSession;
    }
}
