/*
 * Queries a ventilator by device id through the model's shared result handling;
 * VentilatorResultCollector then either binds the device or publishes it, depending on bindDevice.
 */
package com.veldevio.lib_base.db.model

import com.veldevio.lib_base.ft_base.net.request.QueryVentilator
import kotlinx.coroutines.CoroutineScope

class VentilatorLoader(
    private val deviceId: String,
    private val model: DeviceDataModel,
    private val bindDevice: Boolean
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        model.result(
            flow = model.getQueryVentilatorFlow(QueryVentilator(deviceId)),
            searchPath = "/nurse/device/breathing/getDeviceList",
            collector = VentilatorResultCollector(bindDevice, model)
        )

    }
}
