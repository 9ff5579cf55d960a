/*
 * A dialog that collects a ventilator serial number and passes it to a BindListener. The binding
 * is created lazily on first access, so setTitle or setSn called before the dialog is shown
 * inflates it early, and onCreate then shows that same view with the values in place. Commit sends
 * non-empty text, including whitespace-only text, to onConfirm and dismisses; empty text only
 * shows a toast. Scan calls onScan and keeps the dialog open, so the caller can fill the field
 * with setSn.
 */
package dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import com.veldevio.ft_ventilator.databinding.DialogBindVentilatorBinding
import res.StringRes2
import app.ui.dialog.BaseDialog
import toast.ToastUtils

class BindVentilatorDialog(context: Context, private val listener: BindListener) : BaseDialog(context) {

    /**
    Description: 视图绑定对象，用于获取dialog的布局。
     */
    val binding by lazy { inflateBinding() }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    fun setSn(sn: String) {
        binding.etSn.setText(sn)
    }

    private fun inflateBinding(): DialogBindVentilatorBinding {
        return DialogBindVentilatorBinding.inflate(layoutInflater, null, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android requires window features to be requested before setContentView.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(binding.root)

        binding.btnCancel.setOnClickListener {
            onCancelClicked(it)
        }

        binding.btnCommit.setOnClickListener {
            onCommitClicked(it)
        }

        binding.ivScan.setOnClickListener {
            onScanClicked(it)
        }
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onCommitClicked(view: View) {
        val sn = binding.etSn.text.toString()
        if (!TextUtils.isEmpty(sn)) {
            listener.onConfirm(sn)
            dismiss()
        } else {
            ToastUtils.show(context, StringRes2.SN_EMPTY_TIP)
        }
    }

    private fun onScanClicked(view: View) {
        listener.onScan()
    }

    interface BindListener {
        fun onConfirm(sn: String)
        fun onScan()
    }
}
