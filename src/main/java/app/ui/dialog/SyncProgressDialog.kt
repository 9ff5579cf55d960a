/*
 * Shows a progress bar in an untitled dialog with a transparent background that the back key does
 * not close. The progress value is kept in a field, so a value set before show is applied in show,
 * while a value set during display goes straight to the bar.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.Window
import com.ks.lib_common.databinding.DialogSyncDataBinding

/**
 *@description 创建进度对话框
 *
 */
class SyncProgressDialog(context: Context) : Dialog(context) {
    private var progress = 0
    val binding: DialogSyncDataBinding by lazy {
        DialogSyncDataBinding.inflate(layoutInflater)
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        if (isShowing) {
            binding.pbSync.progress = progress
        }
    }
    fun getProgress(): Int = progress

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.run {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        setContentView(binding.root)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back presses are kept from Dialog's default key handling, which is what would close
            // the dialog on back.
            return false
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    override fun show() {
        super.show()
        binding.pbSync.progress = progress
    }
}
