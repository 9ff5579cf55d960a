/*
 * Lazily creates one holder for network, compute and I/O schedulers, preferring hook-supplied
 * schedulers and otherwise using the default factories. Only the compute scheduler is exposed,
 * after it passes through the computation plugin hook.
 */
package scheduler;

import java.util.concurrent.atomic.AtomicReference;

import reactive.Scheduler;

import plugins.Plugins;
import plugins.SchedulerHooks;
import plugins.SchedulerPlugins;
import executor.ExecutorScheduler;

/**
 * Holds the shared schedulers, taken from the plugin hooks or created by default.
 */
public final class ExecutorHolder {

    private final Scheduler networkScheduler;

    private final Scheduler computeScheduler;

    private final Scheduler ioScheduler;

    private static final AtomicReference<ExecutorHolder> instance = new AtomicReference();

    private ExecutorHolder() {
        // Each of the three schedulers uses the hook's value when it is non-null and otherwise
        // falls back to the matching factory.
        SchedulerHooks s = Plugins.getInstance().getSchedulerHooks();

        Scheduler sh = s.getNetworkScheduler();
        if (sh != null) {
            this.networkScheduler = sh;
        } else {
            this.networkScheduler = SchedulerHooks.createNetworkScheduler();
        }

        Scheduler sc = s.getComputeScheduler();
        if (sc != null) {
            this.computeScheduler = sc;
        } else {
            this.computeScheduler = SchedulerHooks.createComputeScheduler();
        }

        Scheduler si = s.getIoScheduler();
        if (si != null) {
            this.ioScheduler = si;
        } else {
            this.ioScheduler = SchedulerHooks.createIoScheduler();
        }
    }

    /**
     * Works without a lock: each thread builds a candidate, and compareAndSet publishes it only if
     * no holder exists yet. Under contention the constructor, and so the hook and factory calls,
     * can run more than once.
     */
    private static ExecutorHolder getInstance() {
        for (; ; ) {
            ExecutorHolder current = instance.get();
            if (current != null) {
                return current;
            }

            current = new ExecutorHolder();
            if (instance.compareAndSet(null, current)) {
                return current;
            }
            // another thread won the race; release what this one created
            current.shutdownSchedulers();
        }
    }

    /**
     * Returns the compute scheduler, passed through the plugin hook.
     *
     * @return a Scheduler instance
     */
    public static Scheduler getScheduler() {
        // The plugin hook is applied on every call rather than once when the holder is created.
        return SchedulerPlugins.onComputationScheduler(getInstance().computeScheduler);
    }

    /**
     * Shuts down the held schedulers that support shutting down.
     */
    synchronized void shutdownSchedulers() {
        // Only ExecutorScheduler instances are shut down; schedulers of any other type are left
        // running.
        if (networkScheduler instanceof ExecutorScheduler) {
            ((ExecutorScheduler) networkScheduler).shutdown();
        }
        if (computeScheduler instanceof ExecutorScheduler) {
            ((ExecutorScheduler) computeScheduler).shutdown();
        }
        if (ioScheduler instanceof ExecutorScheduler) {
            ((ExecutorScheduler) ioScheduler).shutdown();
        }
    }
}
