/*
 * Carries two case counts and a treatment duration, all as nullable strings, and extends
 * BaseBleData.
 */
package com.veldevio.lib_base.ft_base.net.result

import base.BaseBleData

data class VentilatorUseTime(
    //满4小时及以上病例数
    val greater4Num: String?,
    //不满4小时病例数
    val less4Num: String?,
    //治疗时长
    val cureTime: String?
) : BaseBleData()
