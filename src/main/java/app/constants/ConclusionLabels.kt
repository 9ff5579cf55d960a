package app.constants

/**
 * Check-type codes of the sleep conclusion values. The server's codes are not known here: each
 * code is its own name.
 */
object ConclusionLabels {
    /** The check type the monthly sleep-record request asks for: the batches with a sleep score. */
    object BleUuids {
        fun defaultCheckTypeCode() = sleepScore()
    }
    fun spo2Average() = "spo2Average"
    fun unstableTime() = "unstableTime"
    fun btDisconnectCount() = "btDisconnectCount"
    fun prAverage() = "prAverage"
    fun stableTime() = "stableTime"
    fun sleepScore() = "sleepScore"
    fun sleepTime() = "sleepTime"
    fun o2DropCount() = "o2DropCount"
    fun totalSpo2() = "totalSpo2"
    fun spo2LessThan90Second() = "spo2LessThan90Second"
    fun o2Percent() = "o2Percent"
    fun totalTime() = "totalTime"
    fun totalPr() = "totalPr"
}
