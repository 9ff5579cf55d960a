/*
 * Shows a disclaimer page in a web view with agree and disagree buttons, taking its title, URL and
 * button-highlight flag from the launching intent. Agree finishes with RESULT_OK, while disagree
 * finishes without setting a result, so the caller gets the default canceled result.
 */
package com.veldevio.kshealth.loginlib.ui.dialog

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.veldevio.kshealth.loginlib.databinding.DialogUnregisterBinding
import res.ButtonDrawables

/**
 * 免责声明阅读webview
 */
class WebViewActivity : AppCompatActivity() {
    /**
     * These keys are private, so a launching caller must pass matching literal strings.
     */
    companion object {
        private val extraTitleKey = "EXTRA_TITLE" //标题
        private val extraUrlKey = "EXTRA_URL" //webview加载url
        private val extraFocusKey = "EXTRA_FOCUS" //按钮高亮控制

        private fun onAgreeClick(activity: WebViewActivity, view: View) {
            activity.setResult(RESULT_OK)
            activity.finish()
        }

        private fun onDisagreeClick(activity: WebViewActivity, view: View) {
            activity.finish()
        }
    }


    private lateinit var binding: DialogUnregisterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing title or URL falls back to an empty string rather than null.
        val url = intent.getStringExtra(extraUrlKey) ?: ""
        val title = intent.getStringExtra(extraTitleKey) ?: ""
        // A missing flag reads as false, which highlights the disagree button.
        val focus = intent.getBooleanExtra(extraFocusKey, false)
        binding = DialogUnregisterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnAgree.setOnClickListener { onAgreeClick(this, it) }
        binding.btnDisagree.setOnClickListener { onDisagreeClick(this, it) }
        binding.tvDisclaimer.text = title
        binding.webView.loadUrl(url)
        // Exactly one of the two buttons is highlighted in either case.
        if(focus){
            binding.btnAgree.setBackgroundResource(ButtonDrawables.highlighted)
            binding.btnDisagree.setBackgroundResource(ButtonDrawables.normal)
        }else{
            binding.btnAgree.setBackgroundResource(ButtonDrawables.normal)
            binding.btnDisagree.setBackgroundResource(ButtonDrawables.highlighted)
        }
    }
}
