/*
 * Gathers one day's data: period dates as integers, the day within the period as a string, HCG and
 * LH scale and show lists, and calendar records. Getters return fields as stored, with no
 * empty-list fallback, so any list never set comes back null.
 */
package com.veldevio.lib_base.ft_immune.model;

import base.BaseBleData;

import java.util.List;

/**
 * 今日记录
 */
public class TodayRecord extends BaseBleData {
    //经期日期
    List<Integer> period;
    //经期第几天
    String periodDay;
    //Hcg刻度数据
    List<MeasureImmuneData> hcgScaleList;
    //Hcg显示数据
    List<MeasureImmuneData> hcgShowList;
    //LH刻度数据
    List<MeasureImmuneData> lhScaleList;
    //LH显示数据
    List<MeasureImmuneData> lhShowList;
    //日历记录
    List<CalendarRecord> calendarRecords;

    public List<CalendarRecord> getCalendarRecords() {
        return calendarRecords;
    }

    public List<MeasureImmuneData> getHcgScaleList() {
        return hcgScaleList;
    }

    public List<MeasureImmuneData> getHcgShowList() {
        return hcgShowList;
    }

    public List<MeasureImmuneData> getLhScaleList() {
        return lhScaleList;
    }

    public List<MeasureImmuneData> getLhShowList() {
        return lhShowList;
    }

    /**
     * Returns integers, unlike Period, whose date lists hold strings.
     */
    public List<Integer> getPeriod() {
        return period;
    }

    /**
     * The day number is held as a String, so callers must parse it before doing arithmetic with
     * it.
     */
    public String getPeriodDay() {
        return periodDay;
    }

    public void setCalendarRecords(List<CalendarRecord> calendarRecords) {
        this.calendarRecords = calendarRecords;
    }

    public void setHcgScaleList(List<MeasureImmuneData> hcgScaleList) {
        this.hcgScaleList = hcgScaleList;
    }

    public void setHcgShowList(List<MeasureImmuneData> hcgShowList) {
        this.hcgShowList = hcgShowList;
    }

    public void setLhScaleList(List<MeasureImmuneData> lhScaleList) {
        this.lhScaleList = lhScaleList;
    }

    public void setLhShowList(List<MeasureImmuneData> lhShowList) {
        this.lhShowList = lhShowList;
    }

    /**
     * Stores the given list reference as is; null is accepted.
     */
    public void setPeriod(List<Integer> period) {
        this.period = period;
    }

    public void setPeriodDay(String periodDay) {
        this.periodDay = periodDay;
    }
}
