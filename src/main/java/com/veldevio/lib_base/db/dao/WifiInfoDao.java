/*
 * Maps WifiInfo objects, each an id plus two text fields, to rows of WIFI_INFO for greenDAO's
 * AbstractDao. The two bind methods write ssid and password to parameters 2 and 3, one above their
 * ordinals, and the read methods take them back from offset+1 and offset+2. A null id on insert
 * lets SQLite assign one, which updateKeyAfterInsert stores in the entity.
 */
package com.veldevio.lib_base.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.veldevio.lib_base.db.bean.wifi.WifiInfo;

import app.db.session.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WIFI_INFO": Wi-Fi networks entered for device provisioning.
 */
public class WifiInfoDao extends AbstractDao<WifiInfo, Long> {

    public static final String TABLENAME = "WIFI_INFO";

    /**
     * Properties of entity WifiInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are also the column positions in createTable and the cursor offsets used
         * by readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Ssid = new Property(1, String.class, "ssid", false, "SSID");
        public final static Property Password = new Property(2, String.class, "password", false, "PASSWORD");
    }

    public WifiInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table has no uniqueness constraint on SSID, so the same network name can be inserted
        // more than once, each time as a new row with its own id.
        db.execSQL("CREATE TABLE " + constraint + "\"WIFI_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SSID\" TEXT," + // 1: ssid
                "\"PASSWORD\" TEXT);"); // 2: password
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WIFI_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WifiInfo entity) {
        // Clearing first means a null ssid or password is written as NULL instead of a value left
        // over from an earlier bind.
        stmt.clearBindings();
 
        // A null id stays unbound, so an insert gets the next AUTOINCREMENT id from SQLite.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(2, ssid);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
    }

    /**
     * Performs the same mapping for Android's SQLiteStatement and must be kept in step with the
     * method above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WifiInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ssid = entity.getSsid();
        if (ssid != null) {
            stmt.bindString(2, ssid);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a WifiInfo from three columns starting at offset; SQL NULL in either text column
     * becomes null, not an empty string.
     */
    @Override
    public WifiInfo readEntity(Cursor cursor, int offset) {
        WifiInfo entity = new WifiInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ssid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // password
        );
        return entity;
    }
     
    /**
     * Overwrites all three fields of an existing entity, setting any whose column is NULL to null.
     */
    @Override
    public void readEntity(Cursor cursor, WifiInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSsid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPassword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /**
     * Stores the id SQLite assigned, such as 1 for the first row of an empty table, so the entity
     * can later be updated or deleted by key.
     */
    @Override
    protected final Long updateKeyAfterInsert(WifiInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WifiInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Requires a non-null entity, unlike getKey, which returns null when given one.
     */
    @Override
    public boolean hasKey(WifiInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
