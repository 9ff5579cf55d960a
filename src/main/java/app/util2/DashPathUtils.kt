package app.util2

import android.graphics.DashPathEffect

/** Dash pattern of chart grid lines: 10 px line, 5 px gap. */
object DashPathUtils {

    @JvmStatic
    fun createDashPathEffect(): DashPathEffect = DashPathEffect(floatArrayOf(10f, 5f), 0f)

    @JvmStatic
    fun getGridDashedLine(): DashPathEffect = createDashPathEffect()
}
