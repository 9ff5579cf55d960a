/*
 * Holds the executors and item callback for a diff. Its Builder fills in a background executor
 * when none is set, lazily creating one two-thread pool that every Builder in the process shares.
 */
package adapter.diff

import androidx.recyclerview.widget.DiffUtil
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class DiffConfig<T>(
    val mainThreadExecutor: Executor?,
    private val backgroundExecutor: Executor,
    private val diffCallback: DiffUtil.ItemCallback<T>?
) {

    class Builder<T>(private val diffCallback: DiffUtil.ItemCallback<T>?) {
        private var mainThreadExecutor: Executor? = null
        private var backgroundExecutor: Executor? = null

        companion object {
            private val lock = Any()
            private var sharedExecutor: Executor? = null
        }

        fun build(): DiffConfig<T> {
            if (backgroundExecutor == null) {
                synchronized(lock) {
                    // Checked inside the lock so that concurrent builds create only one pool,
                    // which later builds reuse.
                    if (sharedExecutor == null) {
                        sharedExecutor = Executors.newFixedThreadPool(2)
                    }
                }
                backgroundExecutor = sharedExecutor
            }
            return DiffConfig(mainThreadExecutor, backgroundExecutor!!, diffCallback)
        }
    }
}
