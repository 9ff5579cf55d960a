/*
 * Request body for a paged download of one patient's check records, filtered by check kinds, time
 * range, conditions and batch number; pages default to 10 records starting at page 1.
 */
package com.veldevio.lib_base.ft_base.net.request

import base.BaseBleData
import java.io.Serializable

data class RequestDownloadRecord(
    /**
     * 检测人id
     */
    val patientId: Long,

    /**
     * 检测项目
     */
    var checkKindCode: ArrayList<String>? = null,

    /**
     * 每页记录条数
     */
    var pageSize: Int = 10,

    /**
     * 页码
     */
    var pageNo: Int = 1,

    /**
     * 结果开始时间
     */
    var checkTimeStart: String? = null,
    /**
     * 结果结束时间
     */
    var checkTimeEnd: String? = null,

    /**
     * 搜索条件
     */
    var conditionList: ArrayList<DownloadCondition> = ArrayList(),
    /**
     * 设备序列号
     */
    var batchNumber: String? = null
) : BaseBleData(), Cloneable, Serializable {
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        // Object.clone is shallow, so the copy shares the same checkKindCode and conditionList
        // lists.
        return super.clone()
    }
}
