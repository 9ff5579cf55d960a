/*
 * One measurement reading: timestamp, batch number, test value and device code, all strings, set
 * together by the constructor and changeable through setters. Lists of these fill the scale and
 * show lists of MeasureChartBean and TodayRecord.
 */
package com.veldevio.lib_base.ft_immune.model;

import base.BaseBleData;

/**
 * 测量数据
 */
public class MeasureImmuneData extends BaseBleData {
    //时间
    private String timestamp;
    //批号
    private String batchNumber;
    //测试值
    private String value;
    //设备号
    private String deviceCode;

    /**
     * Arguments go in the order timestamp, batch number, value, device code; all four are Strings,
     * so swapped arguments still compile.
     */
    public MeasureImmuneData(String timestamp, String batchNumber, String value, String deviceCode) {
        this.timestamp = timestamp;
        this.batchNumber = batchNumber;
        this.value = value;
        this.deviceCode = deviceCode;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getValue() {
        return value;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
