/*
 * Groups a home-info object with display strings for two tests, LH and HCG, each described by a
 * name, a value, a stage and a time, all stored as strings. It implements Serializable so the
 * whole page state can be written as one object. Serialization succeeds only when homeInfo is null
 * or its runtime class is serializable. If BaseBleData is not itself Serializable, its fields are
 * skipped and it needs an accessible no-arg constructor.
 */
package com.veldevio.ft_immunometer.bean;

import com.veldevio.lib_base.db.bean.immunometer.ImmuneHomeInfo;

import base.BaseBleData;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and changing the
 * fields can break reading previously serialized data.
 */
public class ImmunePageInfo extends BaseBleData implements Serializable {
    /**
     * homeInfo
     */
    private ImmuneHomeInfo homeInfo;
    /**
     * LH名称
     */
    private String lhName;
    /**
     * LH值
     */
    private String lhValue;
    /**
     * LH阶段
     */
    private String lhPeriod;
    /**
     * LH测试时间
     */
    private String lhTime;
    /**
     * hcg名称
     */
    private String hcgName;
    /**
     * HCG值
     */
    private String hcgValue;
    /**
     * HCG阶段
     */
    private String hcgPeriod;
    /**
     * HCG测试时间
     */
    private String hcgTime;

    public String getHcgName() {
        return hcgName;
    }

    public String getHcgPeriod() {
        return hcgPeriod;
    }

    public String getHcgTime() {
        return hcgTime;
    }

    public String getHcgValue() {
        return hcgValue;
    }

    /**
     * Returns the stored object itself, so changes made through it affect this page info.
     */
    public ImmuneHomeInfo getHomeInfo() {
        return homeInfo;
    }

    public String getLhName() {
        return lhName;
    }

    public String getLhPeriod() {
        return lhPeriod;
    }

    public String getLhTime() {
        return lhTime;
    }

    public String getLhValue() {
        return lhValue;
    }

    public void setHcgName(String hcgName) {
        this.hcgName = hcgName;
    }

    public void setHcgPeriod(String hcgPeriod) {
        this.hcgPeriod = hcgPeriod;
    }

    public void setHcgTime(String hcgTime) {
        this.hcgTime = hcgTime;
    }

    public void setHcgValue(String hcgValue) {
        this.hcgValue = hcgValue;
    }

    public void setHomeInfo(ImmuneHomeInfo homeInfo) {
        this.homeInfo = homeInfo;
    }

    public void setLhName(String lhName) {
        this.lhName = lhName;
    }

    public void setLhPeriod(String lhPeriod) {
        this.lhPeriod = lhPeriod;
    }

    public void setLhTime(String lhTime) {
        this.lhTime = lhTime;
    }

    public void setLhValue(String lhValue) {
        this.lhValue = lhValue;
    }
}
