/*
 * Builds the home database schema from its two DAOs and creates sessions over an opened Database.
 * Call createAllTables on the database before running queries. The constructor registers each DAO
 * class so that newSession can hand its config map to DaoSession, which looks up every DAO there.
 */
package com.jy.t11.home.greendao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the home database (schema version 1): search history and the bulk-purchase list.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to AbstractDaoMaster and used by DbManager when it opens the database file.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        SearchHistoryBeanDao.createTable(db, ifNotExists);
        BigGroupBuyingBeanDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // DaoSession fetches each DAO config from daoConfigMap by class, so every DAO a session
        // builds must be registered here first.
        registerDaoClass(SearchHistoryBeanDao.class);
        registerDaoClass(BigGroupBuyingBeanDao.class);
    }

    public DaoSession newSession() {
        // A session-scoped identity scope caches loaded entities by key, so the session returns
        // the same object for the same row.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
