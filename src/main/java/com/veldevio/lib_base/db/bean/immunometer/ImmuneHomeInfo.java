/*
 * Holds the cycle summary for one patient: a long timestamp, start and end dates as long, an int
 * period duration, and text fields for cycle length, the distances to ovulation and to the next
 * period, pregnancy likelihood and a management flag. It also holds a list of period strings. The
 * nested converter implements greenDAO's PropertyConverter and uses Gson to map that list to a
 * single JSON text value and back.
 */
package com.veldevio.lib_base.db.bean.immunometer;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import base.BaseBleData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 免疫首页数据结构
 */
public class ImmuneHomeInfo extends BaseBleData {
    /**
     * 所属用户
     */
    private String patientId;
    /**
     * 时间戳
     */
    private long timestamp;
    /**
     * 开始日期
     */
    private long startDate;
    /**
     * 结束日期
     */
    private long endDate;
    /**
     * 经期天数
     */
    private int menstruationDuration;
    /**
     * 周期天数
     */
    private String periodDay;
    /**
     * 排卵日期距离
     */
    private String distanceOvulation;
    /**
     * 下次月经距离
     */
    private String distanceNextMenstrual;
    /**
     * 怀孕可能性
     */
    private String pregnancyProbability;
    /**
     * 月经控制
     */
    private String menstruationManagement;
    /**
     * 周期集合
     */
    private List<String> period;

    /**
     * Leaves the longs and the int at 0 and the Strings and the list at null.
     */
    public ImmuneHomeInfo() {
    }

    /**
     * Keeps the passed list itself rather than a copy, so later changes the caller makes to it
     * show up through getPeriod.
     */
    public ImmuneHomeInfo(String patientId, long timestamp, long startDate,
                          long endDate, int menstruationDuration, String periodDay, String distanceOvulation,
                          String distanceNextMenstrual, String pregnancyProbability, String menstruationManagement,
                          List<String> period) {
        this.patientId = patientId;
        this.timestamp = timestamp;
        this.startDate = startDate;
        this.endDate = endDate;
        this.menstruationDuration = menstruationDuration;
        this.periodDay = periodDay;
        this.distanceOvulation = distanceOvulation;
        this.distanceNextMenstrual = distanceNextMenstrual;
        this.pregnancyProbability = pregnancyProbability;
        this.menstruationManagement = menstruationManagement;
        this.period = period;
    }

    public String getDistanceNextMenstrual() {
        return distanceNextMenstrual;
    }

    public String getDistanceOvulation() {
        return distanceOvulation;
    }

    public long getEndDate() {
        return endDate;
    }

    public int getMenstruationDuration() {
        return menstruationDuration;
    }

    public String getMenstruationManagement() {
        return menstruationManagement;
    }

    public String getPatientId() {
        return patientId;
    }

    public List<String> getPeriod() {
        return period;
    }

    public String getPeriodDay() {
        return periodDay;
    }

    public String getPregnancyProbability() {
        return pregnancyProbability;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setDistanceNextMenstrual(String distanceNextMenstrual) {
        this.distanceNextMenstrual = distanceNextMenstrual;
    }

    public void setDistanceOvulation(String distanceOvulation) {
        this.distanceOvulation = distanceOvulation;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setMenstruationDuration(int menstruationDuration) {
        this.menstruationDuration = menstruationDuration;
    }

    public void setMenstruationManagement(String menstruationManagement) {
        this.menstruationManagement = menstruationManagement;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPeriod(List<String> period) {
        this.period = period;
    }

    public void setPeriodDay(String periodDay) {
        this.periodDay = periodDay;
    }

    public void setPregnancyProbability(String pregnancyProbability) {
        this.pregnancyProbability = pregnancyProbability;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Stores a string list in one text column as Gson JSON, and reads it back with Gson.
     */
    public static class TimestampListConverter extends BaseBleData implements PropertyConverter<List<String>, String> {
        /**
         * Maps stored text to a list. Null or empty text gives null, the exact text [] gives a new
         * empty list without calling Gson, and anything else is parsed as a JSON string array; for
         * example, the text ["3","4"] gives a two-entry list holding 3 and 4.
         */
        @Override
        public List<String> convertToEntityProperty(String databaseValue) {
            if (TextUtils.isEmpty(databaseValue)) {
                // Null and empty text both read back as null, so a column holding an empty string
                // cannot be told apart from one holding null.
                return null;
            } else if ("[]".equals(databaseValue)) {
                // Returns a fresh list on each call, so callers can change it without touching any
                // other result.
                return new ArrayList<>();
            } else {
                // The column holds Gson's JSON of the list, so Gson reads it back: entries with
                // commas, quotes or characters Gson escapes, such as =, come back as they were.
                List<String> list = new Gson().fromJson(databaseValue, new TypeToken<List<String>>() {}.getType());
                // Copied into an ArrayList so callers can add and remove entries.
                return new ArrayList<>(list);
            }
        }

        @Override
        public String convertToDatabaseValue(List<String> entityProperty) {
            // A null list is stored as null and an empty list as [], so the two stay distinct
            // across a save and a load.
            if (entityProperty == null) {
                return null;
            } else {
                // Gson writes a JSON array, for example the list 3, 4 becomes ["3","4"], which the
                // read branch above parses back.
                return new Gson().toJson(entityProperty);
            }
        }
    }
}
