package adapter.diff;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListUpdateCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.diff.BrvahListUpdateCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Holds the adapter, its diff config and the executors used to deliver list updates.
 * <p>
 * The executor supplied by the config is used when present; otherwise work is posted
 * to the main thread.
 */
@SuppressWarnings("WeakerAccess")
public final class AsyncDiffer {

  /**
   * Takes the config's main-thread executor when the config supplies one; otherwise it is the same
   * instance as mainExecutor, so both run on the main looper.
   */
  private Executor backgroundExecutor;
  private final Executor mainExecutor;

  private final List listeners;

  private final ListUpdateCallback listUpdateCallback;
  private final DiffConfig config;

  @SuppressWarnings({"NullableProblems", "RedundantSuppression"})
  private final BaseQuickAdapter adapter;

  private static final class MainThreadExecutor implements Executor {
    /**
     * Bound to the main looper, so posted commands run on the UI thread whatever thread calls
     * execute().
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** {@inheritDoc} */
    @Override
    public void execute(Runnable command) {
      handler.post(command);
    }
  }

  @SuppressWarnings({"NullableProblems", "RedundantSuppression"})
  public AsyncDiffer(@NonNull BaseQuickAdapter adapter, @NonNull DiffConfig config) {
    this.adapter = adapter;
    this.config = config;

    // Forwards list change notifications to this adapter.
    listUpdateCallback = new BrvahListUpdateCallback(adapter);

    mainExecutor = new MainThreadExecutor();

    Executor configExecutor = config.getMainThreadExecutor();
    if (configExecutor != null) {
      backgroundExecutor = configExecutor;
    } else {
      backgroundExecutor = mainExecutor;
    }
    // Copy-on-write lets the list be iterated while listeners are added or removed, without
    // ConcurrentModificationException.
    listeners = new CopyOnWriteArrayList<>();
  }
}
