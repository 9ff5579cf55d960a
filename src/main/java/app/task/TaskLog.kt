package app.task

import app.log.AppLog

/**
 * Writes (task) logs.
 */
object TaskLog {
    /**
     * Logs the task with a particular message.
     */
    fun logTask(task: Task, queue: TaskQueue, message: String) {
        writeLog(task, queue, message)
    }

    /**
     * Formats a time duration (in ns) into a string padded to 6 characters.
     */
    fun formatDuration(ns: Long): String {
        // Rounds to the nearest second, millisecond or microsecond
        val s: String = when {
            // Long division truncates toward zero, so negative values subtract the half unit
            // instead of adding it. For example, -1_499 ns gives -1_999 / 1_000 = -1 µs.
            ns <= -999_500_000 -> "${(ns - 500_000_000) / 1_000_000_000} s "
            ns <= -999_500 -> "${(ns - 500_000) / 1_000_000} ms"
            ns <= 0 -> "${(ns - 500) / 1_000} \u00B5s"
            // The 999_500 limits switch units where rounding would reach 1000: 999_499 ns shows as
            // 999 µs, while 999_500 ns shows as 1 ms.
            ns < 999_500 -> "${(ns + 500) / 1_000} \u00B5s"
            ns < 999_500_000 -> "${(ns + 500_000) / 1_000_000} ms"
            else -> "${(ns + 500_000_000) / 1_000_000_000} s "
        }
        // Left-pads to 6 characters and never truncates. The trailing space after "s" matches the
        // width of the two-letter units.
        return String.format("%6s", s)
    }

    private fun writeLog(task: Task, queue: TaskQueue, message: String) {
        AppLog.logger().fine(
            "${queue.describe()} ${String.format("%-22s", message)}: ${task.name}"
        )
    }
}
