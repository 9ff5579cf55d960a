/*
 * Request body carrying one required deviceCode, extending BaseBleData.
 */
package com.veldevio.lib_base.ft_base.net.request

import base.BaseBleData

data class QueryVentilator(
    val deviceCode: String,
) : BaseBleData()
