/*
 * Stores a count of connections for one user and device code on one day, together with a flag for
 * whether the row has been uploaded; it is a plain holder whose fields are filled through the full
 * constructor or the setters.
 */
package com.veldevio.lib_base.db.bean.oximeter;

import base.BaseBleData;

import java.util.UUID;

/**
 * 指夹连接次数记录
 */
public class ConnectTimeRecord extends BaseBleData {
    private Long id;
    /**
     * Each new instance gets a random UUID with its hyphens stripped, leaving 32 hex characters;
     * the full constructor replaces it with its argument.
     */
    private String uuid = UUID.randomUUID().toString().replace("-", "");
    /**
     * Starts at zero; nothing here increments it, so callers must read the count, add to it and
     * set it back.
     */
    private Integer connectionTime = 0; // 连接次数
    private String checkTime; // 当天日期
    private String userId;
    private String deviceCode; // 设备型号编码
    private Boolean uploaded = false;


    /**
     * Overwrites every default, including uuid, connectionTime and uploaded, so null arguments
     * stay null.
     */
    public ConnectTimeRecord(Long id, String uuid, Integer connectionTime, String checkTime, String userId, String deviceCode, Boolean uploaded) {
        this.id = id;
        this.uuid = uuid;
        this.connectionTime = connectionTime;
        this.checkTime = checkTime;
        this.userId = userId;
        this.deviceCode = deviceCode;
        this.uploaded = uploaded;
    }

    public ConnectTimeRecord() {
    }

    public String getCheckTime() {
        return this.checkTime;
    }

    public Integer getConnectionTime() {
        return this.connectionTime;
    }

    public String getDeviceCode() {
        return this.deviceCode;
    }

    public Long getId() {
        return this.id;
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

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public void setConnectionTime(Integer connectionTime) {
        this.connectionTime = connectionTime;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setId(Long id) {
        this.id = id;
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
}
