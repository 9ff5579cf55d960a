/*
 * Stores ConnectTimeRecord objects in a seven-column SQLite table through greenDAO. bindValues
 * writes fields into statement slots 1 to 7 in column order, readEntity reads them back by cursor
 * offset from a given start, and updateKeyAfterInsert, getKey and hasKey link the entity's id to
 * _id. Null wrapper fields map to NULL columns in both directions. The Boolean upload flag has no
 * SQLite type, so it is kept as INTEGER 1 or 0 and turned back into a Boolean on read.
 */
package com.veldevio.lib_base.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.veldevio.lib_base.db.bean.oximeter.ConnectTimeRecord;

import app.db.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONNECT_TIME_RECORD": connection counts per user, day and device.
 */
public class ConnectTimeRecordDao extends AbstractDao<ConnectTimeRecord, Long> {

    public static final String TABLENAME = "CONNECT_TIME_RECORD";

    /**
     * Properties of entity ConnectTimeRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * createTable gives UUID no UNIQUE constraint, so the table itself accepts two rows with
         * the same uuid.
         */
        public final static Property Uuid = new Property(1, String.class, "uuid", false, "UUID");
        public final static Property ConnectionTime = new Property(2, Integer.class, "connectionTime", false, "CONNECTION_TIME");
        /**
         * Stored as TEXT, so any ordering or comparison on this column in SQL is by string, not by
         * date or number.
         */
        public final static Property CheckTime = new Property(3, String.class, "checkTime", false, "CHECK_TIME");
        public final static Property UserId = new Property(4, String.class, "userId", false, "USER_ID");
        public final static Property DeviceCode = new Property(5, String.class, "deviceCode", false, "DEVICE_CODE");
        /**
         * Declared Boolean, but the column is INTEGER. Queries on it compare against 1 and 0.
         */
        public final static Property Uploaded = new Property(6, Boolean.class, "uploaded", false, "UPLOADED");
    }

    public ConnectTimeRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With false, creating a table that already exists raises an error instead of being
        // skipped.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CONNECT_TIME_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UUID\" TEXT," + // 1: uuid
                "\"CONNECTION_TIME\" INTEGER," + // 2: connectionTime
                "\"CHECK_TIME\" TEXT," + // 3: checkTime
                "\"USER_ID\" TEXT," + // 4: userId
                "\"DEVICE_CODE\" TEXT," + // 5: deviceCode
                "\"UPLOADED\" INTEGER);"); // 6: uploaded
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONNECT_TIME_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConnectTimeRecord entity) {
        // Clears values left from the previous entity, so null fields below end up NULL and not
        // stale.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
 
        Integer connectionTime = entity.getConnectionTime();
        if (connectionTime != null) {
            // The Integer widens to long for bindLong. For example, 3 is stored as INTEGER 3 and
            // read back with getInt.
            stmt.bindLong(3, connectionTime);
        }
 
        String checkTime = entity.getCheckTime();
        if (checkTime != null) {
            stmt.bindString(4, checkTime);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
 
        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(6, deviceCode);
        }
 
        Boolean uploaded = entity.getUploaded();
        if (uploaded != null) {
            // True binds 1 and false binds 0. A null flag leaves the slot NULL, so the column has
            // three states, not two.
            stmt.bindLong(7, uploaded ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ConnectTimeRecord entity) {
        // Same slots and conversions as the DatabaseStatement overload; keep the two in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
 
        Integer connectionTime = entity.getConnectionTime();
        if (connectionTime != null) {
            stmt.bindLong(3, connectionTime);
        }
 
        String checkTime = entity.getCheckTime();
        if (checkTime != null) {
            stmt.bindString(4, checkTime);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
 
        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(6, deviceCode);
        }
 
        Boolean uploaded = entity.getUploaded();
        if (uploaded != null) {
            stmt.bindLong(7, uploaded ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset plus 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ConnectTimeRecord readEntity(Cursor cursor, int offset) {
        ConnectTimeRecord entity = new ConnectTimeRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // connectionTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // checkTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // deviceCode
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0 // uploaded
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ConnectTimeRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setConnectionTime(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCheckTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDeviceCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Same three-state reading of the flag as in the constructor path above.
        entity.setUploaded(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ConnectTimeRecord entity, long rowId) {
        // The row id SQLite assigned is the new _id. It is written into the entity so that later
        // updates find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ConnectTimeRecord entity) {
        // A null entity gives a null key here instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ConnectTimeRecord entity) {
        // False means the record has no id yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the base class to write the generated key back into the entity.
        return true;
    }
    
}
