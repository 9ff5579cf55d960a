/*
 * Handles a bind reply by converting the DeviceResult to a DeviceDetail and tagging it with the
 * patient id. It then updates the view model's UI state.
 */
package com.veldevio.lib_base.db.model

import com.veldevio.lib_base.ft_base.net.IUiState
import com.veldevio.lib_base.ft_base.net.result.DeviceResult
import app.convert.OximeterConverters
import kotlinx.coroutines.flow.FlowCollector

/**
 * 绑定设备结果收集
 *
 * 收到绑定结果后转换响应并结合 patientId 处理，随后更新 UI 状态。
 */
class BindResultCollector(
    private val savedPatientId: String,
    private val model: DeviceViewModel
) : FlowCollector<DeviceResult> {

    override suspend fun emit(value: DeviceResult) {

        // 转换响应
        val deviceDetail = OximeterConverters.toDeviceDetail(value)

        OximeterConverters.addDeviceId(deviceDetail, savedPatientId)

        // UI 状态更新
        model._uiState.value = IUiState.Success(
            "/nurse/device/saveBind"
        )
        // Overwrites the path-tagged success just set, so the state finally held is Success(null).
        model._uiState.value = IUiState.Success(null)
    }
}
