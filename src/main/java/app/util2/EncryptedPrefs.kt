package app.util2

import android.app.Application
import android.content.SharedPreferences
import common.AppPrefs

/**
 * Settings that the code keeps through this name (language, consent flags, bound MACs, sleep
 * times, authorization codes). They share common.AppPrefs' file, because some keys are written
 * here and read there; values are stored as they are. put*2 writes synchronously (commit), put*
 * in the background (apply).
 */
class EncryptedPrefs private constructor() {

    fun init(application: Application) {
        AppPrefs.getInstance().init(application)
    }

    private fun prefs(): SharedPreferences? = AppPrefs.getInstance().preferences()

    fun getString(key: String, defValue: String?): String? = prefs()?.getString(key, defValue) ?: defValue

    fun getInt(key: String, defValue: Int): Int = prefs()?.getInt(key, defValue) ?: defValue

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs()?.getBoolean(key, defValue) ?: defValue

    fun putString(key: String, value: String?) {
        prefs()?.edit()?.putString(key, value)?.apply()
    }

    fun putInt(key: String, value: Int) {
        prefs()?.edit()?.putInt(key, value)?.apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        prefs()?.edit()?.putBoolean(key, value)?.apply()
    }

    fun putString2(key: String, value: String?): Boolean = prefs()?.edit()?.putString(key, value)?.commit() ?: false

    fun putInt2(key: String, value: Int): Boolean = prefs()?.edit()?.putInt(key, value)?.commit() ?: false

    fun putBoolean2(key: String, value: Boolean): Boolean = prefs()?.edit()?.putBoolean(key, value)?.commit() ?: false

    companion object {
        private val INSTANCE = EncryptedPrefs()

        @JvmStatic
        fun getInstance(): EncryptedPrefs = INSTANCE
    }
}
