/*
 * Maps OxygenModel objects to rows of the OXYGEN_MODEL SQLite table and back, plugging into
 * greenDAO's AbstractDao. The nested Properties give each column an ordinal that fixes two
 * positions: its cursor column is offset plus ordinal, and its statement parameter is ordinal plus
 * one. On insert or update the base class calls one of the two bindValues overloads to copy fields
 * into a prepared statement. After an insert, updateKeyAfterInsert writes the new row id back into
 * the object. Reads go through readEntity or readKey, and attachEntity hands the shared
 * OxygenDaoSession to each entity the base class attaches.
 */
package com.ks.kshealthmon.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ks.kshealthmon.model.OxygenModel;

import app.db.OxygenDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "OXYGEN_MODEL".
 */
public class OxygenModelDao extends AbstractDao<OxygenModel, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, so that queries built from it
     * and the DDL refer to the same table.
     */
    public static final String TABLENAME = "OXYGEN_MODEL";

    /**
     * Properties of entity OxygenModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position in the table, and the true flag marks _id as
         * the primary key. For example, UserId has ordinal 1, so it is read from cursor column
         * offset + 1 and bound to parameter 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        /**
         * Properties of primitive type (int, float, boolean) match NOT NULL columns. Long, Date,
         * Boolean and String ones match nullable columns, which is why only those get null checks
         * in bindValues and isNull checks on read.
         */
        public final static Property Spo2Min = new Property(2, int.class, "Spo2Min", false, "SPO2_MIN");
        public final static Property Spo2Max = new Property(3, int.class, "Spo2Max", false, "SPO2_MAX");
        public final static Property PrMin = new Property(4, int.class, "PrMin", false, "PR_MIN");
        public final static Property PrMax = new Property(5, int.class, "PrMax", false, "PR_MAX");
        public final static Property PiMin = new Property(6, float.class, "PiMin", false, "PI_MIN");
        public final static Property PiMax = new Property(7, float.class, "PiMax", false, "PI_MAX");
        /**
         * Dates are stored as INTEGER milliseconds since the epoch, as returned by Date.getTime,
         * and are rebuilt with new Date(long).
         */
        public final static Property StartTime = new Property(8, java.util.Date.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(9, java.util.Date.class, "endTime", false, "END_TIME");
        /**
         * A Boolean wrapper, so the column has three possible states: NULL, 0 or 1.
         */
        public final static Property IsWristData = new Property(10, Boolean.class, "isWristData", false, "IS_WRIST_DATA");
        public final static Property DeviceType = new Property(11, int.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property DeviceName = new Property(12, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property DeviceOtherName = new Property(13, String.class, "deviceOtherName", false, "DEVICE_OTHER_NAME");
        public final static Property IsDelete = new Property(14, boolean.class, "isDelete", false, "IS_DELETE");
    }

    /**
     * Kept so that attachEntity can hand the session to each attached OxygenModel.
     */
    private OxygenDaoSession daoSession;

    public OxygenModelDao(DaoConfig config, OxygenDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must follow the Properties ordinals, because readEntity reads by
        // position and bindValues binds by ordinal plus one. AUTOINCREMENT makes SQLite assign
        // increasing ids that are not reused after rows are deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"OXYGEN_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: userId
                "\"SPO2_MIN\" INTEGER NOT NULL ," + // 2: Spo2Min
                "\"SPO2_MAX\" INTEGER NOT NULL ," + // 3: Spo2Max
                "\"PR_MIN\" INTEGER NOT NULL ," + // 4: PrMin
                "\"PR_MAX\" INTEGER NOT NULL ," + // 5: PrMax
                "\"PI_MIN\" REAL NOT NULL ," + // 6: PiMin
                "\"PI_MAX\" REAL NOT NULL ," + // 7: PiMax
                "\"START_TIME\" INTEGER," + // 8: startTime
                "\"END_TIME\" INTEGER," + // 9: endTime
                "\"IS_WRIST_DATA\" INTEGER," + // 10: isWristData
                "\"DEVICE_TYPE\" INTEGER NOT NULL ," + // 11: deviceType
                "\"DEVICE_NAME\" TEXT," + // 12: deviceName
                "\"DEVICE_OTHER_NAME\" TEXT," + // 13: deviceOtherName
                "\"IS_DELETE\" INTEGER NOT NULL );"); // 14: isDelete
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OXYGEN_MODEL\"";
        db.execSQL(sql);
    }

    /**
     * Copies the entity into a statement from greenDAO's Database wrapper. The SQLiteStatement
     * overload below must bind the same fields to the same indexes, or writes would differ
     * depending on which path the base class takes.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OxygenModel entity) {
        // Clearing first resets every parameter to NULL. A field skipped because it is null is
        // then stored as NULL, instead of keeping a value bound for an earlier entity.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, which makes SQLite pick a fresh row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        // SQLite parameters start at 1, so indexes are the Properties ordinal plus one; Spo2Min,
        // ordinal 2, binds to parameter 3.
        stmt.bindLong(3, entity.getSpo2Min());
 
        stmt.bindLong(4, entity.getSpo2Max());
 
        stmt.bindLong(5, entity.getPrMin());
 
        stmt.bindLong(6, entity.getPrMax());
 
        // The float PI values widen to double for the REAL column and are narrowed back with
        // getFloat on read.
        stmt.bindDouble(7, entity.getPiMin());
 
        stmt.bindDouble(8, entity.getPiMax());
 
        // Stored as milliseconds: a Date whose getTime is 1500 is written as 1500 and read back as
        // new Date(1500).
        java.util.Date startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(9, startTime.getTime());
        }
 
        java.util.Date endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(10, endTime.getTime());
        }
 
        // True binds 1 and false binds 0; null is left unbound, so the column stays NULL.
        Boolean isWristData = entity.getIsWristData();
        if (isWristData != null) {
            stmt.bindLong(11, isWristData ? 1L: 0L);
        }
 
        stmt.bindLong(12, entity.getDeviceType());
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(13, deviceName);
        }
 
        String deviceOtherName = entity.getDeviceOtherName();
        if (deviceOtherName != null) {
            stmt.bindString(14, deviceOtherName);
        }
 
        // isDelete is a primitive boolean, so it is always bound, as 1 or 0, matching its NOT NULL
        // column.
        stmt.bindLong(15, entity.getIsDelete() ? 1L: 0L);
    }

    /**
     * The same mapping as the overload above, for a plain Android SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OxygenModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        stmt.bindLong(3, entity.getSpo2Min());
 
        stmt.bindLong(4, entity.getSpo2Max());
 
        stmt.bindLong(5, entity.getPrMin());
 
        stmt.bindLong(6, entity.getPrMax());
 
        stmt.bindDouble(7, entity.getPiMin());
 
        stmt.bindDouble(8, entity.getPiMax());
 
        java.util.Date startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(9, startTime.getTime());
        }
 
        java.util.Date endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(10, endTime.getTime());
        }
 
        Boolean isWristData = entity.getIsWristData();
        if (isWristData != null) {
            stmt.bindLong(11, isWristData ? 1L: 0L);
        }
 
        stmt.bindLong(12, entity.getDeviceType());
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(13, deviceName);
        }
 
        String deviceOtherName = entity.getDeviceOtherName();
        if (deviceOtherName != null) {
            stmt.bindString(14, deviceOtherName);
        }
 
        stmt.bindLong(15, entity.getIsDelete() ? 1L: 0L);
    }

    /**
     * Runs the base class attachment first, then gives the entity this DAO's session.
     */
    @Override
    protected final void attachEntity(OxygenModel entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads only the key column at the given offset and returns null when that column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the row whose first column is at offset, so the same code works
     * when this table's columns follow others in a cursor. With offset 3, id comes from column 3
     * and isDelete from column 17. Each getter must match the type that bindValues wrote, and the
     * argument order must match the OxygenModel constructor.
     */
    @Override
    public OxygenModel readEntity(Cursor cursor, int offset) {
        OxygenModel entity = new OxygenModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.getInt(offset + 2), // Spo2Min
            cursor.getInt(offset + 3), // Spo2Max
            cursor.getInt(offset + 4), // PrMin
            cursor.getInt(offset + 5), // PrMax
            cursor.getFloat(offset + 6), // PiMin
            cursor.getFloat(offset + 7), // PiMax
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // startTime
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // endTime
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isWristData
            cursor.getInt(offset + 11), // deviceType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // deviceName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // deviceOtherName
            cursor.getShort(offset + 14) != 0 // isDelete
        );
        return entity;
    }
     
    /**
     * Refreshes an existing entity in place, using the same column positions and null handling as
     * the constructor form above.
     */
    @Override
    public void readEntity(Cursor cursor, OxygenModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSpo2Min(cursor.getInt(offset + 2));
        entity.setSpo2Max(cursor.getInt(offset + 3));
        entity.setPrMin(cursor.getInt(offset + 4));
        entity.setPrMax(cursor.getInt(offset + 5));
        entity.setPiMin(cursor.getFloat(offset + 6));
        entity.setPiMax(cursor.getFloat(offset + 7));
        entity.setStartTime(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setEndTime(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        // Any non-zero stored value reads as true, while NULL stays null rather than becoming
        // false.
        entity.setIsWristData(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setDeviceType(cursor.getInt(offset + 11));
        entity.setDeviceName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDeviceOtherName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsDelete(cursor.getShort(offset + 14) != 0);
     }
    
    /**
     * Stores the row id that SQLite assigned during the insert into the entity and returns it as
     * the key, so the object can later be updated or deleted by id.
     */
    @Override
    protected final Long updateKeyAfterInsert(OxygenModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one not yet inserted.
     */
    @Override
    public Long getKey(OxygenModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity, so the argument must not be null.
     */
    @Override
    public boolean hasKey(OxygenModel entity) {
        return entity.getId() != null;
    }

    /**
     * Tells the base class that entities of this type can be modified, which it consults before
     * writing keys back into them.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
