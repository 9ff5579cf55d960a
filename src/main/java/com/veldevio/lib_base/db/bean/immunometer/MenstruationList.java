package com.veldevio.lib_base.db.bean.immunometer;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import base.BaseBleData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 月经集合实体类
 */
public class MenstruationList extends BaseBleData {
    private String patientId;

    /**
     * 是否已上传
     */
    private boolean isUpload;

    /**
     * TimestampListConverter below turns this list into one JSON text value and back.
     */
    private List<String> timestampList;

    public MenstruationList() {
    }

    public MenstruationList(String patientId, boolean isUpload,
                            List<String> timestampList) {
        this.patientId = patientId;
        this.isUpload = isUpload;
        this.timestampList = timestampList;
    }

    public boolean getIsUpload() {
        return isUpload;
    }

    public String getPatientId() {
        return this.patientId;
    }

    public List<String> getTimestampList() {
        return timestampList;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setTimestampList(List<String> timestampList) {
        this.timestampList = timestampList;
    }

    /**
     * Same conversion as ImmuneHomeInfo.TimestampListConverter: null or empty text reads as null;
     * otherwise the Gson JSON is read back with Gson, so an empty list reads back as an empty
     * list and every entry round-trips.
     */
    public static class TimestampListConverter implements PropertyConverter<List<String>, String> {
        @Override
        public List<String> convertToEntityProperty(String databaseValue) {
            if (TextUtils.isEmpty(databaseValue)) {
                return null;
            } else if ("[]".equals(databaseValue)) {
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
            if (entityProperty == null) {
                return null;
            } else {
                return new Gson().toJson(entityProperty);
            }
        }
    }
}
