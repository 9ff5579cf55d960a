package com.veldevio.lib_base.db.model

import app.data.repository.DeviceDbManager
import com.veldevio.lib_base.db.bean.DeviceDetail
import com.veldevio.lib_base.ft_base.net.IUiState
import com.veldevio.lib_base.ft_base.net.request.DeviceEditBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * Edits the authorize code of a device.
 *
 * Performs the actual authorize code edit request against the server and updates UI state.
 */
class EditAuthorizeCodeCoroutine(
    private val deviceDetail: DeviceDetail, private val it: String,
    private val dataModel: DeviceDataModel
) {
    suspend operator fun invoke() {
        // The current serial, alias and firmware are sent with only the authorize code replaced.
        // deviceDetail itself stays unchanged until the server responds.
        val bean = DeviceEditBean(serialNum = deviceDetail.serialNum,
            deviceAlias = deviceDetail.deviceAlias,
            authorizeCode = it,
            firmwareVersion = deviceDetail.firmwareVersion)
        val bindResult =
            dataModel.editDevice(
                bean
            )
        dataModel.result(bindResult, "/nurse/device/edit", EditAuthorizeCodeResultCollector(deviceDetail, it, dataModel))
    }


}

/**
 * Persists the new authorize code and reports the response to the UI state.
 */
class EditAuthorizeCodeResultCollector(private val deviceDetail: DeviceDetail, private val it: String,
                                       private val dataModel: DeviceDataModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // The new code is written locally only after a response, so a request that never emits
        // leaves the stored code as it was.
        deviceDetail.authorizeCode = it
        DeviceDbManager.instance.saveDeviceDetail(deviceDetail)
        // Report success, then reset the state
        dataModel._uiState.value =
            IUiState.Success(value)
        dataModel._uiState.value =
            IUiState.Success(null)
    }
}
