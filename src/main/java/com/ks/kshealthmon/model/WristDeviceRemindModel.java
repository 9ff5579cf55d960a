/*
 * Holds one reminder: an hour and minute, an on/off switch, a remark and a flag isDelete, tied to
 * a user by userId. Values pass through the constructor and setters unchecked, so nothing here
 * keeps hour and minute within a clock's range.
 */
package com.ks.kshealthmon.model;

import base.BaseBleData;

/**
 * A reminder time of the old wrist oximeter.
 */
public class WristDeviceRemindModel extends BaseBleData {
    private Long id;
    private Long userId;
    private int hour;
    private int minute;
    private boolean isOn;
    private String remark;
    private boolean isDelete;

    public WristDeviceRemindModel() {
    }

    /**
     * Arguments follow field order. hour and minute are both int, and isOn and isDelete are both
     * boolean, so a swapped pair compiles.
     */
    public WristDeviceRemindModel(Long id, Long userId, int hour, int minute, boolean isOn, String remark, boolean isDelete) {
        this.id = id;
        this.userId = userId;
        this.hour = hour;
        this.minute = minute;
        this.isOn = isOn;
        this.remark = remark;
        this.isDelete = isDelete;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public int getHour() {
        return this.hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return this.minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    /**
     * Named getIsOn rather than isOn, after the field name.
     */
    public boolean getIsOn() {
        return this.isOn;
    }

    public void setIsOn(boolean isOn) {
        this.isOn = isOn;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean getIsDelete() {
        return this.isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }
}
