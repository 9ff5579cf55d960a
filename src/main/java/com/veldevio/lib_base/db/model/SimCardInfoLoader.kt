/*
 * Looks up one SIM card by wrapping its number in a single-item list and running the query through
 * the model's shared result handling with SimCardInfoCollector.
 */
package com.veldevio.lib_base.db.model

import kotlinx.coroutines.CoroutineScope

class SimCardInfoLoader(private val cardNo: String, private val model: DeviceDataModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val sim = arrayListOf(cardNo)
        model.result(
            flow = model.simCardInfoFlow(sim),
            searchPath = "/nurse/device/getCardUnionByCondition",
            collector = SimCardInfoCollector(model)
        )
    }

}
