package app.constants

/**
 * Check-type codes of oximeter measurements as the server names them (MeasureData.checkTypeCode).
 * The server's codes are not known here: each code is its own name.
 */
object OximeterCheckCodes {
    fun spo2Max() = "spo2Max"
    fun spo2Min() = "spo2Min"
    fun spo2Last() = "spo2Last"
    fun prMax() = "prMax"
    fun prMin() = "prMin"
    fun prLast() = "prLast"
    fun piMax() = "piMax"
    fun piMin() = "piMin"
    fun piLast() = "piLast"
    fun startTime() = "startTime"
    fun endTime() = "endTime"
    fun waveFile() = "waveFile"
    fun connectionTime() = "connectionTime"
    fun step() = "step"
    fun mile() = "mile"
    fun calorie() = "calorie"
}
