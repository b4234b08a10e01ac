/*
 * Process-wide cancellation state for downloads. cancelFlags maps a download id to a flag, and
 * throwIfCancelled turns a set flag into an AppException. An id with no entry, or with a false
 * flag, counts as not cancelled. The concurrent map lets different threads set and check flags.
 */
package app.media;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class DownloadCancellation {
    public static final ConcurrentHashMap<Integer, AtomicBoolean> cancelFlags = new ConcurrentHashMap<>();
    public static final AtomicInteger idGenerator = new AtomicInteger(1);

    public static void throwIfCancelled(int downloadId) throws AppException {
        AtomicBoolean atomicBoolean = cancelFlags.get(Integer.valueOf(downloadId));
        boolean cancelled = false;
        if (atomicBoolean != null && atomicBoolean.get()) {
            cancelled = true;
        }
        if (cancelled) {
            throw new AppException("Descarga cancelada");
        }
    }
}
