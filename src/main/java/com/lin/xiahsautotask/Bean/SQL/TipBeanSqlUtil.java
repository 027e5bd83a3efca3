/*
 * Single shared access point for TIP_BEAN rows. getDao opens the "AutoBean-db" database and one
 * DaoSession on first use; add and searchByID both go through it.
 */
package com.lin.xiahsautotask.Bean.SQL;

import android.database.sqlite.SQLiteDatabase;

import com.lin.xiahsautotask.AppBase.TaskMyApp;

import java.util.List;

/**
 * 跑马灯/时钟数据。与 AutoBeanSqlUtil 用同一个数据库 "AutoBean-db"，
 * 没有 initDbHelp：第一次使用时用 TaskMyApp.getContext() 打开。
 */
public class TipBeanSqlUtil {

    private static final TipBeanSqlUtil ourInstance = new TipBeanSqlUtil();

    public static TipBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private DaoSession mDaoSession;
    private TipBeanDao mTipBeanDao;

    private TipBeanSqlUtil() {
    }

    private TipBeanDao getDao() {
        // Only the first call opens the database, using the application context; later calls reuse
        // the same session and DAO.
        if (mTipBeanDao == null) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(TaskMyApp.getContext(), "AutoBean-db", null);
            SQLiteDatabase db = helper.getWritableDatabase();
            DaoMaster daoMaster = new DaoMaster(db);
            mDaoSession = daoMaster.newSession();
            mTipBeanDao = mDaoSession.getTipBeanDao();
        }
        return mTipBeanDao;
    }

    /**
     * 写入或者覆盖原来的值（同一 id 或同一 tipID 的记录被替换）
     */
    public void add(TipBean tipBean) {
        // On an insert, the bean's id field is set to the new row id.
        getDao().insertOrReplace(tipBean);
    }

    /**
     * 根据唯一标识查询，null 或不存在时返回 null
     */
    public TipBean searchByID(String tipID) {
        if (tipID == null) return null;
        TipBeanDao dao = getDao();
        // 清掉缓存，编辑界面改过却没保存的对象不会被再次返回
        mDaoSession.clear();
        // TIP_ID is UNIQUE, so the list holds at most one bean and the first entry is the match.
        List<TipBean> list = dao.queryBuilder().where(TipBeanDao.Properties.TipID.eq(tipID)).list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }
}
