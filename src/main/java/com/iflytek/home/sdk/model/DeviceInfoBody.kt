/*
 * Mutable device settings payload; continousMode is written under the key continous_mode, spelled
 * exactly as annotated.
 */
package com.iflytek.home.sdk.model

import com.google.gson.annotations.SerializedName

data class DeviceInfoBody(
        @SerializedName("device_id") var deviceId: String?,
        var alias: String?,
        @SerializedName("children_mode") var childrenMode: Boolean?,
        @SerializedName("continous_mode") var continousMode: Boolean?,
        var zone: String?)
