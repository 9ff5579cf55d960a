/*
 * Shows a blocking wait screen while the view model runs its upload, then closes itself when the
 * upload reports completion. onCreate starts viewModel.async() and observes completeLiveData and
 * errorLiveData. A complete value of 1 shows a toast before finishing; any other value finishes
 * silently. Errors are shown but leave the screen open. Back presses and key presses only show a
 * wait message.
 */
package com.ks.kshealthmon.old

import android.os.Bundle
import android.view.KeyEvent
import android.view.Window
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.ks.kshealthmon.R
import com.ks.kshealthmon.databinding.ActivityDataUploadingBinding
import com.ks.kshealthmon.old.model.OldDataViewModel
import com.ks.lib_common.BaseActivity
import app.util2.ViewUtils

@Route(path = "/base/OldDataActivity")
class DataUploadingActivity : BaseActivity() {

    val binding by lazy { ActivityDataUploadingBinding.inflate(layoutInflater) }
    private val viewModel by lazy { ViewModelProvider(this).get(OldDataViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before super.onCreate and setContentView add content.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        viewModel.async()
        // LiveData hands its latest value to a newly active observer, so a result posted before
        // this line is still delivered.
        viewModel.completeLiveData.observe(this, ::onUploadFinished)
        viewModel.errorLiveData.observe(this, ::showUploadError)

        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                ViewUtils.showMessage(this@DataUploadingActivity, getString(R.string.txt_please_wait))
            }
        })
    }

    private fun onUploadFinished(complete: Int?) {
        if (complete == 1) ViewUtils.showToast(this, R.string.tip_upload_completed)
        finish()
    }

    private fun showUploadError(error: Throwable) {
        ViewUtils.showError(this, error)
    }

    // Every key press is consumed while this screen is shown.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        ViewUtils.showMessage(this, getString(R.string.txt_please_wait))
        return true
    }
}
