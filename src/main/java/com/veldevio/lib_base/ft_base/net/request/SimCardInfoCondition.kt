/*
 * Wraps a mutable ArrayList of iccids strings in a BaseBleData subclass.
 */
package com.veldevio.lib_base.ft_base.net.request

import base.BaseBleData

data class SimCardInfoCondition (
    val iccids: ArrayList<String>
) : BaseBleData()
