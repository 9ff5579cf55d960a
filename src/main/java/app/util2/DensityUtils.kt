package app.util2

import android.content.Context
import android.os.Environment
import android.os.StatFs
import android.util.TypedValue

/**
 * Screen size, dp conversion and the size of the internal storage. Java reaches the instance
 * members through DensityUtils.INSTANCE / DensityUtils.instance, the static helpers through
 * DensityUtils.DensityHelper (also DensityUtils.helper) and DensityUtils.Companion.
 */
class DensityUtils {

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    fun dp2px(context: Context, dp: Float): Int = DensityHelper.dpToPx(context, dp)

    /** Free bytes of the data partition. */
    fun getAvailableSize(context: Context): Long = StatFs(Environment.getDataDirectory().path).availableBytes

    /** Total bytes of the data partition. */
    fun getTotalSize(context: Context): Long = StatFs(Environment.getDataDirectory().path).totalBytes

    object DensityHelper {
        @JvmStatic
        fun dpToPx(context: Context, dp: Float): Int =
            (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics) + 0.5f).toInt()

        @JvmStatic
        fun dp2px(context: Context, dp: Float): Int = dpToPx(context, dp)

        @JvmStatic
        fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
    }

    companion object {
        @JvmField
        val INSTANCE = DensityUtils()

        @JvmField
        val instance = INSTANCE

        @JvmField
        val helper = DensityHelper

        fun dp2px(context: Context, dp: Float): Int = DensityHelper.dpToPx(context, dp)

        fun getWidth(context: Context): Int = DensityHelper.getScreenWidth(context)
    }
}
