package app.log

import java.util.logging.Logger

/** Gives the java.util.logging logger that the task runner writes its fine-grained trace to. */
object AppLog {
    private val julLogger: Logger = Logger.getLogger("app")

    @JvmStatic
    fun logger(): Logger = julLogger
}
