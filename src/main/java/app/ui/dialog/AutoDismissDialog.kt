/*
 * Shows a tip text in an untitled dialog with a transparent background and dismisses it five
 * seconds after the latest show or tip change. Each new schedule disposes the previous RxJava
 * timer, so only the newest countdown can dismiss the dialog, and dismiss disposes any pending
 * timer.
 */
package app.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Window
import com.ks.lib_common.databinding.DialogAutoDismissBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 自动消失的对话框
 * 功能：显示提示文字，5秒后自动消失
 */
class AutoDismissDialog(context: Context) : Dialog(context) {
    private var tips: String = ""

    fun getTips():String  = tips

    fun setTips(value:String){
        this.tips = value
        // An empty value is stored but leaves the shown text and the timer unchanged; a non-empty
        // value restarts the five-second countdown.
        if (isShowing && !TextUtils.isEmpty(value)){
            binding.tvTips.text = value
            scheduleDismiss()
        }
    }
    private var timerDisposable: Disposable? = null

    val binding: DialogAutoDismissBinding by lazy {
        DialogAutoDismissBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.run {
            requestFeature(Window.FEATURE_NO_TITLE)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        setContentView(binding.root)
    }

    override fun show() {
        super.show()
        binding.tvTips.text = tips

        scheduleDismiss()
    }

    private fun scheduleDismiss() {
        timerDisposable?.dispose()
        timerDisposable = Observable.timer(5000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
            if (isShowing) {
                dismiss()
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
        // 取消定时器
        if (timerDisposable == null || timerDisposable?.isDisposed == true){
            return
        }
        timerDisposable?.dispose()
    }
}
