/*
 * Stamps received ventilator info with the unit date and value given at construction, then
 * publishes it as a success state on the model.
 */
package com.veldevio.lib_base.db.model

import com.veldevio.lib_base.ft_base.net.IUiState
import com.veldevio.lib_base.ft_base.net.result.VentilatorInfo
import kotlinx.coroutines.flow.FlowCollector

class UnitVentilatorInfoCollector(
    private val unitDate: String,
    private val unitValue: Int,
    private val model: DeviceDataModel
) : FlowCollector<VentilatorInfo> {
    override suspend fun emit(value: VentilatorInfo) {
        value.apply {
            // The qualified this picks the collector's fields, not the info object's fields of the
            // same name.
            unitDate = this@UnitVentilatorInfoCollector.unitDate
            unitValue = this@UnitVentilatorInfoCollector.unitValue
        }
        model._uiState.value =  IUiState.Success(value)
    }
}
