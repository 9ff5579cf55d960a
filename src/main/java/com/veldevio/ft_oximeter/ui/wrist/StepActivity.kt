/*
 * Shows the live step count from an Oximeter6200ViewModel, with distance and calorie derived from
 * the current member's profile, and lets the user pick a daily step target. In onCreate the
 * activity applies window insets, builds the tabbed pager, subscribes to the step and target live
 * data, then loads the saved target and pushes it to the controller. The target dialog writes any
 * new choice to the controller, the field and encrypted preferences, keyed by member id.
 */
package com.veldevio.ft_oximeter.ui.wrist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.veldevio.ft_oximeter.adapter.StepPagerAdapter
import com.veldevio.ft_oximeter.cmd.impl.Oximeter6200ViewModel
import com.veldevio.ft_oximeter.databinding.ActivityStepBinding
import com.veldevio.lib_base.ft_home.HomeImpl
import com.ks.lib_common.BaseActivity
import com.ks.lib_common.dialog.TargetStepDialog
import com.ks.lib_common.viewmodel.createViewModel
import app.util2.EncryptedPrefs
import app.util2.StepCalculator
import res.ColorRes
import res.StringRes
import java.util.Locale

class StepActivity : BaseActivity() {

    companion object launcher {
        val deviceAddressKey: String
            get() = extraDeviceAddressKey

        private const val extraDeviceAddressKey = "EXTRA_DEVICE_ADDRESS"

        /**
         * Launches the screen with the given address stored as a string extra under
         * deviceAddressKey.
         */
        fun start(context: Context, macAddress: String) {
            val intent = Intent(context, StepActivity::class.java)
            intent.putExtra(deviceAddressKey, macAddress)
            context.startActivity(intent)
        }
    }

    /**
     * Read once when the activity is constructed and appended to the preference key, so each
     * member keeps their own target.
     */
    private val memberId: String? = HomeImpl.getInstance()?.currentMemberId

    // Fallbacks when the member profile has no height or weight
    private val defaultHeight = 170
    private val defaultWeight = 60
    private val binding: ActivityStepBinding by lazy { ActivityStepBinding.inflate(layoutInflater) }
    private var cmdController: Oximeter6200ViewModel? = null
    /**
     * Used as the target only when no value is saved for this member.
     */
    private var targetStep: Int = 8000
    /**
     * Starts at 0, so a first reading of 0 steps is skipped and the labels keep their layout text.
     */
    private var lastStep: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sizes the status bar strip to the top inset and pads the bottom for system bars, then
        // returns the insets unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            binding.statusBarBackgroundView.layoutParams.height = statusBarInsets.top
            binding.statusBarBackgroundView.setBackgroundColor(
                ContextCompat.getColor(
                    binding.statusBarBackgroundView.context,
                    ColorRes.statusBarBackground
                )
            )
            v.setPadding(
                statusBarInsets.left,
                v.paddingTop,
                v.paddingRight,
                systemBarsInsets.bottom
            )
            insets
        }
        window.statusBarColor = ContextCompat.getColor(this, ColorRes.statusBar)

        setContentView(binding.root)
        binding.ivBack.setOnClickListener {
            finish()
        }
        cmdController = createViewModel(this, Oximeter6200ViewModel::class.java, "5")
        val adapter = StepPagerAdapter(this, supportFragmentManager)
        binding.viewPager.adapter = adapter
        binding.tabs.setupWithViewPager(binding.viewPager)

        binding.tvSetting.setOnClickListener {
            showTargetStepDialog()
        }

        cmdController?.stepLive?.observe(this) {
            updateStepDisplay(it)
        }

        cmdController?.targetStep?.observe(this) {
            binding.tvTarget.text = getString(StringRes.targetStepFormat, it)
        }
        // Saved value wins over 8000; the result is then sent to the controller.
        targetStep = EncryptedPrefs.getInstance().getInt("KEY_TARGET_STEP_NUMBER" + memberId, targetStep)
        cmdController?.setTargetStep(targetStep)
    }

    private fun showTargetStepDialog() {
        val dialog = TargetStepDialog.Builder(this)
            .setSelectedValue(targetStep)
            .setTitle(StringRes.targetStepTitle)
            .setOnNumberSelectBackListener(object : TargetStepDialog.Builder.OnNumberSelectBackListener {
                // Updates the controller, the field and the stored value, so reopening the dialog
                // preselects the new target.
                override fun onValueSelected(step: Int) {
                    cmdController?.setTargetStep(step)
                    targetStep = step
                    EncryptedPrefs.getInstance().putInt("KEY_TARGET_STEP_NUMBER" + memberId, targetStep)
                }
            }).create()

        // create() may return null, in which case nothing is shown.
        if (dialog != null) {
            dialog.show()
        }
    }

    private fun updateStepDisplay(step: Int) {
        // Repeated readings are ignored, so the labels are only recomputed when the count changes.
        if (step == lastStep) return
        val userInfo = HomeImpl.getInstance()?.memberInfo
        // Any value other than "0", including a missing profile, counts as male.
        val isMale = userInfo?.sexy != "0"

        // A null, empty or non-numeric height falls back to 170; "172.8" parses to 172.8 and
        // truncates to 172.
        val height = if (userInfo?.height.isNullOrEmpty()) {
            defaultHeight
        } else {
            userInfo?.height?.toDoubleOrNull()?.toInt() ?: defaultHeight
        }

        val weight = if (userInfo?.weight.isNullOrEmpty()) {
            defaultWeight
        } else {
            userInfo?.weight?.toDoubleOrNull()?.toInt() ?: defaultWeight
        }

        // Distance from steps, gender and height; calorie from distance and weight
        val distance = StepCalculator.getDistance(step, isMale, height)
        val calorie = StepCalculator.getCalorie(distance, weight)
        binding.tvStep.text = "$step"
        // Locale.ENGLISH keeps a dot as the decimal separator, and two decimals turn 3.14159 into
        // "3.14".
        binding.tvCalorie.text = String.format(Locale.ENGLISH, "%.2f", calorie)
        binding.tvCourse.text = String.format(Locale.ENGLISH, "%.2f", distance)
        lastStep = step
    }
}
