/*
 * Requests the history page for the current member and one device serial number, collecting the
 * reply with HistoryCollector. When no member id is available it returns without a request or any
 * state change.
 */
package com.veldevio.lib_base.db.model

import com.veldevio.lib_base.ft_base.net.request.RequestDownloadRecord
import com.veldevio.lib_base.ft_home.HomeImpl
import report.ReportStatusCodes

/**
 * 查询历史数据流程
 */
class QueryHistoryLambda(
    val serialNum: String,
    private val model: DeviceViewModel
) {

    suspend operator fun invoke() {
        val savedMemberId = HomeImpl.getInstance()?.currentMemberId
        if (savedMemberId != null) {
            val savedList = ArrayList<String>()
            // The report status code is sent as a string, as the only entry of the list.
            val savedCode = ReportStatusCodes.instance.reportStatusCode().toString()
            savedList.add(savedCode)
            // 其余查询条件使用默认值
            val savedRecord = RequestDownloadRecord(
                savedMemberId.toLong(), savedList,
                serialNum = serialNum
            )

            val flow = model.queryHistory(savedRecord)
            // with(model) makes the view model the implicit receiver for the result call.
            with(model) {
                flow.result(
                    "/nurse/medical/getHistoryDataPage",
                    collector = HistoryCollector(model)
                )
            }
        }
    }
}
