// Stand-in for emoji2's EmojiCompatInitializer.BackgroundDefaultLoader load lambda (readable name startup.InitRunnable). emoji2 is not served, so no default font config exists: it reports the failure the library reports in that case and shuts the executor down.
package startup;

import callbacks.LoadCallback;

import java.util.concurrent.ThreadPoolExecutor;

import repo.RepoLoader;

public final class InitRunnable implements Runnable {
    private final LoadCallback callback;
    private final ThreadPoolExecutor executor;

    public InitRunnable(int kind, RepoLoader loader, LoadCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void run() {
        try {
            callback.onFailed(new RuntimeException("EmojiCompat font provider not available on this device."));
        } finally {
            executor.shutdown();
        }
    }
}
