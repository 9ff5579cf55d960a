/*
 * Request payload naming a device, album and media item, with snake_case JSON keys.
 */
package com.iflytek.home.sdk.model

import com.google.gson.annotations.SerializedName

data class AlbumBody(
        @SerializedName("device_id") val deviceId: String?,
        @SerializedName("album_id") val albumId: String?,
        @SerializedName("media_id") val mediaId: String?,
        @SerializedName("source_type") val sourceType: String?,
        val business: String?
)
