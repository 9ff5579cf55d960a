/*
 * Pairs a switch with a text label that shows one string when the switch is on and another when it
 * is off. From XML it reads the two label strings and the starting state, falling back to string
 * resources for any missing label. The change listener is attached before the starting state is
 * applied, so a starting state of true already updates the label.
 */
package com.ks.lib_common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.LinearLayout
import com.ks.lib_common.StringRes2
import com.ks.lib_common.StyleableRes
import com.ks.lib_common.databinding.LayoutSwitchButtonViewBinding

class ViewSwitchButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    private val bindingLazy = lazy { createBinding(context, this) }

    val binding: LayoutSwitchButtonViewBinding
        get() = bindingLazy.value

    /**
     * Both stay null when the view is built without attributes, and then the label is set to null
     * on every change.
     */
    private var checkedText: String? = null
    private var uncheckedText: String? = null

    init {
        applyAttributes(attrs)
    }

    /**
     * CompoundButton only notifies on an actual change, so a starting value of false does not call
     * updateStateText, and tvState keeps the layout's text until the first toggle.
     */
    private fun applyAttributes(attrs: AttributeSet?) {
        binding.sc.setOnCheckedChangeListener { buttonView, isChecked ->
            updateStateText(this, buttonView, isChecked)
        }
        attrs?.let {
            val arr = context.obtainStyledAttributes(it, StyleableRes.ViewSwitchButton)
            checkedText = arr.getString(StyleableRes.ViewSwitchButton_checkedText) ?: context.getString(StringRes2.switchChecked)
            uncheckedText = arr.getString(StyleableRes.ViewSwitchButton_uncheckedText) ?: context.getString(StringRes2.switchUnchecked)
            setCheck(arr.getBoolean(StyleableRes.ViewSwitchButton_checked, false))
            // Released after the last read, as TypedArray requires.
            arr.recycle()
        }
    }

    fun setCheck(isCheck: Boolean) = binding.sc.setChecked(isCheck)

    companion object {
        private fun createBinding(context: Context, button: ViewSwitchButton): LayoutSwitchButtonViewBinding {
            return LayoutSwitchButtonViewBinding.inflate(LayoutInflater.from(context), button, true)
        }

        private fun updateStateText(button: ViewSwitchButton, compoundButton: CompoundButton, isChecked: Boolean) {
            if (isChecked) {
                        button.binding.tvState.text = button.checkedText
            } else {
                        button.binding.tvState.text = button.uncheckedText
            }
        }
    }
}
