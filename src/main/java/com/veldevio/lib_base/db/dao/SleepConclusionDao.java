/*
 * Maps SleepConclusion objects to rows of the SLEEP_CONCLUSION table for greenDAO's AbstractDao,
 * which calls these hooks during inserts, updates, loads and refreshes. Properties fixes each
 * field's ordinal. That ordinal is also the column's position in createTable and its cursor offset
 * in the read methods. The bind methods use ordinal plus one because SQLite statement parameters
 * start at 1. On write only non-null fields are bound, and on read SQL NULL becomes a null
 * wrapper, so every field round-trips as nullable. The Boolean is stored as INTEGER 0 or 1, and
 * the id returned by an insert is written back into the entity as its key.
 */
package com.veldevio.lib_base.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.veldevio.lib_base.db.bean.oximeter.SleepConclusion;

import app.db.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SLEEP_CONCLUSION": the sleep analysis an OximeterRecord points to by CONCLUSION_ID.
 */
public class SleepConclusionDao extends AbstractDao<SleepConclusion, Long> {

    /**
     * The table name is shared with createTable and dropTable, which repeat it as a quoted
     * literal, so a rename has to change all three places.
     */
    public static final String TABLENAME = "SLEEP_CONCLUSION";

    /**
     * Properties of entity SleepConclusion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes ordinal, Java type, field name, whether it is the primary key, and
         * column name. The ordinal must equal the column's position in createTable and the cursor
         * offset used by both readEntity methods. Id maps to "_id" and is the only primary key
         * here.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The Integer fields are stored as INTEGER, bound through bindLong after widening and read
         * back with getInt.
         */
        public final static Property Spo2Average = new Property(1, Integer.class, "spo2Average", false, "SPO2_AVERAGE");
        public final static Property PrAverage = new Property(2, Integer.class, "prAverage", false, "PR_AVERAGE");
        public final static Property SleepScore = new Property(3, Integer.class, "sleepScore", false, "SLEEP_SCORE");
        public final static Property SleepTime = new Property(4, Integer.class, "sleepTime", false, "SLEEP_TIME");
        public final static Property O2DropCount = new Property(5, Integer.class, "o2DropCount", false, "O2_DROP_COUNT");
        /**
         * O2Percent is the only Float field. It is stored as REAL, bound through bindDouble and
         * read back with getFloat, so the value passes through double on the way in and is
         * narrowed to float on the way out.
         */
        public final static Property O2Percent = new Property(6, Float.class, "o2Percent", false, "O2_PERCENT");
        /**
         * IsComplete is declared Boolean but lives in an INTEGER column, so raw SQL filtering on
         * it must compare against 1 or 0 as written by bindValues.
         */
        public final static Property IsComplete = new Property(7, Boolean.class, "isComplete", false, "IS_COMPLETE");
        public final static Property TotalTime = new Property(8, Integer.class, "totalTime", false, "TOTAL_TIME");
        /**
         * TotalSpo2 and TotalPr are Long, so they are read with getLong and keep the full 64-bit
         * range, while the Integer columns are read with getInt.
         */
        public final static Property TotalSpo2 = new Property(9, Long.class, "totalSpo2", false, "TOTAL_SPO2");
        public final static Property TotalPr = new Property(10, Long.class, "totalPr", false, "TOTAL_PR");
        /**
         * The column is spelled SPO2_LESS_THAN90_SECOND, with no underscore before the 90. Raw SQL
         * must use that exact spelling, which referencing this constant avoids.
         */
        public final static Property Spo2LessThan90Second = new Property(11, Integer.class, "spo2LessThan90Second", false, "SPO2_LESS_THAN90_SECOND");
        public final static Property StableTime = new Property(12, Integer.class, "stableTime", false, "STABLE_TIME");
        public final static Property UnstableTime = new Property(13, Integer.class, "unstableTime", false, "UNSTABLE_TIME");
        public final static Property BtDisconnectCount = new Property(14, Integer.class, "btDisconnectCount", false, "BT_DISCONNECT_COUNT");
    }

    /**
     * Instances are built from the config handed over by the DaoSession; the static createTable
     * and dropTable need no instance.
     */
    public SleepConclusionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS
        // "SLEEP_CONCLUSION", so calling it on a database that already has the table does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns must stay in ordinal order 0 through 14 because readEntity and the bind methods
        // address them by position. AUTOINCREMENT makes SQLite hand out ids larger than any used
        // before, so a deleted row's id is not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"SLEEP_CONCLUSION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SPO2_AVERAGE\" INTEGER," + // 1: spo2Average
                "\"PR_AVERAGE\" INTEGER," + // 2: prAverage
                "\"SLEEP_SCORE\" INTEGER," + // 3: sleepScore
                "\"SLEEP_TIME\" INTEGER," + // 4: sleepTime
                "\"O2_DROP_COUNT\" INTEGER," + // 5: o2DropCount
                "\"O2_PERCENT\" REAL," + // 6: o2Percent
                "\"IS_COMPLETE\" INTEGER," + // 7: isComplete
                "\"TOTAL_TIME\" INTEGER," + // 8: totalTime
                "\"TOTAL_SPO2\" INTEGER," + // 9: totalSpo2
                "\"TOTAL_PR\" INTEGER," + // 10: totalPr
                "\"SPO2_LESS_THAN90_SECOND\" INTEGER," + // 11: spo2LessThan90Second
                "\"STABLE_TIME\" INTEGER," + // 12: stableTime
                "\"UNSTABLE_TIME\" INTEGER," + // 13: unstableTime
                "\"BT_DISCONNECT_COUNT\" INTEGER);"); // 14: btDisconnectCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table makes execSQL fail; either way, all rows
        // of the table are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SLEEP_CONCLUSION\"";
        db.execSQL(sql);
    }

    /**
     * Fills a greenDAO statement whose parameters follow column order, with parameter n holding
     * ordinal n-1. For example, sleepScore at ordinal 3 goes to parameter 4, and btDisconnectCount
     * at ordinal 14 goes to parameter 15.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SleepConclusion entity) {
        // Clearing resets every parameter to NULL, so a field skipped below because it is null is
        // written as NULL even if this statement was bound for an earlier entity.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so on insert SQLite assigns the next AUTOINCREMENT
        // value, which updateKeyAfterInsert then copies into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer spo2Average = entity.getSpo2Average();
        if (spo2Average != null) {
            stmt.bindLong(2, spo2Average);
        }
 
        Integer prAverage = entity.getPrAverage();
        if (prAverage != null) {
            stmt.bindLong(3, prAverage);
        }
 
        Integer sleepScore = entity.getSleepScore();
        if (sleepScore != null) {
            stmt.bindLong(4, sleepScore);
        }
 
        Integer sleepTime = entity.getSleepTime();
        if (sleepTime != null) {
            stmt.bindLong(5, sleepTime);
        }
 
        Integer o2DropCount = entity.getO2DropCount();
        if (o2DropCount != null) {
            stmt.bindLong(6, o2DropCount);
        }
 
        Float o2Percent = entity.getO2Percent();
        if (o2Percent != null) {
            stmt.bindDouble(7, o2Percent);
        }
 
        // True is stored as 1 and false as 0. A null Boolean leaves the column NULL, which
        // readEntity turns back into null rather than false.
        Boolean isComplete = entity.getIsComplete();
        if (isComplete != null) {
            stmt.bindLong(8, isComplete ? 1L: 0L);
        }
 
        Integer totalTime = entity.getTotalTime();
        if (totalTime != null) {
            stmt.bindLong(9, totalTime);
        }
 
        Long totalSpo2 = entity.getTotalSpo2();
        if (totalSpo2 != null) {
            stmt.bindLong(10, totalSpo2);
        }
 
        Long totalPr = entity.getTotalPr();
        if (totalPr != null) {
            stmt.bindLong(11, totalPr);
        }
 
        Integer spo2LessThan90Second = entity.getSpo2LessThan90Second();
        if (spo2LessThan90Second != null) {
            stmt.bindLong(12, spo2LessThan90Second);
        }
 
        Integer stableTime = entity.getStableTime();
        if (stableTime != null) {
            stmt.bindLong(13, stableTime);
        }
 
        Integer unstableTime = entity.getUnstableTime();
        if (unstableTime != null) {
            stmt.bindLong(14, unstableTime);
        }
 
        Integer btDisconnectCount = entity.getBtDisconnectCount();
        if (btDisconnectCount != null) {
            stmt.bindLong(15, btDisconnectCount);
        }
    }

    /**
     * Does the same binding as the method above, but for Android's own SQLiteStatement; both must
     * change together whenever a column is added, removed or reordered.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepConclusion entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer spo2Average = entity.getSpo2Average();
        if (spo2Average != null) {
            stmt.bindLong(2, spo2Average);
        }
 
        Integer prAverage = entity.getPrAverage();
        if (prAverage != null) {
            stmt.bindLong(3, prAverage);
        }
 
        Integer sleepScore = entity.getSleepScore();
        if (sleepScore != null) {
            stmt.bindLong(4, sleepScore);
        }
 
        Integer sleepTime = entity.getSleepTime();
        if (sleepTime != null) {
            stmt.bindLong(5, sleepTime);
        }
 
        Integer o2DropCount = entity.getO2DropCount();
        if (o2DropCount != null) {
            stmt.bindLong(6, o2DropCount);
        }
 
        Float o2Percent = entity.getO2Percent();
        if (o2Percent != null) {
            stmt.bindDouble(7, o2Percent);
        }
 
        Boolean isComplete = entity.getIsComplete();
        if (isComplete != null) {
            stmt.bindLong(8, isComplete ? 1L: 0L);
        }
 
        Integer totalTime = entity.getTotalTime();
        if (totalTime != null) {
            stmt.bindLong(9, totalTime);
        }
 
        Long totalSpo2 = entity.getTotalSpo2();
        if (totalSpo2 != null) {
            stmt.bindLong(10, totalSpo2);
        }
 
        Long totalPr = entity.getTotalPr();
        if (totalPr != null) {
            stmt.bindLong(11, totalPr);
        }
 
        Integer spo2LessThan90Second = entity.getSpo2LessThan90Second();
        if (spo2LessThan90Second != null) {
            stmt.bindLong(12, spo2LessThan90Second);
        }
 
        Integer stableTime = entity.getStableTime();
        if (stableTime != null) {
            stmt.bindLong(13, stableTime);
        }
 
        Integer unstableTime = entity.getUnstableTime();
        if (unstableTime != null) {
            stmt.bindLong(14, unstableTime);
        }
 
        Integer btDisconnectCount = entity.getBtDisconnectCount();
        if (btDisconnectCount != null) {
            stmt.bindLong(15, btDisconnectCount);
        }
    }

    /**
     * Reads only the primary key, which sits first in this entity's block of columns. The offset
     * says where that block starts in the cursor, so rows whose columns follow those of another
     * table can still be read.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the 15 columns starting at offset and passes them positionally to
     * the constructor, so the constructor's parameter order must match the ordinals in Properties.
     */
    @Override
    public SleepConclusion readEntity(Cursor cursor, int offset) {
        // isComplete becomes true for any non-zero stored value, such as 1 or 2, and false only
        // for 0.
        SleepConclusion entity = new SleepConclusion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // spo2Average
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // prAverage
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // sleepScore
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // sleepTime
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // o2DropCount
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // o2Percent
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isComplete
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // totalTime
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // totalSpo2
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // totalPr
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // spo2LessThan90Second
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // stableTime
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // unstableTime
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14) // btDisconnectCount
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the cursor, including setting a field to
     * null where its column is NULL, so stale in-memory values do not survive a refresh.
     */
    @Override
    public void readEntity(Cursor cursor, SleepConclusion entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSpo2Average(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setPrAverage(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSleepScore(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setSleepTime(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setO2DropCount(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setO2Percent(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setIsComplete(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setTotalTime(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setTotalSpo2(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setTotalPr(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setSpo2LessThan90Second(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setStableTime(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setUnstableTime(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setBtDisconnectCount(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
     }
    
    /**
     * Called after a successful insert with the row id SQLite returned. For example, the first
     * insert into an empty table gives rowId 1, which is set on the entity and returned as the
     * key.
     */
    @Override
    protected final Long updateKeyAfterInsert(SleepConclusion entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity and also for an entity not yet inserted, since its id is
     * still null.
     */
    @Override
    public Long getKey(SleepConclusion entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this needs a non-null entity, because it calls getId on it directly.
     */
    @Override
    public boolean hasKey(SleepConclusion entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells AbstractDao that these entities can be updated in place, which is what
     * the three-argument readEntity does.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
