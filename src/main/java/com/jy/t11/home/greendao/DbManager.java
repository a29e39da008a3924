/*
 * Lazily opens the home database once per process, makes sure its tables exist and keeps a single
 * DaoSession over it. getInstance builds the singleton on first use under a class lock.
 * getDaoSession and getBigGroupBuyingBeanDao both read from that one session.
 */
package com.jy.t11.home.greendao;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the home database ("t11_home.db") once and hands out its session and DAOs.
 */
public class DbManager {

    public static final String DB_NAME = "t11_home.db";

    /**
     * volatile lets the unlocked null check in getInstance see a fully built instance.
     */
    private static volatile DbManager mInstance;

    private final DaoSession mDaoSession;

    private DbManager(Context context) {
        Database db = com.jy.t11.core.greendao.DbManager.openDb(context, DB_NAME, DaoMaster.SCHEMA_VERSION);
        // The tables are created with IF NOT EXISTS, so reopening a database that already has them
        // keeps their rows.
        DaoMaster.createAllTables(db, true);
        mDaoSession = new DaoMaster(db).newSession();
    }

    /**
     * Only the first call uses context; later calls return the existing instance and ignore the
     * argument.
     */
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

    /** The bulk-purchase list kept on the device. */
    public BigGroupBuyingBeanDao getBigGroupBuyingBeanDao() {
        return mDaoSession.getBigGroupBuyingBeanDao();
    }
}
