package app.log

import android.util.Log

/**
 * The app's logger: every call form the code uses writes to android.util.Log under the given tag.
 * Kotlin code calls it as an object (AppLogger.d(tag, msg)); Java code calls AppLogger.INSTANCE,
 * AppLogger.instance or AppLogger.logger, which all are this object.
 */
object AppLogger {
    private const val TAG = "AppLogger"

    @JvmField
    val instance: AppLogger = this

    @JvmField
    val logger: AppLogger = this

    /** True while debug logging is switched on for the tag "AppLogger" (setprop log.tag.AppLogger DEBUG). */
    fun isEnabled(): Boolean = Log.isLoggable(TAG, Log.DEBUG)

    fun d(tag: String?, msg: String?, t: Throwable? = null) {
        Log.d(tag, msg.orEmpty(), t)
    }

    fun debug(tag: String?, msg: String?, t: Throwable? = null) = d(tag, msg, t)

    fun log(tag: String?, msg: String?, t: Throwable? = null) = d(tag, msg, t)

    fun i(tag: String?, msg: String?, t: Throwable? = null) {
        Log.i(tag, msg.orEmpty(), t)
    }

    fun info(tag: String?, msg: String?, t: Throwable? = null) = i(tag, msg, t)

    fun logInfo(tag: String?, msg: String?, t: Throwable? = null) = i(tag, msg, t)

    fun writeLog(tag: String?, msg: String?, t: Throwable? = null) = i(tag, msg, t)

    fun w(tag: String?, msg: String?, t: Throwable? = null) {
        Log.w(tag, msg.orEmpty(), t)
    }

    fun e(tag: String?, msg: String?, t: Throwable? = null) {
        Log.e(tag, msg.orEmpty(), t)
    }

    fun error(tag: String?, msg: String?, t: Throwable? = null) = e(tag, msg, t)

    fun logError(tag: String?, msg: String?, t: Throwable? = null) = e(tag, msg, t)
}
