/*
 * Holds one measurement session: user, device identity, minimum, maximum and last SpO2, pulse-rate
 * and PI values, startTime and entTime, upload and finish flags, an optional wave file path and a
 * link to a SleepConclusion. Relations follow greenDAO's active-entity pattern: __setDaoSession
 * attaches the record to a DaoSession, after which getConclusion loads the to-one conclusion by
 * conclusionId and getPointData loads the OximeterDetail rows whose recordId equals this id, each
 * cached on the instance. delete, refresh and update forward to the record DAO and throw
 * DaoException while the record is detached.
 */
package com.veldevio.lib_base.db.bean.oximeter;

import app.db.session.DaoSession;

import com.veldevio.lib_base.db.dao.OximeterRecordDao;

import base.BaseBleData;

import java.util.List;
import java.util.UUID;

import org.greenrobot.greendao.DaoException;

/**
 * 血氧数据记录实体类
 */
public class OximeterRecord extends BaseBleData {
    private Long id;
    /**
     * A fresh hyphen-free random UUID per instance; the full constructor replaces it with its
     * argument.
     */
    private String uuid = UUID.randomUUID().toString().replace("-", "");
    private String userId;
    /**
     * These bounds default to 0 to 100, 0 to 250 and 0 to 20 only for the no-arg constructor; the
     * full constructor overwrites them with whatever it is given.
     */
    private Integer Spo2Min = 0;
    private Integer Spo2Max = 100;
    private Integer PrMin = 0;
    private Integer PrMax = 250;
    private Float PiMin = 0f;
    private Float PiMax = 20f;
    /**
     * Last values start at zero, as do startTime and entTime, until a caller sets them.
     */
    private Integer SPO2Last = 0;
    private Integer prLast = 0;
    private Float piLast = 0F;
    private Long startTime = 0L;
    private Long entTime = 0L;
    private String deviceCode;
    private String deviceName;
    private String deviceModel;
    private Boolean uploaded = false;
    private Boolean isFinish = false;
    private String deviceMacAddress;
    private String waveFilePath = null;
    /**
     * Foreign key that getConclusion resolves; setting it directly does not touch the cached
     * conclusion object.
     */
    private Long conclusionId;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient OximeterRecordDao myDao;

    /**
     * Key the cached conclusion was loaded for; null means not yet resolved, and it is compared
     * with conclusionId on every getConclusion call.
     */
    private transient Long conclusion__resolvedKey;

    private SleepConclusion conclusion;

    /**
     * Cached detail list; null means not loaded, and resetPointData returns it to that state.
     */
    private List<OximeterDetail> pointData;

    /**
     * Overwrites every default with the arguments; relation caches and the DAO session stay empty,
     * so the record must be attached before relations load.
     */
    public OximeterRecord(Long id, String uuid, String userId, Integer Spo2Min,
                          Integer Spo2Max, Integer PrMin, Integer PrMax, Float PiMin,
                          Float PiMax, Integer SPO2Last, Integer prLast, Float piLast,
                          Long startTime, Long entTime, String deviceCode, String deviceName,
                          String deviceModel, Boolean uploaded, Boolean isFinish,
                          String deviceMacAddress, String waveFilePath, Long conclusionId) {
        this.id = id;
        this.uuid = uuid;
        this.userId = userId;
        this.Spo2Min = Spo2Min;
        this.Spo2Max = Spo2Max;
        this.PrMin = PrMin;
        this.PrMax = PrMax;
        this.PiMin = PiMin;
        this.PiMax = PiMax;
        this.SPO2Last = SPO2Last;
        this.prLast = prLast;
        this.piLast = piLast;
        this.startTime = startTime;
        this.entTime = entTime;
        this.deviceCode = deviceCode;
        this.deviceName = deviceName;
        this.deviceModel = deviceModel;
        this.uploaded = uploaded;
        this.isFinish = isFinish;
        this.deviceMacAddress = deviceMacAddress;
        this.waveFilePath = waveFilePath;
        this.conclusionId = conclusionId;
    }

    public OximeterRecord() {
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public SleepConclusion getConclusion() {
        Long __key = this.conclusionId;
        // Reloads when nothing was resolved yet or conclusionId changed since; resolved for 5 and
        // then set to 7, the next call loads 7. A null conclusionId leaves the marker null too, so
        // it is looked up again on every call.
        if (conclusion__resolvedKey == null || !conclusion__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The load runs outside the lock; only storing the object and its key is synchronized,
            // so the pair changes together.
            SleepConclusion conclusionNew = daoSession.getSleepConclusionDao().load(__key);
            synchronized (this) {
                conclusion = conclusionNew;
                conclusion__resolvedKey = __key;
            }
        }
        return conclusion;
    }

    /**
     * Sets the object, conclusionId and the resolved key together so the next getConclusion
     * returns it without a query; passing null clears the id.
     */
    public void setConclusion(SleepConclusion conclusion) {
        synchronized (this) {

            this.conclusion = conclusion;

            conclusionId = conclusion == null ? null : conclusion.getId();
            conclusion__resolvedKey = conclusionId;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     */
    public List<OximeterDetail> getPointData() {
        if (pointData == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Queries by this record's current id; a list loaded before the id changes stays
            // cached until resetPointData.
            List<OximeterDetail> pointDataNew = daoSession.getOximeterDetailDao().queryByRecordId(id);
            synchronized (this) {
                // Checked again under the lock because another thread may have stored a list
                // meanwhile; the first stored list wins and this query's result is dropped.
                if (pointData == null) {
                    pointData = pointDataNew;
                }
            }
        }
        // Returns the cached list itself, so changes to it are seen by later callers until the
        // next reset.
        return pointData;
    }
    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetPointData() {
        pointData = null;
    }

    /**
     * Passing null detaches: myDao becomes null, so delete, refresh and update throw, and relation
     * getters throw whenever they need to load.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getOximeterRecordDao() : null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Guard shared by delete, refresh and update: a record never attached, or detached with
        // null, cannot reach the database.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public Long getConclusionId() {
        return this.conclusionId;
    }

    public String getDeviceCode() {
        return this.deviceCode;
    }

    public String getDeviceMacAddress() {
        return this.deviceMacAddress;
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public Long getEntTime() {
        return this.entTime;
    }

    public Long getId() {
        return this.id;
    }

    public Boolean getIsFinish() {
        return this.isFinish;
    }

    public Float getPiLast() {
        return this.piLast;
    }

    public Float getPiMax() {
        return this.PiMax;
    }

    public Float getPiMin() {
        return this.PiMin;
    }

    public Integer getPrLast() {
        return this.prLast;
    }

    public Integer getPrMax() {
        return this.PrMax;
    }

    public Integer getPrMin() {
        return this.PrMin;
    }

    public Integer getSPO2Last() {
        return this.SPO2Last;
    }

    public Integer getSpo2Max() {
        return this.Spo2Max;
    }

    public Integer getSpo2Min() {
        return this.Spo2Min;
    }

    public Long getStartTime() {
        return this.startTime;
    }

    public Boolean getUploaded() {
        return this.uploaded;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUuid() {
        return this.uuid;
    }

    public String getWaveFilePath() {
        return this.waveFilePath;
    }

    /**
     * Changing only the id leaves the old object cached, but getConclusion sees the key mismatch
     * and reloads on its next call.
     */
    public void setConclusionId(Long conclusionId) {
        this.conclusionId = conclusionId;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDeviceMacAddress(String deviceMacAddress) {
        this.deviceMacAddress = deviceMacAddress;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setEntTime(Long entTime) {
        this.entTime = entTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsFinish(Boolean isFinish) {
        this.isFinish = isFinish;
    }

    public void setPiLast(Float piLast) {
        this.piLast = piLast;
    }

    public void setPiMax(Float PiMax) {
        this.PiMax = PiMax;
    }

    public void setPiMin(Float PiMin) {
        this.PiMin = PiMin;
    }

    public void setPrLast(Integer prLast) {
        this.prLast = prLast;
    }

    public void setPrMax(Integer PrMax) {
        this.PrMax = PrMax;
    }

    public void setPrMin(Integer PrMin) {
        this.PrMin = PrMin;
    }

    public void setSPO2Last(Integer SPO2Last) {
        this.SPO2Last = SPO2Last;
    }

    public void setSpo2Max(Integer Spo2Max) {
        this.Spo2Max = Spo2Max;
    }

    public void setSpo2Min(Integer Spo2Min) {
        this.Spo2Min = Spo2Min;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setUploaded(Boolean uploaded) {
        this.uploaded = uploaded;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setWaveFilePath(String waveFilePath) {
        this.waveFilePath = waveFilePath;
    }

}
