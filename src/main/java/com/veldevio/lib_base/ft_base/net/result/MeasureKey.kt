/*
 * Holds one reading with every field as a string: type and kind codes, value, device, mode and
 * status.
 */
package com.veldevio.lib_base.ft_base.net.result

import base.BaseBleData

data class MeasureKey(
    val checkTypeCode: String,
    val checkKindCode: String,
    val value: String,
    val deviceCode: String,
    val checkMode: String,
    val status: String,
):BaseBleData()
