/*
 * Holds one stored wrist-oximeter record as a greenDAO entity, with plain getters and setters for
 * its columns and the session hooks greenDAO calls. __setDaoSession attaches the session and its
 * OxygenWristModelDao; until then, getOxygenDetailModels (when nothing is cached) and update throw
 * DaoException. The sample list is queried once by this id and then cached until
 * resetOxygenDetailModels clears it.
 */
package com.ks.kshealthmon.model;

import app.db.OxygenDaoSession;
import com.ks.kshealthmon.db.OxygenWristModelDao;
import java.util.Date;
import java.util.List;
import org.greenrobot.greendao.DaoException;
import base.BaseBleData;

/**
 * One night of the old wrist oximeter: the sleep analysis (averages, score, drops, stable and
 * unstable time), the min and max of spo2, pulse rate and perfusion index, and the span
 * startTime to endTime. Its samples load lazily through the attached OxygenDaoSession.
 */
public class OxygenWristModel extends BaseBleData {
    /**
     * The key that getOxygenDetailModels passes to the sample query.
     */
    private Long id;
    private int spo2Average;
    private int prAverage;
    private int osasState;
    private int hypoxiaState;
    private int sleepScore;
    private int sleepTime;
    private int o2DropCount;
    private float o2Percent;
    private boolean isComplete;
    /**
     * Boxed, so these three may be null, while the int fields default to 0.
     */
    private Integer totalTime;
    private Integer stableTime;
    private Integer unstableTime;
    /**
     * Boxed Long, so the owner may be null.
     */
    private Long userId;
    private int Spo2Min;
    private int Spo2Max;
    private int PrMin;
    private int PrMax;
    private float PiMin;
    private float PiMax;
    private Date startTime;
    private Date endTime;
    private boolean isDelete;
    private int deviceType;
    private String deviceName;
    private String deviceOtherName;

    public OxygenWristModel() {
    }

    /**
     * Sets every column in field order. Many neighbouring arguments share a type, so a swapped
     * pair still compiles; keep the order of the fields.
     */
    public OxygenWristModel(Long id, int spo2Average, int prAverage, int osasState, int hypoxiaState, int sleepScore, int sleepTime, int o2DropCount, float o2Percent, boolean isComplete, Integer totalTime, Integer stableTime, Integer unstableTime, Long userId, int Spo2Min, int Spo2Max, int PrMin, int PrMax, float PiMin, float PiMax, Date startTime, Date endTime, boolean isDelete, int deviceType, String deviceName, String deviceOtherName) {
        this.id = id;
        this.spo2Average = spo2Average;
        this.prAverage = prAverage;
        this.osasState = osasState;
        this.hypoxiaState = hypoxiaState;
        this.sleepScore = sleepScore;
        this.sleepTime = sleepTime;
        this.o2DropCount = o2DropCount;
        this.o2Percent = o2Percent;
        this.isComplete = isComplete;
        this.totalTime = totalTime;
        this.stableTime = stableTime;
        this.unstableTime = unstableTime;
        this.userId = userId;
        this.Spo2Min = Spo2Min;
        this.Spo2Max = Spo2Max;
        this.PrMin = PrMin;
        this.PrMax = PrMax;
        this.PiMin = PiMin;
        this.PiMax = PiMax;
        this.startTime = startTime;
        this.endTime = endTime;
        this.isDelete = isDelete;
        this.deviceType = deviceType;
        this.deviceName = deviceName;
        this.deviceOtherName = deviceOtherName;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Changing the id after the samples are loaded leaves the cached list for the old id until
     * resetOxygenDetailModels is called.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public int getSpo2Average() {
        return this.spo2Average;
    }

    public void setSpo2Average(int spo2Average) {
        this.spo2Average = spo2Average;
    }

    public int getPrAverage() {
        return this.prAverage;
    }

    public void setPrAverage(int prAverage) {
        this.prAverage = prAverage;
    }

    public int getOsasState() {
        return this.osasState;
    }

    public void setOsasState(int osasState) {
        this.osasState = osasState;
    }

    public int getHypoxiaState() {
        return this.hypoxiaState;
    }

    public void setHypoxiaState(int hypoxiaState) {
        this.hypoxiaState = hypoxiaState;
    }

    public int getSleepScore() {
        return this.sleepScore;
    }

    public void setSleepScore(int sleepScore) {
        this.sleepScore = sleepScore;
    }

    public int getSleepTime() {
        return this.sleepTime;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    public int getO2DropCount() {
        return this.o2DropCount;
    }

    public void setO2DropCount(int o2DropCount) {
        this.o2DropCount = o2DropCount;
    }

    public float getO2Percent() {
        return this.o2Percent;
    }

    public void setO2Percent(float o2Percent) {
        this.o2Percent = o2Percent;
    }

    /**
     * Named getIsComplete rather than isComplete, to match the field name.
     */
    public boolean getIsComplete() {
        return this.isComplete;
    }

    public void setIsComplete(boolean isComplete) {
        this.isComplete = isComplete;
    }

    /**
     * May return null; unboxing the result into an int then throws NullPointerException.
     */
    public Integer getTotalTime() {
        return this.totalTime;
    }

    public void setTotalTime(Integer totalTime) {
        this.totalTime = totalTime;
    }

    public Integer getStableTime() {
        return this.stableTime;
    }

    public void setStableTime(Integer stableTime) {
        this.stableTime = stableTime;
    }

    public Integer getUnstableTime() {
        return this.unstableTime;
    }

    public void setUnstableTime(Integer unstableTime) {
        this.unstableTime = unstableTime;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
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

    public boolean getIsDelete() {
        return this.isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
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

    /**
     * Used to resolve relations
     */
    private transient OxygenDaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient OxygenWristModelDao myDao;

    /**
     * Cached sample list; null means it has not been loaded yet or was reset.
     */
    private List<OxygenDetailModel> oxygenDetailModels;

    /**
     * Passing null detaches the entity: both session and DAO become null, so update and any load
     * of an uncached list throw afterwards.
     */
    public void __setDaoSession(OxygenDaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getOxygenWristModelDao() : null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). The samples are the
     * OxygenDetailModel rows whose OXYGEN_WRIST_ID is this id.
     */
    public List<OxygenDetailModel> getOxygenDetailModels() {
        // The query runs outside the lock and the lock then checks again, so racing callers all
        // keep the first list stored; a second query may still run, but its result is dropped.
        if (oxygenDetailModels == null) {
            final OxygenDaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<OxygenDetailModel> oxygenDetailModelsNew = daoSession.getOxygenDetailModelDao()._queryOxygenWristModel_OxygenDetailModels(id);
            synchronized (this) {
                if (oxygenDetailModels == null) {
                    oxygenDetailModels = oxygenDetailModelsNew;
                }
            }
        }
        // Returns the same list object on every call until a reset, so changes callers make to it
        // stay visible here.
        return oxygenDetailModels;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetOxygenDetailModels() {
        // Synchronized on this, the same lock getOxygenDetailModels uses when storing, so a reset
        // cannot interleave with that store.
        oxygenDetailModels = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        // Needs a prior __setDaoSession call with a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes every column of this object back to the row with the same key.
        myDao.update(this);
    }
}
