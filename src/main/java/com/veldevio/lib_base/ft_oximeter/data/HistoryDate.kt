package com.veldevio.lib_base.ft_oximeter.data

import base.BaseBleData

/**
 * 血氧睡眠数据日期类
 */
data class HistoryDate(var showDate: Boolean,
             val history: OximeterHistory): BaseBleData()
