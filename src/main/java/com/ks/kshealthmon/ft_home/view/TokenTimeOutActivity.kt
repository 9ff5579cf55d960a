/*
 * Shows a fixed notice that the login session has expired, with a single go-to-login button. The
 * button restarts the app into LoginActivity through AppManager and closes this screen. The cancel
 * button from the shared commit layout is hidden, so going to login is the only action offered.
 */
package com.ks.kshealthmon.ft_home.view

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.veldevio.kshealth.loginlib.ui.LoginActivity
import com.ks.kshealthmon.ft_home.R
import com.ks.kshealthmon.ft_home.databinding.ActivityTokenTimeOutBinding
import com.ks.lib_common.BaseActivity
import app.util2.AppManager

@Route(path = "/ft_home/view/TokenTimeOutActivity")
class TokenTimeOutActivity: BaseActivity() {
    val binding by lazy { ActivityTokenTimeOutBinding.inflate(layoutInflater) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = ""
        setContentView(binding.root)
        ARouter.getInstance().inject(this)
        binding.tvTitle.text = getString(R.string.tips)
        binding.tvInfo.text = getString(R.string.token_time_out)
        binding.includeCommit.btnOk.text = getString(R.string.go_login)
        binding.includeCommit.btnOk.setOnClickListener {
            // The login screen is restarted through AppManager rather than started with a plain
            // intent.
            AppManager.getInstance().restartActivity(this, LoginActivity::class.java)
            finish()
        }
        binding.includeCommit.btnCancel.visibility = View.GONE
    }
}
