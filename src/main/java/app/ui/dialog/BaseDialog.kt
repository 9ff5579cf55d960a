package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window

/**
 * Base of the app's own dialogs: no title bar and a transparent window background, so the
 * dialog's layout draws its own shape.
 */
open class BaseDialog(context: Context) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }
}
