/*
 * Holds per-user device settings (SpO2 and pulse-rate thresholds, sound, alarm, backlight and
 * switch flags) as a greenDAO entity linked to a UserModel by userId. Several fields are nullable
 * wrappers, and their getters turn null into a fixed value, so an instance lacking them still
 * reads as false, 100 or 4. A non-null session must be bound through __setDaoSession before
 * delete, refresh, update or a UserModel reload, each of which throws DaoException otherwise. The
 * linked UserModel is loaded lazily by userId and cached until userId changes, while setUserModel
 * keeps userId and that cache in step.
 */
package com.ks.kshealthmon.model;

import com.ks.kshealthmon.db.DeviceSettingsModelDao;

import base.BaseBleData;

import app.db.OxygenDaoSession;

import org.greenrobot.greendao.DaoException;

public class DeviceSettingsModel extends BaseBleData {
    private Long id;
    private Long userId;
    private boolean isSound;//     是否开启触控音
    private boolean isAppAlarm;//     是否开启app报警
    private String name;
    private int spo2Min;
    private int prMin;//心率最小值
    private int prMax;//心率最大值
    private int backlightingTime;//背光时间
    private boolean isDelete;
    /**
     * isGravity, isVoiceBroadcast, isAutoOn, spo2Max and backlightingLuminance are wrappers that
     * the no-arg constructor leaves null; read them through the getters that map null to a default
     * rather than unboxing the field directly.
     */
    private Boolean isGravity;
    private Boolean isVoiceBroadcast;//     是否大力播报
    private Boolean isAutoOn;//      自动开机
    private Integer spo2Max;//血氧最大值
    private Integer backlightingLuminance;//背光强度
    private UserModel userModel;
    /**
     * Used to resolve relations
     */
    private transient OxygenDaoSession daoSession;
    /**
     * Used for active entity operations.
     */
    private transient DeviceSettingsModelDao myDao;
    /**
     * Holds the userId for which userModel was last loaded or set; getUserModel compares it with
     * the current userId to decide whether to query again, and null means nothing has been
     * resolved yet.
     */
    private transient Long userModel__resolvedKey;
    /**
     * Sets thresholds and switches to fixed values (SpO2 90 to 100, pulse rate 50 to 140,
     * luminance 4, sound and auto-on off, alarm, gravity and voice broadcast on); id, userId,
     * name, backlightingTime and isDelete are left untouched, and nothing is written to the
     * database until update is called.
     */
    public void setDefault6120() {
        isSound=false;
        isVoiceBroadcast=isGravity=true;
        isAppAlarm=true;
        spo2Max=100;
        spo2Min=90;
        prMax=140;
        prMin=50;
        backlightingLuminance=4;
        isAutoOn=false;
    }
    /**
     * Takes every persisted column in order; wrapper arguments may be null and are stored as
     * given, to be defaulted later by the getters.
     */
    public DeviceSettingsModel(Long id, Long userId, boolean isSound,
            boolean isAppAlarm, String name, int spo2Min, int prMin, int prMax,
            int backlightingTime, boolean isDelete, Boolean isGravity,
            Boolean isVoiceBroadcast, Boolean isAutoOn, Integer spo2Max,
            Integer backlightingLuminance) {
        this.id = id;
        this.userId = userId;
        this.isSound = isSound;
        this.isAppAlarm = isAppAlarm;
        this.name = name;
        this.spo2Min = spo2Min;
        this.prMin = prMin;
        this.prMax = prMax;
        this.backlightingTime = backlightingTime;
        this.isDelete = isDelete;
        this.isGravity = isGravity;
        this.isVoiceBroadcast = isVoiceBroadcast;
        this.isAutoOn = isAutoOn;
        this.spo2Max = spo2Max;
        this.backlightingLuminance = backlightingLuminance;
    }
    public DeviceSettingsModel() {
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
    public boolean getIsSound() {
        return this.isSound;
    }
    public void setIsSound(boolean isSound) {
        this.isSound = isSound;
    }
    public boolean getIsAppAlarm() {
        return this.isAppAlarm;
    }
    public void setIsAppAlarm(boolean isAppAlarm) {
        this.isAppAlarm = isAppAlarm;
    }
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public int getSpo2Min() {
        return this.spo2Min;
    }
    public void setSpo2Min(int spo2Min) {
        this.spo2Min = spo2Min;
    }
    public int getPrMin() {
        return this.prMin;
    }
    public void setPrMin(int prMin) {
        this.prMin = prMin;
    }
    public int getPrMax() {
        return this.prMax;
    }
    public void setPrMax(int prMax) {
        this.prMax = prMax;
    }
    public int getBacklightingTime() {
        return this.backlightingTime;
    }
    public void setBacklightingTime(int backlightingTime) {
        this.backlightingTime = backlightingTime;
    }
    public boolean getIsDelete() {
        return this.isDelete;
    }
    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }
    /**
     * A null isGravity reads as false here, as in isGravity; of the two setIsGravity overloads, a
     * boolean literal selects the primitive one, and only the Boolean one can store null.
     */
    public boolean getIsGravity() {
        return isGravity != null && isGravity;
    }
    public void setIsGravity(boolean isGravity) {
        this.isGravity = isGravity;
    }
    /**
     * Delegates to isVoiceBroadcast, so a null value reads as false.
     */
    public boolean getIsVoiceBroadcast() {
        return isVoiceBroadcast();
    }
    public void setIsVoiceBroadcast(boolean isVoiceBroadcast) {
        this.isVoiceBroadcast = isVoiceBroadcast;
    }
    /**
     * Reads the same field as getIsDelete; both accessor pairs read and write one flag.
     */
    public boolean isDelete() {
        return this.isDelete;
    }
    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }
    public boolean isGravity() {
        return isGravity!=null?isGravity:false;
    }
    public void setGravity(boolean isGravity) {
        this.isGravity = isGravity;
    }
    public boolean isSound() {
        return this.isSound;
    }
    public void setSound(boolean isSound) {
        this.isSound = isSound;
    }
    public boolean isAppAlarm() {
        return this.isAppAlarm;
    }
    public void setAppAlarm(boolean isAppAlarm) {
        this.isAppAlarm = isAppAlarm;
    }
    /**
     * Passing null detaches the entity, after which delete, refresh and update throw DaoException,
     * and so does getUserModel whenever it needs a reload.
     */
    public void __setDaoSession(OxygenDaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getDeviceSettingsModelDao() : null;
    }
    /**
     * To-one relationship, resolved on first access.
     */
    public UserModel getUserModel() {
        Long __key = this.userId;
        // Reloads only when nothing is resolved yet or userId has changed since, e.g. after
        // setUserId(7) on an entity resolved for 5; otherwise the cached userModel is returned
        // without touching the session.
        if (userModel__resolvedKey == null
                || !userModel__resolvedKey.equals(__key)) {
            final OxygenDaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock; only the paired assignment of userModel and its
            // resolved key is synchronized, so the two are always updated together.
            UserModel userModelNew = daoSession.getUserModelDao().load(__key);
            synchronized (this) {
                userModel = userModelNew;
                userModel__resolvedKey = __key;
            }
        }
        return userModel;
    }
    public void setUserModel(UserModel userModel) {
        synchronized (this) {
            this.userModel = userModel;
            // Taking userId from the new model and marking it resolved lets the next getUserModel
            // return this object without a query; passing null clears both userId and the resolved
            // key, so the next get queries again.
            userId = userModel == null ? null : userModel.getId();
            userModel__resolvedKey = userId;
        }
    }
    public boolean isVoiceBroadcast() {
        return isVoiceBroadcast != null && isVoiceBroadcast;
    }
    public void setVoiceBroadcast(boolean isVoiceBroadcast) {
        this.isVoiceBroadcast = isVoiceBroadcast;
    }
    /**
     * Returns the raw wrapper, which can be null; getAutoOn maps null to false instead.
     */
    public Boolean getIsAutoOn() {
        return this.isAutoOn;
    }
    public int getBacklightingLuminance() {
        // A null luminance, as on a freshly constructed instance, reads as 4, the same value
        // setDefault6120 writes.
        return backlightingLuminance==null?4:backlightingLuminance;
    }
    public void setBacklightingLuminance(int backlightingLuminance) {
        this.backlightingLuminance = backlightingLuminance;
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
    public void setIsAutoOn(Boolean isAutoOn) {
        this.isAutoOn = isAutoOn;
    }
    public Boolean getAutoOn() {
        return this.isAutoOn != null && this.isAutoOn;
    }
    public void setAutoOn(Boolean isAutoOn) {
        this.isAutoOn = isAutoOn;
    }
    public int getSpo2Max() {
        // A null spo2Max reads as 100; both setter overloads write the field, and only the Integer
        // one can set it back to null.
        return spo2Max==null?100:spo2Max;
    }
    public void setSpo2Max(int spo2Max) {
        this.spo2Max = spo2Max;
    }
    public void setSpo2Max(Integer spo2Max) {
        this.spo2Max = spo2Max;
    }
    public void setIsGravity(Boolean isGravity) {
        this.isGravity = isGravity;
    }
    public void setIsVoiceBroadcast(Boolean isVoiceBroadcast) {
        this.isVoiceBroadcast = isVoiceBroadcast;
    }
    public void setBacklightingLuminance(Integer backlightingLuminance) {
        this.backlightingLuminance = backlightingLuminance;
    }
}
