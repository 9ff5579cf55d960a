/*
 * Payload linking a device to a group; musicId is sent under the key media_id.
 */
package com.iflytek.home.sdk.model

import com.google.gson.annotations.SerializedName

data class GroupBody(
        @SerializedName("device_id") var deviceId: String?,
        @SerializedName("media_id") var musicId: String?,
        @SerializedName("group_id") var groupId: String?
)
