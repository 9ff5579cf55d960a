/*
 * Opens and closes the soft keyboard through the system input method service; it keeps no state,
 * so the two calls may come in any order.
 */
package app.util2

import android.content.Context
import android.os.IBinder
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/** Soft keyboard show/hide. */
object KeyboardUtils {

    @JvmStatic
    fun hideKeyboard(context: Context, windowToken: IBinder?) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
    }

    /** Focuses [editText] and opens the keyboard on it; nothing for null. */
    @JvmStatic
    fun showKeyboard(editText: EditText?) {
        editText ?: return
        // Focus comes first, as showSoftInput acts only on the view that has input focus.
        editText.requestFocus()
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}
