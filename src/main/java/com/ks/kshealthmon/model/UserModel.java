/*
 * Holds a family member record with name, sex, height, weight, avatar and a flag isDelete, and
 * carries the converter greenDAO uses for the sex column. The flag has two accessor pairs,
 * getIsDelete/setIsDelete and getDelete/setDelete, that read and write the same field. Apart from
 * the converter, values pass through unchanged.
 */
package com.ks.kshealthmon.model;

import org.greenrobot.greendao.converter.PropertyConverter;
import base.BaseBleData;

/**
 * A family member of the old app: name, sex, height (cm), weight (kg) and avatar file path.
 * isDelete is set once the member has been moved to the server.
 */
public class UserModel extends BaseBleData {
    private Long id;
    private String name;
    private SexType sex;
    /**
     * int fields default to 0 when the empty constructor is used.
     */
    private int height;
    private int weight;
    private String avatar;
    private boolean isDelete;

    public UserModel() {
    }

    public UserModel(Long id, String name, SexType sex, int height, int weight, String avatar, boolean isDelete) {
        this.id = id;
        this.name = name;
        this.sex = sex;
        this.height = height;
        this.weight = weight;
        this.avatar = avatar;
        this.isDelete = isDelete;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SexType getSex() {
        return this.sex;
    }

    public void setSex(SexType sex) {
        this.sex = sex;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return this.weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean getIsDelete() {
        return this.isDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    /**
     * Same field as getIsDelete, so a write through either pair shows in both.
     */
    public boolean getDelete() {
        return this.isDelete;
    }

    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    /** Stores sex as its ordinal; NULL and unknown values read back as null. */
    public static class SexTypeConverter implements PropertyConverter<SexType, Integer> {
        @Override
        public SexType convertToEntityProperty(Integer databaseValue) {
            // Example: 0 gives MALE and 1 gives FEMALE, while 2 or -1 give null, since SexType has
            // two values.
            if (databaseValue == null || databaseValue < 0 || databaseValue >= SexType.values().length) {
                return null;
            }
            return SexType.values()[databaseValue];
        }

        @Override
        public Integer convertToDatabaseValue(SexType entityProperty) {
            // A null sex is stored as NULL instead of calling ordinal() on null.
            return entityProperty == null ? null : entityProperty.ordinal();
        }
    }
}
