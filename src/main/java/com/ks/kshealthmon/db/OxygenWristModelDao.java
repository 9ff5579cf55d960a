/*
 * Maps OxygenWristModel objects to rows of the OXYGEN_WRIST_MODEL SQLite table for greenDAO's
 * AbstractDao, keyed by a Long id. Properties fixes each field's ordinal and column name, and
 * createTable lays out the 26 columns in that same order. So ordinal n is SQL parameter n+1 in
 * both bindValues overloads and cursor column offset+n in readKey and both readEntity methods. On
 * insert the base class binds the entity, then updateKeyAfterInsert writes SQLite's row id back
 * into it. attachEntity hands each tracked entity the session this DAO was built with.
 */
package com.ks.kshealthmon.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ks.kshealthmon.model.OxygenWristModel;

import java.util.Date;

import app.db.OxygenDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class OxygenWristModelDao extends AbstractDao<OxygenWristModel, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "OXYGEN_WRIST_MODEL";

    /**
     * Each Property takes ordinal, Java type, field name, primary-key flag and column name; only
     * Id is flagged as the key. Query conditions are built from these objects, and the ordinals
     * must stay in step with the column order in createTable, the bind indexes and the cursor
     * offsets.
     */
    public static class Properties {
        /**
         * A null id marks an entity that has not been inserted yet; see hasKey and
         * updateKeyAfterInsert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Spo2Average = new Property(1, int.class, "spo2Average", false, "SPO2_AVERAGE");
        public final static Property PrAverage = new Property(2, int.class, "prAverage", false, "PR_AVERAGE");
        public final static Property OsasState = new Property(3, int.class, "osasState", false, "OSAS_STATE");
        public final static Property HypoxiaState = new Property(4, int.class, "hypoxiaState", false, "HYPOXIA_STATE");
        public final static Property SleepScore = new Property(5, int.class, "sleepScore", false, "SLEEP_SCORE");
        public final static Property SleepTime = new Property(6, int.class, "sleepTime", false, "SLEEP_TIME");
        public final static Property O2DropCount = new Property(7, int.class, "o2DropCount", false, "O2_DROP_COUNT");
        public final static Property O2Percent = new Property(8, float.class, "o2Percent", false, "O2_PERCENT");
        public final static Property IsComplete = new Property(9, boolean.class, "isComplete", false, "IS_COMPLETE");
        /**
         * These three use Integer and their columns allow NULL, unlike the int fields, whose
         * columns are NOT NULL.
         */
        public final static Property TotalTime = new Property(10, Integer.class, "totalTime", false, "TOTAL_TIME");
        public final static Property StableTime = new Property(11, Integer.class, "stableTime", false, "STABLE_TIME");
        public final static Property UnstableTime = new Property(12, Integer.class, "unstableTime", false, "UNSTABLE_TIME");
        public final static Property UserId = new Property(13, Long.class, "userId", false, "USER_ID");
        public final static Property Spo2Min = new Property(14, int.class, "Spo2Min", false, "SPO2_MIN");
        public final static Property Spo2Max = new Property(15, int.class, "Spo2Max", false, "SPO2_MAX");
        public final static Property PrMin = new Property(16, int.class, "PrMin", false, "PR_MIN");
        public final static Property PrMax = new Property(17, int.class, "PrMax", false, "PR_MAX");
        public final static Property PiMin = new Property(18, float.class, "PiMin", false, "PI_MIN");
        public final static Property PiMax = new Property(19, float.class, "PiMax", false, "PI_MAX");
        /**
         * Dates are kept as INTEGER columns holding milliseconds since the epoch.
         */
        public final static Property StartTime = new Property(20, Date.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(21, Date.class, "endTime", false, "END_TIME");
        public final static Property IsDelete = new Property(22, boolean.class, "isDelete", false, "IS_DELETE");
        public final static Property DeviceType = new Property(23, int.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property DeviceName = new Property(24, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property DeviceOtherName = new Property(25, String.class, "deviceOtherName", false, "DEVICE_OTHER_NAME");
    }

    /**
     * Kept only so attachEntity can give it to each entity.
     */
    private OxygenDaoSession daoSession;

    public OxygenWristModelDao(DaoConfig config, OxygenDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, SQLite raises an error when the table already exists; with true,
        // the call does nothing in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY aliases SQLite's rowid, so a row inserted with a NULL id gets
        // a fresh row id. NOT NULL columns are the primitive fields, which bindValues always
        // binds.
        db.execSQL("CREATE TABLE " + constraint + "\"OXYGEN_WRIST_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SPO2_AVERAGE\" INTEGER NOT NULL ," + // 1: spo2Average
                "\"PR_AVERAGE\" INTEGER NOT NULL ," + // 2: prAverage
                "\"OSAS_STATE\" INTEGER NOT NULL ," + // 3: osasState
                "\"HYPOXIA_STATE\" INTEGER NOT NULL ," + // 4: hypoxiaState
                "\"SLEEP_SCORE\" INTEGER NOT NULL ," + // 5: sleepScore
                "\"SLEEP_TIME\" INTEGER NOT NULL ," + // 6: sleepTime
                "\"O2_DROP_COUNT\" INTEGER NOT NULL ," + // 7: o2DropCount
                "\"O2_PERCENT\" REAL NOT NULL ," + // 8: o2Percent
                "\"IS_COMPLETE\" INTEGER NOT NULL ," + // 9: isComplete
                "\"TOTAL_TIME\" INTEGER," + // 10: totalTime
                "\"STABLE_TIME\" INTEGER," + // 11: stableTime
                "\"UNSTABLE_TIME\" INTEGER," + // 12: unstableTime
                "\"USER_ID\" INTEGER," + // 13: userId
                "\"SPO2_MIN\" INTEGER NOT NULL ," + // 14: Spo2Min
                "\"SPO2_MAX\" INTEGER NOT NULL ," + // 15: Spo2Max
                "\"PR_MIN\" INTEGER NOT NULL ," + // 16: PrMin
                "\"PR_MAX\" INTEGER NOT NULL ," + // 17: PrMax
                "\"PI_MIN\" REAL NOT NULL ," + // 18: PiMin
                "\"PI_MAX\" REAL NOT NULL ," + // 19: PiMax
                "\"START_TIME\" INTEGER," + // 20: startTime
                "\"END_TIME\" INTEGER," + // 21: endTime
                "\"IS_DELETE\" INTEGER NOT NULL ," + // 22: isDelete
                "\"DEVICE_TYPE\" INTEGER NOT NULL ," + // 23: deviceType
                "\"DEVICE_NAME\" TEXT," + // 24: deviceName
                "\"DEVICE_OTHER_NAME\" TEXT);"); // 25: deviceOtherName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OXYGEN_WRIST_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OxygenWristModel entity) {
        // Resets every parameter to NULL, so a nullable field skipped below is stored as NULL.
        // Without it, a value bound for a previous entity on the same statement could be written
        // instead.
        stmt.clearBindings();
 
        // When id is null, parameter 1 stays NULL and SQLite picks the row id. For example, a new
        // entity stored as row 7 gets id 7 through updateKeyAfterInsert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSpo2Average());
        stmt.bindLong(3, entity.getPrAverage());
        stmt.bindLong(4, entity.getOsasState());
        stmt.bindLong(5, entity.getHypoxiaState());
        stmt.bindLong(6, entity.getSleepScore());
        stmt.bindLong(7, entity.getSleepTime());
        stmt.bindLong(8, entity.getO2DropCount());
        // The float is widened to double for the REAL column.
        stmt.bindDouble(9, entity.getO2Percent());
        // Booleans are stored as 1 or 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(10, entity.getIsComplete() ? 1L: 0L);
 
        // The Integer is unboxed only inside the null check, so a null total time leaves parameter
        // 11 NULL instead of throwing.
        Integer totalTime = entity.getTotalTime();
        if (totalTime != null) {
            stmt.bindLong(11, totalTime);
        }
 
        Integer stableTime = entity.getStableTime();
        if (stableTime != null) {
            stmt.bindLong(12, stableTime);
        }
 
        Integer unstableTime = entity.getUnstableTime();
        if (unstableTime != null) {
            stmt.bindLong(13, unstableTime);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(14, userId);
        }
        stmt.bindLong(15, entity.getSpo2Min());
        stmt.bindLong(16, entity.getSpo2Max());
        stmt.bindLong(17, entity.getPrMin());
        stmt.bindLong(18, entity.getPrMax());
        stmt.bindDouble(19, entity.getPiMin());
        stmt.bindDouble(20, entity.getPiMax());
 
        Date startTime = entity.getStartTime();
        if (startTime != null) {
            // Stored as milliseconds from getTime(). For example, new Date(1000) is bound as 1000,
            // and readEntity rebuilds it as new Date(1000).
            stmt.bindLong(21, startTime.getTime());
        }
 
        Date endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(22, endTime.getTime());
        }
        stmt.bindLong(23, entity.getIsDelete() ? 1L: 0L);
        stmt.bindLong(24, entity.getDeviceType());
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            // Parameters 25 and 26 are the two TEXT columns; a null string leaves the column NULL.
            stmt.bindString(25, deviceName);
        }
 
        String deviceOtherName = entity.getDeviceOtherName();
        if (deviceOtherName != null) {
            stmt.bindString(26, deviceOtherName);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's own SQLiteStatement. The
     * two must bind identical indexes and values, since either may be used depending on the
     * statement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OxygenWristModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSpo2Average());
        stmt.bindLong(3, entity.getPrAverage());
        stmt.bindLong(4, entity.getOsasState());
        stmt.bindLong(5, entity.getHypoxiaState());
        stmt.bindLong(6, entity.getSleepScore());
        stmt.bindLong(7, entity.getSleepTime());
        stmt.bindLong(8, entity.getO2DropCount());
        stmt.bindDouble(9, entity.getO2Percent());
        stmt.bindLong(10, entity.getIsComplete() ? 1L: 0L);
 
        Integer totalTime = entity.getTotalTime();
        if (totalTime != null) {
            stmt.bindLong(11, totalTime);
        }
 
        Integer stableTime = entity.getStableTime();
        if (stableTime != null) {
            stmt.bindLong(12, stableTime);
        }
 
        Integer unstableTime = entity.getUnstableTime();
        if (unstableTime != null) {
            stmt.bindLong(13, unstableTime);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(14, userId);
        }
        stmt.bindLong(15, entity.getSpo2Min());
        stmt.bindLong(16, entity.getSpo2Max());
        stmt.bindLong(17, entity.getPrMin());
        stmt.bindLong(18, entity.getPrMax());
        stmt.bindDouble(19, entity.getPiMin());
        stmt.bindDouble(20, entity.getPiMax());
 
        Date startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(21, startTime.getTime());
        }
 
        Date endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(22, endTime.getTime());
        }
        stmt.bindLong(23, entity.getIsDelete() ? 1L: 0L);
        stmt.bindLong(24, entity.getDeviceType());
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(25, deviceName);
        }
 
        String deviceOtherName = entity.getDeviceOtherName();
        if (deviceOtherName != null) {
            stmt.bindString(26, deviceOtherName);
        }
    }

    @Override
    protected final void attachEntity(OxygenWristModel entity) {
        super.attachEntity(entity);
        // Calls the base hook first, then sets the entity's session to the one this DAO holds.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this table's first column, so the key is column offset+0.
        // A NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OxygenWristModel readEntity(Cursor cursor, int offset) {
        // Arguments follow the entity constructor's parameter order, which matches the column
        // order. Nullable columns are tested with isNull first, because getInt and getLong return
        // primitives and cannot yield null. NOT NULL columns are read directly.
        OxygenWristModel entity = new OxygenWristModel(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // spo2Average
            cursor.getInt(offset + 2), // prAverage
            cursor.getInt(offset + 3), // osasState
            cursor.getInt(offset + 4), // hypoxiaState
            cursor.getInt(offset + 5), // sleepScore
            cursor.getInt(offset + 6), // sleepTime
            cursor.getInt(offset + 7), // o2DropCount
            cursor.getFloat(offset + 8), // o2Percent
            cursor.getShort(offset + 9) != 0, // isComplete
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // totalTime
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // stableTime
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // unstableTime
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // userId
            cursor.getInt(offset + 14), // Spo2Min
            cursor.getInt(offset + 15), // Spo2Max
            cursor.getInt(offset + 16), // PrMin
            cursor.getInt(offset + 17), // PrMax
            cursor.getFloat(offset + 18), // PiMin
            cursor.getFloat(offset + 19), // PiMax
            cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)), // startTime
            cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)), // endTime
            cursor.getShort(offset + 22) != 0, // isDelete
            cursor.getInt(offset + 23), // deviceType
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // deviceName
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // deviceOtherName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OxygenWristModel entity, int offset) {
        // In-place variant used to refresh an existing instance. It overwrites every field,
        // including the id, from the same column positions as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSpo2Average(cursor.getInt(offset + 1));
        entity.setPrAverage(cursor.getInt(offset + 2));
        entity.setOsasState(cursor.getInt(offset + 3));
        entity.setHypoxiaState(cursor.getInt(offset + 4));
        entity.setSleepScore(cursor.getInt(offset + 5));
        entity.setSleepTime(cursor.getInt(offset + 6));
        entity.setO2DropCount(cursor.getInt(offset + 7));
        entity.setO2Percent(cursor.getFloat(offset + 8));
        // The flag was stored as 1 or 0, so any nonzero short reads as true.
        entity.setIsComplete(cursor.getShort(offset + 9) != 0);
        entity.setTotalTime(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setStableTime(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setUnstableTime(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setUserId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setSpo2Min(cursor.getInt(offset + 14));
        entity.setSpo2Max(cursor.getInt(offset + 15));
        entity.setPrMin(cursor.getInt(offset + 16));
        entity.setPrMax(cursor.getInt(offset + 17));
        entity.setPiMin(cursor.getFloat(offset + 18));
        entity.setPiMax(cursor.getFloat(offset + 19));
        // Rebuilds the Date from the stored millisecond count; a NULL column leaves startTime
        // null.
        entity.setStartTime(cursor.isNull(offset + 20) ? null : new java.util.Date(cursor.getLong(offset + 20)));
        entity.setEndTime(cursor.isNull(offset + 21) ? null : new java.util.Date(cursor.getLong(offset + 21)));
        entity.setIsDelete(cursor.getShort(offset + 22) != 0);
        entity.setDeviceType(cursor.getInt(offset + 23));
        entity.setDeviceName(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setDeviceOtherName(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OxygenWristModel entity, long rowId) {
        // rowId is the id SQLite assigned on insert. Copying it into the entity makes hasKey true
        // afterwards, and returning it gives the base class the key for the new row, for example
        // 42 for row 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OxygenWristModel entity) {
        // A null entity and an entity not yet inserted both yield a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OxygenWristModel entity) {
        // True once the id has been set, whether by loading, by insert or by the caller.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type may be updated and
        // refreshed in place through readEntity(cursor, entity, offset).
        return true;
    }
    
}
