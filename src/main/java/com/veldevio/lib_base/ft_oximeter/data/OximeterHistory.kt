/*
 * Immutable summary of one oximeter sleep session that can be passed between Android components as
 * a Parcelable. It holds min, max and last SpO2, pulse rate and PI, plus start and end times,
 * device, conclusion and wave file. writeToParcel and the Parcel constructor must stay in
 * lockstep, because fields are written and read back by position, not by name.
 */
package com.veldevio.lib_base.ft_oximeter.data

import android.os.Parcel
import android.os.Parcelable

import com.veldevio.lib_base.db.bean.oximeter.OximeterDetail
import com.veldevio.lib_base.db.bean.oximeter.SleepConclusion

import java.util.ArrayList

import base.BaseBleData

/**
 * 血氧睡眠
 */
data class OximeterHistory(
    //spo2
    val spo2Min: Int,
    val spo2Max: Int,
    val spo2Last: Int,
    //pr
    val prMin: Int,
    val prMax: Int,
    val prLast: Int,
    //pi
    val piMin: Float,
    val piMax: Float,
    val piLast: Float,

    val startTime: Long,
    val endTime: Long,
    val deviceCode: String?,
    val conclusion: SleepConclusion?,

    //波形文件路径
    val  waveUrl: String?,
    //批号
    val  batchNumber: String?,

    var wavePoint : ArrayList<OximeterDetail>? = null

) : BaseBleData(), Parcelable {
    /**
     * Reads follow writeToParcel exactly: six ints, three floats, two longs, a string, the
     * SleepConclusion parcelable, then two strings; wavePoint is not read, so it takes its null
     * default.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString(),
        parcel.readParcelable(SleepConclusion::class.java.classLoader),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(spo2Min)
        parcel.writeInt(spo2Max)
        parcel.writeInt(spo2Last)

        parcel.writeInt(prMin)
        parcel.writeInt(prMax)
        parcel.writeInt(prLast)

        parcel.writeFloat(piMin)
        parcel.writeFloat(piMax)
        parcel.writeFloat(piLast)

        parcel.writeLong(startTime)
        parcel.writeLong(endTime)

        parcel.writeString(deviceCode)
        // A null conclusion is written as a null marker, so readParcelable returns null on the
        // receiving side.
        parcel.writeParcelable(conclusion, flags)
        parcel.writeString(waveUrl)
        parcel.writeString(batchNumber)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android finds it as the static field it requires to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<OximeterHistory> {
        override fun createFromParcel(parcel: Parcel): OximeterHistory {
            return OximeterHistory(parcel)
        }

        override fun newArray(size: Int): Array<OximeterHistory?> {
            return arrayOfNulls(size)
        }
    }
}
