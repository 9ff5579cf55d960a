@file:JvmName("ViewExt")

package app.util2

import android.content.Context
import android.view.View

/** dp to pixels for this view's display. */
fun View.dpToPx(dp: Int): Float = ViewUtils.dpToPx(this, dp)

/** dp to pixels for this view's display. */
fun View.toPx(dp: Float): Float = ViewUtils.dpToPx(this, dp)

fun Context.showToast(text: String) = ViewUtils.showToast(this, text)
