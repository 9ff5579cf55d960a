package app.util2

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl
import common.AppPrefs
import java.util.Locale

/**
 * App-wide helpers: the stack of open activities (tracked from [init]), the app language chosen
 * under "language_selected", network state, dp conversion and system settings.
 *
 * Language index (R.array.app_language): 0 follows the system, 1 Chinese (simplified), 2 English,
 * 3 German, 4 Japanese.
 */
class AppManager private constructor() {
    private val activities = ArrayList<Activity>()
    private var application: Application? = null

    /** Closes every open activity. */
    fun finishAllActivities() {
        val open = ArrayList(activities)
        activities.clear()
        open.forEach { if (!it.isFinishing) it.finish() }
    }

    /** Closes every open activity and starts [target] as the only one in a new task. */
    fun restartActivity(context: Context, target: Class<*>) {
        finishAllActivities()
        val intent = Intent(context, target)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }

    /** True when some installed activity answers the intent. */
    fun isIntentResolvable(intent: Intent?): Boolean {
        val pm = application?.packageManager ?: return false
        return intent?.resolveActivity(pm) != null
    }

    /** Forgets the logged-in user (token and account) through the login service. */
    fun logoutUser() {
        LoginImpl.getInstance().removeUser()
    }

    companion object {
        private val INSTANCE = AppManager()
        private const val KEY_LANGUAGE = "language_selected"
        private val LOCALES = arrayOf(null, Locale.SIMPLIFIED_CHINESE, Locale.ENGLISH, Locale.GERMAN, Locale.JAPANESE)

        @JvmStatic
        fun getInstance(): AppManager = INSTANCE

        /** Starts tracking the open activities. */
        @JvmStatic
        fun init(application: Application) {
            if (INSTANCE.application != null) return
            INSTANCE.application = application
            application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    INSTANCE.activities.add(activity)
                }

                override fun onActivityDestroyed(activity: Activity) {
                    INSTANCE.activities.remove(activity)
                }

                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityResumed(activity: Activity) {}
                override fun onActivityPaused(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            })
        }

        private fun systemLocale(): Locale = Resources.getSystem().configuration.locales[0]

        /** The locale of a language index; 0 and unknown indexes give the system locale. */
        @JvmStatic
        fun getLocaleByIndex(index: Int): Locale = LOCALES.getOrNull(index) ?: systemLocale()

        /** The locale of the stored language choice. */
        @JvmStatic
        fun getCurrentLocale(): Locale = getLocaleByIndex(AppPrefs.getInstance().getInt(KEY_LANGUAGE, 0))

        @JvmStatic
        fun getLocale(): Locale = getCurrentLocale()

        /** Accept-Language value of the current language, e.g. "zh-CN,zh"; English for others. */
        @JvmStatic
        fun getLanguageTag(): String = when (getCurrentLocale().language) {
            Locale.CHINESE.language -> "zh-CN,zh"
            Locale.GERMAN.language -> "de-DE,de"
            Locale.JAPANESE.language -> "ja-JP,ja"
            else -> "en-US,en"
        }

        /**
         * Applies the language of [index] as default locale and to [context]'s resources, and
         * returns a context configured with it.
         */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun attachBaseContext(context: Context, index: Int): Context {
            val locale = getLocaleByIndex(index)
            Locale.setDefault(locale)
            val config = Configuration(context.resources.configuration)
            config.setLocale(locale)
            context.resources.updateConfiguration(config, context.resources.displayMetrics)
            return context.createConfigurationContext(config)
        }

        @JvmStatic
        fun isNetworkConnected(context: Context): Boolean {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
            @Suppress("DEPRECATION")
            return cm.activeNetworkInfo?.isConnected == true
        }

        /** Opens the system page of this app's settings (permissions etc.). */
        @JvmStatic
        fun openAppSettings(context: Context) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun dp2px(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density

        @JvmStatic
        fun dpToPx(context: Context, dp: Float): Int = (dp2px(context, dp) + 0.5f).toInt()
    }
}
