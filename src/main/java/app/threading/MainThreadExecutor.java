package app.threading;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs every submitted command on the thread of the given Looper.
 */
public class MainThreadExecutor implements Executor {
    private final Handler handler;

    public MainThreadExecutor(Looper looper) {
        handler = new Handler(looper);
    }

    @Override
    public final void execute(Runnable command) {
        // Queues the command rather than running it inline, even when already on that thread.
        handler.post(command);
    }
}
