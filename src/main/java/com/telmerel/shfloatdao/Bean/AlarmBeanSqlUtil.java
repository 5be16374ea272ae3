/*
 * Provides a single process-wide access point to the alarm table. initDbHelp opens the
 * AlarmBean-db database and keeps the AlarmBeanDao in a field that every other method uses, so it
 * must run before them. Each write (add, delByID, delAll) is followed by the same three steps in
 * order: FloatSDK is told which alarm changed, MyApp re-checks the alarm queue, and a
 * ChangeData(true) event is posted on the default EventBus. The search methods only read and send
 * no notifications.
 */
package com.telmerel.shfloatdao.Bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.telmerel.shfloatdao.AD.MyApp;
import com.telmerel.shfloatdao.AddAlarm.FloatSDK;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe（描述）:增删改查工具类
 */
public class AlarmBeanSqlUtil {
    /**
     * Created eagerly when the class loads, so getInstance never returns null, but the DAO field
     * stays null until initDbHelp runs.
     */
    private static final AlarmBeanSqlUtil ourInstance = new AlarmBeanSqlUtil();

    public static AlarmBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private AlarmBeanSqlUtil() {
    }

    //=====闹钟数据库相关===================================================
    private AlarmBeanDao mAlarmBeanDao;

    /**
     * 初始化数据库
     */
    public void initDbHelp(Context context) {
        //获取数据库操作对象
        //greenDao 获取一个数据库操作SQLiteOpenHelper对象
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "AlarmBean-db", null);
        //获取Dao对象管理者
        //获取可写数据库
        SQLiteDatabase db = helper.getWritableDatabase();
        // When the schema version rises, the DevOpenHelper keeps the stored alarms and adds only
        // the missing tables.
        DaoMaster daoMaster = new DaoMaster(db);
        // Calling initDbHelp again opens a new helper and session and replaces the stored DAO.
        DaoSession daoSession = daoMaster.newSession();
        mAlarmBeanDao = daoSession.getAlarmBeanDao();
    }

    /**
     * 添加数据
     *
     * @param alarmBean
     */
    public void add(AlarmBean alarmBean) {
        // Because ALARM_ID is UNIQUE, a bean whose alarm ID already exists replaces that row
        // rather than adding a second one. The write happens before the notifications so that
        // listeners see the new data.
        mAlarmBeanDao.insertOrReplace(alarmBean);
        FloatSDK.getInstance().update(alarmBean.getAlarmID());

        /*检测闹钟队列*/
        MyApp.getInstance().checkAlarm();
        EventBus.getDefault().post(new ChangeData(true));
    }

    /**
     * 删除ID对应的数据
     */
    public void delByID(String alarmID) {
        // A null ID becomes an empty string so the query compares against a value; the
        // notifications below still run even if no row matches.
        if (alarmID == null) {
            alarmID = "";
        }

        // At most one row can match because ALARM_ID is UNIQUE, so deleting only the first result
        // removes the alarm.
        List<AlarmBean> alarmBeans = mAlarmBeanDao.queryBuilder().where(AlarmBeanDao.Properties.AlarmID.eq(alarmID)).list();
        if (alarmBeans.size() > 0) {
            mAlarmBeanDao.delete(alarmBeans.get(0));
        }
        FloatSDK.getInstance().update(alarmID);
        MyApp.getInstance().checkAlarm();
        EventBus.getDefault().post(new ChangeData(true));
    }

    /**
     * 删除全部数据
     */
    public void delAll() {
        // Any failure while loading or deleting is only printed. FloatSDK, the alarm check and the
        // event still run afterwards, so listeners may be told of a change while rows remain.
        try {
            List<AlarmBean> alarmBeans = mAlarmBeanDao.queryBuilder().build().list();
            mAlarmBeanDao.deleteInTx(alarmBeans);
        } catch (Exception e) {
            e.printStackTrace();
        }

        FloatSDK.getInstance().updateAll();
        MyApp.getInstance().checkAlarm();
        EventBus.getDefault().post(new ChangeData(true));
    }

    /**
     * 查找ID对应的数据
     *
     * @param alarmID
     * @return
     */
    public AlarmBean searchByID(String alarmID) {
        if (alarmID == null) {
            return null;
        }

        // Unlike the other methods, this returns null instead of failing when initDbHelp has not
        // been called yet.
        if (mAlarmBeanDao == null) {
            return null;
        }

        List<AlarmBean> list = mAlarmBeanDao.queryBuilder().where(AlarmBeanDao.Properties.AlarmID.eq(alarmID)).list();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 查找全部数据
     */
    public List<AlarmBean> searchAll() {
        // Ordered by ascending _id, which follows insertion order for rows whose id SQLite
        // assigned.
        List<AlarmBean> list = mAlarmBeanDao.queryBuilder().orderAsc(AlarmBeanDao.Properties.Id).build().list();
        // The fallback means callers always receive a list, which is empty when no rows exist.
        if (list == null) {
            list = new ArrayList<AlarmBean>();
        }
        return list;
    }

    /**
     * 查找全部可用状态的数据
     */
    public List<AlarmBean> searchAllEnable() {
        // Enable.eq(true) matches rows whose ENABLE column holds 1, the value bindValues stores
        // for true.
        List<AlarmBean> list = mAlarmBeanDao.queryBuilder()
                .orderAsc(AlarmBeanDao.Properties.Id)
                .where(AlarmBeanDao.Properties.Enable.eq(true))
                .build().list();
        if (list == null) {
            list = new ArrayList<AlarmBean>();
        }
        return list;
    }
}
