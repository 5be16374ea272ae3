/*
 * greenDAO mapping between SaveBean and the SAVE_BEAN table. Properties gives each field a column
 * index and name, and createTable lays the columns out in that same order. bindValues writes an
 * entity into a statement at index+1, and readEntity reads a cursor row back at offset+index. All
 * four must agree, so a new field needs an edit in each. Nullable object fields map to plain
 * columns and primitives to NOT NULL columns, and the row ID flows back through
 * updateKeyAfterInsert.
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
 * DAO for table "SAVE_BEAN".
*/
public class SaveBeanDao extends AbstractDao<SaveBean, Long> {

    public static final String TABLENAME = "SAVE_BEAN";

    /**
     * Properties of entity SaveBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 is the primary key, mapped to the _id column; the index in each Property is the
         * cursor position that readEntity uses.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * SaveID backs SaveBeanSqlUtil.searchByID, and its column is UNIQUE.
         */
        public final static Property SaveID = new Property(1, String.class, "saveID", false, "SAVE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Detail = new Property(4, String.class, "detail", false, "DETAIL");
        public final static Property Date = new Property(5, String.class, "date", false, "DATE");
        public final static Property Time = new Property(6, long.class, "time", false, "TIME");
        public final static Property Holiday = new Property(7, boolean.class, "holiday", false, "HOLIDAY");
        public final static Property Lunar = new Property(8, boolean.class, "lunar", false, "LUNAR");
        public final static Property Img = new Property(9, String.class, "img", false, "IMG");
        /**
         * SortNum orders SaveBeanSqlUtil.searchAll.
         */
        public final static Property SortNum = new Property(10, int.class, "sortNum", false, "SORT_NUM");
        public final static Property IsTop = new Property(11, boolean.class, "isTop", false, "IS_TOP");
        public final static Property IsShow = new Property(12, boolean.class, "isShow", false, "IS_SHOW");
        public final static Property Remark = new Property(13, String.class, "remark", false, "REMARK");
        public final static Property IsDelete = new Property(14, boolean.class, "isDelete", false, "IS_DELETE");
    }


    public SaveBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SaveBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get NOT NULL columns, and booleans are INTEGER columns holding 0 or 1.
        // Because SAVE_ID is UNIQUE, an insert with a saveID already in use conflicts, and
        // insertOrReplace resolves that conflict by replacing the old row.
        db.execSQL("CREATE TABLE " + constraint + "\"SAVE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SAVE_ID\" TEXT UNIQUE ," + // 1: saveID
                "\"NAME\" TEXT," + // 2: name
                "\"TYPE\" TEXT," + // 3: type
                "\"DETAIL\" TEXT," + // 4: detail
                "\"DATE\" TEXT," + // 5: date
                "\"TIME\" INTEGER NOT NULL ," + // 6: time
                "\"HOLIDAY\" INTEGER NOT NULL ," + // 7: holiday
                "\"LUNAR\" INTEGER NOT NULL ," + // 8: lunar
                "\"IMG\" TEXT," + // 9: img
                "\"SORT_NUM\" INTEGER NOT NULL ," + // 10: sortNum
                "\"IS_TOP\" INTEGER NOT NULL ," + // 11: isTop
                "\"IS_SHOW\" INTEGER NOT NULL ," + // 12: isShow
                "\"REMARK\" TEXT," + // 13: remark
                "\"IS_DELETE\" INTEGER NOT NULL);"); // 14: isDelete
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SAVE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binding for greenDAO's database abstraction; the SQLiteStatement overload below must bind
     * the same values at the same positions.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SaveBean entity) {
        // The statement is reused between entities, so old bindings are cleared first; a null
        // object field is then left unbound and goes in as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite assigns the next AUTOINCREMENT value on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String saveID = entity.getSaveID();
        if (saveID != null) {
            stmt.bindString(2, saveID);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(5, detail);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(6, date);
        }
        // Primitives are always bound; position 7 is column index 6, since every position is its
        // column index plus one.
        stmt.bindLong(7, entity.getTime());
        // true is stored as 1 and false as 0.
        stmt.bindLong(8, entity.getHoliday() ? 1L: 0L);
        stmt.bindLong(9, entity.getLunar() ? 1L: 0L);
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(10, img);
        }
        stmt.bindLong(11, entity.getSortNum());
        stmt.bindLong(12, entity.getIsTop() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsShow() ? 1L: 0L);
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(14, remark);
        }
        stmt.bindLong(15, entity.getIsDelete() ? 1L: 0L);
    }

    /**
     * Same binding for a raw Android SQLiteStatement; any change to one overload must be mirrored
     * in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SaveBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String saveID = entity.getSaveID();
        if (saveID != null) {
            stmt.bindString(2, saveID);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String detail = entity.getDetail();
        if (detail != null) {
            stmt.bindString(5, detail);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(6, date);
        }
        stmt.bindLong(7, entity.getTime());
        stmt.bindLong(8, entity.getHoliday() ? 1L: 0L);
        stmt.bindLong(9, entity.getLunar() ? 1L: 0L);
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(10, img);
        }
        stmt.bindLong(11, entity.getSortNum());
        stmt.bindLong(12, entity.getIsTop() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsShow() ? 1L: 0L);
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(14, remark);
        }
        stmt.bindLong(15, entity.getIsDelete() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key sits at offset
        // + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SaveBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity in constructor order. Object columns become null when they hold SQL
        // NULL, and primitive columns are read directly. Booleans are read as short and are true
        // when nonzero, matching the 1/0 that bindValues writes.
        SaveBean entity = new SaveBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // saveID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // detail
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // date
            cursor.getLong(offset + 6), // time
            cursor.getShort(offset + 7) != 0, // holiday
            cursor.getShort(offset + 8) != 0, // lunar
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // img
            cursor.getInt(offset + 10), // sortNum
            cursor.getShort(offset + 11) != 0, // isTop
            cursor.getShort(offset + 12) != 0, // isShow
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // remark
            cursor.getShort(offset + 14) != 0 // isDelete
        );
        return entity;
    }
     
    /**
     * Refreshes an existing entity in place with the same column mapping as the constructor path,
     * so the two must change together.
     */
    @Override
    public void readEntity(Cursor cursor, SaveBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSaveID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDetail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTime(cursor.getLong(offset + 6));
        entity.setHoliday(cursor.getShort(offset + 7) != 0);
        entity.setLunar(cursor.getShort(offset + 8) != 0);
        entity.setImg(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSortNum(cursor.getInt(offset + 10));
        entity.setIsTop(cursor.getShort(offset + 11) != 0);
        entity.setIsShow(cursor.getShort(offset + 12) != 0);
        entity.setRemark(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsDelete(cursor.getShort(offset + 14) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SaveBean entity, long rowId) {
        // After an insert, the SQLite row ID is copied into the entity so later updates and
        // deletes can find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SaveBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SaveBean entity) {
        // An entity without an id has not been inserted yet, so it has no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the session update existing rows of this table.
        return true;
    }
    
}
