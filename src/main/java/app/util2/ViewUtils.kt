package app.util2

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/** Short toasts for screens and fragments, and dp/sp to pixel conversion against a view. */
object ViewUtils {

    @JvmStatic
    fun showToast(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(context: Context, @StringRes textRes: Int) = showToast(context, context.getString(textRes))

    @JvmStatic
    fun showToast(fragment: Fragment, text: String) {
        fragment.context?.let { showToast(it, text) }
    }

    @JvmStatic
    fun showToast(fragment: Fragment, @StringRes textRes: Int) {
        fragment.context?.let { showToast(it, textRes) }
    }

    @JvmStatic
    fun showToastRes(context: Context, @StringRes textRes: Int) = showToast(context, textRes)

    /** A longer notice, e.g. a server's error message. */
    @JvmStatic
    fun showMessage(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
    }

    @JvmStatic
    fun showMessage(fragment: Fragment, text: String) {
        fragment.context?.let { showMessage(it, text) }
    }

    /** Shows the failure's message, or its class name when it has none. */
    @JvmStatic
    fun showError(context: Context, error: Throwable) = showMessage(context, error.message ?: error.toString())

    @JvmStatic
    fun dpToPx(view: View, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, view.resources.displayMetrics)

    @JvmStatic
    fun dpToPx(view: View, dp: Int): Float = dpToPx(view, dp.toFloat())

    /** dp to whole pixels, e.g. for an image load size. */
    @JvmStatic
    fun dp2px(view: View, dp: Int): Int = dpToPx(view, dp).toInt()

    @JvmStatic
    fun spToPx(view: View, sp: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), view.resources.displayMetrics)
}
