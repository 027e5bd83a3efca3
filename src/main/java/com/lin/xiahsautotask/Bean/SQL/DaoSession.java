/*
 * Holds one DAO for each of the three entities for the life of a session. Each DAO config is
 * cloned from the master's shared map and given its own identity scope, then the DAO is built from
 * it and registered under its entity class. clear empties all three caches; AutoBeanSqlUtil calls
 * it before queries so rows are reread.
 */
package com.lin.xiahsautotask.Bean.SQL;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig autoBeanDaoConfig;
    private final DaoConfig shareBeanDaoConfig;
    private final DaoConfig tipBeanDaoConfig;

    private final AutoBeanDao autoBeanDao;
    private final ShareBeanDao shareBeanDao;
    private final TipBeanDao tipBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so that initIdentityScope does not change the master's config,
        // which other sessions also clone.
        autoBeanDaoConfig = daoConfigMap.get(AutoBeanDao.class).clone();
        autoBeanDaoConfig.initIdentityScope(type);

        shareBeanDaoConfig = daoConfigMap.get(ShareBeanDao.class).clone();
        shareBeanDaoConfig.initIdentityScope(type);

        tipBeanDaoConfig = daoConfigMap.get(TipBeanDao.class).clone();
        tipBeanDaoConfig.initIdentityScope(type);

        autoBeanDao = new AutoBeanDao(autoBeanDaoConfig, this);
        shareBeanDao = new ShareBeanDao(shareBeanDaoConfig, this);
        tipBeanDao = new TipBeanDao(tipBeanDaoConfig, this);

        // Registering each DAO by entity class lets AbstractDaoSession's generic methods pick the
        // right DAO for an object.
        registerDao(AutoBean.class, autoBeanDao);
        registerDao(ShareBean.class, shareBeanDao);
        registerDao(TipBean.class, tipBeanDao);
    }
    
    public void clear() {
        // Objects already handed out stay as they are; only later loads build new instances.
        autoBeanDaoConfig.clearIdentityScope();
        shareBeanDaoConfig.clearIdentityScope();
        tipBeanDaoConfig.clearIdentityScope();
    }

    public AutoBeanDao getAutoBeanDao() {
        return autoBeanDao;
    }

    public ShareBeanDao getShareBeanDao() {
        return shareBeanDao;
    }

    public TipBeanDao getTipBeanDao() {
        return tipBeanDao;
    }

}
