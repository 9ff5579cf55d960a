/*
 * Handles the ventilator lookup result in three ways: a null result becomes an error state tagged
 * with the lookup path; a found one goes to model.bindDevice when bindDevice is set, and is
 * otherwise published as success.
 */
package com.veldevio.lib_base.db.model

import com.veldevio.lib_base.ft_base.net.IUiState
import com.veldevio.lib_base.ft_base.net.result.VentilatorResult
import kotlinx.coroutines.flow.FlowCollector

class VentilatorResultCollector(
    private val bindDevice: Boolean, private val model: DeviceDataModel
) : FlowCollector<VentilatorResult?> {
    override suspend fun emit(value: VentilatorResult?) {
        if (value != null) {
            if (bindDevice) {
                model.bindDevice(
                    value.modelNo,
                    value.deviceCode,
                    "6",
                    value.modelNo,
                    "",
                    "",
                    "",
                    value.version ?: ""
                )
                // Binding returns early, so no success state is published for the lookup in that
                // case.
                return
            }
            model._uiState.value = IUiState.Success(value)
        } else {
            model._uiState.value = IUiState.Error(
                searchPath = "/nurse/device/breathing/getDeviceList",
                message = "Can't find this Device.",
                error = Exception("Can't find this Device.")
            )
        }
    }
}
