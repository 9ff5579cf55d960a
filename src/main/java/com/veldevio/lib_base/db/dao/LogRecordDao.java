/*
 * Converts LogRecord objects to LOG_RECORD rows and back for greenDAO's AbstractDao. On a write,
 * greenDAO hands a reused statement to one of the two bindValues overloads, which fill the eight
 * columns in Properties order. After an insert, updateKeyAfterInsert copies SQLite's new row id
 * into the entity. On a read, readKey and the readEntity overloads take columns from a cursor,
 * starting at a given offset. The column order is the contract every method shares: Properties
 * ordinal n, bind index n + 1 and cursor column offset + n must all name the same field.
 */
package com.veldevio.lib_base.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.veldevio.lib_base.db.bean.oxygenerator.LogRecord;

import app.db.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LOG_RECORD": the log entries read from an oxygen concentrator.
 */
public class LogRecordDao extends AbstractDao<LogRecord, Long> {

    /**
     * createTable and dropTable repeat this name in their quoted SQL, so a rename has to change
     * all three or they will point at different tables.
     */
    public static final String TABLENAME = "LOG_RECORD";

    /**
     * Properties of entity LogRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only key column. Ordinal 0 puts it at bind index 1 and at cursor column offset + 0,
         * and its Long type lets a new entity carry null until it is inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property DeviceType = new Property(2, String.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property DeviceNo = new Property(3, String.class, "deviceNo", false, "DEVICE_NO");
        /**
         * Declared with the primitive int, so the column is NOT NULL and is bound on every call
         * without a null check; Level works the same way.
         */
        public final static Property LogNum = new Property(4, int.class, "logNum", false, "LOG_NUM");
        public final static Property HappenedTimeStamp = new Property(5, Long.class, "happenedTimeStamp", false, "HAPPENED_TIME_STAMP");
        public final static Property Level = new Property(6, int.class, "level", false, "LEVEL");
        public final static Property Message = new Property(7, String.class, "message", false, "MESSAGE");
    }

    public LogRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement does nothing if the table is already there; when
        // it is false, a second call fails because the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOG_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"DEVICE_TYPE\" TEXT," + // 2: deviceType
                "\"DEVICE_NO\" TEXT," + // 3: deviceNo
                "\"LOG_NUM\" INTEGER NOT NULL ," + // 4: logNum
                "\"HAPPENED_TIME_STAMP\" INTEGER," + // 5: happenedTimeStamp
                "\"LEVEL\" INTEGER NOT NULL ," + // 6: level
                "\"MESSAGE\" TEXT);"); // 7: message
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOG_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LogRecord entity) {
        // The statement is reused from one entity to the next. Clearing it first makes every
        // parameter NULL, so a field skipped below because it is null is stored as NULL rather
        // than as the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so AUTOINCREMENT picks the next row id, and
        // updateKeyAfterInsert then writes it back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(3, deviceType);
        }
 
        String deviceNo = entity.getDeviceNo();
        if (deviceNo != null) {
            stmt.bindString(4, deviceNo);
        }
 
        // The int is widened to long; for example, a logNum of 7 binds as 7L at index 5.
        stmt.bindLong(5, entity.getLogNum());
 
        Long happenedTimeStamp = entity.getHappenedTimeStamp();
        if (happenedTimeStamp != null) {
            stmt.bindLong(6, happenedTimeStamp);
        }
 
        stmt.bindLong(7, entity.getLevel());
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(8, message);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LogRecord entity) {
        // Makes the same bindings for Android's own statement type, so it must change together
        // with the DatabaseStatement overload.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindString(3, deviceType);
        }
 
        String deviceNo = entity.getDeviceNo();
        if (deviceNo != null) {
            stmt.bindString(4, deviceNo);
        }
 
        stmt.bindLong(5, entity.getLogNum());
 
        Long happenedTimeStamp = entity.getHappenedTimeStamp();
        if (happenedTimeStamp != null) {
            stmt.bindLong(6, happenedTimeStamp);
        }
 
        stmt.bindLong(7, entity.getLevel());
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(8, message);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LogRecord readEntity(Cursor cursor, int offset) {
        // Column n is read at offset + n. For example, with an offset of 3, id comes from column 3
        // and message from column 10. The id and timestamp are checked with isNull first because
        // getLong returns a primitive and cannot give null. logNum and level skip the check
        // because their columns are NOT NULL.
        LogRecord entity = new LogRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deviceType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceNo
            cursor.getInt(offset + 4), // logNum
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // happenedTimeStamp
            cursor.getInt(offset + 6), // level
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // message
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LogRecord entity, int offset) {
        // Refills an existing entity using the same column mapping as the constructor form, so
        // both overloads must be kept in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLogNum(cursor.getInt(offset + 4));
        entity.setHappenedTimeStamp(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setLevel(cursor.getInt(offset + 6));
        entity.setMessage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LogRecord entity, long rowId) {
        // _id is the INTEGER PRIMARY KEY, so rowId is the new _id; a rowId of 42 makes getId()
        // return 42 from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LogRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LogRecord entity) {
        // Returns true once an id has been set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO the entity has setters, which the in-place readEntity
        // overload relies on.
        return true;
    }
    
}
