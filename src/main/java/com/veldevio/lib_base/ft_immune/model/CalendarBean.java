/*
 * Holds calendar data: a period, calendar records, and measurement timestamps that
 * reSetCalendarRecords derives from those records.
 */
package com.veldevio.lib_base.ft_immune.model;

import base.BaseBleData;

import java.util.ArrayList;
import java.util.List;

public class CalendarBean extends BaseBleData {

    public Period period;

    public List<CalendarRecord> records;

    public List<String> measureRecord;

    /**
     * Falls back to a new empty list, so callers never see null, but adding to that fallback
     * stores nothing.
     */
    public List<String> getMeasureRecord() {
        return measureRecord != null ? measureRecord : new ArrayList<>();
    }

    public Period getPeriod() {
        return period != null ? period : new Period();
    }

    public List<CalendarRecord> getRecords() {
        return records != null ? records : new ArrayList<>();
    }

    /**
     * 重新封装日历数据
     */
    public void reSetCalendarRecords(){
        // A fresh list each call keeps repeated calls from duplicating timestamps; no records
        // leaves it empty.
        measureRecord = new ArrayList<>();
        if(records!=null&&records.size()>0){
            for (CalendarRecord record:records){
                // The literal sits on the left, so a record whose recordType is null is skipped
                // instead of throwing.
                if("8".equals(record.recordType)){
                    measureRecord.add(record.timestamp);
                }
            }
        }
    }

    public void setPeriod(Period period) {
        this.period = period;
    }

    public void setRecords(List<CalendarRecord> records) {
        this.records = records;
    }
}
