package protocol

import java.util.Locale

/**
 * One day of the wrist 6200's step history: the step total and the day it belongs to. A day record
 * has no hour, so hour is 0; date is "yyyy-MM-dd".
 */
class WristHistoryStep(val step: Int, val year: Int, val month: Int, val day: Int) {
    val hour: Int
        get() = 0

    val date: String
        get() = String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, day)
}
