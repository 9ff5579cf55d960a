/*
 * Holds one repeat setting for a patient: a Long key, repeat, position and type codes as int, a
 * checked flag, an hour, a second, a time text and a flag for whether the reminder is on. It is a
 * plain bean with no logic, and hour, second and time are stored separately with nothing keeping
 * them consistent.
 */
package com.veldevio.lib_base.db.bean.immunometer;

import base.BaseBleData;

public class RepeatWayDetailBean extends BaseBleData {

    private Long id;
    String patientId;
    int repeat;
    int position;
    /**
     * ckecked is returned by both getCkecked and isCkecked, which give the same value.
     */
    boolean ckecked;
    int hour;// 时
    int second;
    String time;
    int type;
    boolean isOpenRemind;

    /**
     * The ints start at 0, the booleans at false, and the Long and the Strings at null.
     */
    public RepeatWayDetailBean() {
    }

    public boolean getCkecked() {
        return this.ckecked;
    }

    public int getHour() {
        return this.hour;
    }

    public Long getId() {
        return this.id;
    }

    public boolean getIsOpenRemind() {
        return this.isOpenRemind;
    }

    public String getPatientId() {
        return this.patientId;
    }

    public int getPosition() {
        return this.position;
    }

    public int getRepeat() {
        return this.repeat;
    }

    public int getSecond() {
        return this.second;
    }

    public String getTime() {
        return this.time;
    }

    public int getType() {
        return this.type;
    }

    public boolean isCkecked() {
        return this.ckecked;
    }

    public boolean isOpenRemind() {
        return this.isOpenRemind;
    }

    public void setCkecked(boolean ckecked) {
        this.ckecked = ckecked;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * setIsOpenRemind and setOpenRemind both write isOpenRemind, just as getIsOpenRemind and
     * isOpenRemind both read it, so either name of each pair may be used.
     */
    public void setIsOpenRemind(boolean isOpenRemind) {
        this.isOpenRemind = isOpenRemind;
    }

    public void setOpenRemind(boolean isOpenRemind) {
        this.isOpenRemind = isOpenRemind;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Stores the ten values in field order without checks. Repeat and position, and likewise hour
     * and second, are adjacent int parameters that can be swapped without a compile error.
     */
    public RepeatWayDetailBean(Long id, String patientId, int repeat,
                               int position, boolean ckecked, int hour, int second, String time,
                               int type, boolean isOpenRemind) {
        this.id = id;
        this.patientId = patientId;
        this.repeat = repeat;
        this.position = position;
        this.ckecked = ckecked;
        this.hour = hour;
        this.second = second;
        this.time = time;
        this.type = type;
        this.isOpenRemind = isOpenRemind;
    }
}
