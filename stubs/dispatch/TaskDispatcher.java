// Stand-in for okhttp3.ConnectionPool (readable name dispatch.TaskDispatcher): holds the real, final pool.
package dispatch;

import java.util.concurrent.TimeUnit;

public final class TaskDispatcher {
    public final okhttp3.ConnectionPool real;

    public TaskDispatcher(int maxIdleConnections) {
        // the keep-alive was lost in the first commit; the library default, 5 minutes
        real = new okhttp3.ConnectionPool(maxIdleConnections, 5, TimeUnit.MINUTES);
    }
}
