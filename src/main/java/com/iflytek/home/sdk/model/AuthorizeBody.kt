/*
 * Authorization-code token request with a code verifier; grant type and redirect URI have fixed
 * defaults, and Gson serializes them even though they are private.
 */
package com.iflytek.home.sdk.model

import com.google.gson.annotations.SerializedName

data class AuthorizeBody(
        @SerializedName("client_id") val clientId: String?,

        @SerializedName("grant_type") private val grantType: String? = "authorization_code",

        @SerializedName("redirect_uri") private val redirectUri: String? = "voiceapp://authorize",

        val code: String?,

        @SerializedName("code_verifier") val codeVerifier: String?
)
