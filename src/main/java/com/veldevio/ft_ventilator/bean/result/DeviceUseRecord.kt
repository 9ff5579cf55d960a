package com.veldevio.ft_ventilator.bean.result

/**
 *
历史记录---设备使用情况
 */
data class DeviceUseRecord(
    val pressureAvg: String,//压力均值平均值
    val ahiAvg: String,//呼吸事件平均值 ahi
    val leakAvg: String,//漏气
    val cureTimeAvg: String,//治疗时间
    val greater4Hour: String, //大于4H的天数
    val utilityTime: String,//使用时间
    val lastUsedTime: String //最后一次使用时间
)
