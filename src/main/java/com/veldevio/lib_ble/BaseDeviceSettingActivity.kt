/*
 * Base activity for a device settings screen: it shows the device's display name, lets the user
 * rename or unbind the device, and hosts a layout supplied by the subclass inside a ViewStub.
 * onContainLoaded binds the container and wires the clicks. onCreate starts two lifecycle-scoped
 * collectors, one on the unbind ViewModel and one on DeviceDataModel, which react to the requests
 * sent from the dialogs. Renaming stores the pending name in lastAliasName before the request, so
 * the success handler can apply it. That name and the shown name are kept in the instance state.
 */
package com.veldevio.lib_ble

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.util2.AppManager
import app.util2.KeyboardUtils
import app.util2.ViewUtils
import com.veldevio.lib_base.db.bean.DeviceDetail
import com.veldevio.lib_base.db.model.DeviceDataModel
import com.veldevio.lib_base.db.model.DeviceUnbindModel
import com.veldevio.lib_base.ft_base.net.IUiState
import com.veldevio.lib_base.ft_oximeter.impl.OximeterServiceImpl
import com.veldevio.lib_ble.bluetooth.ScannerViewModel
import com.veldevio.lib_ble.databinding.LayoutDeviceSettingRenameBinding
import com.ks.lib_common.BaseSettingActivity
import com.ks.lib_common.dialog.EditTextDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.ConfirmDialogHelper

/**
 * 设备设置页面基类，封装重命名和解绑的通用流程。
 */
abstract class BaseDeviceSettingActivity : BaseSettingActivity() {

    /**
     * Bundle keys used by onSaveInstanceState and onRestoreInstanceState.
     */
    companion object {
        private const val KEY_DEVICE_NAME = "key_device_name"
        private const val KEY_LAST_ALIAS_NAME = "key_last_alias_name"
    }

    /**
     * Result code passed to setResult after a successful unbind, so the calling screen can tell
     * the device was removed.
     */
    val CODE_UNBINDE_DEVICE = 200
    /**
     * Both jobs run in lifecycleScope, so their collectors are cancelled when the activity is
     * destroyed.
     */
    private var job: Job? = null
    private var nameJob: Job? = null

    abstract val scannerModel: ScannerViewModel

    abstract val deviceDetail: DeviceDetail

    /** 父容器布局，包含设备名称、解绑按钮和设置项的 ViewStub */
    override fun loadContainLayoutResId(): Int = R.layout.layout_device_setting_rename

    /** 子类传入 ViewStub 中要加载的布局资源 ID */
    abstract val settingLayoutRes: Int

    lateinit var containBinding: LayoutDeviceSettingRenameBinding

    /**
     * Name sent with the latest rename request. The success state carries only a path string, so
     * the collector reads the new name from here.
     */
    var lastAliasName = ""
    val viewModel by lazy {
        ViewModelProvider(this)[DeviceDataModel::class.java]
    }

    /** 由子类提供设备解绑 ViewModel */
    abstract val deviceUnbindViewModel: DeviceUnbindModel

    /** 解绑成功后的回调 */
    abstract fun onDeviceUnbindSuccess()

    /** ViewStub inflate 完成后的回调，子类在此初始化设置项 */
    abstract fun onSettingLayoutInflate(view: View)

    /**
     * The shown name falls back to the localized model name when the alias is null or empty. The
     * ViewStub's layout resource and inflate listener are set before inflate(); a stub with no
     * layout resource throws on inflate, and a listener added later would miss the callback.
     */
    override fun onContainLoaded(view: View) {
        view?.apply {
            containBinding = LayoutDeviceSettingRenameBinding.bind(this)
            if (deviceDetail.deviceAlias.isNullOrEmpty()) {
                containBinding.tvDeviceName.text = this@BaseDeviceSettingActivity.localizeDeviceName(deviceDetail.deviceModel)
            } else {
                containBinding.tvDeviceName.text = deviceDetail.deviceAlias
            }
            containBinding.tvDeviceName.setOnClickListener { showRenameDialog() }
            containBinding.tvUnbind.setOnClickListener {
                // Unbinding needs the network, so without a connection only an error toast is
                // shown.
                if (AppManager.isNetworkConnected(this@BaseDeviceSettingActivity)) {
                    showUnbindConfirm()
                } else {
                    ViewUtils.showToast(this@BaseDeviceSettingActivity, R.string.string_net_error)
                }
            }
            containBinding.vsDeviceSetting.layoutResource = settingLayoutRes
            containBinding.vsDeviceSetting.setOnInflateListener { _, inflated ->
                onSettingLayoutInflate(inflated)
            }
            containBinding.vsDeviceSetting.inflate()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        job = lifecycleScope.launch {
            // Every emission first dismisses the loading dialog. Only a Success whose result is a
            // String completes the unbind: it tells the scanner model, sets the result code, calls
            // the subclass hook, shows a toast and finishes. A Success with any other result, or
            // any other state, only dismisses the dialog.
            deviceUnbindViewModel.uiState.collect {
                withContext(Dispatchers.Main) {
                    dismissLoadingDialog()
                }
                when (it) {
                    is IUiState.Success -> {
                        val result = it.result
                        if (result is String) {
                            withContext(Dispatchers.Main) {
                                scannerModel.onDeviceUnbind(deviceDetail)
                                dismissLoadingDialog()
                                setResult(CODE_UNBINDE_DEVICE)
                                onDeviceUnbindSuccess()
                                ViewUtils.showToast(this@BaseDeviceSettingActivity, getString(R.string.string_device_setting_unbind_success))
                                finish()
                            }
                        }
                    }
                    is IUiState.Error -> withContext(Dispatchers.Main) {
                        it.throwable?.let { throwable -> ViewUtils.showError(this@BaseDeviceSettingActivity, throwable) }
                        dismissLoadingDialog()
                    }
                }
            }
        }
        nameJob = lifecycleScope.launch {
            // DeviceDataModel can report other requests as well, so the path prefix picks out edit
            // responses. A result of "/nurse/device/edit" applies lastAliasName to the view and to
            // deviceDetail; any other path is ignored.
            viewModel.uiState.collect {
                withContext(Dispatchers.Main) {
                    dismissLoadingDialog()
                }
                when (it) {
                    is IUiState.Success -> {
                        val result = it.result
                        if (result is String) {
                            // 只处理修改设备信息接口的返回
                            if (result.startsWith("/nurse/device/edit")) {
                                withContext(Dispatchers.Main) {
                                    containBinding.tvDeviceName.text = lastAliasName
                                    deviceDetail.deviceAlias = lastAliasName
                                    ViewUtils.showToast(this@BaseDeviceSettingActivity, getString(R.string.string_setting_edit_success))
                                }
                            }
                        }
                    }
                    is IUiState.Error -> withContext(Dispatchers.Main) {
                        // Rename errors show only the throwable's message, while unbind errors
                        // pass the whole throwable to showError.
                        it.throwable?.message?.let { it1 -> ViewUtils.showToast(this@BaseDeviceSettingActivity, it1) }
                        dismissLoadingDialog()
                    }
                }
            }
        }
    }

    /**
     * An empty or missing saved name leaves the text set from deviceDetail. The isInitialized
     * guard skips the view when the container has not been bound yet.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        lastAliasName = savedInstanceState.getString(KEY_LAST_ALIAS_NAME, "")

        val deviceName = savedInstanceState.getString(KEY_DEVICE_NAME)
        if (!deviceName.isNullOrEmpty() && ::containBinding.isInitialized) {
            containBinding.tvDeviceName.text = deviceName
            deviceDetail.deviceAlias = deviceName
        }
    }

    /**
     * Saves the shown text, so a name set by rename or setDeviceName is restored after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_LAST_ALIAS_NAME, lastAliasName)
        if (::containBinding.isInitialized) {
            outState.putString(KEY_DEVICE_NAME, containBinding.tvDeviceName.text.toString())
        }
    }

    /**
     * Needs containBinding to be bound first. It changes only the label and not
     * deviceDetail.deviceAlias, so the rename dialog still suggests the stored alias.
     */
    fun setDeviceName(name: String) {
        containBinding.tvDeviceName.text = name
    }

    private fun showUnbindConfirm() {
        ConfirmDialogHelper.getInstance().showConfirmDialog(this@BaseDeviceSettingActivity, getString(R.string.string_unbind_title), getString(R.string.string_unbind_desc)) { _, _ ->
            onUnbindConfirmed()
        }
    }

    /**
     * The measuring state is looked up by MAC address, or by serial number when the MAC is null or
     * empty. Type "4" is blocked only while measuring. Type "5" is blocked while sleep monitoring,
     * then while measuring. Other types always go ahead.
     */
    private fun onUnbindConfirmed() {
        val isMeasuring = if (deviceDetail.macAddress.isNullOrEmpty()) {
            OximeterServiceImpl.getInstance()!!.isMeasuring(deviceDetail.serialNum)
        } else {
            OximeterServiceImpl.getInstance()!!.isMeasuring(deviceDetail.macAddress)
        }
        // 设备正在测量或睡眠监测中时不允许解绑
        if (deviceDetail.deviceType == "4"
                && isMeasuring
        ) {
            ViewUtils.showToast(
                this@BaseDeviceSettingActivity,
                getString(R.string.device_ble_connected)
            )
            return
        }
        if (deviceDetail.deviceType == "5") {
            if (OximeterServiceImpl.getInstance()!!.isSleeping()) {
                ViewUtils.showToast(
                    this@BaseDeviceSettingActivity,
                    getString(R.string.string_sleep_monitor_measuring)
                )
                return
            } else if (isMeasuring) {
                ViewUtils.showToast(
                    this@BaseDeviceSettingActivity,
                    getString(R.string.device_ble_connected)
                )
                return
            }
        }
        // This loading dialog is dismissed by the unbind collector started in onCreate.
        showLoadingDialog()
        deviceUnbindViewModel.unbindDevice(deviceDetail)
    }

    /**
     * The default input uses the same alias-or-localized-model fallback as onContainLoaded. The
     * dialog accepts 1 to 25 characters, and a null callback value sends no request.
     */
    private fun showRenameDialog() {
        if (!AppManager.isNetworkConnected(this@BaseDeviceSettingActivity)) {
            ViewUtils.showToast(this@BaseDeviceSettingActivity, R.string.string_net_error)
            return
        }
        val deviceName = if (TextUtils.isEmpty(deviceDetail.deviceAlias)) {
            this@BaseDeviceSettingActivity.localizeDeviceName(deviceDetail.deviceModel)
        } else {
            deviceDetail.deviceAlias
        }
        val dialog = EditTextDialog.EditTextDialogBuilder(this@BaseDeviceSettingActivity)
            .setCountdownLabel(R.string.string_eidt_countdown_label)
            .setTitle(R.string.string_rename_desc)
            .setMaxLength(25)
            .setDefaultInput(deviceName)
            .setMinLength(1)
            .setTextCallback {
                if (it != null) {
                    lastAliasName = it
                    showLoadingDialog()
                    viewModel.editDeviceDetail(it, deviceDetail)
                }
            }.create()
        // The keyboard is opened only after the dialog is shown, when its EditText can be found by
        // id.
        dialog.setOnShowListener {
            KeyboardUtils.showKeyboard(dialog.findViewById<View>(com.ks.lib_common.ViewIds.resIdLowerO) as EditText)
        }
        dialog.show()
    }
}
