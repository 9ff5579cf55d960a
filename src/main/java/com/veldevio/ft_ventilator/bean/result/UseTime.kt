/*
 * Holds three plain string fields for usage counts, with no logic.
 */
package com.veldevio.ft_ventilator.bean.result

data class UseTime(
    val greater4Num: String, // 使用时长大于4小时的天数
    val less4Num: String, // 使用时长小于4小时的天数
    val cureTime: String // 做任务的时间
)
