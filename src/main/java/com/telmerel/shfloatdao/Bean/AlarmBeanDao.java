/*
 * Maps AlarmBean objects to rows of the ALARM_BEAN SQLite table for the greenDAO base class, which
 * calls these hooks while it inserts, loads, refreshes and updates entities. Three orderings must
 * stay in step: the Property ordinals 0 to 21, the column order in createTable, and the cursor
 * offsets in readEntity. The statement bind indexes run one higher, from 1 to 22. createTable must
 * run before any query can succeed. Insert paths call bindValues and then updateKeyAfterInsert,
 * and read paths call readKey and readEntity on a cursor positioned at a row. The Long id in the
 * _id column is the only key.
 */
package com.telmerel.shfloatdao.Bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ALARM_BEAN".
*/
public class AlarmBeanDao extends AbstractDao<AlarmBean, Long> {

    public static final String TABLENAME = "ALARM_BEAN";

    /**
     * Properties of entity AlarmBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property records the ordinal, Java type, field name, whether it is the primary key,
         * and the column name. The ordinal is also the cursor offset, so Url at ordinal 21 is read
         * from offset + 21 and bound at index 22. Only Id is flagged as the key, and query
         * conditions such as AlarmID.eq(x) take their column name from here.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AlarmID = new Property(1, String.class, "alarmID", false, "ALARM_ID");
        public final static Property AlarmName = new Property(2, String.class, "alarmName", false, "ALARM_NAME");
        public final static Property AlarmType = new Property(3, String.class, "alarmType", false, "ALARM_TYPE");
        public final static Property AlarmImg = new Property(4, String.class, "alarmImg", false, "ALARM_IMG");
        public final static Property AlarmTime = new Property(5, String.class, "alarmTime", false, "ALARM_TIME");
        public final static Property AlarmDate = new Property(6, String.class, "alarmDate", false, "ALARM_DATE");
        public final static Property BgColor = new Property(7, String.class, "bgColor", false, "BG_COLOR");
        public final static Property StartLeft = new Property(8, int.class, "startLeft", false, "START_LEFT");
        public final static Property StartTop = new Property(9, int.class, "startTop", false, "START_TOP");
        public final static Property Alpha = new Property(10, int.class, "alpha", false, "ALPHA");
        public final static Property Before = new Property(11, long.class, "before", false, "BEFORE");
        public final static Property CityCode = new Property(12, String.class, "cityCode", false, "CITY_CODE");
        public final static Property CityName = new Property(13, String.class, "cityName", false, "CITY_NAME");
        public final static Property MoveType = new Property(14, String.class, "moveType", false, "MOVE_TYPE");
        public final static Property RepeatType = new Property(15, String.class, "repeatType", false, "REPEAT_TYPE");
        public final static Property OldDay = new Property(16, boolean.class, "oldDay", false, "OLD_DAY");
        public final static Property Enable = new Property(17, boolean.class, "enable", false, "ENABLE");
        public final static Property BirthDayMonth = new Property(18, int.class, "birthDayMonth", false, "BIRTH_DAY_MONTH");
        public final static Property BirthDayDay = new Property(19, int.class, "birthDayDay", false, "BIRTH_DAY_DAY");
        public final static Property Week = new Property(20, String.class, "week", false, "WEEK");
        public final static Property Url = new Property(21, String.class, "url", false, "URL");
    }


    /**
     * Builds the DAO from the table metadata alone, with no DaoSession passed to the base class.
     */
    public AlarmBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Links the DAO to the session that creates it; AlarmBeanSqlUtil obtains its instance through
     * DaoSession.getAlarmBeanDao.
     */
    public AlarmBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement starts CREATE TABLE IF NOT EXISTS "ALARM_BEAN", so
        // running it on an existing table does nothing; with false, SQLite raises an error if the
        // table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the cursor offsets that readEntity uses. Because _id is an
        // INTEGER PRIMARY KEY, a NULL bound for it makes SQLite assign the next row id. ALARM_ID
        // is UNIQUE, so two rows can never share an alarm ID and a plain insert of a duplicate
        // fails. Columns backed by Java primitives are NOT NULL because bindValues always binds
        // them, while the text columns may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ALARM_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ALARM_ID\" TEXT UNIQUE ," + // 1: alarmID
                "\"ALARM_NAME\" TEXT," + // 2: alarmName
                "\"ALARM_TYPE\" TEXT," + // 3: alarmType
                "\"ALARM_IMG\" TEXT," + // 4: alarmImg
                "\"ALARM_TIME\" TEXT," + // 5: alarmTime
                "\"ALARM_DATE\" TEXT," + // 6: alarmDate
                "\"BG_COLOR\" TEXT," + // 7: bgColor
                "\"START_LEFT\" INTEGER NOT NULL ," + // 8: startLeft
                "\"START_TOP\" INTEGER NOT NULL ," + // 9: startTop
                "\"ALPHA\" INTEGER NOT NULL ," + // 10: alpha
                "\"BEFORE\" INTEGER NOT NULL ," + // 11: before
                "\"CITY_CODE\" TEXT," + // 12: cityCode
                "\"CITY_NAME\" TEXT," + // 13: cityName
                "\"MOVE_TYPE\" TEXT," + // 14: moveType
                "\"REPEAT_TYPE\" TEXT," + // 15: repeatType
                "\"OLD_DAY\" INTEGER NOT NULL ," + // 16: oldDay
                "\"ENABLE\" INTEGER NOT NULL ," + // 17: enable
                "\"BIRTH_DAY_MONTH\" INTEGER NOT NULL ," + // 18: birthDayMonth
                "\"BIRTH_DAY_DAY\" INTEGER NOT NULL ," + // 19: birthDayDay
                "\"WEEK\" TEXT," + // 20: week
                "\"URL\" TEXT);"); // 21: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite reports an error when the table is missing; a successful
        // drop removes every stored alarm.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALARM_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Fills a greenDAO statement with the entity's fields at indexes 1 to 22, one above each
     * Property ordinal. The SQLiteStatement overload below does the same for a raw Android
     * statement, so any column change has to be made in both.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AlarmBean entity) {
        // Resets every parameter to NULL first, because null fields are skipped below; without
        // this, a statement bound earlier would carry the previous entity's value into that
        // column.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, which lets SQLite choose the key; a set id writes
        // to that exact row.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String alarmID = entity.getAlarmID();
        if (alarmID != null) {
            stmt.bindString(2, alarmID);
        }
 
        String alarmName = entity.getAlarmName();
        if (alarmName != null) {
            stmt.bindString(3, alarmName);
        }
 
        String alarmType = entity.getAlarmType();
        if (alarmType != null) {
            stmt.bindString(4, alarmType);
        }
 
        String alarmImg = entity.getAlarmImg();
        if (alarmImg != null) {
            stmt.bindString(5, alarmImg);
        }
 
        String alarmTime = entity.getAlarmTime();
        if (alarmTime != null) {
            stmt.bindString(6, alarmTime);
        }
 
        String alarmDate = entity.getAlarmDate();
        if (alarmDate != null) {
            stmt.bindString(7, alarmDate);
        }
 
        String bgColor = entity.getBgColor();
        if (bgColor != null) {
            stmt.bindString(8, bgColor);
        }
        // Primitive fields are bound without a null check, matching their NOT NULL columns; int
        // values widen to long here.
        stmt.bindLong(9, entity.getStartLeft());
        stmt.bindLong(10, entity.getStartTop());
        stmt.bindLong(11, entity.getAlpha());
        stmt.bindLong(12, entity.getBefore());
 
        String cityCode = entity.getCityCode();
        if (cityCode != null) {
            stmt.bindString(13, cityCode);
        }
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(14, cityName);
        }
 
        String moveType = entity.getMoveType();
        if (moveType != null) {
            stmt.bindString(15, moveType);
        }
 
        String repeatType = entity.getRepeatType();
        if (repeatType != null) {
            stmt.bindString(16, repeatType);
        }
        // Booleans are stored as 1 or 0 because SQLite has no boolean type; readEntity turns any
        // nonzero value back into true.
        stmt.bindLong(17, entity.getOldDay() ? 1L: 0L);
        stmt.bindLong(18, entity.getEnable() ? 1L: 0L);
        stmt.bindLong(19, entity.getBirthDayMonth());
        stmt.bindLong(20, entity.getBirthDayDay());
 
        String week = entity.getWeek();
        if (week != null) {
            stmt.bindString(21, week);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(22, url);
        }
    }

    /**
     * Uses the same index layout as the DatabaseStatement overload: id at 1, text fields skipped
     * when null, primitives at 9 to 12 and 17 to 20, and booleans as 1 or 0.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AlarmBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String AlarmID = entity.getAlarmID();
        if (AlarmID != null) {
            stmt.bindString(2, AlarmID);
        }
 
        String AlarmName = entity.getAlarmName();
        if (AlarmName != null) {
            stmt.bindString(3, AlarmName);
        }
 
        String AlarmType = entity.getAlarmType();
        if (AlarmType != null) {
            stmt.bindString(4, AlarmType);
        }
 
        String AlarmImg = entity.getAlarmImg();
        if (AlarmImg != null) {
            stmt.bindString(5, AlarmImg);
        }
 
        String AlarmTime = entity.getAlarmTime();
        if (AlarmTime != null) {
            stmt.bindString(6, AlarmTime);
        }
 
        String AlarmDate = entity.getAlarmDate();
        if (AlarmDate != null) {
            stmt.bindString(7, AlarmDate);
        }
 
        String BgColor = entity.getBgColor();
        if (BgColor != null) {
            stmt.bindString(8, BgColor);
        }
        stmt.bindLong(9, entity.getStartLeft());
        stmt.bindLong(10, entity.getStartTop());
        stmt.bindLong(11, entity.getAlpha());
        stmt.bindLong(12, entity.getBefore());
 
        String CityCode = entity.getCityCode();
        if (CityCode != null) {
            stmt.bindString(13, CityCode);
        }
 
        String CityName = entity.getCityName();
        if (CityName != null) {
            stmt.bindString(14, CityName);
        }
 
        String MoveType = entity.getMoveType();
        if (MoveType != null) {
            stmt.bindString(15, MoveType);
        }
 
        String RepeatType = entity.getRepeatType();
        if (RepeatType != null) {
            stmt.bindString(16, RepeatType);
        }
        stmt.bindLong(17, entity.getOldDay() ? 1L: 0L);
        stmt.bindLong(18, entity.getEnable() ? 1L: 0L);
        stmt.bindLong(19, entity.getBirthDayMonth());
        stmt.bindLong(20, entity.getBirthDayDay());
 
        String Week = entity.getWeek();
        if (Week != null) {
            stmt.bindString(21, Week);
        }
 
        String Url = entity.getUrl();
        if (Url != null) {
            stmt.bindString(22, Url);
        }
    }

    /**
     * offset is the index of this table's first column in the cursor, so the key sits at offset +
     * 0; the isNull check returns null for a NULL _id instead of a numeric value.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AlarmBean readEntity(Cursor cursor, int offset) {
        // Builds a new AlarmBean from the row starting at column offset, passing values in the
        // exact parameter order of the AlarmBean constructor. Id and text columns map NULL to
        // null, while the NOT NULL numeric columns are read directly: for example, ALPHA at offset
        // + 10 is read with getInt and BEFORE at offset + 11 with getLong.
        AlarmBean entity = new AlarmBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // alarmID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // alarmName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // alarmType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // alarmImg
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // alarmTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // alarmDate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // bgColor
            cursor.getInt(offset + 8),
            cursor.getInt(offset + 9),
            cursor.getInt(offset + 10),
            cursor.getLong(offset + 11),
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // cityCode
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // cityName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // moveType
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // repeatType
            cursor.getShort(offset + 16) != 0, // oldDay
            cursor.getShort(offset + 17) != 0, // enable
            cursor.getInt(offset + 18), // birthDayMonth
            cursor.getInt(offset + 19), // birthDayDay
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // week
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // url
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AlarmBean entity, int offset) {
        // Overwrites the fields of an existing instance from the cursor instead of allocating a
        // new one, using the same offsets and null handling as the constructor-based readEntity;
        // OLD_DAY and ENABLE come back true for any nonzero stored value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAlarmID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAlarmName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAlarmType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAlarmImg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAlarmTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAlarmDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBgColor(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStartLeft(cursor.getInt(offset + 8));
        entity.setStartTop(cursor.getInt(offset + 9));
        entity.setAlpha(cursor.getInt(offset + 10));
        entity.setBefore(cursor.getLong(offset + 11));
        entity.setCityCode(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCityName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMoveType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRepeatType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setOldDay(cursor.getShort(offset + 16) != 0);
        entity.setEnable(cursor.getShort(offset + 17) != 0);
        entity.setBirthDayMonth(cursor.getInt(offset + 18));
        entity.setBirthDayDay(cursor.getInt(offset + 19));
        entity.setWeek(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setUrl(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AlarmBean entity, long rowId) {
        // After an insert, copies the row id SQLite returned into the entity; since _id is the
        // INTEGER PRIMARY KEY, it is the same value. For example, inserting a bean with a null id
        // that receives row 7 leaves getId() equal to 7 and returns 7.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(AlarmBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AlarmBean entity) {
        // Unlike getKey, this needs a non-null entity. A new bean with a null id gives false, and
        // one passed through updateKeyAfterInsert gives true.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that AlarmBean rows may be changed in place through
        // update calls.
        return true;
    }
    
}
