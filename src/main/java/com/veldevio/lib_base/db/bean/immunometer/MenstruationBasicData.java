/*
 * Holds one patient's basic period settings: whether the period is managed, its duration, its
 * cycle length and a timestamp, with every field kept as a String. Values come in through the
 * constructor or the setters and go out unchanged. Nothing parses them, so callers must convert
 * the duration, cycle and timestamp to numbers themselves.
 */
package com.veldevio.lib_base.db.bean.immunometer;

import base.BaseBleData;

/**
 * 月经基础数据结构
 */
public class MenstruationBasicData extends BaseBleData {
    /**
     * 所属用户
     */
    private String patientId;
    /**
     * 月经是否受控制
     */
    private String menstruationManagement;
    /**
     * 月经持续天数
     */
    private String menstruationDuration;
    /**
     * 月经周期
     */
    private String menstruationPeriod;
    /**
     * 时间戳
     */
    private String timestamp;

    /**
     * All five fields start as null.
     */
    public MenstruationBasicData() {
    }

    /**
     * All five parameters are String, so the compiler cannot catch two passed in the wrong order.
     */
    public MenstruationBasicData(String patientId, String menstruationManagement,
            String menstruationDuration, String menstruationPeriod,
            String timestamp) {
        this.patientId = patientId;
        this.menstruationManagement = menstruationManagement;
        this.menstruationDuration = menstruationDuration;
        this.menstruationPeriod = menstruationPeriod;
        this.timestamp = timestamp;
    }

    public String getMenstruationDuration() {
        return menstruationDuration;
    }

    public String getMenstruationManagement() {
        return menstruationManagement;
    }

    public String getMenstruationPeriod() {
        return menstruationPeriod;
    }

    public String getPatientId() {
        return patientId;
    }

    /**
     * Returns the timestamp as text, unlike the long timestamp in ImmuneHomeInfo.
     */
    public String getTimestamp() {
        return timestamp;
    }

    public void setMenstruationDuration(String menstruationDuration) {
        this.menstruationDuration = menstruationDuration;
    }

    public void setMenstruationManagement(String menstruationManagement) {
        this.menstruationManagement = menstruationManagement;
    }

    public void setMenstruationPeriod(String menstruationPeriod) {
        this.menstruationPeriod = menstruationPeriod;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

}
