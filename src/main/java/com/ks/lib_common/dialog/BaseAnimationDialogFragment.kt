package com.ks.lib_common.dialog

import android.view.Gravity
import androidx.fragment.app.DialogFragment

/**
 * A dialog fragment that sits at the bottom of the screen and slides in and out from there.
 */
open class BaseAnimationDialogFragment : DialogFragment() {

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setWindowAnimations(android.R.style.Animation_InputMethod)
        }
    }
}
