/*
 * Saves an edited authorize code locally once the edit request emits. Each emission copies the
 * code given at construction into the shared detail and persists it.
 */
package com.veldevio.lib_base.db.model

import com.veldevio.lib_base.db.bean.DeviceDetail
import kotlinx.coroutines.flow.FlowCollector
import app.data.repository.DeviceDbManager

/**
 * 编辑授权码结果收集
 *
 * 更新授权码并保存设备详情。
 */
class AuthorizeCodeCollector(
    private val detail: DeviceDetail,
    private val authorizeCode: String
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        detail.authorizeCode = authorizeCode
        DeviceDbManager.instance.saveDeviceDetail(detail)
    }
}
