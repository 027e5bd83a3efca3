/*
 * Holds one process-wide instance that, once initDbHelp is called with a Context, opens the shared
 * "AutoBean-db" database through greenDAO's DevOpenHelper and keeps a ShareBeanDao from a new
 * session.
 */
package com.lin.xiahsautotask.Bean.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * ShareBean 表，与 AutoBeanSqlUtil 用同一个数据库 "AutoBean-db"。
 */
public class ShareBeanSqlUtil {

    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final ShareBeanSqlUtil ourInstance = new ShareBeanSqlUtil();

    public static ShareBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private ShareBeanDao mShareBeanDao;

    private ShareBeanSqlUtil() {
    }

    public void initDbHelp(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "AutoBean-db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        mShareBeanDao = daoMaster.newSession().getShareBeanDao();
    }
}
