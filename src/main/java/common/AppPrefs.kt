package common

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings store: one SharedPreferences file, opened by [init] from the Application.
 * Before [init] (e.g. in attachBaseContext) reads give the default and writes are dropped.
 * app.util2.EncryptedPrefs keeps its values in the same file, so a key written through one is
 * read through the other (e.g. "language_selected").
 */
class AppPrefs private constructor() {
    private var prefs: SharedPreferences? = null

    fun init(context: Context) {
        if (prefs == null) {
            prefs = context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        }
    }

    /** The opened store, or null before [init]. */
    fun preferences(): SharedPreferences? = prefs

    fun getString(key: String, defValue: String?): String? = prefs?.getString(key, defValue) ?: defValue

    fun getInt(key: String, defValue: Int): Int = prefs?.getInt(key, defValue) ?: defValue

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs?.getBoolean(key, defValue) ?: defValue

    fun putString(key: String, value: String?) {
        prefs?.edit()?.putString(key, value)?.apply()
    }

    fun putInt(key: String, value: Int) {
        prefs?.edit()?.putInt(key, value)?.apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        prefs?.edit()?.putBoolean(key, value)?.apply()
    }

    companion object {
        private const val FILE_NAME = "app_prefs"
        private val INSTANCE = AppPrefs()

        @JvmStatic
        fun getInstance(): AppPrefs = INSTANCE

        @JvmStatic
        fun getDefault(): AppPrefs = INSTANCE

        @JvmStatic
        fun instance(): AppPrefs = INSTANCE
    }
}
