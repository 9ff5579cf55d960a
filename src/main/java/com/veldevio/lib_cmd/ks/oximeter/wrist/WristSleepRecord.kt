package com.veldevio.lib_cmd.ks.oximeter.wrist

/**
 * The wrist 6200's stored sleep record header: whether a record is stored, its start time
 * ("yyyy-MM-dd HH:mm:ss"), the sample count and the stored data length (in samples).
 */
class WristSleepRecord(
    var isEnable: Boolean = false,
    var startTime: String? = null,
    var sleepCount: Int = 0,
    var dataLength: Int = 0,
) {
    fun getCount(): Int = sleepCount
}
