/*
 * Maps WristDeviceRemindModel objects to rows of WRIST_DEVICE_REMIND_MODEL through greenDAO's
 * AbstractDao. Fields are bound to parameter ordinal plus one and read from cursor column offset
 * plus ordinal. Only the nullable id, userId and remark get null checks. The two boolean flags,
 * isOn and isDelete, are stored as INTEGER 1 or 0 and read back as true for any non-zero value.
 */
package com.ks.kshealthmon.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ks.kshealthmon.model.WristDeviceRemindModel;

import app.db.OxygenDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WRIST_DEVICE_REMIND_MODEL".
 */
public class WristDeviceRemindModelDao extends AbstractDao<WristDeviceRemindModel, Long> {

    public static final String TABLENAME = "WRIST_DEVICE_REMIND_MODEL";

    /**
     * Properties of entity WristDeviceRemindModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        /**
         * Hour and minute are NOT NULL integers that this DAO binds and reads unchanged.
         */
        public final static Property Hour = new Property(2, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(3, int.class, "minute", false, "MINUTE");
        /**
         * A primitive boolean, so unlike the nullable columns it is never left NULL.
         */
        public final static Property IsOn = new Property(4, boolean.class, "isOn", false, "IS_ON");
        public final static Property Remark = new Property(5, String.class, "remark", false, "REMARK");
        public final static Property IsDelete = new Property(6, boolean.class, "isDelete", false, "IS_DELETE");
    }

    public WristDeviceRemindModelDao(DaoConfig config, OxygenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must follow the Properties ordinals, since readEntity reads by position.
        db.execSQL("CREATE TABLE " + constraint + "\"WRIST_DEVICE_REMIND_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"HOUR\" INTEGER NOT NULL ," + // 2: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 3: minute
                "\"IS_ON\" INTEGER NOT NULL ," + // 4: isOn
                "\"REMARK\" TEXT," + // 5: remark
                "\"IS_DELETE\" INTEGER NOT NULL );"); // 6: isDelete
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WRIST_DEVICE_REMIND_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WristDeviceRemindModel entity) {
        // Clearing resets all parameters to NULL, so a null userId or remark is stored as NULL
        // instead of as a stale binding.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, letting SQLite assign the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        // Hour, ordinal 2, binds to parameter 3, and Minute binds to parameter 4.
        stmt.bindLong(3, entity.getHour());
 
        stmt.bindLong(4, entity.getMinute());
 
        // isOn is stored as 1 when true and 0 when false.
        stmt.bindLong(5, entity.getIsOn() ? 1L: 0L);
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
 
        stmt.bindLong(7, entity.getIsDelete() ? 1L: 0L);
    }

    /**
     * Must bind exactly the same fields and indexes as the Database overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WristDeviceRemindModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        stmt.bindLong(3, entity.getHour());
 
        stmt.bindLong(4, entity.getMinute());
 
        stmt.bindLong(5, entity.getIsOn() ? 1L: 0L);
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(6, remark);
        }
 
        stmt.bindLong(7, entity.getIsDelete() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds an entity from the row whose first column is at offset. With offset 0, isOn is read
     * from column 4 via getShort, so a stored 1 gives true and 0 gives false.
     */
    @Override
    public WristDeviceRemindModel readEntity(Cursor cursor, int offset) {
        WristDeviceRemindModel entity = new WristDeviceRemindModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.getInt(offset + 2), // hour
            cursor.getInt(offset + 3), // minute
            cursor.getShort(offset + 4) != 0, // isOn
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // remark
            cursor.getShort(offset + 6) != 0 // isDelete
        );
        return entity;
    }
     
    /**
     * Refreshes an existing entity using the same positions and null handling as the constructor
     * form.
     */
    @Override
    public void readEntity(Cursor cursor, WristDeviceRemindModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setHour(cursor.getInt(offset + 2));
        entity.setMinute(cursor.getInt(offset + 3));
        entity.setIsOn(cursor.getShort(offset + 4) != 0);
        entity.setRemark(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsDelete(cursor.getShort(offset + 6) != 0);
     }
    
    /**
     * Puts the SQLite-assigned row id into the entity after insert and returns it as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(WristDeviceRemindModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity or for one that has no id yet.
     */
    @Override
    public Long getKey(WristDeviceRemindModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences the entity, so the argument must not be null.
     */
    @Override
    public boolean hasKey(WristDeviceRemindModel entity) {
        return entity.getId() != null;
    }

    /**
     * Tells the base class that entities of this type can be modified when it writes keys back.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
