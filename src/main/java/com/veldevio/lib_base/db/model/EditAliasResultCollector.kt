package com.veldevio.lib_base.db.model

import app.data.repository.DeviceDbManager
import com.veldevio.lib_base.db.bean.DeviceDetail
import com.veldevio.lib_base.ft_base.net.IUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector of the alias results.
 *
 * Persists updated device alias fields into local storage.
 */
class EditAliasResultCollector(private val deviceDetail: DeviceDetail, private val it: String,
                               private val deviceDataModel: DeviceDataModel) : FlowCollector<String> {
    /**
     * The alias is set and saved only when a response arrives. It reports the same edit path as
     * EditDeviceResultCollector.
     */
    override suspend fun emit(value: String) {
        deviceDetail.deviceAlias = it
        DeviceDbManager.instance.saveDeviceDetail(deviceDetail)
        // Report success, then reset the state
        deviceDataModel._uiState.value =
            IUiState.Success("/nurse/device/edit")
        // Resets to Success(null) so the edit success is not delivered again.
        deviceDataModel._uiState.value =
            IUiState.Success(null)
    }
}
