/*
 * Holds one decoded status sample, in which only currentTimeMillis is mutable. clone makes a
 * shallow copy, so a caller can retime the copy without changing the original.
 */
package app.oximeter.sleep

data class WristSleepStatusRecord(
    var currentTimeMillis: Long,
    val spo2: Int,
    val pr: Int,
    val pi: Float,
    val fingerAlarm: Boolean,
    val probeAlarm: Boolean,
    val gravity: Int,
    val normalData: Boolean,
) : Cloneable {
    public override fun clone(): WristSleepStatusRecord {
        return try {
            super.clone() as WristSleepStatusRecord
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
            throw AssertionError()
        }
    }
}
