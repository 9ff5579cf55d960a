/*
 * Describes one cycle by start and end date strings, an int menstruation period and the Period
 * phase lists; getters return fields as stored, null when unset.
 */
package com.veldevio.lib_base.ft_immune.model;

import base.BaseBleData;

public class PeriodInfo extends BaseBleData {
    //开始日期
    String startDate;
    //结束日期
    String endDate;
    /**
     * Reads 0 when never set, since it is a primitive int.
     */
    int menstruationPeriod;
    //周期数据
    Period period;

    public String getEndDate() {
        return endDate;
    }

    public int getMenstruationPeriod() {
        return menstruationPeriod;
    }

    public Period getPeriod() {
        return period;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setMenstruationPeriod(int menstruationPeriod) {
        this.menstruationPeriod = menstruationPeriod;
    }

    public void setPeriod(Period period) {
        this.period = period;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
