/*
 * Sends an edit request that changes only the authorize code, copying serial number, alias and
 * firmware version from the current detail. On emission, AuthorizeCodeCollector updates and saves
 * the detail.
 */
package com.veldevio.lib_base.db.model

import com.veldevio.lib_base.db.bean.DeviceDetail
import com.veldevio.lib_base.ft_base.net.request.DeviceEditBean

/**
 * 编辑授权码流程
 */
class EditAuthorizeCodeLambda(
    private val detail: DeviceDetail,
    private val authorizeCode: String,
    private val model: DeviceViewModel
) {

    suspend operator fun invoke() {
        val serialNum = detail.serialNum
        val deviceAlias = detail.deviceAlias
        val firmwareVersion = detail.firmwareVersion
        // The detail keeps its old code until the collector runs.
        val savedBean = DeviceEditBean(serialNum, deviceAlias, authorizeCode, firmwareVersion)

        val flow = model.editDevice(savedBean)
        with(model) {
            flow.result(
                "/nurse/device/edit",
                collector = AuthorizeCodeCollector(detail, authorizeCode)
            )
        }
    }
}
