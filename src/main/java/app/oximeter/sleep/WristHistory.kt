/*
 * Holds step records plus a flag for whether the end was reached.
 */
package app.oximeter.sleep

data class WristHistory(
    val records: ArrayList<WristStepRecord> = arrayListOf(),
    var hasEnd: Boolean = false
)
