/*
 * Like or collection request payload; Gson writes snake_case keys, and mediaIds goes out as a JSON
 * array of several media IDs.
 */
package com.iflytek.home.sdk.model

import com.google.gson.annotations.SerializedName

data class CollectionBody(
        @SerializedName("like_type") val likeType: String?,
        @SerializedName("media_id") val mediaId: String?,
        @SerializedName("source_type") val sourceType: String?,
        val business: String?,
        @SerializedName("tag_id") val tagId: Int?,
        @SerializedName("album_id") val albumId: String?,
        @SerializedName("media_ids") val mediaIds: ArrayList<String>?
)
