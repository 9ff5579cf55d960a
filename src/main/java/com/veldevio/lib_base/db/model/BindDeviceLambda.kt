/*
 * Starts the device binding request for the logged-in patient and hands its result flow to
 * BindResultCollector under the saveBind path. Without a patient id it sets an error state instead
 * and sends no request.
 */
package com.veldevio.lib_base.db.model

import com.veldevio.lib_base.ft_base.net.IUiState
import com.veldevio.lib_base.ft_base.net.request.DeviceBean
import com.veldevio.lib_base.ft_login.service.impl.LoginImpl

/**
 * 绑定设备流程
 */
class BindDeviceLambda(
    val serialNum: String,
    val macAddress: String,
    val deviceAlias: String,
    val deviceType: String,
    val bindPhone: String,
    val authorizeCode: String,
    val deviceModel: String,
    val devicePic: String,
    private val model: DeviceViewModel
) {

    suspend operator fun invoke() {
        // A null here means either the login service instance or its patient id is missing; both
        // cases take the error branch below.
        val savedPatientId = LoginImpl.getInstance()?.patientId
        if (savedPatientId != null) {
            // The patient id is held as a string, and toLong throws NumberFormatException if it is
            // not numeric.
            val savedBean = DeviceBean(
                serialNum,
                macAddress,
                deviceAlias,
                deviceType,
                bindPhone,
                authorizeCode,
                deviceModel,
                savedPatientId.toLong(),
                devicePic
            )
            val flow = model.bindDevice(savedBean)
            // with(model) makes the view model the implicit receiver for the result call.
            with(model) {
                flow.result(
                    "/nurse/device/saveBind",
                    collector = BindResultCollector(savedPatientId, model)
                )
            }
        } else {
            model._uiState.value = IUiState.Error(
                "/nurse/device/saveBind",
                null,
                Exception("LoginImpl is not init")
            )
        }
    }
}
