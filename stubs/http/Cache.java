// Stand-in for okhttp3.Cache (readable name http.Cache): holds the real, final Cache; a() is evictAll().
package http;

import java.io.File;
import java.io.IOException;

public final class Cache {
    public final okhttp3.Cache real;

    public Cache(File directory) {
        // the size was lost in the first commit; 50 MiB
        real = new okhttp3.Cache(directory, 50L * 1024 * 1024);
    }

    // evictAll
    public void a() throws IOException {
        real.evictAll();
    }
}
