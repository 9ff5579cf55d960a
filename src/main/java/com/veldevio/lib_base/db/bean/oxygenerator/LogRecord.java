/*
 * Holds one log entry together with the user, device type and device number it belongs to, as a
 * plain bean with an empty constructor, an all-field constructor and a getter and setter for each
 * field.
 */
package com.veldevio.lib_base.db.bean.oxygenerator;

import base.BaseBleData;

/**
 * One log entry read from an oxygen concentrator: its number on the device, when it happened
 * (epoch milliseconds), level (0 info, 1 warning, 2 error) and text.
 */
public class LogRecord extends BaseBleData {
    /**
     * Boxed, so it can be null. The int fields logNum and level cannot be null and read 0 when
     * never set.
     */
    private Long id;
    private String userId;
    private String deviceType;
    private String deviceNo;
    private int logNum;
    /**
     * Boxed Long, so an entry with no known time holds null rather than 0.
     */
    private Long happenedTimeStamp;
    private int level;
    private String message;

    /**
     * Leaves every object field null and both int fields 0.
     */
    public LogRecord() {
    }

    /**
     * Arguments are positional, and several share the type String. Passing userId, deviceType and
     * deviceNo in the wrong order compiles but stores them in the wrong fields.
     */
    public LogRecord(Long id, String userId, String deviceType, String deviceNo, int logNum, Long happenedTimeStamp, int level, String message) {
        this.id = id;
        this.userId = userId;
        this.deviceType = deviceType;
        this.deviceNo = deviceNo;
        this.logNum = logNum;
        this.happenedTimeStamp = happenedTimeStamp;
        this.level = level;
        this.message = message;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceNo() {
        return this.deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public int getLogNum() {
        return this.logNum;
    }

    public void setLogNum(int logNum) {
        this.logNum = logNum;
    }

    public Long getHappenedTimeStamp() {
        return this.happenedTimeStamp;
    }

    public void setHappenedTimeStamp(Long happenedTimeStamp) {
        this.happenedTimeStamp = happenedTimeStamp;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
