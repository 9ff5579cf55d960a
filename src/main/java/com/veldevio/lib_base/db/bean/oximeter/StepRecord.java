/*
 * Holds one stored step entry: step, calorie and mile figures for a date, tied to a MAC, device
 * code and patient, plus an upload flag, a database id and a separate uuid string. The no-arg
 * constructor fills in a fresh uuid and zero defaults. The all-arguments constructor copies every
 * value as given.
 */
package com.veldevio.lib_base.db.bean.oximeter;

import base.BaseBleData;

import java.util.UUID;

/**
 * 设备端计步功能保存测量数据Bean
 */
public class StepRecord extends BaseBleData {
    // 记录ID
    private Long id;
    // UUID数据
    private String uuid;
    // MAC地址
    private String mac;
    // 步数
    private Integer step;
    // 卡路里
    private Float calorie;
    // 英里
    private Float mile;
    // 日期
    private String date;
    // 设备编号
    private String deviceCode;
    // 关联患者ID
    private String patientId;
    // 是否上传过
    private Boolean isUpload;


    /**
     * The uuid is a random UUID with its four hyphens removed, leaving 32 of its 36 characters,
     * all hexadecimal. Step, calorie and mile start at 0 and isUpload at false, while id, mac,
     * date, deviceCode and patientId stay null.
     */
    public StepRecord() {
        uuid = UUID.randomUUID().toString().replace("-", "");
        step = 0;
        calorie = 0f;
        mile = 0f;
        isUpload = false;
    }

    public Float getCalorie() {
        return this.calorie;
    }

    public String getDate() {
        return this.date;
    }

    public String getDeviceCode() {
        return this.deviceCode;
    }

    public Long getId() {
        return this.id;
    }

    public Boolean getIsUpload() {
        return this.isUpload;
    }

    public String getMac() {
        return this.mac;
    }

    public Float getMile() {
        return this.mile;
    }

    public String getPatientId() {
        return this.patientId;
    }

    public Integer getStep() {
        return this.step;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setCalorie(Float calorie) {
        this.calorie = calorie;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsUpload(Boolean isUpload) {
        this.isUpload = isUpload;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMile(Float mile) {
        this.mile = mile;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setStep(Integer step) {
        this.step = step;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Generates no uuid, so a null or repeated uuid passed in is kept as it is. The other fields
     * likewise take their arguments unchecked.
     */
    public StepRecord(Long id, String uuid, String mac, Integer step, Float calorie, Float mile, String date, String deviceCode, String patientId, Boolean isUpload) {
        this.id = id;
        this.uuid = uuid;
        this.mac = mac;
        this.step = step;
        this.calorie = calorie;
        this.mile = mile;
        this.date = date;
        this.deviceCode = deviceCode;
        this.patientId = patientId;
        this.isUpload = isUpload;
    }
}
