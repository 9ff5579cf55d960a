/*
 * Holds one timed sample of SpO2, pulse rate and PI from a device, tied to a record through
 * recordId, and lets it pass between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor mirror each other: each nullable number is written as a presence byte, 0 for
 * null and 1 otherwise, followed by its value only when present, and the two strings come last.
 * CREATOR rebuilds instances through that constructor.
 */
package com.veldevio.lib_base.db.bean.oximeter;

import android.os.Parcel;
import android.os.Parcelable;

import base.BaseBleData;

/**
 * 血氧模块数据明细实体类
 */
public class OximeterDetail extends BaseBleData implements Parcelable {

    private Long id;
    /**
     * Id of the owning OximeterRecord; that record's getPointData finds its details by this value.
     */
    private Long recordId;
    private Integer spo2;
    private Integer pr;
    private Float pi;
    private Long time;
    private String deviceCode;
    private String deviceMacAddress;

    /**
     * Must read fields in exactly the order writeToParcel writes them; for spo2 null and pr 72 the
     * parcel holds 0, then 1 and 72, so skipping one presence byte would shift every later value.
     */
    protected OximeterDetail(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        if (in.readByte() == 0) {
            recordId = null;
        } else {
            recordId = in.readLong();
        }
        if (in.readByte() == 0) {
            spo2 = null;
        } else {
            spo2 = in.readInt();
        }
        if (in.readByte() == 0) {
            pr = null;
        } else {
            pr = in.readInt();
        }
        if (in.readByte() == 0) {
            pi = null;
        } else {
            pi = in.readFloat();
        }
        if (in.readByte() == 0) {
            time = null;
        } else {
            time = in.readLong();
        }
        // Parcel strings carry null themselves, so the two strings need no presence byte.
        deviceCode = in.readString();
        deviceMacAddress = in.readString();
    }

    public String getDeviceCode() {
        return this.deviceCode;
    }

    public String getDeviceMacAddress() {
        return this.deviceMacAddress;
    }

    public Long getId() {
        return this.id;
    }

    public Float getPi() {
        return this.pi;
    }

    public Integer getPr() {
        return this.pr;
    }

    public Long getRecordId() {
        return this.recordId;
    }

    public Integer getSpo2() {
        return this.spo2;
    }

    public Long getTime() {
        return this.time;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDeviceMacAddress(String deviceMacAddress) {
        this.deviceMacAddress = deviceMacAddress;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPi(Float pi) {
        this.pi = pi;
    }

    public void setPr(Integer pr) {
        this.pr = pr;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public void setSpo2(Integer spo2) {
        this.spo2 = spo2;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field writes only the 0 byte, so the constructor must not read a value after a 0.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        if (recordId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(recordId);
        }
        if (spo2 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(spo2);
        }
        if (pr == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(pr);
        }
        if (pi == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(pi);
        }
        if (time == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(time);
        }
        // Written after all numeric fields, matching the read order in the Parcel constructor.
        dest.writeString(deviceCode);
        dest.writeString(deviceMacAddress);
    }

    /**
     * Android uses this static field to read the type back from a parcel; newArray builds typed
     * arrays for parcelled lists.
     */
    public static final Creator<OximeterDetail> CREATOR = new Creator<OximeterDetail>() {
        @Override
        public OximeterDetail createFromParcel(Parcel in) {
            return new OximeterDetail(in);
        }

        @Override
        public OximeterDetail[] newArray(int size) {
            return new OximeterDetail[size];
        }
    };

    /**
     * Fills every field as given, nulls included; the no-arg constructor below leaves them all
     * null.
     */
    public OximeterDetail(Long id, Long recordId, Integer spo2, Integer pr, Float pi, Long time, String deviceCode, String deviceMacAddress) {
        this.id = id;
        this.recordId = recordId;
        this.spo2 = spo2;
        this.pr = pr;
        this.pi = pi;
        this.time = time;
        this.deviceCode = deviceCode;
        this.deviceMacAddress = deviceMacAddress;
    }

    public OximeterDetail() {
    }
}
