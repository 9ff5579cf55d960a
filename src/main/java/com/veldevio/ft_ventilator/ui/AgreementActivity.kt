package com.veldevio.ft_ventilator.ui

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.veldevio.ft_ventilator.databinding.ActivityAgreementBinding
import com.ks.lib_common.BaseActivity
import com.ks.lib_common.ColorRes2
import app.util2.AppManager
import common.AppPrefs
import java.util.Locale

@Route(path = "/ventilator/agreement")
class AgreementActivity : BaseActivity() {

    private val binding by lazy { ActivityAgreementBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before setContentView, so the listener is in place when the first insets
        // arrive.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val bar = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            // System bars include the navigation bar, so the bottom padding below clears it.
            val mar = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val statusBackground = binding.statusBarBackgroundView
            // 2. 设置状态栏背景高度为状态栏高度
            statusBackground.layoutParams.height = bar.top
            // 3. 设置背景色
            statusBackground.setBackgroundColor(
                ContextCompat.getColor(
                    statusBackground.context,
                    //设置背景和颜色
                    ColorRes2.statusBar
                )
            )
            // 4. 设置视图内边距，确保内容不被系统UI遮挡
            v.setPadding(
                bar.left,
                v.paddingTop,
                v.paddingRight, mar.bottom
            )
            // 返回原始insets，允许子视图继续处理
            insets
        }
        setContentView(binding.root)
        // An unset preference defaults to index 0. Only the language part is compared, so any
        // Chinese locale gets the Chinese page and every other language gets the English one.
        // The system property ventilator.policyHost points the page at another host (this machine's
        // server stand-in); the code's host stays the default.
        val host = System.getProperty("ventilator.policyHost") ?: "http://policy.vendor.example"
        when (AppManager.getLocaleByIndex(AppPrefs.Companion.getInstance().getInt("language_selected", 0)).language) {
            Locale.SIMPLIFIED_CHINESE.language -> binding.wvAgreement.loadUrl("$host/index.html")
            else -> binding.wvAgreement.loadUrl("$host/index_en.html")
        }
        binding.ic.setOnClickListener {
            finish()
        }
    }
}
