/*
 * Groups a list of MeasureKey readings under one patient, device, batch and check time.
 */
package com.veldevio.lib_base.ft_base.net.result

import base.BaseBleData

data class MeasureItem(
    val records: List<MeasureKey>,
    val patientId: String,
    val deviceCode: String,
    val batchNumber: String,
    val checkTime: String
):BaseBleData()
