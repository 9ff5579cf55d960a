package com.iflytek.home.sdk.model

import com.google.gson.annotations.SerializedName

/**
 * 音量设定体
 */
internal data class VolumeBody(
    @SerializedName("device_id")
    val deviceId: String?,
    val volume: Int
)
