/*
 * Request body pairing a required deviceCode with unitDate, integer unitValue and endDate.
 */
package com.veldevio.lib_base.ft_base.net.request

import base.BaseBleData

data class QueryVentilatorCycle(
    val deviceCode: String,
    val unitDate: String,
    val unitValue: Int,
    val endDate: String,
) : BaseBleData()
