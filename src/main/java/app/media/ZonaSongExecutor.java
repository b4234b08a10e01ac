/*
 * Runs jobs one at a time on a single pooled thread, keeping at most one job waiting behind the
 * running one.
 */
package app.media;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ZonaSongExecutor {
    private static ThreadPoolExecutor executor;

    static {
        ThreadPoolExecutor created = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS,
                new ArrayBlockingQueue(1), new ThreadPoolExecutor.DiscardOldestPolicy());
        // Lets the only thread end after 30 idle seconds instead of living forever.
        created.allowCoreThreadTimeOut(true);
        executor = created;
    }

    public static void execute(Runnable job) {
        executor.execute(job);
    }
}
