/*
 * Holds one instance of each home DAO over the shared database, each DAO with its own copy of the
 * config from DaoMaster. The constructor clones every config, gives the clone an identity scope of
 * the requested type, builds the DAO on it and registers the DAO under its entity class. clear()
 * empties those identity scopes, and the getters hand out the DAOs.
 */
package com.jy.t11.home.greendao;

import com.jy.t11.home.bean.BigGroupBuyingBean;
import com.jy.t11.home.bean.SearchHistoryBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Session over the home database, holding its DAOs.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig searchHistoryBeanDaoConfig;
    private final DaoConfig bigGroupBuyingBeanDaoConfig;

    private final SearchHistoryBeanDao searchHistoryBeanDao;
    private final BigGroupBuyingBeanDao bigGroupBuyingBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so that this session's identity scope is not shared with other
        // sessions built from the same map.
        searchHistoryBeanDaoConfig = daoConfigMap.get(SearchHistoryBeanDao.class).clone();
        searchHistoryBeanDaoConfig.initIdentityScope(type);

        bigGroupBuyingBeanDaoConfig = daoConfigMap.get(BigGroupBuyingBeanDao.class).clone();
        bigGroupBuyingBeanDaoConfig.initIdentityScope(type);

        // The DAOs are created after their configs have an identity scope, because each DAO takes
        // the prepared config in its constructor.
        searchHistoryBeanDao = new SearchHistoryBeanDao(searchHistoryBeanDaoConfig, this);
        bigGroupBuyingBeanDao = new BigGroupBuyingBeanDao(bigGroupBuyingBeanDaoConfig, this);

        // Registering by entity class lets the generic AbstractDaoSession methods find the right
        // DAO for an entity.
        registerDao(SearchHistoryBean.class, searchHistoryBeanDao);
        registerDao(BigGroupBuyingBean.class, bigGroupBuyingBeanDao);
    }

    /**
     * Drops the cached entities of both DAOs; later queries then build fresh objects from the
     * database.
     */
    public void clear() {
        searchHistoryBeanDaoConfig.clearIdentityScope();
        bigGroupBuyingBeanDaoConfig.clearIdentityScope();
    }

    public SearchHistoryBeanDao getSearchHistoryBeanDao() {
        return searchHistoryBeanDao;
    }

    public BigGroupBuyingBeanDao getBigGroupBuyingBeanDao() {
        return bigGroupBuyingBeanDao;
    }

}
