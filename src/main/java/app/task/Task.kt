package app.task

/**
 * Encapsulates an executable action bound to a [TaskQueue].
 */
abstract class Task(
    val name: String,
    val isCancellable: Boolean = true
) {
    /**
     * The [TaskQueue] this [Task] is associated with.
     *
     * A task can be bound to only one queue.
     */
    var queue: TaskQueue? = null
        set(value) {
            when {
                // Rebinding to the same queue does nothing and a first binding is allowed. Any
                // other change throws, including resetting to null.
                field === value -> return
                field == null -> field = value
                else -> throw IllegalStateException("task is in multiple queues")
            }
        }

    /**
     * The nanosecond time the task is scheduled to run at, or -1 until it is set.
     */
    var scheduledTime: Long = -1

    abstract fun computeNextRunTime(): Long

    override fun toString(): String = name
}
