/*
 * Builds and shows a logout confirmation dialog from a layout; the cancel view just dismisses it,
 * while the confirm view dismisses it and then passes the confirm string resource id to the
 * listener.
 */
package com.ks.kshealthmon.ft_home.view.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.ks.kshealthmon.ft_home.R

/**
 * 退出登录提示
 */
object LogoutDialog {
    interface WindowDialogListener {
        fun onConfig(select: Int)
    }

    fun windowDialogView(activity: Activity?, listener: WindowDialogListener) {
        // A null activity throws here, before any view is inflated.
        val dialog = Dialog(activity!!, R.style.DialogTheme)
        val view = View.inflate(activity, R.layout.dialog_logout, null)
        dialog.setContentView(view)

        val dialogWindow = dialog.window!!
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL) // 设置位于正中
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle) // 添加弹出动画
        dialogWindow.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        dialog.show()

        // Set after show(), so the window ends up anchored to the bottom rather than at the centre
        // requested above.
        dialogWindow.setGravity(Gravity.BOTTOM)
        val no = view.findViewById<View>(R.id.tv_selector_logout_no)
        no.setOnClickListener {
            dialog.dismiss()
        }

        val yes = view.findViewById<View>(R.id.tv_selector_logout_yes)
        yes.setOnClickListener {
            dialog.dismiss()
            listener.onConfig(R.string.selector_logout_yes)
        }
    }
}
