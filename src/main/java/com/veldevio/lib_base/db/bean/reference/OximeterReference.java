/*
 * Keeps one patient's lower and upper limits for SpO2 and pulse rate and an app alarm switch. Each
 * field starts from a preset value, and the all-field constructor and the setters replace it.
 */
package com.veldevio.lib_base.db.bean.reference;

import base.BaseBleData;

/**
 * A patient's alarm limits for SpO2 and pulse rate. A new one holds the defaults the settings
 * screen resets to: SpO2 90 to 100, pulse rate 50 to 140, app alarm on.
 */
public class OximeterReference extends BaseBleData {
    private Long id;
    /**
     * Initialisers run only for objects built through a constructor. The empty constructor keeps
     * them, so a new object has SpO2 limits 90 and 100 and pulse limits 50 and 140.
     */
    private Integer spo2Max = 100;
    private Integer spo2Min = 90;
    private Integer prMax = 140;
    private Integer prMin = 50;
    private Boolean appAlarm = true;
    private String patientId;

    public OximeterReference() {
    }

    /**
     * Overwrites every preset with the argument given, including null. For example, passing null
     * for prMax leaves prMax null, not 140.
     */
    public OximeterReference(Long id, Integer spo2Max, Integer spo2Min, Integer prMax, Integer prMin, Boolean appAlarm, String patientId) {
        this.id = id;
        this.spo2Max = spo2Max;
        this.spo2Min = spo2Min;
        this.prMax = prMax;
        this.prMin = prMin;
        this.appAlarm = appAlarm;
        this.patientId = patientId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getSpo2Max() {
        return this.spo2Max;
    }

    public void setSpo2Max(Integer spo2Max) {
        this.spo2Max = spo2Max;
    }

    public Integer getSpo2Min() {
        return this.spo2Min;
    }

    public void setSpo2Min(Integer spo2Min) {
        this.spo2Min = spo2Min;
    }

    public Integer getPrMax() {
        return this.prMax;
    }

    public void setPrMax(Integer prMax) {
        this.prMax = prMax;
    }

    public Integer getPrMin() {
        return this.prMin;
    }

    public void setPrMin(Integer prMin) {
        this.prMin = prMin;
    }

    public Boolean getAppAlarm() {
        return this.appAlarm;
    }

    public void setAppAlarm(Boolean appAlarm) {
        this.appAlarm = appAlarm;
    }

    public String getPatientId() {
        return this.patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }
}
