/*
 * Carries one daily step record: a step count, calorie, mile and date, tied to a user by userId
 * and to a device by mac, plus a flag isDelete. It is a plain holder whose constructor and setters
 * store values as given, with no checks or conversion.
 */
package com.ks.kshealthmon.model;

import java.util.Date;
import base.BaseBleData;

/**
 * The step count, calories and distance of one day (date) from the old wrist oximeter with MAC mac.
 */
public class StepModel extends BaseBleData {
    private Long id;
    /**
     * Boxed, so it may be null, while step defaults to 0.
     */
    private Long userId;
    private String mac;
    private int step;
    private float calorie;
    private float mile;
    /**
     * Holds the same Date object the caller passed, so later changes to that Date show here.
     */
    private Date date;
    private boolean isDelete;

    public StepModel() {
    }

    /**
     * Arguments follow field order; calorie and mile are both float, so swapping them compiles
     * without error.
     */
    public StepModel(Long id, Long userId, String mac, int step, float calorie, float mile, Date date, boolean isDelete) {
        this.id = id;
        this.userId = userId;
        this.mac = mac;
        this.step = step;
        this.calorie = calorie;
        this.mile = mile;
        this.date = date;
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

    public String getMac() {
        return this.mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getStep() {
        return this.step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public float getCalorie() {
        return this.calorie;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public float getMile() {
        return this.mile;
    }

    public void setMile(float mile) {
        this.mile = mile;
    }

    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public boolean getIsDelete() {
        return this.isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }
}
