package com.jy.t11.home.greendao;

import android.content.Context;

/**
 * Opens the home database ("t11_home.db") once and hands out its session and DAOs.
 */
public class DbManager {

    public static final String DB_NAME = "t11_home.db";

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

    public static DaoSession getDaoSession(Context context) {
        return getInstance(context).mDaoSession;
    }

    /** The bulk-purchase list kept on the device. */
    public BigGroupBuyingBeanDao getBigGroupBuyingBeanDao() {
        return mDaoSession.getBigGroupBuyingBeanDao();
    }
}
