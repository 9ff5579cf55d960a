/*
 * Binds one device to the logged-in patient. invoke reads the patient id from LoginImpl and sends
 * a DeviceBean through deviceDataModel.bindDevice. It passes the result to deviceDataModel.result
 * with an inline collector. That collector converts the response, publishes the bind-path Success
 * followed by Success(null), then calls the optional listener. If login data is missing, an Error
 * is set and no request is sent.
 */
package com.veldevio.lib_base.db.model

import app.convert.attachDeviceId
import app.convert.toDeviceDetail
import com.veldevio.lib_base.ft_base.net.IUiState
import com.veldevio.lib_base.ft_base.net.request.DeviceBean
import com.veldevio.lib_base.ft_base.net.result.DeviceResult
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl
import kotlinx.coroutines.flow.FlowCollector

/**
 * Binds one device in a coroutine.
 *
 * Performs the actual bind request against the server and updates UI state.
 */
class BindDeviceCoroutine(private val productName: String?,
                          private val macAddress: String?,
                          private val deviceCode: String?,
                          private val deviceAlias: String?,
                          private val deviceType: String?, private val deviceId: String,
                          private val firmwareVersion: String?,
                          private val bindCode: String?,
                          private val deviceDataModel: DeviceDataModel,
                          private val bindSuccessListener: (() -> Unit)?) {
    suspend operator fun invoke() {
        val loginService = LoginImpl.instance
        val patientId = loginService?.patientId
        // Both checks are needed: after this guard, patientId is smart-cast to non-null for the
        // bean and the collector.
        if (loginService == null || patientId == null) {
            deviceDataModel._uiState.value =
                IUiState.Error(
                    "/nurse/device/saveBind",
                    null,
                    Exception("LoginImpl is not init")
                )
            return
        }
        val bean = DeviceBean(productName, macAddress, deviceCode, deviceAlias, deviceType, deviceId, firmwareVersion, patientId.toLong(), bindCode)
        val result =
            deviceDataModel.bindDevice(bean)
        // The path string here matches the one in the Error state above, so the UI sees a single
        // tag for this operation.
        deviceDataModel.result(result, "/nurse/device/saveBind", object: FlowCollector<DeviceResult> {
            override suspend fun emit(value: DeviceResult) {
                // The converted detail is not kept, so only side effects of this chain matter.
                value.toDeviceDetail().attachDeviceId(patientId)
                // Report success, then reset the state
                deviceDataModel._uiState.value =
                    IUiState.Success(
                        "/nurse/device/saveBind"
                    )
                deviceDataModel._uiState.value =
                    IUiState.Success(
                        null
                    )
                // The listener runs only from emit, after the state reset, so a failed bind never
                // triggers it.
                bindSuccessListener?.invoke()
            }
        })
    }
}
