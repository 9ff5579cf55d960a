/*
 * Shows a ventilator's bind time, mode, serial number and version as a list, and lets the user
 * unbind the device. onCreate first injects sn and bindTime through ARouter. It then starts
 * collecting two UI-state flows and asks DeviceDataModel to query the ventilator by sn. A
 * VentilatorResult from the query fills the list. After the user confirms, unbindDeice hands the
 * stored device to DeviceUnbindModel, and a successful unbind closes the screen. The progress
 * dialog shown on confirm is hidden on each early exit of unbindDeice, on an unbind error, and on
 * success.
 */
package com.veldevio.ft_ventilator.ui

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.veldevio.ft_ventilator.adapter.VentilatorInfoAdapter
import com.veldevio.ft_ventilator.bean.VentilatorInfo
import com.veldevio.ft_ventilator.databinding.ActivityVentilatorInfoBinding
import com.veldevio.lib_base.db.model.DeviceDataModel
import com.veldevio.lib_base.db.model.DeviceUnbindModel
import com.veldevio.lib_base.ft_base.net.IUiState
import com.veldevio.lib_base.ft_base.net.result.VentilatorResult
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl
import com.ks.lib_common.BaseActivity
import com.ks.lib_common.adapter.DashDividerDecoration
import com.ks.lib_common.dialog.AlarmTextDialog
import com.ks.lib_common.viewmodel.VMScope
import com.ks.lib_common.viewmodel.injectViewModel
import ui.ConfirmDialogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.data.repository.DeviceDbManager
import res.ColorRes2
import res.StringRes2
import app.util2.AppManager
import app.util2.ViewUtils

/**
 *呼吸机详情
 */
@Route(path = "/ventilator/info")
class VentilatorInfoActivity : BaseActivity() {

    /**
     * Filled from the "SN" extra by the ARouter inject call in onCreate; it is empty until then
     * and serves as the query and device lookup key.
     */
    @Autowired(name = "SN")
    @JvmField
    var sn: String = ""

    /**
     * Shown as the bind time row; it is set only from the intent, never from the query result.
     */
    @Autowired(name = "DEVICE_BIND_TIME")
    @JvmField
    var bindTime: String = ""

    /**
     * lateinit, so reading it before it is assigned throws UninitializedPropertyAccessException;
     * injectViewModel is called in onCreate before its uiState is collected.
     */
    @VMScope(scopeName = "VENTILATOR")
    lateinit var deviceUnbindModel: DeviceUnbindModel

    /**
     * Activity-scoped DeviceDataModel, created on first access; it serves the ventilator query.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[DeviceDataModel::class.java]
    }
    val binding: ActivityVentilatorInfoBinding by lazy {
        ActivityVentilatorInfoBinding.inflate(layoutInflater)
    }
    /**
     * Holds the coroutine that collects the query state; lifecycleScope cancels it when the
     * activity is destroyed.
     */
    private var job: Job? = null

    /**
     * Builds a fresh adapter with four rows in fixed order: bind time, mode, SN, version. A null
     * mode or version shows as an empty string, and each call adds another DashDividerDecoration.
     */
    private fun displayVentilatorInfo(result: VentilatorResult) {
        val adapter = VentilatorInfoAdapter()
        adapter.infoList.add(VentilatorInfo(getString(StringRes2.BIND_TIME), bindTime))
        adapter.infoList.add(VentilatorInfo(getString(StringRes2.MODE), result.mode ?: ""))
        adapter.infoList.add(VentilatorInfo("SN", sn))
        adapter.infoList.add(VentilatorInfo(getString(StringRes2.VERSION), result.version ?: ""))
        binding.rvInfo.setHasFixedSize(true)
        binding.rvInfo.addItemDecoration(DashDividerDecoration(this, 0x0001))
        binding.rvInfo.layoutManager = LinearLayoutManager(this)
        binding.rvInfo.adapter = adapter
    }

    /**
     * ViewModel数据观察者
     */
    private class ViewModelStateHandler(
        private val activity: VentilatorInfoActivity
    ) : FlowCollector<IUiState> {
        /**
         * Every state goes to handleState, which acts only on Success and Error.
         */
        override suspend fun emit(value: IUiState) = handleState(value)

        suspend fun handleState(state: IUiState) {
            when (state) {
                is IUiState.Success -> {
                    // A null result is dropped; a VentilatorResult fills the list, and a result
                    // equal to the unbind path string is handled as an unbind success.
                    state.result?.let { result ->
                        withContext(Dispatchers.Main) {
                            if (result is VentilatorResult) {
                                activity.displayVentilatorInfo(result)
                            } else if (result == "/nurse/device/unBind") {
                                ViewUtils.showToast(activity, StringRes2.UNBIND_SUCCESS)
                                activity.unbindSuccess()
                            }
                        }
                    }
                }

                is IUiState.Error -> {
                    // A query error shows a request-failed message but leaves any progress dialog
                    // as it is.
                    withContext(Dispatchers.Main) {
                        val errorMessage = activity.getString(StringRes2.REQUEST_FAILED)
                        ViewUtils.showMessage(activity, errorMessage)
                    }
                }
            }
        }
    }

    /**
     * ViewModel数据观察者
     */
    private class UnbindStateHandler(
        private val activity: VentilatorInfoActivity
    ) : FlowCollector<IUiState> {
        /**
         * Collects DeviceUnbindModel's states; only a String result counts as a successful unbind.
         */
        override suspend fun emit(value: IUiState) = handleState(value)

        suspend fun handleState(state: IUiState) {
            when (state) {
                is IUiState.Success -> {
                    state.result?.let { result ->
                        withContext(Dispatchers.Main) {
                            if (result is String) {
                                ViewUtils.showToast(activity, StringRes2.UNBIND_SUCCESS)
                                activity.unbindSuccess()
                            }
                        }
                    }
                }

                is IUiState.Error -> {
                    withContext(Dispatchers.Main) {
                        // Hides the progress dialog that showDialog opened when the user
                        // confirmed.
                        activity.hideDialog()
                        ViewUtils.showMessage(
                            activity,
                            activity.getString(StringRes2.REQUEST_FAILED).toString()
                        )
                    }
                }
            }
        }
    }

    /**
     * Expects the progress dialog to be showing already. Each path that does not reach
     * unbindDevice hides it: no network, no logged-in patient id, or no stored device for that
     * patient and sn. For example, a null patientId skips the run block and falls through to
     * hideDialog.
     */
    private fun unbindDeice() {
        if (!AppManager.isNetworkConnected(this)) {
            hideDialog()
            ViewUtils.showToast(this, StringRes2.NETWORK_UNAVAILABLE)
            return
        }
        LoginImpl.getInstance()?.patientId?.run {
            val findDeviceByPatientAndSerial =
                DeviceDbManager.instance.findDeviceByPatientAndSerial(this, sn) ?: return hideDialog()
            deviceUnbindModel.unbindDevice(findDeviceByPatientAndSerial)
            // Returns with the dialog still up, so UnbindStateHandler closes it once a state
            // arrives.
            return
        }
        hideDialog()
    }

    /**
     * Called on the main thread from both state handlers.
     */
    fun unbindSuccess() {
        hideDialog()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectViewModel()
        // Registered before setContentView so the root view handles insets once it is attached.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            // 状态栏顶部留白和系统 bar 底部高度处理
            val statusBarInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            // The systemBars bottom inset becomes the root's bottom padding so content clears the
            // navigation bar. Left padding takes the status bar's left inset, while top and right
            // keep their current values.
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())

            // 1. 顶部背景，填充状态栏高度
            val statusBarBackground: View = binding.iTitle.statusBarBackgroundView
            // Sizes the status bar backdrop to the status bar height, e.g. a 24 px top inset gives
            // a 24 px tall view.
            statusBarBackground.layoutParams.height = statusBarInsets.top
            statusBarBackground.setBackgroundColor(
                ContextCompat.getColor(
                    statusBarBackground.context,
                    ColorRes2.LAYOUT_GRAY
                )
            )

            // 2. 底部填充，适配导航栏
            v.setPadding(
                statusBarInsets.left,
                v.paddingTop,
                v.paddingRight,
                systemBarsInsets.bottom
            )

            // Returning the insets unconsumed lets child views receive them as well.
            insets
        }

        // Must run before queryVentilator and any unbind, since both use sn.
        ARouter.getInstance().inject(this)
        setContentView(binding.root)
        binding.iTitle.tvTitle.text = getString(StringRes2.VENTILATOR_INFO_TITLE)
        binding.iTitle.ivBack.setOnClickListener {
            finish()
        }

        binding.tvUnbind.setOnClickListener {

            // Network is checked here, before the confirm dialog, and again inside unbindDeice.
            if (!AppManager.isNetworkConnected(this)) {
                ViewUtils.showToast(this, StringRes2.NETWORK_UNAVAILABLE)
                return@setOnClickListener
            }

            ConfirmDialogHelper.getInstance().showConfirmDialog(
                this,
                getString(com.veldevio.lib_ble.StringRes2.UNBIND_TITLE),
                getString(com.veldevio.lib_ble.StringRes2.UNBIND_MESSAGE)
            ) { _, _ ->
                showDialog()
                // Runs after showDialog, so each exit of unbindDeice is responsible for the
                // dialog.
                unbindDeice()
            }
            AlarmTextDialog.AlarmTextDialogBuilder(this).setMessage("是否解绑设备")
        }

        // Both collectors are launched before the query is requested.
        job = lifecycleScope.launch {
            viewModel.uiState.collect(ViewModelStateHandler(this@VentilatorInfoActivity))
        }

        lifecycleScope.launch {
            deviceUnbindModel.uiState.collect(UnbindStateHandler(this@VentilatorInfoActivity))
        }

        // The result reaches the screen through ViewModelStateHandler.
        viewModel.queryVentilator(sn)
    }
}
