/*
 * Maps RelatedDataModel objects to rows of the RELATED_DATA_MODEL SQLite table for greenDAO's
 * AbstractDao. The row key is localId, stored in the _id column. id is a separate nullable INTEGER
 * column named ID and takes no part in key handling, so key lookups, updates and deletes all go
 * through localId. Property ordinal n, cursor column offset+n and bind slot n+1 name the same
 * field in createTable, readEntity and both bindValues overloads, and these must change together.
 * Every column except the key accepts NULL: each nullable field is bound only when it is non-null
 * and is read back as null from a NULL column.
 */
package com.veldevio.lib_base.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.veldevio.lib_base.db.bean.RelatedDataModel;

import app.db.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RELATED_DATA_MODEL".
*/
public class RelatedDataModelDao extends AbstractDao<RelatedDataModel, Long> {

    /**
     * Same table name that createTable and dropTable spell out in quotes in their SQL.
     */
    public static final String TABLENAME = "RELATED_DATA_MODEL";

    /**
     * Properties of entity RelatedDataModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * LocalId is the only property with the key flag (fourth argument true) and maps to _id,
         * while Id maps to the ordinary ID column.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "_id");
        public final static Property Id = new Property(1, Integer.class, "id", false, "ID");
        public final static Property ConfTypeCode = new Property(2, String.class, "confTypeCode", false, "CONF_TYPE_CODE");
        public final static Property ConfTypeName = new Property(3, String.class, "confTypeName", false, "CONF_TYPE_NAME");
        public final static Property ConfKindCode = new Property(4, String.class, "confKindCode", false, "CONF_KIND_CODE");
        public final static Property ConfLanguage = new Property(5, String.class, "confLanguage", false, "CONF_LANGUAGE");
        public final static Property ConfValue = new Property(6, String.class, "confValue", false, "CONF_VALUE");
        public final static Property ConfImage = new Property(7, String.class, "confImage", false, "CONF_IMAGE");
        public final static Property ConfLink = new Property(8, String.class, "confLink", false, "CONF_LINK");
        public final static Property Extend = new Property(9, String.class, "extend", false, "EXTEND");
        /**
         * CurrentVersion is an Integer in an INTEGER column, but SortOrder is a String in a TEXT
         * column, so ordering by SORT_ORDER in SQL compares text and puts "10" before "9".
         */
        public final static Property CurrentVersion = new Property(10, Integer.class, "currentVersion", false, "CURRENT_VERSION");
        public final static Property SortOrder = new Property(11, String.class, "sortOrder", false, "SORT_ORDER");
        /**
         * IsNew is kept as INTEGER 1 or 0.
         */
        public final static Property IsNew = new Property(12, Boolean.class, "isNew", false, "IS_NEW");
    };


    public RelatedDataModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so an existing table
        // is left alone instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite gives a new row the
        // largest current id plus one and can reuse an id after the row holding the largest id is
        // deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"RELATED_DATA_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: localId
                "\"ID\" INTEGER," + // 1: id
                "\"CONF_TYPE_CODE\" TEXT," + // 2: confTypeCode
                "\"CONF_TYPE_NAME\" TEXT," + // 3: confTypeName
                "\"CONF_KIND_CODE\" TEXT," + // 4: confKindCode
                "\"CONF_LANGUAGE\" TEXT," + // 5: confLanguage
                "\"CONF_VALUE\" TEXT," + // 6: confValue
                "\"CONF_IMAGE\" TEXT," + // 7: confImage
                "\"CONF_LINK\" TEXT," + // 8: confLink
                "\"EXTEND\" TEXT," + // 9: extend
                "\"CURRENT_VERSION\" INTEGER," + // 10: currentVersion
                "\"SORT_ORDER\" TEXT," + // 11: sortOrder
                "\"IS_NEW\" INTEGER);"); // 12: isNew
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table is a no-op rather than an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RELATED_DATA_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RelatedDataModel entity) {
        // The statement can be bound for several entities, and null fields below are skipped, so
        // clearing first is what makes each skipped slot NULL instead of keeping a value from the
        // previous entity.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            // Slot 1 holds localId; leaving it NULL on insert lets SQLite assign a row id, which
            // updateKeyAfterInsert then copies back.
            stmt.bindLong(1, localId);
        }
 
        // ID is nullable like the text columns around it; a null id leaves slot 2 NULL.
        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String confTypeCode = entity.getConfTypeCode();
        if (confTypeCode != null) {
            // String fields bind in ordinal order to slots 3 through 10, from confTypeCode at 3 to
            // extend at 10.
            stmt.bindString(3, confTypeCode);
        }
 
        String confTypeName = entity.getConfTypeName();
        if (confTypeName != null) {
            stmt.bindString(4, confTypeName);
        }
 
        String confKindCode = entity.getConfKindCode();
        if (confKindCode != null) {
            stmt.bindString(5, confKindCode);
        }
 
        String confLanguage = entity.getConfLanguage();
        if (confLanguage != null) {
            stmt.bindString(6, confLanguage);
        }
 
        String confValue = entity.getConfValue();
        if (confValue != null) {
            stmt.bindString(7, confValue);
        }
 
        String confImage = entity.getConfImage();
        if (confImage != null) {
            stmt.bindString(8, confImage);
        }
 
        String confLink = entity.getConfLink();
        if (confLink != null) {
            stmt.bindString(9, confLink);
        }
 
        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(10, extend);
        }
 
        // CURRENT_VERSION, like ID, is left NULL when the entity carries no value.
        Integer currentVersion = entity.getCurrentVersion();
        if (currentVersion != null) {
            stmt.bindLong(11, currentVersion);
        }
 
        String sortOrder = entity.getSortOrder();
        if (sortOrder != null) {
            stmt.bindString(12, sortOrder);
        }
 
        Boolean isNew = entity.getIsNew();
        if (isNew != null) {
            // true binds 1 and false binds 0; a null isNew leaves slot 13 NULL.
            stmt.bindLong(13, isNew ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RelatedDataModel entity) {
        // Same thirteen slots in the same order as the DatabaseStatement overload, for a raw
        // Android SQLiteStatement; the two must stay identical.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
 
        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String confTypeCode = entity.getConfTypeCode();
        if (confTypeCode != null) {
            stmt.bindString(3, confTypeCode);
        }
 
        String confTypeName = entity.getConfTypeName();
        if (confTypeName != null) {
            stmt.bindString(4, confTypeName);
        }
 
        String confKindCode = entity.getConfKindCode();
        if (confKindCode != null) {
            stmt.bindString(5, confKindCode);
        }
 
        String confLanguage = entity.getConfLanguage();
        if (confLanguage != null) {
            stmt.bindString(6, confLanguage);
        }
 
        String confValue = entity.getConfValue();
        if (confValue != null) {
            stmt.bindString(7, confValue);
        }
 
        String confImage = entity.getConfImage();
        if (confImage != null) {
            stmt.bindString(8, confImage);
        }
 
        String confLink = entity.getConfLink();
        if (confLink != null) {
            stmt.bindString(9, confLink);
        }
 
        String extend = entity.getExtend();
        if (extend != null) {
            stmt.bindString(10, extend);
        }
 
        Integer currentVersion = entity.getCurrentVersion();
        if (currentVersion != null) {
            stmt.bindLong(11, currentVersion);
        }
 
        String sortOrder = entity.getSortOrder();
        if (sortOrder != null) {
            stmt.bindString(12, sortOrder);
        }
 
        Boolean isNew = entity.getIsNew();
        if (isNew != null) {
            stmt.bindLong(13, isNew ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is localId, the first column at offset + 0; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RelatedDataModel readEntity(Cursor cursor, int offset) {
        // With offset 2, localId comes from column 2, confValue from column 8 and isNew from
        // column 14; each column is checked with isNull so that NULL arrives as null, not as 0 or
        // false.
        RelatedDataModel entity = new RelatedDataModel(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // confTypeCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // confTypeName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // confKindCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // confLanguage
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // confValue
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // confImage
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // confLink
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // extend
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // currentVersion
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // sortOrder
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0 // isNew
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RelatedDataModel entity, int offset) {
        // Overwrites all thirteen fields of an existing entity in place, with the same column
        // layout as the constructor form above.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setConfTypeCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setConfTypeName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setConfKindCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setConfLanguage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setConfValue(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setConfImage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setConfLink(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setExtend(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCurrentVersion(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setSortOrder(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // IS_NEW is read as a short and any nonzero value gives true, so a stored 2 reads as true.
        entity.setIsNew(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RelatedDataModel entity, long rowId) {
        // The new row id goes into localId, not id, so the ID column keeps whatever value the
        // entity already held.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RelatedDataModel entity) {
        // A null entity gives a null key; hasKey below has no such check and needs a non-null
        // entity.
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RelatedDataModel entity) {
        // Only localId decides this: an entity with an id value but a null localId still counts as
        // not inserted.
        return entity.getLocalId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true; the entity has setters, and updateKeyAfterInsert and the three-argument
        // readEntity use them to change it in place.
        return true;
    }
    
}
