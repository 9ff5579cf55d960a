/*
 * Maps WristDeviceSettingsModel objects to WRIST_DEVICE_SETTINGS_MODEL rows through greenDAO's
 * AbstractDao. Its column order puts the flags isVibrate and isAppAlarm before name, so name is
 * read at offset plus 4 and bound to parameter 5. Parameters are ordinal plus one, the nullable
 * id, userId and name get null checks, and the three boolean flags are stored as 1 or 0. After an
 * insert, updateKeyAfterInsert copies the new row id into the entity.
 */
package com.ks.kshealthmon.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ks.kshealthmon.model.WristDeviceSettingsModel;

import app.db.OxygenDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WRIST_DEVICE_SETTINGS_MODEL".
 */
public class WristDeviceSettingsModelDao extends AbstractDao<WristDeviceSettingsModel, Long> {

    public static final String TABLENAME = "WRIST_DEVICE_SETTINGS_MODEL";

    /**
     * Properties of entity WristDeviceSettingsModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        /**
         * Primitive boolean flags stored in INTEGER NOT NULL columns as 1 or 0.
         */
        public final static Property IsVibrate = new Property(2, boolean.class, "isVibrate", false, "IS_VIBRATE");
        public final static Property IsAppAlarm = new Property(3, boolean.class, "isAppAlarm", false, "IS_APP_ALARM");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        /**
         * The three integer limits are bound and read as given; nothing in this DAO relates them
         * to one another.
         */
        public final static Property Spo2Min = new Property(5, int.class, "spo2Min", false, "SPO2_MIN");
        public final static Property PrMin = new Property(6, int.class, "prMin", false, "PR_MIN");
        public final static Property PrMax = new Property(7, int.class, "prMax", false, "PR_MAX");
        /**
         * displayTime has ordinal 8, so it is bound to parameter 9 and read from column offset +
         * 8.
         */
        public final static Property DisplayTime = new Property(8, int.class, "displayTime", false, "DISPLAY_TIME");
        public final static Property IsDelete = new Property(9, boolean.class, "isDelete", false, "IS_DELETE");
    }

    public WristDeviceSettingsModelDao(DaoConfig config, OxygenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table makes this a no-op rather than an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must follow the Properties ordinals, since reads are positional.
        db.execSQL("CREATE TABLE " + constraint + "\"WRIST_DEVICE_SETTINGS_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"IS_VIBRATE\" INTEGER NOT NULL ," + // 2: isVibrate
                "\"IS_APP_ALARM\" INTEGER NOT NULL ," + // 3: isAppAlarm
                "\"NAME\" TEXT," + // 4: name
                "\"SPO2_MIN\" INTEGER NOT NULL ," + // 5: spo2Min
                "\"PR_MIN\" INTEGER NOT NULL ," + // 6: prMin
                "\"PR_MAX\" INTEGER NOT NULL ," + // 7: prMax
                "\"DISPLAY_TIME\" INTEGER NOT NULL ," + // 8: displayTime
                "\"IS_DELETE\" INTEGER NOT NULL );"); // 9: isDelete
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WRIST_DEVICE_SETTINGS_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WristDeviceSettingsModel entity) {
        // Clearing sets every parameter to NULL, so a null userId or name is stored as NULL rather
        // than as a stale value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite assigns a new row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        // Flags are bound as 1 for true and 0 for false, always, because the fields are primitive.
        stmt.bindLong(3, entity.getIsVibrate() ? 1L: 0L);
 
        stmt.bindLong(4, entity.getIsAppAlarm() ? 1L: 0L);
 
        // Name sits at ordinal 4, after the two flags, so it binds to parameter 5.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        // spo2Min, prMin, prMax and displayTime bind to parameters 6 through 9, in ordinal order.
        stmt.bindLong(6, entity.getSpo2Min());
 
        stmt.bindLong(7, entity.getPrMin());
 
        stmt.bindLong(8, entity.getPrMax());
 
        stmt.bindLong(9, entity.getDisplayTime());
 
        // The last parameter, 10, holds isDelete as 1 or 0.
        stmt.bindLong(10, entity.getIsDelete() ? 1L: 0L);
    }

    /**
     * Must stay identical in fields and indexes to the Database overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WristDeviceSettingsModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        stmt.bindLong(3, entity.getIsVibrate() ? 1L: 0L);
 
        stmt.bindLong(4, entity.getIsAppAlarm() ? 1L: 0L);
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        stmt.bindLong(6, entity.getSpo2Min());
 
        stmt.bindLong(7, entity.getPrMin());
 
        stmt.bindLong(8, entity.getPrMax());
 
        stmt.bindLong(9, entity.getDisplayTime());
 
        stmt.bindLong(10, entity.getIsDelete() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds an entity from the row whose first column is at offset. With offset 0, the flags come
     * from columns 2 and 3 (any non-zero value is true), name from column 4, and displayTime from
     * column 8.
     */
    @Override
    public WristDeviceSettingsModel readEntity(Cursor cursor, int offset) {
        WristDeviceSettingsModel entity = new WristDeviceSettingsModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.getShort(offset + 2) != 0, // isVibrate
            cursor.getShort(offset + 3) != 0, // isAppAlarm
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.getInt(offset + 5), // spo2Min
            cursor.getInt(offset + 6), // prMin
            cursor.getInt(offset + 7), // prMax
            cursor.getInt(offset + 8), // displayTime
            cursor.getShort(offset + 9) != 0 // isDelete
        );
        return entity;
    }
     
    /**
     * Refreshes an existing entity using the same column positions and null handling as the
     * constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, WristDeviceSettingsModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIsVibrate(cursor.getShort(offset + 2) != 0);
        entity.setIsAppAlarm(cursor.getShort(offset + 3) != 0);
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSpo2Min(cursor.getInt(offset + 5));
        entity.setPrMin(cursor.getInt(offset + 6));
        entity.setPrMax(cursor.getInt(offset + 7));
        entity.setDisplayTime(cursor.getInt(offset + 8));
        entity.setIsDelete(cursor.getShort(offset + 9) != 0);
     }
    
    /**
     * Stores the row id that SQLite assigned into the entity after insert and returns it as the
     * key.
     */
    @Override
    protected final Long updateKeyAfterInsert(WristDeviceSettingsModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity or for one not yet inserted.
     */
    @Override
    public Long getKey(WristDeviceSettingsModel entity) {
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
    public boolean hasKey(WristDeviceSettingsModel entity) {
        return entity.getId() != null;
    }

    /**
     * Reports entities of this type as modifiable, which the base class checks before writing keys
     * back into them.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
