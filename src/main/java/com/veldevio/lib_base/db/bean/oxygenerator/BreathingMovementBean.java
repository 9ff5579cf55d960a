package com.veldevio.lib_base.db.bean.oxygenerator;

import android.text.TextUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.greendao.converter.PropertyConverter;
import base.BaseBleData;

/**
 * One day of breathing pressure samples of a patient: movement[i] was measured at time[i]
 * (epoch milliseconds); startDayTime is the start of that day.
 */
public class BreathingMovementBean extends BaseBleData {
    private Long id;
    private String patientId;
    private Long startDayTime;
    private List<Integer> movement;
    private List<Long> time;

    public BreathingMovementBean() {
    }

    public BreathingMovementBean(Long id, String patientId, Long startDayTime, List<Integer> movement, List<Long> time) {
        this.id = id;
        this.patientId = patientId;
        this.startDayTime = startDayTime;
        this.movement = movement;
        this.time = time;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPatientId() {
        return this.patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public Long getStartDayTime() {
        return this.startDayTime;
    }

    public void setStartDayTime(Long startDayTime) {
        this.startDayTime = startDayTime;
    }

    public List<Integer> getMovement() {
        return this.movement;
    }

    public void setMovement(List<Integer> movement) {
        this.movement = movement;
    }

    public List<Long> getTime() {
        return this.time;
    }

    public void setTime(List<Long> time) {
        this.time = time;
    }

    /**
     * Stores the pressure list as one JSON text column; null text reads back as an empty list, so
     * samples can be appended to a loaded bean.
     */
    public static class IntegerListConverter implements PropertyConverter<List<Integer>, String> {
        @Override
        public List<Integer> convertToEntityProperty(String databaseValue) {
            if (TextUtils.isEmpty(databaseValue)) {
                return new ArrayList<>();
            }
            return new Gson().fromJson(databaseValue, new TypeToken<ArrayList<Integer>>() { }.getType());
        }

        @Override
        public String convertToDatabaseValue(List<Integer> entityProperty) {
            return entityProperty == null ? null : new Gson().toJson(entityProperty);
        }
    }

    /**
     * Stores the time list as one JSON text column; null text reads back as an empty list, so
     * samples can be appended to a loaded bean.
     */
    public static class LongListConverter implements PropertyConverter<List<Long>, String> {
        @Override
        public List<Long> convertToEntityProperty(String databaseValue) {
            if (TextUtils.isEmpty(databaseValue)) {
                return new ArrayList<>();
            }
            return new Gson().fromJson(databaseValue, new TypeToken<ArrayList<Long>>() { }.getType());
        }

        @Override
        public String convertToDatabaseValue(List<Long> entityProperty) {
            return entityProperty == null ? null : new Gson().toJson(entityProperty);
        }
    }
}
