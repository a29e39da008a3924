/*
 * Describes the core database schema. createAllTables makes its one table, ApiCacheBean. The
 * constructor registers that table's DAO class, so newSession can build sessions over the same
 * database from the registered configs.
 */
package com.jy.t11.core.greendao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the core database (schema version 1): its tables and sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ApiCacheBeanDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Must run before any newSession call, because DaoSession looks up ApiCacheBeanDao's
        // config in daoConfigMap and copies it.
        registerDaoClass(ApiCacheBeanDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
