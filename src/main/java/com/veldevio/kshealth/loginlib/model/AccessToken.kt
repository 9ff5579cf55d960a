package com.veldevio.kshealth.loginlib.model

import com.google.gson.annotations.SerializedName

/**
 * The token grant's answer as the API test console keeps it.
 */
class AccessToken {
    @SerializedName("access_token")
    var accessToken: String? = null

    @SerializedName("refresh_token")
    var refreshToken: String? = null

    @SerializedName("expires_in")
    var expiresIn: Long = 0

    var username: String? = null

    @SerializedName("user_info")
    var userInfo: Info? = null

    class Info {
        var id: Int? = null
        var phone: String? = null
    }
}
