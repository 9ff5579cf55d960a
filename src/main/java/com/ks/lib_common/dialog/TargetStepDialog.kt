/*
 * Builds a wheel-picker dialog for choosing a step target from evenly spaced numbers. The Builder
 * holds range, default and text settings. create checks them, fills the picker from minValue to
 * maxValue in step increments and returns a dialog that is not yet shown. The picker listener
 * writes straight into the Builder's selectedValue, which confirm passes to the listener before
 * closing, so the last choice becomes the default if create runs again on the same Builder.
 */
package com.ks.lib_common.dialog

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ks.lib_common.ViewIds
import com.ks.lib_common.databinding.LayoutTargetStepSettingDialogBinding
import com.ks.lib_common.widget.PickerViewCustomSize
import app.util2.ViewUtils

class TargetStepDialog(context: Context, themeResId: Int) : AlertDialog(context, themeResId) {

    class Builder(private var activity: Activity?) {

        private var title: String? = null
        private var confirmText: String? = null
        private var cancelText: String? = null
        private var listener: OnNumberSelectBackListener? = null
        /**
         * -1 keeps the colour from the layout; any other value is applied with setTextColor.
         */
        private var confirmTextColor: Int = -1
        private var cancelTextColor: Int = -1
        private var cancelable = true
        private var canceledOnTouchOutside = true
        /**
         * The defaults give 29 choices, 2000, 3000 up to 30000, starting at 8000.
         */
        private var minValue = 2000
        private var maxValue = 30000
        private var step = 1000
        private var selectedValue = 8000

        /**
         * Inflated once per Builder, so repeated create calls share one view tree; create detaches
         * it from any earlier parent before setting it on the new dialog.
         */
        val binding by lazy {
            LayoutTargetStepSettingDialogBinding.inflate(
                LayoutInflater.from(
                    activity
                )
            )
        }

        fun create(): TargetStepDialog? {
            if (activity == null) {
                return null
            }
            // Settings that fail these checks skip the block and end in the NumberFormatException
            // below. For example, min 5000, max 5500 and step 1000 fail the span check.
            if (minValue >= 0 && maxValue >= 0 && step >= 0 && maxValue >= minValue && maxValue - minValue >= step && selectedValue in minValue..maxValue) {
                activity!!.let {
                    val dialog = TargetStepDialog(it, 0)
                    (binding.root.parent as? ViewGroup)?.removeView(binding.root)
                    dialog.setView(binding.root)
                    // On a first create the newly inflated root has no layout params, so the 297
                    // dp width is applied only when params already exist.
                    if (binding.root.layoutParams != null) {
                        val layoutParams = binding.root.layoutParams
                        layoutParams.width = ViewUtils.dpToPx(binding.root, 297f).toInt()
                        binding.root.layoutParams = layoutParams
                    }
                    val tvTitle = binding.root.findViewById<TextView>(ViewIds.tv_target_step_title)
                    val wheel = binding.root.findViewById<PickerViewCustomSize>(ViewIds.picker_target_step)
                    val values = ArrayList<String>()
                    // Example: min 2000, max 5500 and step 1000 give "2000" to "5000"; a max that
                    // falls between steps is not included.
                    for (i in minValue..maxValue step step) {
                        values.add(i.toString())
                    }
                    wheel.setData(values)
                    // The default is matched by its string form against the generated entries.
                    wheel.setSelected(selectedValue.toString())
                    // Each wheel change overwrites the Builder's selectedValue, and the confirm
                    // button reports that value.
                    wheel.setOnSelectListener { self ->
                        selectedValue = self!!.toInt()
                    }

                    if (title != null) {
                        tvTitle.text = title
                        tvTitle.visibility = View.VISIBLE
                    } else {
                        tvTitle.text = ""
                        tvTitle.visibility = View.GONE
                    }

                    val btnConfirm = binding.root.findViewById<TextView>(ViewIds.tv_target_step_confirm)
                    confirmText?.let {
                        btnConfirm.text = it
                    }

                    if (confirmTextColor != -1) {
                        btnConfirm.setTextColor(confirmTextColor)
                    }

                    btnConfirm.setOnClickListener {
                        listener?.onValueSelected(selectedValue)
                        dialog.dismiss()
                    }

                    val btnCancel = binding.root.findViewById<TextView>(ViewIds.tv_target_step_cancel)
                    cancelText?.let {
                        btnCancel.text = it
                    }

                    if (cancelTextColor != -1) {
                        btnCancel.setTextColor(cancelTextColor)
                    }

                    btnCancel.setOnClickListener {
                        dialog.dismiss()
                    }
                    dialog.setCancelable(cancelable)
                    dialog.setCanceledOnTouchOutside(cancelable)
                    return dialog
                }
            }
            // Reached only when the range checks fail; a null activity returns null before those
            // checks.
            throw NumberFormatException("Number format invalid")
        }

        fun setOnNumberSelectBackListener(listener: OnNumberSelectBackListener): Builder {
            this.listener = listener
            return this
        }

        fun setSelectedValue(value: Int): Builder {
            this.selectedValue = value
            return this
        }

        fun setTitle(stringResId: Int): Builder {
            // Needs a non-null activity to resolve the string resource.
            return setTitle(activity!!.getString(stringResId))
        }

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        interface OnNumberSelectBackListener {
            fun onValueSelected(selectedNumber: Int)
        }
    }
}
