/*
 * Maps OximeterRecord objects to rows of the OXIMETER_RECORD SQLite table for greenDAO: it creates
 * and drops the table, writes an entity's 22 fields into statement parameters, and rebuilds
 * entities from cursor rows. Properties, createTable, both bindValues overloads and both
 * readEntity methods share one column order, ordinal 0 for _id through 21 for CONCLUSION_ID, so a
 * column that is added, removed or moved must change in all of them. An entity inserted with a
 * null id gets the row id SQLite assigns, which updateKeyAfterInsert copies back. Every field is
 * nullable, and a null value is stored as SQL NULL.
 */
package com.veldevio.lib_base.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.veldevio.lib_base.db.bean.oximeter.OximeterRecord;

import app.db.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 血氧监测记录,对应表实体
 */
public class OximeterRecordDao extends AbstractDao<OximeterRecord, Long> {

    /**
     * Unquoted table name. createTable and dropTable write the name as their own quoted literal,
     * so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "OXIMETER_RECORD";
    /**
     * Properties of entity OximeterRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes the column ordinal, the Java type, the entity property name, whether
         * it is the primary key, and the SQL column name. The ordinal must equal the column's
         * position in createTable and the cursor index that readEntity uses. Only Id is flagged as
         * the key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uuid = new Property(1, String.class, "uuid", false, "UUID");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property Spo2Min = new Property(3, Integer.class, "Spo2Min", false, "SPO2_MIN");
        public final static Property Spo2Max = new Property(4, Integer.class, "Spo2Max", false, "SPO2_MAX");
        public final static Property PrMin = new Property(5, Integer.class, "PrMin", false, "PR_MIN");
        public final static Property PrMax = new Property(6, Integer.class, "PrMax", false, "PR_MAX");
        public final static Property PiMin = new Property(7, Float.class, "PiMin", false, "PI_MIN");
        public final static Property PiMax = new Property(8, Float.class, "PiMax", false, "PI_MAX");
        public final static Property SPO2Last = new Property(9, Integer.class, "SPO2Last", false, "SPO2_LAST");
        public final static Property PrLast = new Property(10, Integer.class, "prLast", false, "PR_LAST");
        public final static Property PiLast = new Property(11, Float.class, "piLast", false, "PI_LAST");
        public final static Property StartTime = new Property(12, Long.class, "startTime", false, "START_TIME");
        public final static Property EntTime = new Property(13, Long.class, "entTime", false, "ENT_TIME");
        public final static Property DeviceCode = new Property(14, String.class, "deviceCode", false, "DEVICE_CODE");
        public final static Property DeviceName = new Property(15, String.class, "deviceName", false, "DEVICE_NAME");
        public final static Property DeviceModel = new Property(16, String.class, "deviceModel", false, "DEVICE_MODEL");
        /**
         * No SQL boolean type sits behind the Boolean properties: UPLOADED and IS_FINISH are
         * INTEGER columns holding 1 or 0, converted in bindValues and readEntity.
         */
        public final static Property Uploaded = new Property(17, Boolean.class, "uploaded", false, "UPLOADED");
        public final static Property IsFinish = new Property(18, Boolean.class, "isFinish", false, "IS_FINISH");
        public final static Property DeviceMacAddress = new Property(19, String.class, "deviceMacAddress", false, "DEVICE_MAC_ADDRESS");
        public final static Property WaveFilePath = new Property(20, String.class, "waveFilePath", false, "WAVE_FILE_PATH");
        public final static Property ConclusionId = new Property(21, Long.class, "conclusionId", false, "CONCLUSION_ID");
    }

    /**
     * Kept so that attachEntity can pass this same session to each entity it attaches.
     */
    private DaoSession daoSession;

    /**
     * Receives the config that carries the table metadata and the session that is both handed to
     * the superclass and kept for attachEntity.
     */
    public OximeterRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Empty unless ifNotExists is true. With the prefix, the statement does nothing on an
        // existing table, so a column added below never reaches a table that already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in the ordinal order of Properties. INTEGER PRIMARY KEY AUTOINCREMENT
        // makes _id the row id, so an insert with _id left NULL lets SQLite choose the value.
        db.execSQL("CREATE TABLE " + constraint + "\"OXIMETER_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UUID\" TEXT," + // 1: uuid
                "\"USER_ID\" TEXT," + // 2: userId
                "\"SPO2_MIN\" INTEGER," + // 3: Spo2Min
                "\"SPO2_MAX\" INTEGER," + // 4: Spo2Max
                "\"PR_MIN\" INTEGER," + // 5: PrMin
                "\"PR_MAX\" INTEGER," + // 6: PrMax
                "\"PI_MIN\" REAL," + // 7: PiMin
                "\"PI_MAX\" REAL," + // 8: PiMax
                "\"SPO2_LAST\" INTEGER," + // 9: SPO2Last
                "\"PR_LAST\" INTEGER," + // 10: prLast
                "\"PI_LAST\" REAL," + // 11: piLast
                "\"START_TIME\" INTEGER," + // 12: startTime
                "\"ENT_TIME\" INTEGER," + // 13: entTime
                "\"DEVICE_CODE\" TEXT," + // 14: deviceCode
                "\"DEVICE_NAME\" TEXT," + // 15: deviceName
                "\"DEVICE_MODEL\" TEXT," + // 16: deviceModel
                "\"UPLOADED\" INTEGER," + // 17: uploaded
                "\"IS_FINISH\" INTEGER," + // 18: isFinish
                "\"DEVICE_MAC_ADDRESS\" TEXT," + // 19: deviceMacAddress
                "\"WAVE_FILE_PATH\" TEXT," + // 20: waveFilePath
                "\"CONCLUSION_ID\" INTEGER);"); // 21: conclusionId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL fail. With it, that
        // case is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OXIMETER_RECORD\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity, with parameter i+1 taking the field of
     * ordinal i, because SQLite parameters count from 1 while Property ordinals start at 0. For
     * example, deviceCode has ordinal 14 and goes to parameter 15.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OximeterRecord entity) {
        // Clearing first makes every parameter NULL. A null field below is then stored as NULL
        // instead of keeping a value bound earlier on the same statement.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, which the autoincrement primary key turns into a
        // newly assigned row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        // Integer fields widen to long for bindLong, and readEntity narrows them back with getInt.
        Integer Spo2Min = entity.getSpo2Min();
        if (Spo2Min != null) {
            stmt.bindLong(4, Spo2Min);
        }
 
        Integer Spo2Max = entity.getSpo2Max();
        if (Spo2Max != null) {
            stmt.bindLong(5, Spo2Max);
        }
 
        Integer PrMin = entity.getPrMin();
        if (PrMin != null) {
            stmt.bindLong(6, PrMin);
        }
 
        Integer PrMax = entity.getPrMax();
        if (PrMax != null) {
            stmt.bindLong(7, PrMax);
        }
 
        // A Float widens exactly to double for binding and is read back with getFloat, so the
        // stored value returns as the same float.
        Float PiMin = entity.getPiMin();
        if (PiMin != null) {
            stmt.bindDouble(8, PiMin);
        }
 
        Float PiMax = entity.getPiMax();
        if (PiMax != null) {
            stmt.bindDouble(9, PiMax);
        }
 
        Integer SPO2Last = entity.getSPO2Last();
        if (SPO2Last != null) {
            stmt.bindLong(10, SPO2Last);
        }
 
        Integer prLast = entity.getPrLast();
        if (prLast != null) {
            stmt.bindLong(11, prLast);
        }
 
        Float piLast = entity.getPiLast();
        if (piLast != null) {
            stmt.bindDouble(12, piLast);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(13, startTime);
        }
 
        Long entTime = entity.getEntTime();
        if (entTime != null) {
            stmt.bindLong(14, entTime);
        }
 
        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(15, deviceCode);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(16, deviceName);
        }
 
        String deviceModel = entity.getDeviceModel();
        if (deviceModel != null) {
            stmt.bindString(17, deviceModel);
        }
 
        // true is stored as 1 and false as 0. readEntity treats any non-zero value as true.
        Boolean uploaded = entity.getUploaded();
        if (uploaded != null) {
            stmt.bindLong(18, uploaded ? 1L: 0L);
        }
 
        Boolean isFinish = entity.getIsFinish();
        if (isFinish != null) {
            stmt.bindLong(19, isFinish ? 1L: 0L);
        }
 
        String deviceMacAddress = entity.getDeviceMacAddress();
        if (deviceMacAddress != null) {
            stmt.bindString(20, deviceMacAddress);
        }
 
        String waveFilePath = entity.getWaveFilePath();
        if (waveFilePath != null) {
            stmt.bindString(21, waveFilePath);
        }
 
        Long conclusionId = entity.getConclusionId();
        if (conclusionId != null) {
            stmt.bindLong(22, conclusionId);
        }
    }

    /**
     * Same mapping as the DatabaseStatement overload above, but for Android's SQLiteStatement.
     * Parameter numbers and conversions in the two overloads must stay identical, or the same
     * entity would be written differently depending on which statement type is used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OximeterRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        Integer Spo2Min = entity.getSpo2Min();
        if (Spo2Min != null) {
            stmt.bindLong(4, Spo2Min);
        }
 
        Integer Spo2Max = entity.getSpo2Max();
        if (Spo2Max != null) {
            stmt.bindLong(5, Spo2Max);
        }
 
        Integer PrMin = entity.getPrMin();
        if (PrMin != null) {
            stmt.bindLong(6, PrMin);
        }
 
        Integer PrMax = entity.getPrMax();
        if (PrMax != null) {
            stmt.bindLong(7, PrMax);
        }
 
        Float PiMin = entity.getPiMin();
        if (PiMin != null) {
            stmt.bindDouble(8, PiMin);
        }
 
        Float PiMax = entity.getPiMax();
        if (PiMax != null) {
            stmt.bindDouble(9, PiMax);
        }
 
        Integer SPO2Last = entity.getSPO2Last();
        if (SPO2Last != null) {
            stmt.bindLong(10, SPO2Last);
        }
 
        Integer prLast = entity.getPrLast();
        if (prLast != null) {
            stmt.bindLong(11, prLast);
        }
 
        Float piLast = entity.getPiLast();
        if (piLast != null) {
            stmt.bindDouble(12, piLast);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(13, startTime);
        }
 
        Long entTime = entity.getEntTime();
        if (entTime != null) {
            stmt.bindLong(14, entTime);
        }
 
        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(15, deviceCode);
        }
 
        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            stmt.bindString(16, deviceName);
        }
 
        String deviceModel = entity.getDeviceModel();
        if (deviceModel != null) {
            stmt.bindString(17, deviceModel);
        }
 
        Boolean uploaded = entity.getUploaded();
        if (uploaded != null) {
            stmt.bindLong(18, uploaded ? 1L: 0L);
        }
 
        Boolean isFinish = entity.getIsFinish();
        if (isFinish != null) {
            stmt.bindLong(19, isFinish ? 1L: 0L);
        }
 
        String deviceMacAddress = entity.getDeviceMacAddress();
        if (deviceMacAddress != null) {
            stmt.bindString(20, deviceMacAddress);
        }
 
        String waveFilePath = entity.getWaveFilePath();
        if (waveFilePath != null) {
            stmt.bindString(21, waveFilePath);
        }
 
        Long conclusionId = entity.getConclusionId();
        if (conclusionId != null) {
            stmt.bindLong(22, conclusionId);
        }
    }

    /**
     * Runs the superclass attach step first, then passes this DAO's session to the entity through
     * __setDaoSession.
     */
    @Override
    protected final void attachEntity(OximeterRecord entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(this.daoSession);
    }

    /**
     * Reads only the primary key, from column offset+0. A NULL _id gives null instead of whatever
     * getLong would return for NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from one cursor row. offset is the index of this table's first column in
     * that row, and field i is read from offset+i, so with offset 0 deviceCode comes from column
     * 14 and conclusionId from column 21. Each column is checked with isNull first, so SQL NULL
     * becomes a Java null.
     */
    @Override
    public OximeterRecord readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order, so this relies on the OximeterRecord constructor taking
        // its 22 parameters in exactly that order. If that order changed, values would land in the
        // wrong fields wherever the types happen to match, with no error.
        OximeterRecord entity = new OximeterRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // Spo2Min
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // Spo2Max
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // PrMin
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // PrMax
            cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7), // PiMin
            cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8), // PiMax
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // SPO2Last
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // prLast
            cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11), // piLast
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // startTime
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // entTime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // deviceCode
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // deviceName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // deviceModel
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // uploaded
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // isFinish
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // deviceMacAddress
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // waveFilePath
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21) // conclusionId
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row, including the id, and sets a
     * field to null where its column is NULL. It reads the same offset+i positions as the
     * constructing overload above.
     */
    @Override
    public void readEntity(Cursor cursor, OximeterRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSpo2Min(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSpo2Max(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setPrMin(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setPrMax(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setPiMin(cursor.isNull(offset + 7) ? null : cursor.getFloat(offset + 7));
        entity.setPiMax(cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8));
        entity.setSPO2Last(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setPrLast(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setPiLast(cursor.isNull(offset + 11) ? null : cursor.getFloat(offset + 11));
        entity.setStartTime(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setEntTime(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setDeviceCode(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDeviceName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDeviceModel(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // Booleans are read through getShort and compared with zero, so 1 gives true, 0 gives
        // false, and any other non-zero integer also gives true.
        entity.setUploaded(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setIsFinish(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setDeviceMacAddress(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setWaveFilePath(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setConclusionId(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
     }
    
    /**
     * Called with the row id SQLite assigned on insert. Storing it here is what gives an entity
     * inserted with a null id its key afterwards, and the same value is returned as that key.
     */
    @Override
    protected final Long updateKeyAfterInsert(OximeterRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Accepts null: a null entity yields a null key, just as an entity that has not yet been
     * inserted does.
     */
    @Override
    public Long getKey(OximeterRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity directly, so the entity must not be null. A
     * false result means the entity has no id yet.
     */
    @Override
    public boolean hasKey(OximeterRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
