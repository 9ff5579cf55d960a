/*
 * Maps UserModel objects to rows of the USER_MODEL table through greenDAO's AbstractDao, binding
 * each field to parameter ordinal plus one and reading it from cursor column offset plus ordinal.
 * The sex field is the only one that needs conversion: a per-DAO SexTypeConverter turns a SexType
 * into a number when binding and back when reading. A NULL sex skips the converter in both
 * directions. This DAO keeps no session and does not override attachEntity.
 */
package com.ks.kshealthmon.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ks.kshealthmon.model.UserModel;

import app.db.OxygenDaoSession;

import com.ks.kshealthmon.model.SexType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_MODEL".
 */
public class UserModelDao extends AbstractDao<UserModel, Long> {

    public static final String TABLENAME = "USER_MODEL";

    /**
     * Properties of entity UserModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * Declared with the SexType type, but stored in an INTEGER column through
         * sexTypeConverter.
         */
        public final static Property Sex = new Property(2, SexType.class, "sex", false, "SEX");
        public final static Property Height = new Property(3, int.class, "height", false, "HEIGHT");
        public final static Property Weight = new Property(4, int.class, "weight", false, "WEIGHT");
        public final static Property Avatar = new Property(5, String.class, "avatar", false, "AVATAR");
        public final static Property IsDelete = new Property(6, boolean.class, "isDelete", false, "IS_DELETE");
    }

    /**
     * A single converter instance serves both bindValues overloads and both readEntity methods, so
     * writes and reads use the same mapping.
     */
    private final UserModel.SexTypeConverter sexTypeConverter = new UserModel.SexTypeConverter();

    public UserModelDao(DaoConfig config, OxygenDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creation does nothing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must follow the Properties ordinals, because reads are positional.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"SEX\" INTEGER," + // 2: sex
                "\"HEIGHT\" INTEGER NOT NULL ," + // 3: height
                "\"WEIGHT\" INTEGER NOT NULL ," + // 4: weight
                "\"AVATAR\" TEXT," + // 5: avatar
                "\"IS_DELETE\" INTEGER NOT NULL );"); // 6: isDelete
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserModel entity) {
        // Clearing resets every parameter to NULL, so a null name, sex or avatar is stored as NULL
        // rather than as a leftover value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        // The converter is called only for a non-null SexType; a null sex leaves parameter 3 NULL.
        SexType sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(3, sexTypeConverter.convertToDatabaseValue(sex));
        }
 
        // Height and weight are primitive ints and are always bound, matching their NOT NULL
        // columns.
        stmt.bindLong(4, entity.getHeight());
 
        stmt.bindLong(5, entity.getWeight());
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
 
        // Stored as 1 for true and 0 for false.
        stmt.bindLong(7, entity.getIsDelete() ? 1L: 0L);
    }

    /**
     * Must stay in step with the Database overload above, binding the same fields to the same
     * indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        SexType sex = entity.getSex();
        if (sex != null) {
            stmt.bindLong(3, sexTypeConverter.convertToDatabaseValue(sex));
        }
 
        stmt.bindLong(4, entity.getHeight());
 
        stmt.bindLong(5, entity.getWeight());
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
 
        stmt.bindLong(7, entity.getIsDelete() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Reads a row whose first column is at offset. With offset 0, name comes from column 1 and sex
     * from column 2, and a NULL sex yields null without calling the converter.
     */
    @Override
    public UserModel readEntity(Cursor cursor, int offset) {
        UserModel entity = new UserModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : sexTypeConverter.convertToEntityProperty(cursor.getInt(offset + 2)), // sex
            cursor.getInt(offset + 3), // height
            cursor.getInt(offset + 4), // weight
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // avatar
            cursor.getShort(offset + 6) != 0 // isDelete
        );
        return entity;
    }
     
    /**
     * Refreshes an existing entity with the same column positions and null handling as the
     * constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, UserModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSex(cursor.isNull(offset + 2) ? null : sexTypeConverter.convertToEntityProperty(cursor.getInt(offset + 2)));
        entity.setHeight(cursor.getInt(offset + 3));
        entity.setWeight(cursor.getInt(offset + 4));
        entity.setAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsDelete(cursor.getShort(offset + 6) != 0);
     }
    
    /**
     * Writes the SQLite row id into the entity after insert, so later updates and deletes can find
     * the row.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity or for one not yet inserted.
     */
    @Override
    public Long getKey(UserModel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Dereferences the entity, so the argument must not be null.
     */
    @Override
    public boolean hasKey(UserModel entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
