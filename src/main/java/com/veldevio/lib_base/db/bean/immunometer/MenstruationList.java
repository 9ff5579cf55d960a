package com.veldevio.lib_base.db.bean.immunometer;

import android.text.TextUtils;

import com.google.gson.Gson;

import base.BaseBleData;

import java.util.ArrayList;
import java.util.Arrays;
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
     * otherwise brackets and quotes are stripped and the rest is split on commas. An empty list
     * reads back as an empty list, and entries containing commas or quotes do not
     * round-trip.
     */
    public static class TimestampListConverter implements PropertyConverter<List<String>, String> {
        @Override
        public List<String> convertToEntityProperty(String databaseValue) {
            if (TextUtils.isEmpty(databaseValue)) {
                return null;
            } else if ("[]".equals(databaseValue)) {
                return new ArrayList<>();
            } else {
                List<String> list = Arrays.asList(
                        databaseValue
                                // 去掉字符串首尾的字符
                                .substring(1, databaseValue.length() - 1)
                                // 去掉字符串所有引号
                                .replaceAll("\"", "")
                                // 转换为数组
                                .split(",")
                );
                // Copied out of the fixed-size Arrays.asList view so callers can add and remove
                // entries.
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
