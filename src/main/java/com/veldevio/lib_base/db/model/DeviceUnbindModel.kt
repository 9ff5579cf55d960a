/*
 * Unbinds a stored device from the logged-in patient. The public method turns the device record
 * into a request bean and wraps the network call in a flow. It passes that flow to result with a
 * collector that deletes the local record and reports success. If no login or patient id is found,
 * the request is never made and the shared UI state gets an Error for the unbind path.
 */
package com.veldevio.lib_base.db.model

import androidx.lifecycle.viewModelScope
import app.data.repository.DeviceDbManager
import com.veldevio.lib_base.db.bean.DeviceDetail
import com.veldevio.lib_base.ft_base.net.IUiState
import com.veldevio.lib_base.ft_base.net.request.DeviceBean
import com.veldevio.lib_base.ft_base.net.result.ServiceResult
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl
import com.veldevio.lib_base.vm.BaseViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class DeviceUnbindModel : BaseViewModel() {

    fun unbindDevice(device: DeviceDetail){
        viewModelScope.launch {
            val manager = LoginImpl.getInstance()
            val patientId = manager?.patientId
            if (manager == null || patientId == null) {
                _uiState.value = IUiState.Error(
                    "/nurse/device/unBind",
                    null,
                    Exception("LoginImpl is not init")
                )
                return@launch
            }
            // Maps stored fields to the request's names: for example, serialNum becomes deviceCode
            // and macAddress becomes bluetoothAddress.
            val deviceBean = DeviceBean(
                deviceName = device.deviceName,
                deviceCode = device.serialNum,
                deviceTypeCode = device.deviceType,
                deviceModel = device.deviceModel,
                bluetoothAddress = device.macAddress,
                deviceAliasName = device.deviceAlias,
                authCode = device.authorizeCode,
                patientId = patientId.toLong(),
                firmwareVersion = device.firmwareVersion
            )

            unbindDevice(deviceBean).result(
                path = "/nurse/device/unBind",
                collector = UnbindResultCollector(device, this@DeviceUnbindModel)
            )
        }
    }

    private fun unbindDevice(device: DeviceBean): Flow<ServiceResult<String>> {
        return flow {
            // Tags the returned result with the same path used in the error state above.
            emit(api.unbindDevice(device).apply { requestPath = "/nurse/device/unBind" })
        }
    }

    private class UnbindResultCollector(
        private val detail: DeviceDetail,
        private val model: DeviceUnbindModel
    ) : FlowCollector<String> {
        /**
         * The emitted value is ignored. The local record is deleted first, then Success carries
         * the serial number, then Success(null) is posted.
         */
        override suspend fun emit(value: String) {
            DeviceDbManager.instance.deleteDevice(detail)
            model._uiState.value =
                IUiState.Success(data = detail.serialNum)
            model._uiState.value = IUiState.Success(null)
        }
    }

}
