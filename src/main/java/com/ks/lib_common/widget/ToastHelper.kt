package com.ks.lib_common.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.viewbinding.ViewBinding

/**
 * Base of the app's drop-down popups: shows a binding's root, closes on a touch outside the part
 * between getTop() and getBottom() of its content, and animates with popupStyle.
 */
open class ToastHelper(context: Context) : PopupWindow(context) {

    var popupStyle: Int = 0
        set(value) {
            field = value
            animationStyle = value
        }

    /** A height not measured yet (0) becomes wrap-content. */
    fun setView(binding: ViewBinding) {
        contentView = binding.root
        if (height == 0) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setTouchInterceptor { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN && (event.y < getTop() || event.y > getBottom())) {
                dismiss()
                true
            } else {
                false
            }
        }
    }

    open fun getTop(): Int = 0

    open fun getBottom(): Int = contentView?.height ?: 0
}
