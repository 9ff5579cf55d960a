/*
 * Queries SIM card details for a list of card numbers in one request, tags the result with its
 * request path and passes it to the collector.
 */
package com.veldevio.lib_base.db.model

import com.veldevio.lib_base.ft_base.net.request.SimCardInfoCondition
import com.veldevio.lib_base.ft_base.net.result.ServiceResult
import com.veldevio.lib_base.ft_base.net.result.SimCardInfo
import kotlinx.coroutines.flow.FlowCollector

class SimCardInfoFlow(private val cardNos: ArrayList<String>, private val model: DeviceDataModel) {
    suspend operator fun invoke(collector: FlowCollector<ServiceResult<ArrayList<SimCardInfo>>>) {
        val data = model.api.getSimCardInfo(SimCardInfoCondition(cardNos))
        // Records which endpoint produced this result.
        data.requestPath = "/nurse/device/getCardUnionByCondition"
        collector.emit(data)
    }
}
