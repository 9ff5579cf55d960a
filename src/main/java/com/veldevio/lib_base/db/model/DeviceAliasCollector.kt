/*
 * On each emission of the edit request, writes the new alias into the shared detail and saves it.
 * It then publishes the edit success and resets the UI state.
 */
package com.veldevio.lib_base.db.model

import com.veldevio.lib_base.db.bean.DeviceDetail
import com.veldevio.lib_base.ft_base.net.IUiState
import kotlinx.coroutines.flow.FlowCollector
import app.data.repository.DeviceDbManager

/**
 * 编辑设备别名结果收集
 *
 * 更新别名并保存设备详情。
 */
class DeviceAliasCollector(
    private val detail: DeviceDetail,
    private val deviceAlias: String,
    private val model: DeviceViewModel
) : FlowCollector<String> {

    override suspend fun emit(value: String) {

        // 更新别名并保存
        detail.deviceAlias = deviceAlias
        // Saving runs before the state update, so the detail is already persisted when the success
        // state is set.
        DeviceDbManager.instance.saveDeviceDetail(detail)

        // UI 状态
        val readyState = IUiState.Success("/nurse/device/edit")
        model._uiState.value = readyState
        model._uiState.value = IUiState.Success(null)
    }
}
