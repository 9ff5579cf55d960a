/*
 * Holds a set of nullable summary figures for one record with an optional id: averages, a score,
 * times, counts, running totals and a completion flag. It moves them across an Android Parcel.
 * Every field is a boxed type, so writeToParcel puts a presence byte before each number. The
 * Parcel constructor, reached through CREATOR, reads them back in the same fixed order. Several
 * counters start at 0 only under the no-arg constructor, while the all-arguments constructor and
 * the parcel path can leave any field null.
 */
package com.veldevio.lib_base.db.bean.oximeter;

import android.os.Parcel;
import android.os.Parcelable;

import base.BaseBleData;

public class SleepConclusion extends BaseBleData implements Parcelable {
    private Long id;
    private Integer spo2Average;
    private Integer prAverage;
    private Integer sleepScore;
    /**
     * These zero initializers (0, 0F, 0L) survive only under the no-arg constructor, because both
     * other constructors assign every field. spo2Average, prAverage, sleepScore, isComplete and id
     * start null.
     */
    private Integer sleepTime = 0;
    private Integer o2DropCount = 0;
    private Float o2Percent = 0F;
    /**
     * A three-state flag: null, true or false, each written to the parcel as its own byte value.
     */
    private Boolean isComplete;
    private Integer totalTime = 0;
    /**
     * totalSpo2 and totalPr are Long rather than Integer, and they travel as 8-byte longs in the
     * parcel.
     */
    private Long totalSpo2 = 0L;
    private Long totalPr = 0L;
    private Integer spo2LessThan90Second = 0;
    private Integer stableTime = 0;
    private Integer unstableTime = 0;
    private Integer btDisconnectCount = 0;

    /**
     * Mirrors writeToParcel field for field. A leading byte of 0 means the value is null and
     * nothing more is read for it; any other byte means the value follows. Reading out of order
     * would shift every later field, for example taking prAverage's presence byte from inside
     * spo2Average's int.
     */
    protected SleepConclusion(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        if (in.readByte() == 0) {
            spo2Average = null;
        } else {
            spo2Average = in.readInt();
        }
        if (in.readByte() == 0) {
            prAverage = null;
        } else {
            prAverage = in.readInt();
        }
        if (in.readByte() == 0) {
            sleepScore = null;
        } else {
            sleepScore = in.readInt();
        }
        if (in.readByte() == 0) {
            sleepTime = null;
        } else {
            sleepTime = in.readInt();
        }
        if (in.readByte() == 0) {
            o2DropCount = null;
        } else {
            o2DropCount = in.readInt();
        }
        if (in.readByte() == 0) {
            o2Percent = null;
        } else {
            o2Percent = in.readFloat();
        }
        // 0 = null, 1 = true, otherwise false
        byte tmpIsComplete = in.readByte();
        // A byte of 2 fails both tests and yields false, which matches the 2 that writeToParcel
        // emits for Boolean.FALSE.
        isComplete = tmpIsComplete == 0 ? null : tmpIsComplete == 1;
        if (in.readByte() == 0) {
            totalTime = null;
        } else {
            totalTime = in.readInt();
        }
        if (in.readByte() == 0) {
            totalSpo2 = null;
        } else {
            totalSpo2 = in.readLong();
        }
        if (in.readByte() == 0) {
            totalPr = null;
        } else {
            totalPr = in.readLong();
        }
        if (in.readByte() == 0) {
            spo2LessThan90Second = null;
        } else {
            spo2LessThan90Second = in.readInt();
        }
        if (in.readByte() == 0) {
            stableTime = null;
        } else {
            stableTime = in.readInt();
        }
        if (in.readByte() == 0) {
            unstableTime = null;
        } else {
            unstableTime = in.readInt();
        }
        if (in.readByte() == 0) {
            btDisconnectCount = null;
        } else {
            btDisconnectCount = in.readInt();
        }
    }

    /**
     * Getters return the boxed value as stored, so any of them can return null, and unboxing that
     * result into a primitive throws NullPointerException.
     */
    public Integer getBtDisconnectCount() {
        return btDisconnectCount;
    }

    public Long getId() {
        return this.id;
    }

    public Boolean getIsComplete() {
        return this.isComplete;
    }

    public Integer getO2DropCount() {
        return this.o2DropCount;
    }

    public Float getO2Percent() {
        return this.o2Percent;
    }

    public Integer getPrAverage() {
        return this.prAverage;
    }

    public Integer getSleepScore() {
        return this.sleepScore;
    }

    public Integer getSleepTime() {
        return this.sleepTime;
    }

    public Integer getSpo2Average() {
        return this.spo2Average;
    }

    public Integer getSpo2LessThan90Second() {
        return spo2LessThan90Second;
    }

    public Integer getStableTime() {
        return stableTime;
    }

    public Long getTotalPr() {
        return totalPr;
    }

    public Long getTotalSpo2() {
        return totalSpo2;
    }

    public Integer getTotalTime() {
        return totalTime;
    }

    public Integer getUnstableTime() {
        return unstableTime;
    }

    public void setBtDisconnectCount(Integer btDisconnectCount) {
        this.btDisconnectCount = btDisconnectCount;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsComplete(Boolean isComplete) {
        this.isComplete = isComplete;
    }

    public void setO2DropCount(Integer o2DropCount) {
        this.o2DropCount = o2DropCount;
    }

    public void setO2Percent(Float o2Percent) {
        this.o2Percent = o2Percent;
    }

    public void setPrAverage(Integer prAverage) {
        this.prAverage = prAverage;
    }

    public void setSleepScore(Integer sleepScore) {
        this.sleepScore = sleepScore;
    }

    public void setSleepTime(Integer sleepTime) {
        this.sleepTime = sleepTime;
    }

    public void setSpo2Average(Integer spo2Average) {
        this.spo2Average = spo2Average;
    }

    public void setSpo2LessThan90Second(Integer spo2LessThan90Second) {
        this.spo2LessThan90Second = spo2LessThan90Second;
    }

    public void setStableTime(Integer stableTime) {
        this.stableTime = stableTime;
    }

    public void setTotalPr(Long totalPr) {
        this.totalPr = totalPr;
    }

    public void setTotalSpo2(Long totalSpo2) {
        this.totalSpo2 = totalSpo2;
    }

    public void setTotalTime(Integer totalTime) {
        this.totalTime = totalTime;
    }

    public void setUnstableTime(Integer unstableTime) {
        this.unstableTime = unstableTime;
    }

    /**
     * Android's unmarshalling looks up this static CREATOR to rebuild instances. newArray only
     * allocates, leaving every slot null.
     */
    public static final Creator<SleepConclusion> CREATOR = new Creator<SleepConclusion>() {
        @Override
        public SleepConclusion createFromParcel(Parcel in) {
            return new SleepConclusion(in);
        }

        @Override
        public SleepConclusion[] newArray(int size) {
            return new SleepConclusion[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fifteen slots in a fixed order: id, spo2Average, prAverage, sleepScore, sleepTime,
     * o2DropCount, o2Percent, isComplete, totalTime, totalSpo2, totalPr, spo2LessThan90Second,
     * stableTime, unstableTime, btDisconnectCount. A null number takes a single 0 byte, while a
     * spo2Average of 97 becomes byte 1 followed by int 97.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        if (spo2Average == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(spo2Average);
        }
        if (prAverage == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(prAverage);
        }
        if (sleepScore == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(sleepScore);
        }
        if (sleepTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(sleepTime);
        }
        if (o2DropCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(o2DropCount);
        }
        if (o2Percent == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // o2Percent goes as a 4-byte float, so its value round-trips exactly.
            dest.writeFloat(o2Percent);
        }
        // isComplete takes one byte with no separate presence flag: 0 for null, 1 for true and 2
        // for false. This lets the reader tell false apart from null.
        dest.writeByte((byte) (isComplete == null ? 0 : isComplete ? 1 : 2));
        if (totalTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalTime);
        }
        if (totalSpo2 == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(totalSpo2);
        }
        if (totalPr == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(totalPr);
        }
        if (spo2LessThan90Second == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(spo2LessThan90Second);
        }
        if (stableTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(stableTime);
        }
        if (unstableTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(unstableTime);
        }
        if (btDisconnectCount == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(btDisconnectCount);
        }
    }

    /**
     * Assigns every argument as given, including nulls, which replaces the zero field
     * initializers.
     */
    public SleepConclusion(Long id, Integer spo2Average, Integer prAverage, Integer sleepScore, Integer sleepTime, Integer o2DropCount, Float o2Percent, Boolean isComplete, Integer totalTime, Long totalSpo2, Long totalPr, Integer spo2LessThan90Second, Integer stableTime, Integer unstableTime, Integer btDisconnectCount) {
        this.id = id;
        this.spo2Average = spo2Average;
        this.prAverage = prAverage;
        this.sleepScore = sleepScore;
        this.sleepTime = sleepTime;
        this.o2DropCount = o2DropCount;
        this.o2Percent = o2Percent;
        this.isComplete = isComplete;
        this.totalTime = totalTime;
        this.totalSpo2 = totalSpo2;
        this.totalPr = totalPr;
        this.spo2LessThan90Second = spo2LessThan90Second;
        this.stableTime = stableTime;
        this.unstableTime = unstableTime;
        this.btDisconnectCount = btDisconnectCount;
    }

    /**
     * Leaves the field-initializer defaults in place, so the counters, times and totals read 0 and
     * the rest read null.
     */
    public SleepConclusion() {
    }
}
