/*
 * Holds MeasureItem records alongside total, size, current and pages integers.
 */
package com.veldevio.lib_base.ft_base.net.result

import base.BaseBleData

data class MeasureHistory(
    val records: List<MeasureItem>,
    val total: Int,
    val size: Int,
    val current: Int,
    val pages: Int
): BaseBleData()
