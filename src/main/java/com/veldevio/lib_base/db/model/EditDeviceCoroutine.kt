package com.veldevio.lib_base.db.model

import app.data.repository.DeviceDbManager
import com.veldevio.lib_base.db.bean.DeviceDetail
import com.veldevio.lib_base.ft_base.net.IUiState
import com.veldevio.lib_base.ft_base.net.request.DeviceEditBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * Coroutine to edit a device.
 *
 * Performs the actual edit detail request against the server and updates UI state.
 */
class EditDeviceCoroutine(private val deviceDetail: DeviceDetail,
                          private val deviceDataModel: DeviceDataModel) {
    suspend operator fun invoke() {
        // All four fields are taken from deviceDetail as the caller already edited it. Nothing
        // here merges them with stored values.
        val bean = DeviceEditBean(serialNum = deviceDetail.serialNum,
            deviceAlias = deviceDetail.deviceAlias,
            authorizeCode = deviceDetail.authorizeCode,
            firmwareVersion = deviceDetail.firmwareVersion)
        val bindResult =
            deviceDataModel.editDevice(
                bean
            )
        deviceDataModel.result(bindResult, "/nurse/device/edit", EditDeviceResultCollector(deviceDetail, deviceDataModel))
    }


}

/**
 * Persists the edited device and updates UI state.
 */
class EditDeviceResultCollector(private val deviceDetail: DeviceDetail,
                                private val deviceDataModel: DeviceDataModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        // The edited detail is saved locally only once the server responds, so the database never
        // runs ahead of the server.
        DeviceDbManager.instance.saveDeviceDetail(deviceDetail)
        // Report success, then reset the state
        deviceDataModel._uiState.value =
            IUiState.Success("/nurse/device/edit")
        // Resets to Success(null) so the edit success is not delivered again.
        deviceDataModel._uiState.value =
            IUiState.Success(null)
    }
}
