/*
 * Pairs a batch number with its check date, both kept as strings.
 */
package com.veldevio.lib_base.ft_base.net.result

import base.BaseBleData

data class SleepBatchRecord(
    val batchNumber: String,
    val checkDate: String
):BaseBleData()
