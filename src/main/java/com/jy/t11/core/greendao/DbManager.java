package com.jy.t11.core.greendao;

import android.content.Context;

/**
 * Opens the core database ("t11_core.db") once and hands out its session.
 */
public class DbManager {

    public static final String DB_NAME = "t11_core.db";

    private static volatile DbManager mInstance;

    private final DaoMaster.DevOpenHelper mHelper;
    private final DaoMaster mDaoMaster;
    private final DaoSession mDaoSession;

    private DbManager(Context context) {
        mHelper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        mDaoMaster = new DaoMaster(mHelper.getWritableDb());
        mDaoSession = mDaoMaster.newSession();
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

    public static DaoMaster getDaoMaster(Context context) {
        return getInstance(context).mDaoMaster;
    }

    public static DaoSession getDaoSession(Context context) {
        return getInstance(context).mDaoSession;
    }

    public static ApiCacheBeanDao getApiCacheBeanDao(Context context) {
        return getDaoSession(context).getApiCacheBeanDao();
    }
}
