package app.util2

import android.os.SystemClock

/** Guards click handlers against repeated taps. */
object DebounceUtils {
    private const val MIN_INTERVAL_MS = 500L
    private var lastClick = 0L

    /** True when called again within 500 ms of the last accepted call; the call is then ignored. */
    @JvmStatic
    fun isRapidClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClick != 0L && now - lastClick < MIN_INTERVAL_MS) {
            return true
        }
        lastClick = now
        return false
    }
}
