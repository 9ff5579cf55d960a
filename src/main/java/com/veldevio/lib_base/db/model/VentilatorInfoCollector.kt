/*
 * Publishes received ventilator info as a success state, then immediately replaces it with an
 * empty success, so the state ends holding null.
 */
package com.veldevio.lib_base.db.model

import com.veldevio.lib_base.ft_base.net.IUiState
import com.veldevio.lib_base.ft_base.net.result.VentilatorInfo
import kotlinx.coroutines.flow.FlowCollector

class VentilatorInfoCollector(
    private val model: DeviceDataModel
) : FlowCollector<VentilatorInfo> {
    override suspend fun emit(value: VentilatorInfo) {
        model._uiState.value =  IUiState.Success(value)
        model._uiState.value =  IUiState.Success(null)
    }
}
