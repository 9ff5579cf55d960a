package com.veldevio.lib_base.ft_base.net.result

import com.google.gson.annotations.Expose
import base.BaseBleData
import java.util.UUID

/**
 * 描述：呼吸机表格数据
 **/
data class VentilatorTableData(
    val useTime: ArrayList<VentilatorUseTime>,
    val pressure: ArrayList<VentilatorPressure>,
    val ahi: ArrayList<VentilatorAhi>,
    val leak: ArrayList<VentilatorLeak>,
    @Expose
    var uniqueId: UUID
) : BaseBleData() {
    /**
     * Since uniqueId is in equals and hashCode, two instances never compare equal, even copies
     * made by copy().
     */
    init {
        // every instance gets a fresh random id, replacing the one passed in
        uniqueId = UUID.randomUUID()
    }
}
