/*
 * Maps FluoStructureBean objects to rows of the FLUO_STRUCTURE_BEAN table and back, as a greenDAO
 * AbstractDao keyed by a nullable Long row id. createTable and dropTable manage the schema, the
 * bindValues overloads copy entity fields into statement parameters, and the readEntity overloads
 * rebuild or refill an entity from a cursor row. Four places share one column layout: the
 * Properties ordinals, the CREATE TABLE column order, the bind indexes (ordinal + 1) and the
 * cursor positions (offset + ordinal). An entity inserted with a null id gets its id from SQLite,
 * and updateKeyAfterInsert writes that id back onto the object.
 */
package com.veldevio.lib_base.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.veldevio.lib_base.db.bean.immunometer.FluoStructureBean;

import app.db.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FLUO_STRUCTURE_BEAN".
 */
public class FluoStructureBeanDao extends AbstractDao<FluoStructureBean, Long> {

    /**
     * Must match the quoted table name used in the createTable and dropTable SQL.
     */
    public static final String TABLENAME = "FLUO_STRUCTURE_BEAN";

    /**
     * Properties of entity FluoStructureBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's ordinal, and the fourth marks the primary key; only
         * this property has it set to true, and it maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PatientId = new Property(1, String.class, "patientId", false, "PATIENT_ID");
        public final static Property Model = new Property(2, String.class, "model", false, "MODEL");
        public final static Property SN = new Property(3, String.class, "SN", false, "SN");
        public final static Property FluoSn = new Property(4, int.class, "fluoSn", false, "FLUO_SN");
        public final static Property Year = new Property(5, int.class, "year", false, "YEAR");
        public final static Property Month = new Property(6, int.class, "month", false, "MONTH");
        public final static Property Day = new Property(7, int.class, "day", false, "DAY");
        public final static Property Hour = new Property(8, int.class, "hour", false, "HOUR");
        public final static Property Minute = new Property(9, int.class, "minute", false, "MINUTE");
        public final static Property Second = new Property(10, int.class, "second", false, "SECOND");
        public final static Property ReagentType = new Property(11, int.class, "reagentType", false, "REAGENT_TYPE");
        public final static Property Percent = new Property(12, float.class, "percent", false, "PERCENT");
        public final static Property Frst = new Property(13, float.class, "frst", false, "FRST");
        public final static Property DisRef1 = new Property(14, float.class, "disRef1", false, "DIS_REF1");
        public final static Property DisRef2 = new Property(15, float.class, "disRef2", false, "DIS_REF2");
        public final static Property DisRef3 = new Property(16, float.class, "disRef3", false, "DIS_REF3");
        public final static Property DisRef4 = new Property(17, float.class, "disRef4", false, "DIS_REF4");
        public final static Property CurveRef1 = new Property(18, float.class, "curveRef1", false, "CURVE_REF1");
        public final static Property CurveRef2 = new Property(19, float.class, "curveRef2", false, "CURVE_REF2");
        public final static Property CurveRef3 = new Property(20, float.class, "curveRef3", false, "CURVE_REF3");
        public final static Property CurveRef4 = new Property(21, float.class, "curveRef4", false, "CURVE_REF4");
        /**
         * A long value, stored in an INTEGER column, unlike the int date and time parts above.
         */
        public final static Property TimeStamp = new Property(22, long.class, "timeStamp", false, "TIME_STAMP");
        public final static Property Result = new Property(23, String.class, "result", false, "RESULT");
        public final static Property UpdateScaleResult = new Property(24, String.class, "updateScaleResult", false, "UPDATE_SCALE_RESULT");
        /**
         * A Java boolean, stored as INTEGER 1 or 0 by bindValues and turned back into a boolean by
         * readEntity with a != 0 test.
         */
        public final static Property IsUpdate = new Property(25, boolean.class, "isUpdate", false, "IS_UPDATE");
    }


    /**
     * The DaoConfig and the session are passed unchanged to AbstractDao.
     */
    public FluoStructureBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set to false, SQLite fails if the table already exists; with true, the
        // statement does nothing in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id is NOT NULL, so each entity String field must be non-null when
        // it is saved. Android's bindString also rejects a null argument.
        db.execSQL("CREATE TABLE " + constraint + "\"FLUO_STRUCTURE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PATIENT_ID\" TEXT NOT NULL ," + // 1: patientId
                "\"MODEL\" TEXT NOT NULL ," + // 2: model
                "\"SN\" TEXT NOT NULL ," + // 3: SN
                "\"FLUO_SN\" INTEGER NOT NULL ," + // 4: fluoSn
                "\"YEAR\" INTEGER NOT NULL ," + // 5: year
                "\"MONTH\" INTEGER NOT NULL ," + // 6: month
                "\"DAY\" INTEGER NOT NULL ," + // 7: day
                "\"HOUR\" INTEGER NOT NULL ," + // 8: hour
                "\"MINUTE\" INTEGER NOT NULL ," + // 9: minute
                "\"SECOND\" INTEGER NOT NULL ," + // 10: second
                "\"REAGENT_TYPE\" INTEGER NOT NULL ," + // 11: reagentType
                "\"PERCENT\" REAL NOT NULL ," + // 12: percent
                "\"FRST\" REAL NOT NULL ," + // 13: frst
                "\"DIS_REF1\" REAL NOT NULL ," + // 14: disRef1
                "\"DIS_REF2\" REAL NOT NULL ," + // 15: disRef2
                "\"DIS_REF3\" REAL NOT NULL ," + // 16: disRef3
                "\"DIS_REF4\" REAL NOT NULL ," + // 17: disRef4
                "\"CURVE_REF1\" REAL NOT NULL ," + // 18: curveRef1
                "\"CURVE_REF2\" REAL NOT NULL ," + // 19: curveRef2
                "\"CURVE_REF3\" REAL NOT NULL ," + // 20: curveRef3
                "\"CURVE_REF4\" REAL NOT NULL ," + // 21: curveRef4
                "\"TIME_STAMP\" INTEGER NOT NULL ," + // 22: timeStamp
                "\"RESULT\" TEXT NOT NULL ," + // 23: result
                "\"UPDATE_SCALE_RESULT\" TEXT NOT NULL ," + // 24: updateScaleResult
                "\"IS_UPDATE\" INTEGER NOT NULL );"); // 25: isUpdate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists set to false, dropping a table that is not there makes SQLite fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FLUO_STRUCTURE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FluoStructureBean entity) {
        // A reused statement keeps its earlier parameters, so they are cleared first; otherwise an
        // entity with a null id would be written with the previous entity's id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // When id is null, parameter 1 stays NULL, and SQLite then gives the row a new
        // AUTOINCREMENT _id on insert.
        if (id != null) {
            // Parameter indexes are 1-based, so column ordinal 0 (_id) is parameter 1 and ordinal
            // 25 (IS_UPDATE) is parameter 26.
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getPatientId());
        stmt.bindString(3, entity.getModel());
        stmt.bindString(4, entity.getSN());
        stmt.bindLong(5, entity.getFluoSn());
        stmt.bindLong(6, entity.getYear());
        stmt.bindLong(7, entity.getMonth());
        stmt.bindLong(8, entity.getDay());
        stmt.bindLong(9, entity.getHour());
        stmt.bindLong(10, entity.getMinute());
        stmt.bindLong(11, entity.getSecond());
        stmt.bindLong(12, entity.getReagentType());
        // The float getters are widened to double for the REAL columns; readEntity narrows them
        // back with getFloat.
        stmt.bindDouble(13, entity.getPercent());
        stmt.bindDouble(14, entity.getFrst());
        stmt.bindDouble(15, entity.getDisRef1());
        stmt.bindDouble(16, entity.getDisRef2());
        stmt.bindDouble(17, entity.getDisRef3());
        stmt.bindDouble(18, entity.getDisRef4());
        stmt.bindDouble(19, entity.getCurveRef1());
        stmt.bindDouble(20, entity.getCurveRef2());
        stmt.bindDouble(21, entity.getCurveRef3());
        stmt.bindDouble(22, entity.getCurveRef4());
        stmt.bindLong(23, entity.getTimeStamp());
        stmt.bindString(24, entity.getResult());
        stmt.bindString(25, entity.getUpdateScaleResult());
        // Stores true as 1 and false as 0; readEntity treats any non-zero value as true.
        stmt.bindLong(26, entity.getIsUpdate() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FluoStructureBean entity) {
        // The same mapping for greenDAO's DatabaseStatement wrapper; any change to the column
        // order must be made in both bindValues overloads.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getPatientId());
        stmt.bindString(3, entity.getModel());
        stmt.bindString(4, entity.getSN());
        stmt.bindLong(5, entity.getFluoSn());
        stmt.bindLong(6, entity.getYear());
        stmt.bindLong(7, entity.getMonth());
        stmt.bindLong(8, entity.getDay());
        stmt.bindLong(9, entity.getHour());
        stmt.bindLong(10, entity.getMinute());
        stmt.bindLong(11, entity.getSecond());
        stmt.bindLong(12, entity.getReagentType());
        stmt.bindDouble(13, entity.getPercent());
        stmt.bindDouble(14, entity.getFrst());
        stmt.bindDouble(15, entity.getDisRef1());
        stmt.bindDouble(16, entity.getDisRef2());
        stmt.bindDouble(17, entity.getDisRef3());
        stmt.bindDouble(18, entity.getDisRef4());
        stmt.bindDouble(19, entity.getCurveRef1());
        stmt.bindDouble(20, entity.getCurveRef2());
        stmt.bindDouble(21, entity.getCurveRef3());
        stmt.bindDouble(22, entity.getCurveRef4());
        stmt.bindLong(23, entity.getTimeStamp());
        stmt.bindString(24, entity.getResult());
        stmt.bindString(25, entity.getUpdateScaleResult());
        stmt.bindLong(26, entity.getIsUpdate() ? 1L: 0L);
    }

    @Override
    public Long getKey(FluoStructureBean entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FluoStructureBean entity) {
        // Unlike getKey, a null entity here throws a NullPointerException; a non-null id means the
        // entity already has a row key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public FluoStructureBean readEntity(Cursor cursor, int offset) {
        // The offset is the cursor index of this entity's _id column, so one row can carry columns
        // for several entities; with offset 5, patientId is read from column 6. Only the id gets a
        // NULL check, because every other column is NOT NULL.
        FluoStructureBean entity = new FluoStructureBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // patientId
            cursor.getString(offset + 2), // model
            cursor.getString(offset + 3), // SN
            cursor.getInt(offset + 4), // fluoSn
            cursor.getInt(offset + 5), // year
            cursor.getInt(offset + 6), // month
            cursor.getInt(offset + 7), // day
            cursor.getInt(offset + 8), // hour
            cursor.getInt(offset + 9), // minute
            cursor.getInt(offset + 10), // second
            cursor.getInt(offset + 11), // reagentType
            cursor.getFloat(offset + 12), // percent
            cursor.getFloat(offset + 13), // frst
            cursor.getFloat(offset + 14), // disRef1
            cursor.getFloat(offset + 15), // disRef2
            cursor.getFloat(offset + 16), // disRef3
            cursor.getFloat(offset + 17), // disRef4
            cursor.getFloat(offset + 18), // curveRef1
            cursor.getFloat(offset + 19), // curveRef2
            cursor.getFloat(offset + 20), // curveRef3
            cursor.getFloat(offset + 21), // curveRef4
            cursor.getLong(offset + 22), // timeStamp
            cursor.getString(offset + 23), // result
            cursor.getString(offset + 24), // updateScaleResult
            cursor.getShort(offset + 25) != 0 // isUpdate
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FluoStructureBean entity, int offset) {
        // Overwrites every field of an existing instance with the same column mapping as the
        // constructor form above, including replacing its id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPatientId(cursor.getString(offset + 1));
        entity.setModel(cursor.getString(offset + 2));
        entity.setSN(cursor.getString(offset + 3));
        entity.setFluoSn(cursor.getInt(offset + 4));
        entity.setYear(cursor.getInt(offset + 5));
        entity.setMonth(cursor.getInt(offset + 6));
        entity.setDay(cursor.getInt(offset + 7));
        entity.setHour(cursor.getInt(offset + 8));
        entity.setMinute(cursor.getInt(offset + 9));
        entity.setSecond(cursor.getInt(offset + 10));
        entity.setReagentType(cursor.getInt(offset + 11));
        entity.setPercent(cursor.getFloat(offset + 12));
        entity.setFrst(cursor.getFloat(offset + 13));
        entity.setDisRef1(cursor.getFloat(offset + 14));
        entity.setDisRef2(cursor.getFloat(offset + 15));
        entity.setDisRef3(cursor.getFloat(offset + 16));
        entity.setDisRef4(cursor.getFloat(offset + 17));
        entity.setCurveRef1(cursor.getFloat(offset + 18));
        entity.setCurveRef2(cursor.getFloat(offset + 19));
        entity.setCurveRef3(cursor.getFloat(offset + 20));
        entity.setCurveRef4(cursor.getFloat(offset + 21));
        entity.setTimeStamp(cursor.getLong(offset + 22));
        entity.setResult(cursor.getString(offset + 23));
        entity.setUpdateScaleResult(cursor.getString(offset + 24));
        // getShort reads the stored 0 or 1 back, and != 0 turns it into the boolean.
        entity.setIsUpdate(cursor.getShort(offset + 25) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FluoStructureBean entity, long rowId) {
        // For an INTEGER PRIMARY KEY column, the SQLite rowId is the _id value, so putting it on
        // the entity lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, giving null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    

}
