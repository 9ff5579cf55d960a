/*
 * Holds one device record as a plain mutable bean: text identifiers and names, a MAC address, the
 * linked patient id, an authorization code, an image reference and the firmware version, plus a
 * Long key and a Long bind time. Values come in through the all-field constructor or the setters
 * and go out through matching getters. No method here computes, validates or converts a value, so
 * any format rules for these fields live with the callers.
 */
package com.veldevio.lib_base.db.bean;

import base.BaseBleData;

/**
 * Every String field starts as the empty string and bindTime starts at 0L, while the Long key
 * starts as null. A bean built with the no-argument constructor therefore gives empty text rather
 * than null from its String getters until a setter stores null.
 */
public class DeviceDetail extends BaseBleData {

    /**
     * 本地数据库主键
     */
    private Long id;
    /**
     * 设备编号
     */
    private String deviceId = "";
    /**
     * 设备型号
     */
    private String deviceModel = "";
    /**
     * 设备名称
     */
    private String deviceName = "";
    /**
     * 设备别名
     */
    private String deviceAlias = "";
    /**
     * 设备MAC地址
     */
    private String macAddress = "";
    /**
     * 设备序列号
     */
    private String serialNum = "";
    /**
     * 设备绑定患者ID
     */
    private String patientID = "";
    /**
     * 设备类型
     */
    private String deviceType = "";
    /**
     * 设备授权码
     */
    private String authorizeCode = "";
    /**
     * 设备图片
     */
    private String deviceImg = "";
    /**
     * 设备固件版本号
     */
    private String firmwareVersion = "";
    /**
     * 绑定日期
     */
    private Long bindTime = 0L;

    /**
     * Arguments are stored in declaration order with no checks, and passing null for any of them
     * overwrites the empty-string or 0L default, so after this constructor getters can return
     * null. Most adjacent parameters are all String, so swapping two of them compiles without
     * error.
     */
    public DeviceDetail(
            Long id,
            String deviceId,
            String deviceModel,
            String deviceName,
            String deviceAlias,
            String macAddress,
            String serialNum,
            String patientID,
            String deviceType,
            String authorizeCode,
            String deviceImg,
            String firmwareVersion,
            Long bindTime
    ) {
        this.id = id;
        this.deviceId = deviceId;
        this.deviceModel = deviceModel;
        this.deviceName = deviceName;
        this.deviceAlias = deviceAlias;
        this.macAddress = macAddress;
        this.serialNum = serialNum;
        this.patientID = patientID;
        this.deviceType = deviceType;
        this.authorizeCode = authorizeCode;
        this.deviceImg = deviceImg;
        this.firmwareVersion = firmwareVersion;
        this.bindTime = bindTime;
    }

    /**
     * Leaves every field at its declared default, which the setters then fill one at a time.
     */
    public DeviceDetail() {
    }

    public String getAuthorizeCode() {
        return this.authorizeCode;
    }

    /**
     * Returns a boxed Long; a caller unboxing it to long gets a NullPointerException if null was
     * stored through the constructor or setBindTime.
     */
    public Long getBindTime() {
        return this.bindTime;
    }

    public String getDeviceAlias() {
        return this.deviceAlias;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDeviceImg() {
        return this.deviceImg;
    }

    public String getDeviceModel() {
        return this.deviceModel;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public String getFirmwareVersion() {
        return this.firmwareVersion;
    }

    public Long getId() {
        return this.id;
    }

    public String getMacAddress() {
        return this.macAddress;
    }

    public String getPatientID() {
        return this.patientID;
    }

    public String getSerialNum() {
        return this.serialNum;
    }

    public void setAuthorizeCode(String authorizeCode) {
        this.authorizeCode = authorizeCode;
    }

    public void setBindTime(Long bindTime) {
        this.bindTime = bindTime;
    }

    public void setDeviceAlias(String deviceAlias) {
        this.deviceAlias = deviceAlias;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceImg(String deviceImg) {
        this.deviceImg = deviceImg;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setPatientID(String patientID) {
        this.patientID = patientID;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }
}
