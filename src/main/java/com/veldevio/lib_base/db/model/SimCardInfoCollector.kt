package com.veldevio.lib_base.db.model

import com.veldevio.lib_base.ft_base.net.result.SimCardInfo
import kotlinx.coroutines.flow.FlowCollector

/** Publishes the first card the server found to the model's simCardInfoData. */
class SimCardInfoCollector(private val model: DeviceDataModel) : FlowCollector<ArrayList<SimCardInfo>?> {
    override suspend fun emit(value: ArrayList<SimCardInfo>?) {
        value?.firstOrNull()?.let { model.simCardInfoData.value = it }
    }
}
