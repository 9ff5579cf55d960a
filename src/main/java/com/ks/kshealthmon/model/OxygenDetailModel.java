/*
 * Holds one measured sample, SpO2, pulse rate and perfusion index at a given time, as a plain
 * entity with no session binding. The two owner ids link a sample to a parent record, and
 * OxygenModel.getOxygenDetailModels loads a parent's samples through the DAO.
 */
package com.ks.kshealthmon.model;

import base.BaseBleData;

import java.util.Date;

public class OxygenDetailModel extends BaseBleData {
    private Long id;
    private int spo2;//血氧值，单位：%
    private int pr;//Pr脉率值，单位：bpm
    private float pi;//灌注指数，单位：%
    private Date time;
    /**
     * Both owner references are nullable Long values set independently; nothing in this class
     * requires exactly one of them to be filled.
     */
    private Long oxygenId;
    private Long oxygenWristId;
    /**
     * getIsDelete with isDelete, and setIsDelete with setDelete, are two accessor pairs over this
     * one flag, so either pair may be used interchangeably.
     */
    private boolean isDelete;

    public OxygenDetailModel(Long id, int spo2, int pr, float pi, Date time,
            Long oxygenId, Long oxygenWristId, boolean isDelete) {
        this.id = id;
        this.spo2 = spo2;
        this.pr = pr;
        this.pi = pi;
        this.time = time;
        this.oxygenId = oxygenId;
        this.oxygenWristId = oxygenWristId;
        this.isDelete = isDelete;
    }

    public OxygenDetailModel() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getSpo2() {
        return this.spo2;
    }

    public void setSpo2(int spo2) {
        this.spo2 = spo2;
    }

    public int getPr() {
        return this.pr;
    }

    public void setPr(int pr) {
        this.pr = pr;
    }

    public float getPi() {
        return this.pi;
    }

    public void setPi(float pi) {
        this.pi = pi;
    }

    public Date getTime() {
        return this.time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public Long getOxygenId() {
        return this.oxygenId;
    }

    public void setOxygenId(Long oxygenId) {
        this.oxygenId = oxygenId;
    }

    public Long getOxygenWristId() {
        return this.oxygenWristId;
    }

    public void setOxygenWristId(Long oxygenWristId) {
        this.oxygenWristId = oxygenWristId;
    }

    public boolean getIsDelete() {
        return this.isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public boolean isDelete() {
        return this.isDelete;
    }

    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }
}
