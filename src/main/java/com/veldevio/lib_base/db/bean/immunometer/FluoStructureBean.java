/*
 * Holds one scan result record: a Long local key, an owner id, model text, a run number, the scan
 * date and time split into six int fields, and a reagent type code. It also keeps a result
 * percentage, four calibrator values, four calibration curve values, a long timestamp, result and
 * calibration-result text, and a flag for data carried over by an upgrade. Values enter through
 * the 26-argument constructor or the setters and leave through the getters. The class computes
 * nothing, so the six date-time fields and timeStamp are never reconciled with each other.
 */
package com.veldevio.lib_base.db.bean.immunometer;

import base.BaseBleData;

/**
 * 扫描结构体
 */
public class FluoStructureBean extends BaseBleData {
    /**
     * 本地主键
     */
    private Long id;
    /**
     * 所属用户
     */
    private String patientId;
    /**
     * 型号
     */
    String model;
    /**
     * 序列号
     */
    String SN;
    /**
     * 流水号
     */
    int fluoSn;
    /**
     * 年
     */
    int year;
    /**
     * 月
     */
    int month;
    /**
     * 日
     */
    int day;
    /**
     * 时
     */
    int hour;
    /**
     * 分
     */
    int minute;
    /**
     * 秒
     */
    int second;
    /**
     * 试剂类型
     */
    int reagentType;
    /**
     * 结果百分比
     */
    float percent;
    float frst;
    /**
     * 校准品数据
     */
    float disRef1;
    /**
     * disRef2 to disRef4 sit beside disRef1 as separate float fields rather than an array, so code
     * that handles all four must call each getter in turn.
     */
    float disRef2;
    float disRef3;
    float disRef4;
    /**
     * 校准曲线数据
     */
    float curveRef1;
    /**
     * curveRef2 to curveRef4 likewise sit beside curveRef1, each with its own getter, setter and
     * constructor slot.
     */
    float curveRef2;
    float curveRef3;
    float curveRef4;
    /**
     * 时间戳
     */
    long timeStamp;
    /**
     * 检测结果
     */
    String result;
    /**
     * 校准结果
     */
    String updateScaleResult;
    /**
     * 是否是升级过来的数据
     */
    boolean isUpdate;

    /**
     * Primitive fields start at 0, 0.0f or false and the String and Long fields at null, so an
     * unfilled bean reads as a zero date and a zero timestamp rather than failing.
     */
    public FluoStructureBean() {
    }

    /**
     * Arguments map one to one onto fields in declaration order. Eight consecutive int parameters
     * (fluoSn through reagentType) and ten consecutive float parameters (percent through
     * curveRef4) share a type, so swapping two of them, such as month and day, compiles and
     * silently stores the wrong value.
     */
    public FluoStructureBean(Long id, String patientId, String model, String SN,
                             int fluoSn, int year, int month, int day, int hour, int minute,
                             int second, int reagentType, float percent, float frst,
                             float disRef1, float disRef2, float disRef3, float disRef4,
                             float curveRef1, float curveRef2, float curveRef3, float curveRef4,
                             long timeStamp, String result, String updateScaleResult, boolean isUpdate) {
        this.id = id;
        this.patientId = patientId;
        this.model = model;
        this.SN = SN;
        this.fluoSn = fluoSn;
        this.year = year;
        // Stored as given with no range check, so a month of 0 or 13 is accepted.
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.reagentType = reagentType;
        this.percent = percent;
        this.frst = frst;
        this.disRef1 = disRef1;
        this.disRef2 = disRef2;
        this.disRef3 = disRef3;
        this.disRef4 = disRef4;
        this.curveRef1 = curveRef1;
        this.curveRef2 = curveRef2;
        this.curveRef3 = curveRef3;
        this.curveRef4 = curveRef4;
        this.timeStamp = timeStamp;
        this.result = result;
        this.updateScaleResult = updateScaleResult;
        this.isUpdate = isUpdate;
    }

    public float getCurveRef1() {
        return this.curveRef1;
    }

    public float getCurveRef2() {
        return this.curveRef2;
    }

    public float getCurveRef3() {
        return this.curveRef3;
    }

    public float getCurveRef4() {
        return this.curveRef4;
    }

    public int getDay() {
        return this.day;
    }

    public float getDisRef1() {
        return this.disRef1;
    }

    public float getDisRef2() {
        return this.disRef2;
    }

    public float getDisRef3() {
        return this.disRef3;
    }

    public float getDisRef4() {
        return this.disRef4;
    }

    public int getFluoSn() {
        return this.fluoSn;
    }

    public float getFrst() {
        return this.frst;
    }

    public int getHour() {
        return this.hour;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Named getIsUpdate rather than isUpdate and returns the primitive, so it gives false when the
     * value was never set.
     */
    public boolean getIsUpdate() {
        return this.isUpdate;
    }

    public int getMinute() {
        return this.minute;
    }

    public String getModel() {
        return this.model;
    }

    public int getMonth() {
        return this.month;
    }

    public String getPatientId() {
        return this.patientId;
    }

    /**
     * Returns the float as stored; nothing scales or rounds it here.
     */
    public float getPercent() {
        return this.percent;
    }

    public int getReagentType() {
        return this.reagentType;
    }

    public String getResult() {
        return this.result;
    }

    public String getSN() {
        return this.SN;
    }

    public int getSecond() {
        return this.second;
    }

    public long getTimeStamp() {
        return this.timeStamp;
    }

    public String getUpdateScaleResult() {
        return this.updateScaleResult;
    }

    public int getYear() {
        return this.year;
    }

    public void setCurveRef1(float curveRef1) {
        this.curveRef1 = curveRef1;
    }

    public void setCurveRef2(float curveRef2) {
        this.curveRef2 = curveRef2;
    }

    public void setCurveRef3(float curveRef3) {
        this.curveRef3 = curveRef3;
    }

    public void setCurveRef4(float curveRef4) {
        this.curveRef4 = curveRef4;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setDisRef1(float disRef1) {
        this.disRef1 = disRef1;
    }

    public void setDisRef2(float disRef2) {
        this.disRef2 = disRef2;
    }

    public void setDisRef3(float disRef3) {
        this.disRef3 = disRef3;
    }

    public void setDisRef4(float disRef4) {
        this.disRef4 = disRef4;
    }

    public void setFluoSn(int fluoSn) {
        this.fluoSn = fluoSn;
    }

    public void setFrst(float frst) {
        this.frst = frst;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void setReagentType(int reagentType) {
        this.reagentType = reagentType;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSN(String SN) {
        this.SN = SN;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUpdateScaleResult(String updateScaleResult) {
        this.updateScaleResult = updateScaleResult;
    }

    public void setYear(int year) {
        this.year = year;
    }

}
