/*
 * Shows a loading spinner tied to an activity's lifecycle. The constructor registers the dialog as
 * an observer. Stop and destroy cancel any pending close and dismiss the dialog at once, and
 * destroy also unregisters it. show is skipped unless the activity is live and focused, and it
 * records the time so that dismiss, routed through dismissDelayed, keeps the spinner on screen at
 * least half a second.
 */
package com.ks.lib_common.dialog

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.HandlerCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ks.lib_common.StyleRes
import com.ks.lib_common.databinding.DialogLoadingWheelBinding

open class LoadingDialog : Dialog, DefaultLifecycleObserver {
    private lateinit var activity: AppCompatActivity
    open var message: String? = null
    private var shownAt: Long = 0
    private val minShowMillis = 500L

    companion object {
        /**
         * One main-thread handler is shared by all instances. Posts use the dialog as their token,
         * so removeCallbacksAndMessages(this) touches only this dialog's callbacks.
         */
        private val handler = object : Handler(Looper.getMainLooper()) {}
    }

    constructor(act: AppCompatActivity) : super(
        act,
        StyleRes.loading_dialog
    ) {
        activity = act
        activity.lifecycle.addObserver(this)
    }

    constructor(context: AppCompatActivity, loadingMsg: String) : this(context) {
        this.message = loadingMsg
    }

    /**
     * Inflated lazily with the dialog's layoutInflater and first used in onCreate.
     */
    private val binding: DialogLoadingWheelBinding by lazy {
        DialogLoadingWheelBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super<Dialog>.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.root.alpha = 0.9f

        // A message assigned after onCreate has run is not copied to the text view.
        message?.let { binding.tvDialogLoading.text = it }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        handler.removeCallbacksAndMessages(this)
        if (isShowing) {
            // Calls Dialog.dismiss directly, skipping the delay, since the pending posts were just
            // cleared and the activity is being destroyed.
            super.dismiss()
        }
        activity.lifecycle.removeObserver(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        handler.removeCallbacksAndMessages(this)
        if (isShowing) {
            super.dismiss()
        }
    }

    /**
     * 只有activity处于正常状态（未Finishing、未Destroyed、有焦点且window不为空）时才允许弹出dialog
     */
    private fun canShow(): Boolean {
        return !(
                activity.isFinishing || activity.isDestroyed || !activity.hasWindowFocus()
                        || activity.window == null
                )
    }

    override fun show() {
        if (!canShow()) {
            return
        }
        // Cancels a pending delayed close so a show right after dismiss is not closed by the
        // earlier post.
        handler.removeCallbacksAndMessages(this)
        shownAt = System.currentTimeMillis()
        super.show()
    }

    override fun dismiss() {
        dismissDelayed()
    }

    // 保证对话框至少显示 minShowMillis 毫秒后再关闭
    fun dismissDelayed() {
        val showTime = System.currentTimeMillis() - shownAt
        // Example: dismissed 200 ms after show, the delay is 300 ms; dismissed after 700 ms, the
        // delay is 0, but the close is still posted rather than run inline.
        val delay = if (showTime >= minShowMillis) 0L else minShowMillis - showTime
        handler.removeCallbacksAndMessages(this)
        HandlerCompat.postDelayed(handler, {
            if (isShowing) {
                try {
                    // super here is Dialog.dismiss, not this class's dismiss, which would only
                    // post again.
                    super.dismiss()
                } catch (e: Exception) {
                }
            }
        }, this, delay)
    }
}
