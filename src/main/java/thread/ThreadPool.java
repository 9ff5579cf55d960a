package thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The shared pool the audio code runs its background work on. */
public final class ThreadPool {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ThreadPool() {
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
