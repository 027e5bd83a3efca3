/*
 * Keeps the AutoBean table behind one process-wide singleton. initDbHelp must run before any other
 * method, because it opens the "AutoBean-db" database and caches the session and DAO that every
 * other method uses. add, delByID and delAll write or delete rows, then post a ChangeAutoBean
 * event on the default EventBus and call ExecuteSDK's checkListener. addList calls only
 * checkListener and posts no event. Queries sort by SortNum ascending, and several of them first
 * clear the session's identity scopes so rows are reread from the database instead of returned as
 * cached objects.
 */
package com.lin.xiahsautotask.Bean.SQL;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lin.xiahsautotask.AddTask.ExecuteSDK;
import com.lin.xiahsautotask.Bean.ChangeAutoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class AutoBeanSqlUtil {

    /**
     * Eager singleton built at class load; the private constructor leaves both fields null until
     * initDbHelp assigns them.
     */
    private static final AutoBeanSqlUtil ourInstance = new AutoBeanSqlUtil();

    public static AutoBeanSqlUtil getInstance() {
        return ourInstance;
    }

    /**
     * Both fields are set only by initDbHelp.
     */
    private DaoSession mDaoSession;
    private AutoBeanDao mAutoBeanDao;


    private AutoBeanSqlUtil() {
    }

    public void initDbHelp(Context context) {
        // A DevOpenHelper drops and recreates every table when DaoMaster.SCHEMA_VERSION rises, so
        // saved AutoBean rows are lost on such an upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "AutoBean-db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        mDaoSession = daoMaster.newSession();
        mAutoBeanDao = mDaoSession.getAutoBeanDao();
    }


    public void add(AutoBean autoBean) {
        //写入或者覆盖原来的值
        mAutoBeanDao.insertOrReplace(autoBean);
        // The event is posted before checkListener runs, so EventBus subscribers are notified even
        // if checkListener then throws.
        EventBus.getDefault().post(new ChangeAutoBean(true));
        ExecuteSDK.getInstance().checkListener();
    }

    /**
     * 批量插入更新
     */
    public void addList(List<AutoBean> list) {
        // The whole list is written in one transaction, so either all items are saved or none are.
        mAutoBeanDao.insertOrReplaceInTx(list);
        ExecuteSDK.getInstance().checkListener();
    }

    /**
     * 根据唯一标识删除单个的记录数据
     *
     * @param autoID string唯一标识
     */
    public void delByID(String autoID) {
        // A null id is replaced with "" so the query can still be built; only a row whose AutoID
        // equals "" would then match.
        if (autoID == null) {
            autoID = "";
        }
        List<AutoBean> list = mAutoBeanDao.queryBuilder().where(AutoBeanDao.Properties.AutoID.eq(autoID)).list();
        // Only the first matching row is deleted, and the event and checkListener still fire when
        // nothing matched.
        if(list.size()>0){
            mAutoBeanDao.delete(list.get(0));
        }
        EventBus.getDefault().post(new ChangeAutoBean(true));
        ExecuteSDK.getInstance().checkListener();
    }

    /**
     * 根据唯一标识集合逐个删除记录数据
     *
     * @param idSet String唯一标识集合
     */
    public void delByIDSet(Set<String> idSet) {
        // Each id goes through delByID separately, so a set of three ids posts three events and
        // calls checkListener three times.
        for (String id : idSet) {
            this.delByID(id);
        }
    }

    /**
     * 清空所有的数据
     *
     */
    public void delAll() {
        try {
            // Loading the entities and deleting them removes them from the identity scope as well;
            // if this throws, deleteAll clears the table instead.
            List<AutoBean> list = mAutoBeanDao.queryBuilder().build().list();
            mAutoBeanDao.deleteInTx(list);
        } catch (Exception e) {
            e.printStackTrace();
            mAutoBeanDao.deleteAll();
        } finally {
            // The finally block posts the event even when the fallback deleteAll also throws, and
            // that exception is then passed to the caller.
            EventBus.getDefault().post(new ChangeAutoBean(true));
            ExecuteSDK.getInstance().checkListener();
        }
    }

    /**
     * 根据唯一标识查询单个的记录数据
     *
     * @param autoID string唯一标识
     */
    public AutoBean searchByID(String autoID) {
        if (autoID == null) return null;
        // Clearing the identity scope makes the query build fresh objects, so changes made
        // elsewhere to cached instances are not returned.
        if (mDaoSession != null) {
            mDaoSession.clear();
        }

        // If several rows share an AutoID, the one with the lowest SortNum is returned.
        List<AutoBean> list = mAutoBeanDao.queryBuilder().where(AutoBeanDao.Properties.AutoID.eq(autoID)).orderAsc(AutoBeanDao.Properties.SortNum).list();

        if (list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * 批量查询数据
     */
    public List<AutoBean> searchAll() {
        // Any exception here is printed and turned into an empty list, so callers never get null.
        try {
            if (mDaoSession != null) {
                mDaoSession.clear();
            }
            List<AutoBean> list = mAutoBeanDao.queryBuilder().orderAsc(AutoBeanDao.Properties.SortNum).build().list();
            if (list == null) {
                list = new ArrayList<>();
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * 批量查询数据
     */
    public List<AutoBean> searchAllByShow(boolean isQuickerAuto) {
        if (mDaoSession != null) {
            mDaoSession.clear();
        }
        // This query has no try block, so database exceptions reach the caller, unlike searchAll.
        List<AutoBean> list = mAutoBeanDao.queryBuilder().where(AutoBeanDao.Properties.IsQuickerAuto.eq(isQuickerAuto)).orderAsc(AutoBeanDao.Properties.SortNum).build().list();
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }


    /**
     * 根据auto名搜索（暂时name可以重复）
     */
    public AutoBean searchByName(String name) {
        // The name is put into the LIKE pattern unescaped, so % and _ in it act as wildcards; "ab"
        // matches "xaby", and a null name becomes the pattern "%null%".
        List<AutoBean> list = mAutoBeanDao.queryBuilder().where(AutoBeanDao.Properties.AutoName.like("%" + name + "%")).orderAsc(AutoBeanDao.Properties.SortNum).list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 根据auto名搜索
     */
    public List<AutoBean> searchByNameList(String name) {
        // Same substring match as searchByName, but every match is returned in SortNum order.
        List<AutoBean> list = mAutoBeanDao.queryBuilder().where(AutoBeanDao.Properties.AutoName.like("%" + name + "%")).orderAsc(AutoBeanDao.Properties.SortNum).list();
        if(list==null){
            list =new ArrayList<>();
        }
        return list;
    }


    public List<AutoBean> searchAllQuicker() {
        // No session clear happens here, so objects already cached in the identity scope may be
        // returned as they are.
        List<AutoBean> list = mAutoBeanDao.queryBuilder().orderAsc(AutoBeanDao.Properties.SortNum)
                .where(AutoBeanDao.Properties.IsQuickerAuto.eq(true))
                .build().list();
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }
}
