package ext

import android.view.View
import app.util2.dpToPx

/**
 * The height from the top of the window down to this view's bottom plus dp of room below it: the
 * height a dialog needs to show this view with that margin.
 */
fun View.toBottom(dp: Int): Number {
    val location = IntArray(2)
    getLocationInWindow(location)
    return location[1] + height + dpToPx(dp)
}
