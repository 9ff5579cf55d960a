package app.util2

import android.app.Activity
import android.graphics.Color
import androidx.core.view.WindowCompat

/** Status bar appearance of an activity's window. */
object StatusBarUtil {

    /** [light] = dark status bar icons for a light bar colour; false = light icons. */
    @JvmStatic
    fun setLightMode(activity: Activity, light: Boolean) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            .isAppearanceLightStatusBars = light
    }

    /** Lays the content under a transparent status bar, with icons as in [setLightMode]. */
    @JvmStatic
    fun setTransparent(activity: Activity, light: Boolean) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        activity.window.statusBarColor = Color.TRANSPARENT
        setLightMode(activity, light)
    }
}
