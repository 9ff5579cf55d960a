/*
 * Maps OxygenDetailModel entities to rows of OXYGEN_DETAIL_MODEL through greenDAO. The column
 * order set in createTable runs through the Properties ordinals, the statement indexes in both
 * bindValues (ordinal + 1) and the cursor offsets in readEntity, so all four must change together.
 * After an insert, updateKeyAfterInsert copies the new row id back into the entity. The two _query
 * methods build a query once, cache it, and list the detail rows of one parent by OXYGEN_ID or
 * OXYGEN_WRIST_ID.
 */
package com.ks.kshealthmon.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ks.kshealthmon.model.OxygenDetailModel;

import app.db.OxygenDaoSession;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "OXYGEN_DETAIL_MODEL": the samples of an OxygenModel (OXYGEN_ID) or an OxygenWristModel (OXYGEN_WRIST_ID).
 */
public class OxygenDetailModelDao extends AbstractDao<OxygenDetailModel, Long> {

    public static final String TABLENAME = "OXYGEN_DETAIL_MODEL";

    /**
     * Properties of entity OxygenDetailModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column index; Id is the primary key and maps to
         * the column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Spo2 = new Property(1, int.class, "spo2", false, "SPO2");
        public final static Property Pr = new Property(2, int.class, "pr", false, "PR");
        public final static Property Pi = new Property(3, float.class, "pi", false, "PI");
        /**
         * A Date is stored as an INTEGER of epoch milliseconds and may be NULL.
         */
        public final static Property Time = new Property(4, java.util.Date.class, "time", false, "TIME");
        /**
         * OxygenId and OxygenWristId are nullable parent ids; the two relation queries below
         * filter on them.
         */
        public final static Property OxygenId = new Property(5, Long.class, "oxygenId", false, "OXYGEN_ID");
        public final static Property OxygenWristId = new Property(6, Long.class, "oxygenWristId", false, "OXYGEN_WRIST_ID");
        public final static Property IsDelete = new Property(7, boolean.class, "isDelete", false, "IS_DELETE");
    }

    /**
     * Null until the first call of _queryOxygenModel_OxygenDetailModels builds it; reused
     * afterwards.
     */
    private Query<OxygenDetailModel> queryOxygenModel_OxygenDetailModelsQuery;

    private Query<OxygenDetailModel> queryOxygenWristModel_OxygenDetailModelsQuery;

    public OxygenDetailModelDao(DaoConfig config, OxygenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS, so an existing
        // table is left as is instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"OXYGEN_DETAIL_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SPO2\" INTEGER NOT NULL ," + // 1: spo2
                "\"PR\" INTEGER NOT NULL ," + // 2: pr
                "\"PI\" REAL NOT NULL ," + // 3: pi
                "\"TIME\" INTEGER," + // 4: time
                "\"OXYGEN_ID\" INTEGER," + // 5: oxygenId
                "\"OXYGEN_WRIST_ID\" INTEGER," + // 6: oxygenWristId
                "\"IS_DELETE\" INTEGER NOT NULL );"); // 7: isDelete
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OXYGEN_DETAIL_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OxygenDetailModel entity) {
        // The statement may be reused and null fields below are skipped, so without this a skipped
        // parameter would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, so the insert writes NULL and AUTOINCREMENT picks the next row
        // id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        stmt.bindLong(2, entity.getSpo2());
 
        stmt.bindLong(3, entity.getPr());
 
        // The float pi is widened to double for the REAL column.
        stmt.bindDouble(4, entity.getPi());
 
        java.util.Date time = entity.getTime();
        if (time != null) {
            // Stored as milliseconds since the epoch; readEntity turns it back into a Date.
            stmt.bindLong(5, time.getTime());
        }
 
        Long oxygenId = entity.getOxygenId();
        if (oxygenId != null) {
            stmt.bindLong(6, oxygenId);
        }
 
        Long oxygenWristId = entity.getOxygenWristId();
        if (oxygenWristId != null) {
            stmt.bindLong(7, oxygenWristId);
        }
 
        // isDelete true binds 1, false binds 0.
        stmt.bindLong(8, entity.getIsDelete() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OxygenDetailModel entity) {
        // Same binding as the DatabaseStatement overload above, for Android's SQLiteStatement;
        // both must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        stmt.bindLong(2, entity.getSpo2());
 
        stmt.bindLong(3, entity.getPr());
 
        stmt.bindDouble(4, entity.getPi());
 
        java.util.Date time = entity.getTime();
        if (time != null) {
            stmt.bindLong(5, time.getTime());
        }
 
        Long oxygenId = entity.getOxygenId();
        if (oxygenId != null) {
            stmt.bindLong(6, oxygenId);
        }
 
        Long oxygenWristId = entity.getOxygenWristId();
        if (oxygenWristId != null) {
            stmt.bindLong(7, oxygenWristId);
        }
 
        stmt.bindLong(8, entity.getIsDelete() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; NULL in column 0 gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OxygenDetailModel readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order; spo2, pr and pi are NOT NULL so need no null check,
        // and any non-zero isDelete reads as true.
        OxygenDetailModel entity = new OxygenDetailModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // spo2
            cursor.getInt(offset + 2), // pr
            cursor.getFloat(offset + 3), // pi
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // time
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // oxygenId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // oxygenWristId
            cursor.getShort(offset + 7) != 0 // isDelete
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OxygenDetailModel entity, int offset) {
        // Fills an existing entity in place, with the same null rules as the method above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSpo2(cursor.getInt(offset + 1));
        entity.setPr(cursor.getInt(offset + 2));
        entity.setPi(cursor.getFloat(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setOxygenId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setOxygenWristId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setIsDelete(cursor.getShort(offset + 7) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OxygenDetailModel entity, long rowId) {
        // rowId is the id SQLite gave the inserted row; storing it lets later updates and deletes
        // find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OxygenDetailModel entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OxygenDetailModel entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "oxygenDetailModels" to-many relationship of OxygenModel. */
    public List<OxygenDetailModel> _queryOxygenModel_OxygenDetailModels(Long oxygenId) {
        // Locking on the DAO keeps two threads from building the query at once; the built Query is
        // shared by all callers.
        synchronized (this) {
            if (queryOxygenModel_OxygenDetailModelsQuery == null) {
                QueryBuilder<OxygenDetailModel> queryBuilder = queryBuilder();
                // eq(null) leaves a parameter slot at index 0, filled on each call below.
                queryBuilder.where(Properties.OxygenId.eq(null));
                queryOxygenModel_OxygenDetailModelsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting the parameter does not
        // disturb another thread's use of the cached query.
        Query<OxygenDetailModel> query = queryOxygenModel_OxygenDetailModelsQuery.forCurrentThread();
        query.setParameter(0, oxygenId);
        // Lists every row with that OXYGEN_ID, whatever its isDelete value, since no other
        // condition is added.
        return query.list();
    }

    /** Internal query to resolve the "oxygenDetailModels" to-many relationship of OxygenWristModel. */
    public List<OxygenDetailModel> _queryOxygenWristModel_OxygenDetailModels(Long oxygenWristId) {
        // Same lazy, locked build as above, for the rows of an OxygenWristModel.
        synchronized (this) {
            if (queryOxygenWristModel_OxygenDetailModelsQuery == null) {
                QueryBuilder<OxygenDetailModel> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.OxygenWristId.eq(null));
                queryOxygenWristModel_OxygenDetailModelsQuery = queryBuilder.build();
            }
        }
        Query<OxygenDetailModel> query = queryOxygenWristModel_OxygenDetailModelsQuery.forCurrentThread();
        // Fills the single slot; the list holds the rows whose OXYGEN_WRIST_ID matches.
        query.setParameter(0, oxygenWristId);
        return query.list();
    }

}
