/*
 * Holds date lists for each phase of a menstrual cycle, both recorded and predicted, as strings.
 * Every getter substitutes a fresh empty list for an unset field, so readers can iterate without
 * null checks, while setters store whatever list they are given, including null.
 */
package com.veldevio.lib_base.ft_immune.model;

import base.BaseBleData;

import java.util.ArrayList;
import java.util.List;

/**
 * 周期数据
 */
public class Period extends BaseBleData {
    //易孕期
    private List<String> easyPregnancy;
    //排卵
    private List<String> ovulation;
    //安全期
    private List<String> safePeriod;
    //经期
    private List<String> menstruation;
    //黄体期
    private List<String> lutealPhase;
    //预测排卵
    private List<String> predictOvulation;
    //预测月经
    private List<String> predictMenstruation;
    //卵泡期
    private List<String> follicularPhase;

    /**
     * The empty list returned for a null field is not kept, so adding to it changes nothing here;
     * call the matching setter to store data.
     */
    public List<String> getEasyPregnancy() {
        return easyPregnancy != null ? easyPregnancy : new ArrayList<>();
    }

    public List<String> getFollicularPhase() {
        return follicularPhase != null ? follicularPhase : new ArrayList<>();
    }

    public List<String> getLutealPhase() {
        return lutealPhase != null ? lutealPhase : new ArrayList<>();
    }

    public List<String> getMenstruation() {
        return menstruation != null ? menstruation : new ArrayList<>();
    }

    public List<String> getOvulation() {
        return ovulation != null ? ovulation : new ArrayList<>();
    }

    public List<String> getPredictMenstruation() {
        return predictMenstruation != null ? predictMenstruation : new ArrayList<>();
    }

    public List<String> getPredictOvulation() {
        return predictOvulation != null ? predictOvulation : new ArrayList<>();
    }

    public List<String> getSafePeriod() {
        return safePeriod != null ? safePeriod : new ArrayList<>();
    }

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * show up through the getter.
     */
    public void setEasyPregnancy(List<String> easyPregnancy) {
        this.easyPregnancy = easyPregnancy;
    }

    public void setFollicularPhase(List<String> follicularPhase) {
        this.follicularPhase = follicularPhase;
    }

    public void setLutealPhase(List<String> lutealPhase) {
        this.lutealPhase = lutealPhase;
    }

    /**
     * Passing null resets the field, and getMenstruation then returns an empty list again.
     */
    public void setMenstruation(List<String> menstruation) {
        this.menstruation = menstruation;
    }

    public void setOvulation(List<String> ovulation) {
        this.ovulation = ovulation;
    }

    public void setPredictMenstruation(List<String> predictMenstruation) {
        this.predictMenstruation = predictMenstruation;
    }

    public void setPredictOvulation(List<String> predictOvulation) {
        this.predictOvulation = predictOvulation;
    }

    public void setSafePeriod(List<String> safePeriod) {
        this.safePeriod = safePeriod;
    }
}
