package app.util2

import app.log.AppLogger

/** Logs the calling method under a tag (debug trace). */
object CallTracer {
    fun trace(tag: String) {
        val caller = Throwable().stackTrace.getOrNull(1)
        AppLogger.d(tag, "call ${caller?.className}.${caller?.methodName}")
    }
}
