/*
 * Carries one parsed reading: model and serial strings, a six-slot int time array, a signal float
 * and a result float. It also holds four-slot display-reference and curve arrays, preset reference
 * arrays and a default coefficient of 0.15. The array fields are allocated when the object is
 * built, and each setter replaces the whole array with the caller's array without copying it, so
 * later writes through either reference are shared. No setter checks array length.
 */
package com.veldevio.ft_immunometer.bean;

import base.BaseBleData;

/**
 * 解析数据的实体
 */
public class FluoParseBean extends BaseBleData {
    /**
     * 型号
     */
    String model;
    /**
     * 序列号
     */
    String SN;
    /**
     * 反应时间
     */
    int time[] = new int[6];
    /**
     * 发生信号
     */
    float frst;
    /**
     * 结果
     */
    float percent;
    /**
     * 标准值的显示
     */
    float disRef[] = new float[4];
    /**
     * 曲线
     */
    float curveRef[] = new float[4];
    /**
     * 序号
     */
    int sn;
    /**
     * 结果数据
     */
    String result;

    /**
     * Instance fields rather than constants, so each bean starts with its own four LH values and
     * one HCG value, and a setter can replace them for that bean alone.
     */
    float[] lhDefaultDisRef = {25, 35, 55, 65};
    float[] hcgDefaultDisRef = {200};


    /**
     * 默认变异系数
     */
    float defaultPercent = 0.15f;


    /**
     * 扫描更新体重的数据
     */
    String updateScaleResult;
    /**
     * 选择的试剂类型
     */
    int reagentType;
    /**
     * 时间戳
     */
    long timeStamp;

    public float[] getCurveRef() {
        return curveRef;
    }

    /**
     * Returns 0.15f unless setDefaultPercent has replaced it on this instance.
     */
    public float getDefaultPercent() {
        return defaultPercent;
    }


    public float[] getDisRef() {
        return disRef;
    }


    public float getFrst() {
        return frst;
    }

    public float[] getHcgDefaultDisRef() {
        return hcgDefaultDisRef;
    }

    public float[] getLhDefaultDisRef() {
        return lhDefaultDisRef;
    }

    public String getModel() {
        return model;
    }

    public float getPercent() {
        return percent;
    }

    public int getReagentType() {
        return reagentType;
    }

    public String getResult() {
        return result;
    }

    /**
     * SN and sn are distinct fields that differ only in case: getSN returns the String, and getSn
     * returns the int.
     */
    public String getSN() {
        return SN;
    }

    public int getSn() {
        return sn;
    }


    /**
     * Returns the live array, so writing into it changes this bean's times.
     */
    public int[] getTime() {
        return time;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getUpdateScaleResult() {
        return updateScaleResult;
    }

    public void setCurveRef(float[] curveRef) {
        this.curveRef = curveRef;
    }

    public void setDefaultPercent(float defaultPercent) {
        this.defaultPercent = defaultPercent;
    }


    public void setDisRef(float[] disRef) {
        this.disRef = disRef;
    }


    public void setFrst(float frst) {
        this.frst = frst;
    }

    public void setHcgDefaultDisRef(float[] hcgDefaultDisRef) {
        this.hcgDefaultDisRef = hcgDefaultDisRef;
    }

    public void setLhDefaultDisRef(float[] lhDefaultDisRef) {
        this.lhDefaultDisRef = lhDefaultDisRef;
    }

    public void setModel(String model) {
        this.model = model;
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

    public void setSn(int sn) {
        this.sn = sn;
    }

    /**
     * Accepts an array of any length, so code that reads six slots must not assume the size after
     * this call.
     */
    public void setTime(int[] time) {
        this.time = time;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUpdateScaleResult(String updateScaleResult) {
        this.updateScaleResult = updateScaleResult;
    }
}
