/*
 * Shows a confirmation dialog with a title, a tip text whose phone and email labels can be tapped,
 * a commit button and an optional cancel button. Setters called before the dialog is created store
 * values in fields, and onCreate applies them to the inflated binding. Called while the dialog is
 * showing, setCommitText, setCancelTransparent and update write straight to the views. Commit runs
 * the optional callback and then dismisses. bindTips builds the tip text and attaches DialSpan and
 * MailSpan to the two labels, so a tap opens the dialer or a mail app.
 */
package app.ui.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ks.lib_common.ChartDrawables
import com.ks.lib_common.ColorRes2
import com.ks.lib_common.StringRes2
import com.ks.lib_common.databinding.DialogShoppingBinding
import common.AppChannelHelper

/**
 *@description 创建购物对话框
 *
 */
class ActionDialog(
            context: Context,
            private var title: String,
            private var componentName: String,
            private var quantity: Int,
            private val onCommit:(()->Unit)?) : BaseDialog(context) {

    /**
     * Default commit label, read from resources at construction and replaced by setCommitText
     * until the dialog is shown.
     */
    private var commitText: CharSequence = context.getText(StringRes2.shopping_commit)
    private var cancelTransparent = false
    private var cancelEnabled = false

    /**
     * Inflated on first access and reused afterwards; onCreate sets it as the content view.
     */
    val binding: DialogShoppingBinding by lazy {
        DialogShoppingBinding.inflate(layoutInflater, null, false)
    }

    fun setCommitText(text: String){
        if (isShowing){
            binding.btnCommit.text = text
        } else {
            commitText = text
        }
    }

    fun setCancelTransparent(transparent: Boolean){
        if (isShowing){
            if (transparent){
                binding.btnCancel.background = null
                binding.btnCancel.setTextColor(ContextCompat.getColor(context, ColorRes2.cancel_text_plain))
            } else {
                binding.btnCancel.setBackgroundResource(ChartDrawables.bg_cancel)
                binding.btnCancel.setTextColor(ContextCompat.getColor(context, ColorRes2.cancel_text))
            }
        }
        // Stored even while showing, so a later onCreate applies the same style.
        cancelTransparent = transparent
    }

    /**
     * Read only in onCreate, so calling this after the dialog is created does not change the
     * cancel button's visibility.
     */
    fun setCancelEnabled(enabled: Boolean){
        this.cancelEnabled = enabled
    }

    fun update(title: String, componentName: String, newQuantity: Int){
        if (isShowing){
            binding.tvTitle.text = title
            bindTips(binding.tvTips, context, componentName, newQuantity)
        } else {
            this.title = title
            this.componentName = componentName
            this.quantity = newQuantity
        }
    }

    /**
     * Formats the tip resource with the contact value, the quantity and both labels, then finds
     * the first occurrence of each label in the result to place its span. For example, if dialText
     * has 6 characters and first appears at index 20, the dial span covers indices 20 to 26, with
     * the end excluded.
     */
    private fun bindTips(view: TextView, context: Context, contactValue: String, quantity: Int){
        val dialText = context.getString(StringRes2.contact_phone)
        val mailText = context.getString(StringRes2.contact_email)
        val fullText = context.getString(StringRes2.shopping_tips, contactValue, quantity, dialText, mailText)

        val spannable = SpannableString(fullText)
        val dialStart = fullText.indexOf(dialText)
        val dialEnd = dialStart + dialText.length
        spannable.setSpan(DialSpan(dialText, context), dialStart, dialEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val mailStart = fullText.indexOf(mailText)
        val mailEnd = mailStart + mailText.length
        spannable.setSpan(MailSpan(mailText, context), mailStart, mailEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        view.text = spannable
        // The ClickableSpans only receive taps with LinkMovementMethod, and the transparent
        // highlight hides the pressed background.
        view.movementMethod = LinkMovementMethod.getInstance()
        view.highlightColor = android.graphics.Color.TRANSPARENT
    }

    /**
     * Opens the dialer prefilled with the label text as a tel: URI, and draws the label in a fixed
     * color without an underline.
     */
    class DialSpan(private val number: String, private val context: Context) : ClickableSpan() {
        override fun onClick(widget: View) {
            val intent = Intent(Intent.ACTION_DIAL).apply {
                data = Uri.parse("tel:$number")
            }
            context.startActivity(intent)
        }
        override fun updateDrawState(ds: TextPaint) {
            ds.color = android.graphics.Color.parseColor("#007AFF")
            ds.isUnderlineText = false
        }
    }

    /**
     * Opens a mail app addressed to the label text through a mailto: URI, styled the same way as
     * DialSpan.
     */
    class MailSpan(private val address: String, private val context: Context) : ClickableSpan() {
        override fun onClick(widget: View) {
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:$address")
            }
            context.startActivity(intent)
        }
        override fun updateDrawState(ds: TextPaint) {
            ds.color = android.graphics.Color.parseColor("#007AFF")
            ds.isUnderlineText = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
        binding.btnCommit.setOnClickListener {
            onCommit?.invoke()
            dismiss()
        }
        // Applies the values the setters stored before show, because the views exist only after
        // setContentView.
        binding.btnCommit.text = commitText
        if (cancelTransparent){
            binding.btnCancel.background = null
            binding.btnCancel.setTextColor(ContextCompat.getColor(context, ColorRes2.cancel_text_plain))
        } else {
            binding.btnCancel.setBackgroundResource(ChartDrawables.bg_cancel)
            binding.btnCancel.setTextColor(ContextCompat.getColor(context, ColorRes2.cancel_text))
        }
        // When AppChannelHelper.isFlavorA returns true, the icon image is cleared.
        if (AppChannelHelper.isFlavorA(context)){
            binding.ivIcon.setImageDrawable(null)
        }
        binding.tvTitle.text = title
        bindTips(binding.tvTips, context, componentName, quantity)

        if (cancelEnabled){
            binding.btnCancel.visibility = View.VISIBLE
        } else {
            binding.btnCancel.visibility = View.GONE
        }
    }

    override fun show() {
        super.show()
        // Sized after super.show, which runs onCreate on the first show; the window spans the full
        // width and wraps its content height.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
