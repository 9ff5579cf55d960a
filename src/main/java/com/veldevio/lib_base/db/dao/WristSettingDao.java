/*
 * Maps WristSetting objects to rows of WRIST_SETTING for greenDAO's AbstractDao. Two flags,
 * isVibrate and isAppAlarm, are stored as INTEGER 1 or 0, name and deviceCode as TEXT, and four
 * numeric settings as INTEGER. Properties ordinals give each column's position and cursor offset,
 * and bind parameters sit one higher. Null fields are written as NULL and read back as null, and
 * the id assigned on insert is copied back into the entity.
 */
package com.veldevio.lib_base.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.veldevio.lib_base.db.bean.oximeter.WristSetting;

import app.db.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WRIST_SETTING".
 */
public class WristSettingDao extends AbstractDao<WristSetting, Long> {

    public static final String TABLENAME = "WRIST_SETTING";

    /**
     * Properties of entity WristSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * IsVibrate and IsAppAlarm are Boolean fields kept in INTEGER columns, so raw SQL filters
         * on them must compare to 1 or 0.
         */
        public final static Property IsVibrate = new Property(1, Boolean.class, "isVibrate", false, "IS_VIBRATE");
        public final static Property IsAppAlarm = new Property(2, Boolean.class, "isAppAlarm", false, "IS_APP_ALARM");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        /**
         * DeviceCode is plain TEXT with no unique constraint, so several settings rows can share
         * one device code.
         */
        public final static Property DeviceCode = new Property(4, String.class, "deviceCode", false, "DEVICE_CODE");
        /**
         * Spo2Min, PrMin, PrMax and DisplayTime are independent nullable INTEGER columns; nothing
         * in this table ties PrMin to PrMax or limits any of them to a range.
         */
        public final static Property Spo2Min = new Property(5, Integer.class, "spo2Min", false, "SPO2_MIN");
        public final static Property PrMin = new Property(6, Integer.class, "prMin", false, "PR_MIN");
        public final static Property PrMax = new Property(7, Integer.class, "prMax", false, "PR_MAX");
        public final static Property DisplayTime = new Property(8, Integer.class, "displayTime", false, "DISPLAY_TIME");
    }

    public WristSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns stay in ordinal order 0 to 8, which the bind and read methods depend on by
        // position.
        db.execSQL("CREATE TABLE " + constraint + "\"WRIST_SETTING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IS_VIBRATE\" INTEGER," + // 1: isVibrate
                "\"IS_APP_ALARM\" INTEGER," + // 2: isAppAlarm
                "\"NAME\" TEXT," + // 3: name
                "\"DEVICE_CODE\" TEXT," + // 4: deviceCode
                "\"SPO2_MIN\" INTEGER," + // 5: spo2Min
                "\"PR_MIN\" INTEGER," + // 6: prMin
                "\"PR_MAX\" INTEGER," + // 7: prMax
                "\"DISPLAY_TIME\" INTEGER);"); // 8: displayTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Drops the table and all stored settings; with ifExists false, a missing table makes
        // execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WRIST_SETTING\"";
        db.execSQL(sql);
    }

    /**
     * Parameter n takes ordinal n-1. For example, prMax at ordinal 7 goes to parameter 8, and
     * displayTime at ordinal 8 goes to parameter 9.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WristSetting entity) {
        // Clearing first turns every skipped null field into NULL rather than a value bound for an
        // earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // A Boolean true is bound as 1 and false as 0, while null leaves the column NULL, so all
        // three states survive the round trip.
        Boolean isVibrate = entity.getIsVibrate();
        if (isVibrate != null) {
            stmt.bindLong(2, isVibrate ? 1L: 0L);
        }
 
        Boolean isAppAlarm = entity.getIsAppAlarm();
        if (isAppAlarm != null) {
            stmt.bindLong(3, isAppAlarm ? 1L: 0L);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(5, deviceCode);
        }
 
        Integer spo2Min = entity.getSpo2Min();
        if (spo2Min != null) {
            stmt.bindLong(6, spo2Min);
        }
 
        Integer prMin = entity.getPrMin();
        if (prMin != null) {
            stmt.bindLong(7, prMin);
        }
 
        Integer prMax = entity.getPrMax();
        if (prMax != null) {
            stmt.bindLong(8, prMax);
        }
 
        Integer displayTime = entity.getDisplayTime();
        if (displayTime != null) {
            stmt.bindLong(9, displayTime);
        }
    }

    /**
     * Does the same binding for Android's SQLiteStatement and must change together with the
     * DatabaseStatement version.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WristSetting entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Boolean isVibrate = entity.getIsVibrate();
        if (isVibrate != null) {
            stmt.bindLong(2, isVibrate ? 1L: 0L);
        }
 
        Boolean isAppAlarm = entity.getIsAppAlarm();
        if (isAppAlarm != null) {
            stmt.bindLong(3, isAppAlarm ? 1L: 0L);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(5, deviceCode);
        }
 
        Integer spo2Min = entity.getSpo2Min();
        if (spo2Min != null) {
            stmt.bindLong(6, spo2Min);
        }
 
        Integer prMin = entity.getPrMin();
        if (prMin != null) {
            stmt.bindLong(7, prMin);
        }
 
        Integer prMax = entity.getPrMax();
        if (prMax != null) {
            stmt.bindLong(8, prMax);
        }
 
        Integer displayTime = entity.getDisplayTime();
        if (displayTime != null) {
            stmt.bindLong(9, displayTime);
        }
    }

    /**
     * Returns the key from the column at offset, or null when that column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Reads nine columns from offset onward in constructor order. The two flags become true for
     * any non-zero stored value, such as 1, and false for 0.
     */
    @Override
    public WristSetting readEntity(Cursor cursor, int offset) {
        WristSetting entity = new WristSetting( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // isVibrate
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // isAppAlarm
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // deviceCode
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // spo2Min
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // prMin
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // prMax
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // displayTime
        );
        return entity;
    }
     
    /**
     * Overwrites each field of an existing entity, setting it to null where the column is NULL, so
     * no previous value is kept.
     */
    @Override
    public void readEntity(Cursor cursor, WristSetting entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsVibrate(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setIsAppAlarm(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeviceCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSpo2Min(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setPrMin(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setPrMax(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setDisplayTime(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
     }
    
    /**
     * Stores the row id returned by the insert as the entity's id and returns it as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(WristSetting entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity or for an entity that has no id yet.
     */
    @Override
    public Long getKey(WristSetting entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences the entity, so callers must not pass null.
     */
    @Override
    public boolean hasKey(WristSetting entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true marks these entities as updatable in place, which the three-argument
     * readEntity does.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
