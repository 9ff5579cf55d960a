/*
 * Holds one group of device settings keyed by deviceCode and an optional id: two on/off flags, a
 * name, an spo2 lower limit, pr lower and upper limits and a displayTime value. It only stores and
 * returns these values.
 */
package com.veldevio.lib_base.db.bean.oximeter;

import base.BaseBleData;

public class WristSetting extends BaseBleData {
    /**
     * Every field is boxed, so each can be null, and the no-arg constructor leaves all of them
     * null.
     */
    private Long id;
    private Boolean isVibrate;
    private Boolean isAppAlarm;
    private String name;
    private String deviceCode;
    private Integer spo2Min;
    private Integer prMin;
    private Integer prMax;
    private Integer displayTime;

    /**
     * Stores each argument as given, with no range check and no check that prMin is below prMax.
     */
    public WristSetting(Long id, Boolean isVibrate, Boolean isAppAlarm, String name, String deviceCode, Integer spo2Min, Integer prMin, Integer prMax, Integer displayTime) {
        this.id = id;
        this.isVibrate = isVibrate;
        this.isAppAlarm = isAppAlarm;
        this.name = name;
        this.deviceCode = deviceCode;
        this.spo2Min = spo2Min;
        this.prMin = prMin;
        this.prMax = prMax;
        this.displayTime = displayTime;
    }

    /**
     * Getters can return null, so unboxing a result such as getPrMax() into an int throws
     * NullPointerException when that value was never set.
     */
    public String getDeviceCode() {
        return this.deviceCode;
    }

    public Integer getDisplayTime() {
        return this.displayTime;
    }

    public Long getId() {
        return this.id;
    }

    public Boolean getIsAppAlarm() {
        return this.isAppAlarm;
    }

    public Boolean getIsVibrate() {
        return this.isVibrate;
    }

    public String getName() {
        return this.name;
    }

    public Integer getPrMax() {
        return this.prMax;
    }

    public Integer getPrMin() {
        return this.prMin;
    }

    public Integer getSpo2Min() {
        return this.spo2Min;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDisplayTime(Integer displayTime) {
        this.displayTime = displayTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsAppAlarm(Boolean isAppAlarm) {
        this.isAppAlarm = isAppAlarm;
    }

    public void setIsVibrate(Boolean isVibrate) {
        this.isVibrate = isVibrate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrMax(Integer prMax) {
        this.prMax = prMax;
    }

    public void setPrMin(Integer prMin) {
        this.prMin = prMin;
    }

    public void setSpo2Min(Integer spo2Min) {
        this.spo2Min = spo2Min;
    }

    public WristSetting() {
    }
}
