/*
 * Turns a history reply into a record list and makes its first record the current selection in the
 * view model.
 */
package com.veldevio.lib_base.db.model

import com.veldevio.lib_base.ft_base.net.result.MeasureHistory
import app.convert.toHistoryList
import kotlinx.coroutines.flow.FlowCollector

/**
 * 查询历史结果收集
 *
 * 将 MeasureHistory 转为列表，
 * 取第一条设为当前选中的记录。
 */
class HistoryCollector(
    private val model: DeviceViewModel
) : FlowCollector<MeasureHistory> {

    override suspend fun emit(value: MeasureHistory) {

        // 将 MeasureHistory 转为列表
        val recordList = value.toHistoryList()

        // An empty list leaves the previous selection in place.
        if (recordList.isNotEmpty()) {
            val firstRecord = recordList[0]
            model._currentSelectedSleepRecord.value = firstRecord
        }
    }
}
