package app.oximeter.sleep

/**
 * Sleep-monitor states of the wrist 6200 (the device's sleep-status byte uses idle = 0).
 */
object SleepStatus {
    fun idle(): Int = 0
    fun monitoring(): Int = 1
    fun deviceAbnormal(): Int = 2
    fun syncing(): Int = 3
    fun stoppedByUser(): Int = 4
    fun invalidData(): Int = 5
}
