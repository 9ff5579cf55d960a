package app.constants

/**
 * Check-status codes sent with uploaded measurements (MeasureData.checkStatusCode). The server's
 * codes are not known here: each code is its own name.
 */
object ReportStatusCodes {
    fun connectionStatus() = "connectionStatus"
    fun activityStatus() = "activityStatus"
    fun defaultStatus() = "defaultStatus"
    fun deviceTypeFourStatus() = "deviceTypeFourStatus"
    /** The check-kind code of step records in a history query (RequestDownloadRecord.checkKindCode). */
    fun stepCmdType() = "stepCmdType"
    fun normalCode() = "normalCode"
    fun abnormalCode() = "abnormalCode"
}
