/*
 * Request body that binds a phone, with its check code, to a patient.
 */
package com.veldevio.lib_base.ft_base.net.request

import base.BaseBleData

data class RequestBindPhone(
    val patientId: String,
    val phone: String,
    val checkCode: String,
    // 注册类型
    val registerType: String = "SMS"
) : BaseBleData()
