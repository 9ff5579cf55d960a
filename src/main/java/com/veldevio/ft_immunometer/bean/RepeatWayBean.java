/*
 * Holds one repeat option: a display string, an int type, a list position, a time string, a
 * checked flag and a patient id. All fields are package-private, so classes in the same package
 * can also read or write them directly without the accessors.
 */
package com.veldevio.ft_immunometer.bean;

import base.BaseBleData;

/**
 * 重复方式的实体类
 */
public class RepeatWayBean extends BaseBleData {
    /**
     * 输出
     */
    String repeatString;
    /**
     * 重复类型
     */
    int type;

    /**
     * 位置
     */
    int position;
    /**
     * 时间
     */
    String time;
    /**
     * 勾选
     */
    boolean ckecked;

    /**
     * 病人id
     */
    String patientID;

    public String getPatientID() {
        return patientID;
    }

    public int getPosition() {
        return position;
    }

    public String getRepeatString() {
        return repeatString;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    /**
     * The accessors keep the field's spelling, so the bean property name is "ckecked", and
     * renaming either side changes what reflection-based tools see.
     */
    public boolean isCkecked() {
        return ckecked;
    }

    public void setCkecked(boolean ckecked) {
        this.ckecked = ckecked;
    }

    public void setPatientID(String patientID) {
        this.patientID = patientID;
    }

    /**
     * Position is not checked against any list size here; callers keep it in range.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setRepeatString(String repeatString) {
        this.repeatString = repeatString;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }
}
