/*
 * Carries one batch of check records for a patient and a device: a batch number, a check date, a
 * device code, an int patient id, a timestamp kept as text and a list of RecordsBean entries, each
 * holding a kind code, a type code and a value, all as text.
 */
package com.veldevio.lib_base.db.bean.immunometer;

import base.BaseBleData;

import java.util.List;

/**
 * 免疫数据升级数据结构体
 */
public class FluoUpdateBean extends BaseBleData {

    private String batchNumber;
    private String checkDate;
    private String deviceCode;
    /**
     * This id is an int, unlike the String patient ids in the sibling beans, so values must be
     * converted when moving between them.
     */
    private int patientId;
    private List<RecordsBean> records;
    private String timestamp;

    public String getBatchNumber() {
        return batchNumber;
    }

    public String getCheckDate() {
        return checkDate;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public int getPatientId() {
        return patientId;
    }

    /**
     * Returns the stored list itself, which is null until setRecords is called, so changes made
     * through the returned list show up in this bean.
     */
    public List<RecordsBean> getRecords() {
        return records;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Static, so entries can be created without an outer FluoUpdateBean; the value is kept as
     * text.
     */
    public static class RecordsBean extends BaseBleData {

        private String checkKindCode;
        private String checkTypeCode;
        private String value;

        public String getCheckKindCode() {
            return checkKindCode;
        }

        public String getCheckTypeCode() {
            return checkTypeCode;
        }

        public String getValue() {
            return value;
        }

        public void setCheckKindCode(String checkKindCode) {
            this.checkKindCode = checkKindCode;
        }

        public void setCheckTypeCode(String checkTypeCode) {
            this.checkTypeCode = checkTypeCode;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
