/*
 * Sends an edit request with a new firmware version plus the serial number, alias and authorize
 * code taken from the current detail. FirmwareVersionCollector writes the version into the detail
 * on emission.
 */
package com.veldevio.lib_base.db.model

import com.veldevio.lib_base.db.bean.DeviceDetail
import com.veldevio.lib_base.ft_base.net.request.DeviceEditBean

/**
 * 编辑固件版本流程
 */
class EditFirmwareVersionLambda(
    private val detail: DeviceDetail,
    private val firmwareVersion: String,
    private val model: DeviceViewModel
) {

    suspend operator fun invoke() {
        val serialNum = detail.serialNum
        val deviceAlias = detail.deviceAlias
        val authorizeCode = detail.authorizeCode
        val savedBean = DeviceEditBean(serialNum, deviceAlias, authorizeCode, firmwareVersion)

        val flow = model.editDevice(savedBean)
        with(model) {
            // Unlike the alias edit, this collector gets no model, so no UI state is set here.
            flow.result(
                "/nurse/device/edit",
                collector = FirmwareVersionCollector(detail, firmwareVersion)
            )
        }
    }
}
