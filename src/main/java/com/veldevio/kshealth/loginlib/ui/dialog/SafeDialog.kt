/*
 * A slider check dialog: the user must drag the seek bar from 0 to 100, and only then is the
 * listener told of success and the dialog closed. The flags below are set by the seek bar
 * callbacks during a drag and read when the touch ends.
 */
package com.veldevio.kshealth.loginlib.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.SeekBar
import com.veldevio.kshealth.loginlib.databinding.DialogSafeBinding

class SafeDialog(
    context: Context,
    val listener: OnSafeCheckListener
) : Dialog(context) {

    private var safeTouch = false
    private var startInZero = false // 滑动条从0开始
    private var forUser = false

    private lateinit var binding: DialogSafeBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogSafeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.ivClose.setOnClickListener {
            dismiss()
        }
        binding.sbSafe.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Keeps only the source of the latest change, so the release check sees whether
                // the last move came from a touch.
                forUser = fromUser
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                if (seekBar?.progress == 0) {
                    startInZero = true
                } else {
                    // 不需要从0开始滑动，则直接认为校验失败
                    safeTouch = false
                }
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Releasing anywhere else, such as at 95, snaps the bar back to 0.
                if (seekBar?.progress == 100 && startInZero && forUser) {
                    // 从0开始并且滑动到100，认为校验成功
                    safeTouch = true
                    safeCheckSuccess()
                } else {
                    // 其他情况还原成0，不会有校验成功的可能
                    seekBar?.progress = 0
                }
            }
        })
    }

    /**
     * Notifies the listener before closing; any exception from dismiss is swallowed.
     */
    private fun safeCheckSuccess() {
        listener.checkSuccess()
        try {
            dismiss()
        } catch (ignore: Exception) {
        }
    }

    interface OnSafeCheckListener {
        fun checkSuccess()
    }
}
