/*
 * Holds one MidaLia record: an hour and minute, an on flag, a remark, patient and device codes, a
 * delete flag and a nullable id. writeToParcel flattens it into an Android Parcel, and the Parcel
 * constructor, reached through CREATOR, rebuilds it. Those two must handle the fields in the same
 * order. clone gives a field-by-field copy.
 */
package com.veldevio.lib_base.db.bean.oximeter;

import android.os.Parcel;
import android.os.Parcelable;

import base.BaseBleData;

public class MidaLia extends BaseBleData implements Parcelable,Cloneable {
    /**
     * Boxed so that null can stand for a record with no id yet. The parcel marks that case with a
     * single leading 0 byte.
     */
    private Long  id;
    /**
     * hour and minute are stored as given, with no range check in any constructor or setter.
     */
    private int hour;
    private int minute;
    private boolean isOn;
    private String remark;
    private String  patientId;
    private String deviceCode;
    private boolean isDelete;

    public String getDeviceCode() {
        return this.deviceCode;
    }

    public int getHour() {
        return this.hour;
    }

    public Long getId() {
        return this.id;
    }

    public boolean getIsDelete() {
        return this.isDelete;
    }

    public boolean getIsOn() {
        return this.isOn;
    }

    public int getMinute() {
        return this.minute;
    }

    public String getPatientId() {
        return this.patientId;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public void setIsOn(boolean isOn) {
        this.isOn = isOn;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public MidaLia(){}
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes a presence byte for id (0 alone, or 1 followed by the long), then hour, minute, isOn
     * as 1 or 0, remark, patientId, deviceCode and isDelete as 1 or 0. For example, id 7 at 8:30
     * with isOn true starts with 1, 7, 8, 30, 1 before the strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeInt(this.hour);
        dest.writeInt(this.minute);
        dest.writeByte(this.isOn ? (byte) 1 : (byte) 0);
        dest.writeString(this.remark);
        dest.writeString(this.patientId);
        dest.writeString(this.deviceCode);
        dest.writeByte(this.isDelete ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; reading one out of place
     * would shift every later value. Any nonzero flag byte counts as true.
     */
    protected MidaLia(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        this.hour = in.readInt();
        this.minute = in.readInt();
        this.isOn = in.readByte() != 0;
        this.remark = in.readString();
        this.patientId = in.readString();
        this.deviceCode = in.readString();
        this.isDelete = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MidaLia> CREATOR = new Parcelable.Creator<MidaLia>() {
        @Override
        public MidaLia createFromParcel(Parcel source) {
            return new MidaLia(source);
        }

        @Override
        public MidaLia[] newArray(int size) {
            return new MidaLia[size];
        }
    };

    /**
     * super.clone copies each field by value, and the fields declared here are primitives or
     * immutable Long and String values. The catch cannot run, because the class implements
     * Cloneable.
     */
    @Override
    public MidaLia clone() {
        try {
            return (MidaLia)super.clone();
        }catch (CloneNotSupportedException e){
            throw new AssertionError();
        }
    }

    public MidaLia(Long id, int hour, int minute, boolean isOn, String remark, String patientId, String deviceCode, boolean isDelete) {
        this.id = id;
        this.hour = hour;
        this.minute = minute;
        this.isOn = isOn;
        this.remark = remark;
        this.patientId = patientId;
        this.deviceCode = deviceCode;
        this.isDelete = isDelete;
    }
}
