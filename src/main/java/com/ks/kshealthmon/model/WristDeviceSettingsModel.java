/*
 * Holds one user's device settings: vibrate and app-alarm switches, a name, the limits spo2Min,
 * prMin and prMax, a displayTime and a flag isDelete. It is a plain holder, and nothing here
 * checks that prMin stays below prMax or that any limit lies in a range.
 */
package com.ks.kshealthmon.model;

import base.BaseBleData;

/**
 * The settings of the old wrist oximeter: vibration, app alarm, alarm limits and display time.
 */
public class WristDeviceSettingsModel extends BaseBleData {
    private Long id;
    /**
     * Boxed Long, so the owner may be null.
     */
    private Long userId;
    private boolean isVibrate;
    private boolean isAppAlarm;
    private String name;
    /**
     * Lower-case spo2Min here, unlike Spo2Min in OxygenWristModel, though both classes expose the
     * getter getSpo2Min.
     */
    private int spo2Min;
    private int prMin;
    private int prMax;
    private int displayTime;
    private boolean isDelete;

    public WristDeviceSettingsModel() {
    }

    /**
     * Four int values, spo2Min, prMin, prMax and displayTime, sit next to each other in the
     * argument list, so a swap compiles silently; keep the order of the fields.
     */
    public WristDeviceSettingsModel(Long id, Long userId, boolean isVibrate, boolean isAppAlarm, String name, int spo2Min, int prMin, int prMax, int displayTime, boolean isDelete) {
        this.id = id;
        this.userId = userId;
        this.isVibrate = isVibrate;
        this.isAppAlarm = isAppAlarm;
        this.name = name;
        this.spo2Min = spo2Min;
        this.prMin = prMin;
        this.prMax = prMax;
        this.displayTime = displayTime;
        this.isDelete = isDelete;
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

    public boolean getIsVibrate() {
        return this.isVibrate;
    }

    public void setIsVibrate(boolean isVibrate) {
        this.isVibrate = isVibrate;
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

    public int getDisplayTime() {
        return this.displayTime;
    }

    public void setDisplayTime(int displayTime) {
        this.displayTime = displayTime;
    }

    public boolean getIsDelete() {
        return this.isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }
}
