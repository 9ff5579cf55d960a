/*
 * Edits one reminder's time and remark, and returns it to the caller together with its list
 * position. init reads the reminder and position from the intent and keeps a Gson deep copy as
 * originalModel. It then binds the time picker and the remark text. Each edit changes mModel
 * directly and recomputes hasChanges by comparing the JSON of mModel with that copy. Confirm calls
 * saveAndReturn, which puts the model and position in a RESULT_OK result and finishes. Back goes
 * through the overridden finish, which builds a save or discard dialog when hasChanges is set.
 */
package com.veldevio.ft_oximeter.ui.wrist

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.util2.KeyboardUtils
import com.google.gson.Gson
import com.veldevio.ft_oximeter.databinding.ActivityRemindSettingBinding
import com.veldevio.lib_base.db.bean.oximeter.MidaLia
import com.ks.lib_common.BaseActivity
import com.ks.lib_common.dialog.AlarmTextDialog
import com.ks.lib_common.dialog.EditTextDialog
import com.ks.lib_common.widget.TimeSelectPickerView
import res.ColorRes2
import res.DrawableIconRes
import res.StringRes2
import res.ViewIds

class RemindTimeEditActivity : BaseActivity() {
    val binding by lazy {
        ActivityRemindSettingBinding.inflate(layoutInflater, null, false)
    }
    /**
     * Sent back unchanged, so the caller knows which list item to replace.
     */
    private var position: Int = 0
    private val gson = Gson()
    /**
     * A deep copy made by a JSON round trip, so later changes to mModel do not reach it.
     */
    private var originalModel: MidaLia? = null
    private var remarkDialog: EditTextDialog? = null
    /**
     * Recomputed after every time or remark edit and read only by finish.
     */
    private var hasChanges: Boolean = false
    lateinit var mModel: MidaLia
    /**
     * Calls super.finish directly to skip the unsaved-changes check in the overridden finish. The
     * result carries mModel even when nothing changed.
     */
    fun saveAndReturn() {
        val resultIntent = Intent()
        resultIntent.putExtra(MODEL_KEY, mModel as Parcelable)
        resultIntent.putExtra(POSITION_KEY, position)
        setResult(RESULT_OK, resultIntent)
        super.finish()
    }

    /**
     * With unsaved changes, the dialog's positive button saves and returns, and its negative
     * button closes without a result.
     */
    override fun finish() {
        if (hasChanges) {
            AlarmTextDialog.AlarmTextDialogBuilder(this)
                .setMessage(StringRes2.unsavedMessage)
                .setTitle(StringRes2.unsavedTitle)
                .setPositiveText(StringRes2.save)
                .setNegativeText(StringRes2.discard)
                .setPositiveListener { dialog, which -> saveAndReturn() }
                .setNegativeListener { dialog, which -> super.finish() }
                .create()
        } else {
            super.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Same inset handling as the reminder list screen: the status bar view takes the top inset
        // and the root takes the bottom system bar inset.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())

            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            binding.icTitle.statusBarBackgroundView.apply {
                layoutParams.height = statusBarInsets.top
                setBackgroundColor(
                    ContextCompat.getColor(context, ColorRes2.statusBar)
                )
            }
            v.setPadding(statusBarInsets.left, v.paddingTop, v.paddingRight, systemInsets.bottom)

            insets
        }
        setContentView(binding.root)

        binding.icTitle.apply {
            ivBack.setOnClickListener {
                finish()
            }
            tvTitle.apply {
                text = getString(StringRes2.remindEditTitle)
            }
            tvRight.apply {
                setText(StringRes2.confirm)
                setOnClickListener {
                    saveAndReturn()
                }
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        this@RemindTimeEditActivity,
                        DrawableIconRes.confirmIcon
                    ), null, null, null)
            }
        }
        init()
    }

    fun init() {
        // Throws if the editor was launched without a reminder.
        mModel = if (Build.VERSION.SDK_INT >= 33)
            intent.getParcelableExtra(MODEL_KEY, MidaLia::class.java)!!
        else
            intent.getParcelableExtra(MODEL_KEY)!!

        // Defaults to 0 when the caller passed no position.
        position = intent.getIntExtra(POSITION_KEY, 0)

        originalModel = gson.fromJson(gson.toJson(mModel), MidaLia::class.java)

        binding.apply {
            tvText.text = mModel.remark

            // Replaces the remark just set with the hint text and hint color when the remark is
            // null or empty.
            refreshRemarkText()

            tspv.apply {
                // The picker starts at the reminder's time, and the listener writes each new
                // selection straight into mModel.
                setTime(mModel.hour, mModel.minute)
                setListener(object : TimeSelectPickerView.OnTimeSelectListener {
                    override fun onTimeSelected(hour: Int, minute: Int) {
                        mModel.hour = hour
                        mModel.minute = minute

                        updateHasChanges()
                    }
                })
            }

            tvText.setOnClickListener {
                showRemarkDialog()
            }
        }
    }

    /**
     * Compares the full JSON, so a change to any field counts. Moving 8:00 to 9:00 and back to
     * 8:00 makes the model equal again and clears hasChanges.
     */
    fun isModelUnchanged(): Boolean {
        return gson.toJson(mModel) == gson.toJson(originalModel)
    }

    fun updateHasChanges() {
        hasChanges = !isModelUnchanged()
    }

    fun refreshRemarkText() {
        if (mModel.remark.isNullOrEmpty()) {
            binding.tvText.text = getString(StringRes2.remarkHint)
            binding.tvText.setTextColor(ContextCompat.getColor(this, ColorRes2.hintText))
        } else {
            binding.tvText.text = mModel.remark
            binding.tvText.setTextColor(ContextCompat.getColor(this, ColorRes2.normalText))
        }
    }

    /**
     * Builds a new dialog on each call, prefilled with the current remark and limited to 0 to 100
     * characters. Confirm stores the entered text, which may be empty, into mModel.
     */
    fun showRemarkDialog() {
        remarkDialog =
            EditTextDialog.EditTextDialogBuilder(this)
                .setTitle(StringRes2.remarkTitle)
                .setCountdownLabel(StringRes2.remarkHint)
                .setMinLength(0)
                .setMaxLength(100)
                .setDismissOnConfirm(true)
                .setDefaultInput(mModel.remark)
                .setTextCallback(object :
                    EditTextDialog.EditTextDialogBuilder.TextConfirmListener {
                    override fun onConfirm(data: String?) {
                        mModel.remark = data

                        refreshRemarkText()

                        updateHasChanges()
                    }
                }).create()

        remarkDialog?.apply {
            // The keyboard opens once the dialog is shown, aimed at its edit field looked up by
            // id.
            setOnShowListener {
                KeyboardUtils.showKeyboard(remarkDialog?.findViewById<EditText>(ViewIds.editText))
            }
            show()
        }
    }

    companion object {
        /**
         * Both keys are used by RemindManageActivity too, for the launch intent and for reading
         * the result.
         */
        val MODEL_KEY = "KEY_REMIND_MODEL"
        val POSITION_KEY = "KEY_POSITION"
    }
}
