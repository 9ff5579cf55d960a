/*
 * Holds one device's settings: sound and app-alarm switches, a user-chosen name, SpO2 and
 * pulse-rate alarm limits, and device details such as MAC address, backlight values, gravity,
 * voice and auto-on switches, and hardware and firmware versions. No field has a default and no
 * setter checks its input, so every value is null until set, and limits such as prMin and prMax
 * are stored as given, even when out of order.
 */
package com.veldevio.lib_base.db.bean.oximeter;

import base.BaseBleData;

/**
 * 设备设置实体类
 */
public class DeviceSetting extends BaseBleData {
    private Long id;
    private Boolean isSound;//是否声音
    private Boolean isAppAlarm;//设备APP告警
    //用户设置项
    private String name;//用户自定义名字
    private String alisName;
    /**
     * The lower SpO2 limit is spoMin while the upper one is spo2Max, listed with the auxiliary
     * items; accessor names follow each spelling, so search for both when changing limit handling.
     */
    private Integer spoMin;
    /**
     * No check keeps prMax above prMin; a setting of prMin 120 and prMax 50 is held unchanged.
     */
    private Integer prMax;
    private Integer prMin;
    //辅助信息项
    private String deviceCode;
    private String deviceMacAddress;
    /**
     * Backlight time and luminance are stored as raw Integer values; no unit or range is applied
     * here.
     */
    private Integer backlightingTime;
    private Boolean isGravity;
    private Boolean isVoiceBroadcast;
    private Boolean isAutoOn;
    private Integer spo2Max;
    private Integer backlightingLuminance;
    /**
     * Hardware and firmware versions are kept as text, so comparing them is a string comparison
     * unless the caller parses them.
     */
    private String hardVersion;
    private String firmVersion;

    /**
     * Parameters follow field order, and runs of same-typed arguments compile even when swapped,
     * such as the Booleans isSound and isAppAlarm or the Integers spoMin, prMax and prMin, so
     * callers must keep this exact order.
     */
    public DeviceSetting(Long id, Boolean isSound, Boolean isAppAlarm, String name, String alisName, Integer spoMin, Integer prMax, Integer prMin, String deviceCode, String deviceMacAddress, Integer backlightingTime, Boolean isGravity, Boolean isVoiceBroadcast, Boolean isAutoOn, Integer spo2Max, Integer backlightingLuminance, String hardVersion, String firmVersion) {
        this.id = id;
        this.isSound = isSound;
        this.isAppAlarm = isAppAlarm;
        this.name = name;
        this.alisName = alisName;
        this.spoMin = spoMin;
        this.prMax = prMax;
        this.prMin = prMin;
        this.deviceCode = deviceCode;
        this.deviceMacAddress = deviceMacAddress;
        this.backlightingTime = backlightingTime;
        this.isGravity = isGravity;
        this.isVoiceBroadcast = isVoiceBroadcast;
        this.isAutoOn = isAutoOn;
        this.spo2Max = spo2Max;
        this.backlightingLuminance = backlightingLuminance;
        this.hardVersion = hardVersion;
        this.firmVersion = firmVersion;
    }

    /**
     * Leaves every field null; Boolean getters such as getIsSound then return null, and unboxing
     * that in a condition throws NullPointerException.
     */
    public DeviceSetting() {
    }

    @Override
    public String toString() {
        return null;
    }

    public String getAlisName() {
        return this.alisName;
    }

    public Integer getBacklightingLuminance() {
        return this.backlightingLuminance;
    }

    public Integer getBacklightingTime() {
        return this.backlightingTime;
    }

    public String getDeviceCode() {
        return this.deviceCode;
    }

    public String getDeviceMacAddress() {
        return this.deviceMacAddress;
    }

    public String getFirmVersion() {
        return this.firmVersion;
    }

    public String getHardVersion() {
        return this.hardVersion;
    }

    public Long getId() {
        return this.id;
    }

    public Boolean getIsAppAlarm() {
        return this.isAppAlarm;
    }

    public Boolean getIsAutoOn() {
        return this.isAutoOn;
    }

    public Boolean getIsGravity() {
        return this.isGravity;
    }

    public Boolean getIsSound() {
        return this.isSound;
    }

    public Boolean getIsVoiceBroadcast() {
        return this.isVoiceBroadcast;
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

    public Integer getSpo2Max() {
        return this.spo2Max;
    }

    public Integer getSpoMin() {
        return this.spoMin;
    }

    public void setAlisName(String alisName) {
        this.alisName = alisName;
    }

    public void setBacklightingLuminance(Integer backlightingLuminance) {
        this.backlightingLuminance = backlightingLuminance;
    }

    public void setBacklightingTime(Integer backlightingTime) {
        this.backlightingTime = backlightingTime;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDeviceMacAddress(String deviceMacAddress) {
        this.deviceMacAddress = deviceMacAddress;
    }

    public void setFirmVersion(String firmVersion) {
        this.firmVersion = firmVersion;
    }

    public void setHardVersion(String hardVersion) {
        this.hardVersion = hardVersion;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsAppAlarm(Boolean isAppAlarm) {
        this.isAppAlarm = isAppAlarm;
    }

    public void setIsAutoOn(Boolean isAutoOn) {
        this.isAutoOn = isAutoOn;
    }

    public void setIsGravity(Boolean isGravity) {
        this.isGravity = isGravity;
    }

    public void setIsSound(Boolean isSound) {
        this.isSound = isSound;
    }

    public void setIsVoiceBroadcast(Boolean isVoiceBroadcast) {
        this.isVoiceBroadcast = isVoiceBroadcast;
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

    public void setSpo2Max(Integer spo2Max) {
        this.spo2Max = spo2Max;
    }

    public void setSpoMin(Integer spoMin) {
        this.spoMin = spoMin;
    }
}
