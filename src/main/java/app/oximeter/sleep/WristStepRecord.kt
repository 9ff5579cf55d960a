/*
 * Start and end indices and times of a segment, with its lost-data count.
 */
package app.oximeter.sleep

data class WristStepRecord(
    var startInx: Int = 0,
    var endInx: Int = 0,
    var startTime: Long = 0,
    var endTime: Long = 0,
    var loseDataCount: Int = 0,
)
