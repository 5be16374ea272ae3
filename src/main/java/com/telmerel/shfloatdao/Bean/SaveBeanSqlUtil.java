/*
 * Singleton wrapper around SaveBeanDao. initDbHelp opens the SaveBean-db database and must run
 * before add or any search, because the DAO field stays null until then.
 */
package com.telmerel.shfloatdao.Bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe（描述）:节日数据增删改查工具类
 */
public class SaveBeanSqlUtil {
    private static final SaveBeanSqlUtil ourInstance = new SaveBeanSqlUtil();

    public static SaveBeanSqlUtil getInstance() {
        return ourInstance;
    }

    private SaveBeanSqlUtil() {
    }

    private SaveBeanDao mSaveBeanDao;

    /**
     * 初始化数据库
     */
    public void initDbHelp(Context context) {
        // greenDAO's DevOpenHelper drops and recreates all tables on a schema upgrade, so stored
        // entries do not survive one.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "SaveBean-db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();
        mSaveBeanDao = daoSession.getSaveBeanDao();
    }

    /**
     * 添加数据，saveID 相同时替换
     */
    public void add(SaveBean saveBean) {
        // Replaces the existing row on a clash of either the id or the unique SAVE_ID.
        mSaveBeanDao.insertOrReplace(saveBean);
    }

    /**
     * 查找ID对应的数据
     */
    public SaveBean searchByID(String saveID) {
        if (saveID == null) {
            return null;
        }
        List<SaveBean> list = mSaveBeanDao.queryBuilder().where(SaveBeanDao.Properties.SaveID.eq(saveID)).list();
        // SAVE_ID is UNIQUE, so the list holds at most one entry.
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 查找全部数据，按排序号排列
     */
    public List<SaveBean> searchAll() {
        List<SaveBean> list = mSaveBeanDao.queryBuilder().orderAsc(SaveBeanDao.Properties.SortNum).build().list();
        // Callers always get a list, which is empty when the table has no rows.
        if (list == null) {
            list = new ArrayList<SaveBean>();
        }
        return list;
    }
}
