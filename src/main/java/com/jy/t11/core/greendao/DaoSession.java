/*
 * Gives access to the ApiCacheBean DAO over one open database. Each session takes its own copy of
 * the master's DAO config, so the entity cache, or identity scope, belongs to the session and not
 * to the master.
 */
package com.jy.t11.core.greendao;

import com.jy.t11.core.cache.ApiCacheBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session over the core database, holding its DAOs.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig apiCacheBeanDaoConfig;

    private final ApiCacheBeanDao apiCacheBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope set up on the next line out of the shared config, so
        // sessions made with different scope types never share cached entities.
        apiCacheBeanDaoConfig = daoConfigMap.get(ApiCacheBeanDao.class).clone();
        apiCacheBeanDaoConfig.initIdentityScope(type);

        apiCacheBeanDao = new ApiCacheBeanDao(apiCacheBeanDaoConfig, this);

        registerDao(ApiCacheBean.class, apiCacheBeanDao);
    }

    public void clear() {
        // Empties only this session's entity cache; the rows stay in the database.
        apiCacheBeanDaoConfig.clearIdentityScope();
    }

    public ApiCacheBeanDao getApiCacheBeanDao() {
        return apiCacheBeanDao;
    }

}
