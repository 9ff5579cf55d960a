@file:JvmName("DimenUtils")

package utils

import android.view.View
import app.util2.ViewUtils

/** dp to pixels for [view]'s display. */
fun dp2px(view: View, dp: Float): Float = ViewUtils.dpToPx(view, dp)

/** sp to pixels for [view]'s display. */
fun sp2px(view: View, sp: Int): Float = ViewUtils.spToPx(view, sp)
