package com.veldevio.lib_base.ft_base.net.request

import base.BaseBleData
import app.constants.ConclusionLabels

/**
 * 请求当月睡眠时间记录的请求体
 */
data class RequestMonthlySleepRecord(
    /**
     * 检测人id
     */
    val patientId: Long,
    /**
     * 检测时间开始
     */
    val checkTimeStart: String,
    /**
     * 检测方法
     */
    val checkTypeCode: String = ConclusionLabels.BleUuids.defaultCheckTypeCode(),
    /**
     * 检测时间结束
     */
    val checkTimeEnd: String,
    /**
     * 检测类别：睡眠
     */
    val kindCode: Int = 18

) : BaseBleData()
