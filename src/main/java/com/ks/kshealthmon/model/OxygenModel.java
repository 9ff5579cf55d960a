/*
 * Holds one measurement session: SpO2, pulse-rate and perfusion-index ranges between a start and
 * end time, the source device, and the samples linked to it. It is a greenDAO entity, and
 * __setDaoSession binds it to a session, which delete, refresh, update and the lazy sample list
 * all need, each throwing DaoException when detached. The sample list is queried once by this
 * entity's id, cached, and cleared by resetOxygenDetailModels so the next get queries again.
 */
package com.ks.kshealthmon.model;

import com.ks.kshealthmon.db.OxygenModelDao;

import base.BaseBleData;

import java.util.Date;
import java.util.List;

import app.db.OxygenDaoSession;

import org.greenrobot.greendao.DaoException;

public class OxygenModel extends BaseBleData {
    private Long id;
    protected Long userId;
    /**
     * An instance built with the no-arg constructor starts with the min fields at -1 and the max
     * fields at 0; the full constructor overwrites all of them with the given values.
     */
    protected int Spo2Min = -1;//血氧最小值，单位：%
    protected int Spo2Max;//血氧最大值，单位：%
    protected int PrMin = -1;//Pr脉率最小值，单位：bpm
    protected int PrMax;//Pr脉率最大值，单位：bpm
    protected float PiMin = -1f;//灌注指数最小值，单位：%
    protected float PiMax;//灌注指数最大值，单位：%
    protected Date startTime;//开始时间
    protected Date endTime;//结束时间
    /**
     * Defaults to false, but the full constructor and the setter accept null, and both getters
     * return the wrapper as is, so unboxing it in a condition throws NullPointerException when it
     * is null.
     */
    protected Boolean isWristData = false;//是否为手环数据
    protected int deviceType = 0;
    protected  String deviceName = "";
    protected String deviceOtherName = "";
    protected boolean isDelete;
    /**
     * Cache for the lazy to-many relation; null means not loaded yet, not an empty result.
     */
    private List<OxygenDetailModel> oxygenDetailModels;
    /**
     * Used to resolve relations
     */
    private transient OxygenDaoSession daoSession;
    /**
     * Used for active entity operations.
     */
    private transient OxygenModelDao myDao;

    public OxygenModel(Long id, Long userId, int Spo2Min, int Spo2Max,
            int PrMin, int PrMax, float PiMin, float PiMax, Date startTime,
            Date endTime, Boolean isWristData, int deviceType, String deviceName,
            String deviceOtherName, boolean isDelete) {
        this.id = id;
        this.userId = userId;
        this.Spo2Min = Spo2Min;
        this.Spo2Max = Spo2Max;
        this.PrMin = PrMin;
        this.PrMax = PrMax;
        this.PiMin = PiMin;
        this.PiMax = PiMax;
        this.startTime = startTime;
        this.endTime = endTime;
        this.isWristData = isWristData;
        this.deviceType = deviceType;
        this.deviceName = deviceName;
        this.deviceOtherName = deviceOtherName;
        this.isDelete = isDelete;
    }

    public OxygenModel() {
    }

    /**
     * Passing null detaches the entity, making myDao null so the persistence calls throw; a null
     * session also makes getOxygenDetailModels throw while its cache is empty.
     */
    public void __setDaoSession(OxygenDaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getOxygenModelDao() : null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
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

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<OxygenDetailModel> getOxygenDetailModels() {
        // Once the cache is filled the session is not consulted again, so a detached entity still
        // returns the list it already loaded.
        if (oxygenDetailModels == null) {
            final OxygenDaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock; if two threads load at once, the inner null check
            // keeps whichever result was stored first, and both return that stored list.
            List<OxygenDetailModel> oxygenDetailModelsNew = daoSession.getOxygenDetailModelDao()._queryOxygenModel_OxygenDetailModels(id);
            synchronized (this) {
                if (oxygenDetailModels == null) {
                    oxygenDetailModels = oxygenDetailModelsNew;
                }
            }
        }
        return oxygenDetailModels;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetOxygenDetailModels() {
        // Synchronized on the same monitor as the store in getOxygenDetailModels, so a reset
        // cannot interleave with it; call it after samples change through their own DAO to see
        // them on the next get.
        oxygenDetailModels = null;
    }

    public int getSpo2Min() {
        return this.Spo2Min;
    }

    public void setSpo2Min(int Spo2Min) {
        this.Spo2Min = Spo2Min;
    }

    public int getSpo2Max() {
        return this.Spo2Max;
    }

    public void setSpo2Max(int Spo2Max) {
        this.Spo2Max = Spo2Max;
    }

    public int getPrMin() {
        return this.PrMin;
    }

    public void setPrMin(int PrMin) {
        this.PrMin = PrMin;
    }

    public int getPrMax() {
        return this.PrMax;
    }

    public void setPrMax(int PrMax) {
        this.PrMax = PrMax;
    }

    public float getPiMin() {
        return this.PiMin;
    }

    public void setPiMin(float PiMin) {
        this.PiMin = PiMin;
    }

    public float getPiMax() {
        return this.PiMax;
    }

    public void setPiMax(float PiMax) {
        this.PiMax = PiMax;
    }

    public Date getStartTime() {
        return this.startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return this.endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Boolean getIsWristData() {
        return this.isWristData;
    }

    public void setIsWristData(Boolean isWristData) {
        this.isWristData = isWristData;
    }

    /**
     * Returns the same value as getIsWristData, including null.
     */
    public Boolean isWristData() {
        return this.isWristData;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceOtherName() {
        return this.deviceOtherName;
    }

    public void setDeviceOtherName(String deviceOtherName) {
        this.deviceOtherName = deviceOtherName;
    }

    public boolean getIsDelete() {
        return this.isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }
}
