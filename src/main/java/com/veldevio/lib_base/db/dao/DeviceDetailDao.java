/*
 * Maps DeviceDetail objects to the thirteen-column DEVICE_DETAIL table through greenDAO. Writing
 * goes through bindValues, which puts each non-null field into statement slot ordinal plus one.
 * Reading goes through readEntity, which takes each column from the cursor at offset plus ordinal,
 * either into a new object or into an existing one. The key methods connect the entity's id with
 * the _id column that SQLite assigns. Every change to a column must be made together in
 * Properties, createTable, both bindValues overloads and both readEntity methods, because they all
 * depend on the same position order.
 */
package com.veldevio.lib_base.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.veldevio.lib_base.db.bean.DeviceDetail;

import app.db.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEVICE_DETAIL": the devices bound by each patient.
 */
public class DeviceDetailDao extends AbstractDao<DeviceDetail, Long> {

    /**
     * greenDAO reads this constant when it builds the DAO config. It must match the quoted name in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "DEVICE_DETAIL";

    /**
     * Properties of entity DeviceDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 to 12 is the column's position in the table and its cursor offset. Id is the
         * only property flagged as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeviceId = new Property(1, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property DeviceModel = new Property(2, String.class, "deviceModel", false, "DEVICE_MODEL");
        public final static Property DeviceName = new Property(3, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property DeviceAlias = new Property(4, String.class, "deviceAlias", false, "DEVICE_ALIAS");
        public final static Property MacAddress = new Property(5, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property SerialNum = new Property(6, String.class, "serialNum", false, "SERIAL_NUM");
        /**
         * The Java name is patientID with capital ID, while the column is PATIENT_ID. Queries
         * should use this Property, not a hand-typed name.
         */
        public final static Property PatientID = new Property(7, String.class, "patientID", false, "PATIENT_ID");
        public final static Property DeviceType = new Property(8, String.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property AuthorizeCode = new Property(9, String.class, "authorizeCode", false, "AUTHORIZE_CODE");
        public final static Property DeviceImg = new Property(10, String.class, "deviceImg", false, "DEVICE_IMG");
        public final static Property FirmwareVersion = new Property(11, String.class, "firmwareVersion", false, "FIRMWARE_VERSION");
        /**
         * The only non-key column stored as INTEGER; every other data column is TEXT.
         */
        public final static Property BindTime = new Property(12, Long.class, "bindTime", false, "BIND_TIME");
    }

    public DeviceDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With false, an existing DEVICE_DETAIL table makes the statement fail rather than be
        // skipped.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Apart from the key, the columns carry no NOT NULL or UNIQUE constraint. The table
        // therefore accepts two rows with the same deviceId, macAddress or patientID, and the code
        // that inserts rows decides about duplicates.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DEVICE_ID\" TEXT," + // 1: deviceId
                "\"DEVICE_MODEL\" TEXT," + // 2: deviceModel
                "\"DEVICE_NAME\" TEXT," + // 3: deviceName
                "\"DEVICE_ALIAS\" TEXT," + // 4: deviceAlias
                "\"MAC_ADDRESS\" TEXT," + // 5: macAddress
                "\"SERIAL_NUM\" TEXT," + // 6: serialNum
                "\"PATIENT_ID\" TEXT," + // 7: patientID
                "\"DEVICE_TYPE\" TEXT," + // 8: deviceType
                "\"AUTHORIZE_CODE\" TEXT," + // 9: authorizeCode
                "\"DEVICE_IMG\" TEXT," + // 10: deviceImg
                "\"FIRMWARE_VERSION\" TEXT," + // 11: firmwareVersion
                "\"BIND_TIME\" INTEGER);"); // 12: bindTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing DEVICE_DETAIL table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceDetail entity) {
        // The statement may be reused across entities. Clearing first means each field that is
        // null on this entity goes in as NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, and AUTOINCREMENT picks the next _id. A set id writes that
        // exact key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            // deviceId has ordinal 1 but goes to slot 2, because statement parameters are numbered
            // from 1.
            stmt.bindString(2, deviceId);
        }
 
        String deviceModel = entity.getDeviceModel();
        if (deviceModel != null) {
            stmt.bindString(3, deviceModel);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(4, deviceName);
        }
 
        String deviceAlias = entity.getDeviceAlias();
        if (deviceAlias != null) {
            stmt.bindString(5, deviceAlias);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            // The MAC text is bound exactly as held. No case or separator normalisation happens
            // here, so differently written forms of one address are stored as different values.
            stmt.bindString(6, macAddress);
        }
 
        String serialNum = entity.getSerialNum();
        if (serialNum != null) {
            stmt.bindString(7, serialNum);
        }
 
        String patientID = entity.getPatientID();
        if (patientID != null) {
            // patientID has ordinal 7 and goes to slot 8.
            stmt.bindString(8, patientID);
        }
 
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(9, deviceType);
        }
 
        String authorizeCode = entity.getAuthorizeCode();
        if (authorizeCode != null) {
            stmt.bindString(10, authorizeCode);
        }
 
        String deviceImg = entity.getDeviceImg();
        if (deviceImg != null) {
            stmt.bindString(11, deviceImg);
        }
 
        String firmwareVersion = entity.getFirmwareVersion();
        if (firmwareVersion != null) {
            stmt.bindString(12, firmwareVersion);
        }
 
        Long bindTime = entity.getBindTime();
        if (bindTime != null) {
            // bindTime is the last slot, 13, matching the thirteen columns. A new column would
            // take slot 14 here and offset 13 in both readEntity methods.
            stmt.bindLong(13, bindTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceDetail entity) {
        // Same slots and null handling as the DatabaseStatement overload, for a raw Android
        // SQLiteStatement; change both together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(2, deviceId);
        }
 
        String deviceModel = entity.getDeviceModel();
        if (deviceModel != null) {
            stmt.bindString(3, deviceModel);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(4, deviceName);
        }
 
        String deviceAlias = entity.getDeviceAlias();
        if (deviceAlias != null) {
            stmt.bindString(5, deviceAlias);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(6, macAddress);
        }
 
        String serialNum = entity.getSerialNum();
        if (serialNum != null) {
            stmt.bindString(7, serialNum);
        }
 
        String patientID = entity.getPatientID();
        if (patientID != null) {
            stmt.bindString(8, patientID);
        }
 
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(9, deviceType);
        }
 
        String authorizeCode = entity.getAuthorizeCode();
        if (authorizeCode != null) {
            stmt.bindString(10, authorizeCode);
        }
 
        String deviceImg = entity.getDeviceImg();
        if (deviceImg != null) {
            stmt.bindString(11, deviceImg);
        }
 
        String firmwareVersion = entity.getFirmwareVersion();
        if (firmwareVersion != null) {
            stmt.bindString(12, firmwareVersion);
        }
 
        Long bindTime = entity.getBindTime();
        if (bindTime != null) {
            stmt.bindLong(13, bindTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset plus 0, the first of this entity's columns in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DeviceDetail readEntity(Cursor cursor, int offset) {
        // Eleven of the thirteen arguments are Strings passed by position. The DeviceDetail
        // constructor must take them in exactly this column order, or values land in the wrong
        // fields without any compile error.
        DeviceDetail entity = new DeviceDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deviceId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deviceModel
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // deviceAlias
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // macAddress
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // serialNum
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // patientID
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // deviceType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // authorizeCode
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // deviceImg
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // firmwareVersion
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12) // bindTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DeviceDetail entity, int offset) {
        // Refreshes the object in place, field by field. A NULL column sets the matching field to
        // null rather than leaving the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeviceId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceModel(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeviceAlias(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMacAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSerialNum(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPatientID(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDeviceType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAuthorizeCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDeviceImg(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFirmwareVersion(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // bindTime is read with getLong, matching the INTEGER column and the Long field.
        entity.setBindTime(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DeviceDetail entity, long rowId) {
        // For an INTEGER PRIMARY KEY table, SQLite's rowId is the _id value, so the entity now
        // carries its stored key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DeviceDetail entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceDetail entity) {
        // A null id marks a device detail that has not been inserted yet. This method expects a
        // non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class write generated keys into DeviceDetail after an insert.
        return true;
    }
    
}
