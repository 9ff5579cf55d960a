@file:JvmName("ViewExt")

package util

import android.view.View
import androidx.fragment.app.Fragment
import app.util2.ViewUtils

/** dp to pixels for this view's display. */
fun View.dp(dp: Float): Float = ViewUtils.dpToPx(this, dp)

/** sp to whole pixels for this view's display. */
fun View.sp(sp: Int): Int = ViewUtils.spToPx(this, sp).toInt()

/** dp to pixels for this view's display. */
fun View.dpToPx(dp: Float): Float = ViewUtils.dpToPx(this, dp)

fun Fragment.showToast(text: String) = ViewUtils.showToast(this, text)
