package com.veldevio.lib_base.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.veldevio.lib_base.db.bean.oximeter.OximeterDetail;

import app.db.session.DaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "OXIMETER_DETAIL": the samples of an oximeter record, linked by RECORD_ID.
 */
public class OximeterDetailDao extends AbstractDao<OximeterDetail, Long> {

    public static final String TABLENAME = "OXIMETER_DETAIL";

    /**
     * Properties of entity OximeterDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A plain value column holding the owning record's id. The table declares no foreign key,
         * so the link exists only through matching values.
         */
        public final static Property RecordId = new Property(1, Long.class, "recordId", false, "RECORD_ID");
        public final static Property Spo2 = new Property(2, Integer.class, "spo2", false, "SPO2");
        public final static Property Pr = new Property(3, Integer.class, "pr", false, "PR");
        /**
         * A Float in Java, but a REAL column in SQLite, which holds a double.
         */
        public final static Property Pi = new Property(4, Float.class, "pi", false, "PI");
        public final static Property Time = new Property(5, Long.class, "time", false, "TIME");
        public final static Property DeviceCode = new Property(6, String.class, "deviceCode", false, "DEVICE_CODE");
        public final static Property DeviceMacAddress = new Property(7, String.class, "deviceMacAddress", false, "DEVICE_MAC_ADDRESS");
    }

    /**
     * Null until the first queryByRecordId call builds it; every later call reuses it.
     */
    private Query<OximeterDetail> queryByRecordIdQuery;

    public OximeterDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id is constrained. Every other column accepts NULL, which matches the boxed
        // Integer, Long and Float fields.
        db.execSQL("CREATE TABLE " + constraint + "\"OXIMETER_DETAIL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"RECORD_ID\" INTEGER," + // 1: recordId
                "\"SPO2\" INTEGER," + // 2: spo2
                "\"PR\" INTEGER," + // 3: pr
                "\"PI\" REAL," + // 4: pi
                "\"TIME\" INTEGER," + // 5: time
                "\"DEVICE_CODE\" TEXT," + // 6: deviceCode
                "\"DEVICE_MAC_ADDRESS\" TEXT);"); // 7: deviceMacAddress
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OXIMETER_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OximeterDetail entity) {
        // Clearing the reused statement makes each skipped null field NULL instead of a value left
        // over from the last entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindLong(2, recordId);
        }
 
        Integer spo2 = entity.getSpo2();
        if (spo2 != null) {
            // The Integer is widened to long for the INTEGER column; for example, an spo2 of 97
            // binds as 97L.
            stmt.bindLong(3, spo2);
        }
 
        Integer pr = entity.getPr();
        if (pr != null) {
            stmt.bindLong(4, pr);
        }
 
        Float pi = entity.getPi();
        if (pi != null) {
            // The float is widened to double, so 1.1f is stored as about 1.100000023841858 and
            // comes back as 1.1f through getFloat.
            stmt.bindDouble(5, pi);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(6, time);
        }
 
        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(7, deviceCode);
        }
 
        String deviceMacAddress = entity.getDeviceMacAddress();
        if (deviceMacAddress != null) {
            stmt.bindString(8, deviceMacAddress);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OximeterDetail entity) {
        // Uses the same binding order as the DatabaseStatement overload; indices 1 to 8 follow
        // Properties ordinals 0 to 7.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindLong(2, recordId);
        }
 
        Integer spo2 = entity.getSpo2();
        if (spo2 != null) {
            stmt.bindLong(3, spo2);
        }
 
        Integer pr = entity.getPr();
        if (pr != null) {
            stmt.bindLong(4, pr);
        }
 
        Float pi = entity.getPi();
        if (pi != null) {
            stmt.bindDouble(5, pi);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(6, time);
        }
 
        String deviceCode = entity.getDeviceCode();
        if (deviceCode != null) {
            stmt.bindString(7, deviceCode);
        }
 
        String deviceMacAddress = entity.getDeviceMacAddress();
        if (deviceMacAddress != null) {
            stmt.bindString(8, deviceMacAddress);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OximeterDetail readEntity(Cursor cursor, int offset) {
        // Every column goes through isNull, not just the key, because getInt, getLong and getFloat
        // return primitives and cannot report NULL as null. Column n is read at offset + n, so
        // deviceMacAddress is at offset + 7.
        OximeterDetail entity = new OximeterDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // recordId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // spo2
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // pr
            cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4), // pi
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // time
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // deviceCode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // deviceMacAddress
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OximeterDetail entity, int offset) {
        // Refills an existing instance using the same column mapping as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRecordId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSpo2(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setPr(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setPi(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setDeviceCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeviceMacAddress(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OximeterDetail entity, long rowId) {
        // _id is the INTEGER PRIMARY KEY, so rowId is the new _id, and storing it gives the
        // instance its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OximeterDetail entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OximeterDetail entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** The detail samples of one OximeterRecord, the to-many relation OximeterRecord.getPointData reads. */
    public List<OximeterDetail> queryByRecordId(Long recordId) {
        // Locking the DAO lets only one thread build the shared query; without the lock, two
        // simultaneous first calls could both build and assign it.
        synchronized (this) {
            if (queryByRecordIdQuery == null) {
                QueryBuilder<OximeterDetail> queryBuilder = queryBuilder();
                // eq(null) only declares a RECORD_ID placeholder at parameter 0; each call fills
                // in the real value below.
                queryBuilder.where(Properties.RecordId.eq(null));
                queryByRecordIdQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own copy, so setting the parameter here
        // does not change what another thread's copy binds.
        Query<OximeterDetail> query = queryByRecordIdQuery.forCurrentThread();
        // For example, binding 12 selects every detail row whose RECORD_ID is 12.
        query.setParameter(0, recordId);
        // Runs the query and returns the matching rows; an id that matches nothing yields an empty
        // list.
        return query.list();
    }

}
