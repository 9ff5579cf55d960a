/*
 * Keeps one login session as JSON in the app's preferences: saving writes it under a single key,
 * and reading parses it back.
 */
package session

import com.google.gson.Gson
import com.veldevio.kshealth.loginlib.model.AccessToken
import com.veldevio.lib_base.ft_login.model.User
import common.AppPrefs

/**
 * The API test console's session: the user and tokens of its last login, kept in the app's
 * preferences.
 */
class SessionManager private constructor() {

    companion object {
        private const val KEY_USER = "session_user"
        private val instance = SessionManager()

        fun getInstance(): SessionManager? = instance
    }

    /**
     * Copies the token's fields into a User, and a null userInfo leaves id and phone null. Each
     * save replaces the stored user.
     */
    fun saveAccessToken(token: AccessToken) {
        val user = User().apply {
            id = token.userInfo?.id
            phone = token.userInfo?.phone
            username = token.username
            accessToken = token.accessToken
            refreshToken = token.refreshToken
        }
        AppPrefs.getInstance().putString(KEY_USER, Gson().toJson(user))
    }

    /**
     * Empty or absent JSON gives null.
     */
    fun getUser(): User? {
        val json = AppPrefs.getInstance().getString(KEY_USER, "")
        return if (json.isNullOrEmpty()) null else Gson().fromJson(json, User::class.java)
    }
}
