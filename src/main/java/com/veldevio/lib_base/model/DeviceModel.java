/*
 * Mutable record for one paired device that extends BaseBleData with string fields for names,
 * model, codes, Bluetooth address, bind and last-use times, ids, patient id, image and type code.
 * Each field has a plain getter and setter that store and return the value as given, with no
 * validation, trimming or parsing. Null is accepted, and every field reads null until its setter
 * runs. Times are kept as strings, so any ordering or date math is left to callers.
 */
package com.veldevio.lib_base.model;

import base.BaseBleData;

public class DeviceModel extends BaseBleData {
    /**
     * deviceName and deviceAliasName are independent fields; setting one never changes the other.
     */
    private String deviceName;
    private String deviceAliasName;
    private String deviceModel;
    private String deviceCode;
    private String authCode;
    private String bluetoothAddress;
    /**
     * bindTime and lastUseTime are not linked; nothing here updates lastUseTime when bindTime is
     * set or read.
     */
    private String bindTime;
    private String lastUseTime;
    /**
     * id and patientId are separate string identifiers; neither is derived from the other or from
     * deviceCode.
     */
    private String id;
    private String patientId;
    private String deviceImage;
    private String deviceTypeCode;

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceAliasName() {
        return deviceAliasName;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public String getBindTime() {
        return bindTime;
    }

    public String getLastUseTime() {
        return lastUseTime;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getId() {
        return id;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceAliasName(String deviceAliasName) {
        this.deviceAliasName = deviceAliasName;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }

    public void setBindTime(String bindTime) {
        this.bindTime = bindTime;
    }

    public void setLastUseTime(String lastUseTime) {
        this.lastUseTime = lastUseTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setDeviceTypeCode(String deviceTypeCode) {
        this.deviceTypeCode = deviceTypeCode;
    }

    public void setDeviceImage(String deviceImage) {
        this.deviceImage = deviceImage;
    }

    public String getDeviceTypeCode() {
        return deviceTypeCode;
    }

    public String getDeviceImage() {
        return deviceImage;
    }

}
