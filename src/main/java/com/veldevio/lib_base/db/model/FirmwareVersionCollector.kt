/*
 * Each emission copies the firmware version given at construction into the shared detail and saves
 * it, leaving the UI state untouched.
 */
package com.veldevio.lib_base.db.model

import com.veldevio.lib_base.db.bean.DeviceDetail
import kotlinx.coroutines.flow.FlowCollector
import app.data.repository.DeviceDbManager

/**
 * 编辑固件版本结果收集
 *
 * 更新固件版本并保存设备详情。
 */
class FirmwareVersionCollector(
    private val detail: DeviceDetail,
    private val firmwareVersion: String
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        detail.firmwareVersion = firmwareVersion
        DeviceDbManager.instance.saveDeviceDetail(detail)
    }
}
