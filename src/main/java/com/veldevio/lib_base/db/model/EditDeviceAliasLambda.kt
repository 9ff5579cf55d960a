/*
 * Sends an edit request that changes only the alias, with the other fields copied from the current
 * detail. DeviceAliasCollector then saves the new alias and updates the UI state.
 */
package com.veldevio.lib_base.db.model

import com.veldevio.lib_base.db.bean.DeviceDetail
import com.veldevio.lib_base.ft_base.net.request.DeviceEditBean

/**
 * 编辑设备别名流程
 */
class EditDeviceAliasLambda(
    private val detail: DeviceDetail,
    private val deviceAlias: String,
    private val model: DeviceViewModel
) {

    suspend operator fun invoke() {
        val serialNum = detail.serialNum
        val authorizeCode = detail.authorizeCode
        val firmwareVersion = detail.firmwareVersion
        // For example, with detail alias A and new alias B, the request carries B while the detail
        // still holds A until the collector emits.
        val savedBean = DeviceEditBean(serialNum, deviceAlias, authorizeCode, firmwareVersion)

        val flow = model.editDevice(savedBean)
        with(model) {
            flow.result(
                "/nurse/device/edit",
                collector = DeviceAliasCollector(detail, deviceAlias, model)
            )
        }
    }
}
