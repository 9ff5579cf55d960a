/*
 * Gives each received table data object a fresh random UUID before publishing it as a success
 * state, so every emission carries a new id even when the data repeats.
 */
package com.veldevio.lib_base.db.model

import com.veldevio.lib_base.ft_base.net.IUiState
import com.veldevio.lib_base.ft_base.net.result.VentilatorTableData
import java.util.UUID
import kotlinx.coroutines.flow.FlowCollector

class VentilatorTableDataCollector(
    private val model: DeviceDataModel
) : FlowCollector<VentilatorTableData> {
    override suspend fun emit(value: VentilatorTableData) {
        value.uniqueId = UUID.randomUUID()
        model._uiState.value =  IUiState.Success(value)
    }
}
