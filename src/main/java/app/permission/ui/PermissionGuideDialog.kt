/*
 * Shows a permission guide dialog with a title, tips text, a commit button that runs a callback,
 * and a cancel button. Commit text and cancel styling can be set at any time: before showing they
 * are stored in fields and applied in onCreate, and while showing the setters write straight to
 * the views. The binding becomes the content view, and show then sizes the window to full width
 * and 250 dp tall.
 */
package app.permission.ui

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.ui.dialog.BaseDialog
import app.util2.dpToPx
import com.ks.lib_common.ChartDrawables
import com.ks.lib_common.ColorRes2
import com.ks.lib_common.StringRes2
import com.ks.lib_common.databinding.DialogPermissionGuideBinding

class PermissionGuideDialog(
    context: Context,
    private val titleResId: Int,
    private val tipsResId: Int,
    private val onCommit: () -> Unit
) : BaseDialog(context) {
    /**
     * Inflated without a parent so onCreate can attach it with setContentView; the first access
     * from any member inflates it.
     */
    val binding by lazy {
        DialogPermissionGuideBinding.inflate(
            layoutInflater, null, false
        )
    }

    private var commitText: CharSequence = context.getText(StringRes2.permissionGuideCommit)
    fun setCommitText(text: String) {
        if (isShowing) {
            binding.btnCommit.text = text
        } else {
            commitText = text
        }
    }

    private var cancelEnabled = false
    /**
     * True clears the cancel button background and uses the plain text colour; false gives it the
     * outlined background and colour. The flag is always stored, so a later onCreate applies the
     * same style.
     */
    fun setCancelEnabled(enabled: Boolean) {
        if (isShowing) {
            if (enabled) {
                binding.btnCancel.background = null
                binding.btnCancel.setTextColor(
                    ContextCompat.getColor(context, ColorRes2.cancelTextPlain)
                )
            } else {
                binding.btnCancel.setBackgroundResource(
                    ChartDrawables.cancelButtonBackground
                )
                binding.btnCancel.setTextColor(
                    ContextCompat.getColor(context, ColorRes2.cancelTextOutlined)
                )
            }
        }

        cancelEnabled = enabled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.btnCancel.setOnClickListener {
            dismiss()
        }

        binding.btnCommit.setOnClickListener {
            // The callback runs first, then the dialog closes; cancel only closes it.
            onCommit()
            dismiss()
        }
        binding.btnCommit.text = commitText

        if (cancelEnabled) {
            binding.btnCancel.background = null
            binding.btnCancel.setTextColor(
                ContextCompat.getColor(context, ColorRes2.cancelTextPlain)
            )
        } else {
            binding.btnCancel.setBackgroundResource(
                ChartDrawables.cancelButtonBackground
            )
            binding.btnCancel.setTextColor(
                ContextCompat.getColor(context, ColorRes2.cancelTextOutlined)
            )
        }

        binding.tvTitle.text = context.getString(titleResId)
        binding.tvTips.text = context.getString(tipsResId)
    }

    override fun show() {
        super.show()
        window?.run {
            // Sizing comes after super.show, which creates the dialog first; 250 dp is converted
            // to pixels through the root view.
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                binding.root.dpToPx(250).toInt()
            )
        }
    }

}
