/*
 * Groups MeasureData records under one patientId, deviceCode, checkDate and batchNumber.
 */
package com.veldevio.lib_base.ft_base.net.request

import base.BaseBleData

data class UploadBean (
    val patientId: Long,
    val deviceCode: String,
    val checkDate: String,
    val batchNumber:String,
    val records: List<MeasureData>
): BaseBleData()
