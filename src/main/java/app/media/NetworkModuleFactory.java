/*
 * Builds one app-level networking or caching object per call, chosen by mode, always from the same
 * App. Mode 0 makes a PersistentCookieJar, 1 an HttpClient, 2 a SessionManager, 3 an ApiClient, 4
 * a memory cache configuration, and any other value an image disk cache. Modes 1 and 2 take the
 * cookie jar from app.cookieJarLazy, and modes 2 and 3 take the client from app.getHttpClient.
 * Those app accessors therefore must work before these modes run.
 */
package app.media;

import com.raltetix.myempty.createapk.App;

import interceptors.AppInterceptor;
import functions.Factory;
import kotlin.jvm.internal.Intrinsics;
import okio.Path;
import images.ImageLoaderBuilder;
import memory.MemoryConfigBuilder;
import dispatch.TaskDispatcher;
import http.Cache;
import http.HttpClient;
import http.HttpClientBuilder;
import okhttp3.internal.Util;

import java.io.File;
import java.util.concurrent.TimeUnit;

public final class NetworkModuleFactory implements Factory {
    public final int mode;
    public final App app;

    public NetworkModuleFactory(App app, int i) {
        this.mode = i;
        this.app = app;
    }

    @Override
    public final Object create() {
        int mode = this.mode;
        App app = this.app;
        switch (mode) {
            case 0:
                {
                    App instance = App.instance;
                    return new PersistentCookieJar(app);
                }
            case 1:
                {
                    App instance = App.instance;
                    HttpClientBuilder builder = new HttpClientBuilder();
                    PersistentCookieJar cookieJar = (PersistentCookieJar) app.cookieJarLazy.getValue();
                    Intrinsics.checkNotNullParameter(cookieJar, "cookieJar");
                    builder.cookieJar = cookieJar;
                    TimeUnit unit = TimeUnit.SECONDS;
                    Intrinsics.checkNotNullParameter(unit, "unit");
                    // Connect 12 s, read 120 s, write 15 s, and 180 s for the whole call. The read
                    // and call limits are far longer than the connect and write limits.
                    builder.connectTimeout = Util.checkDuration("timeout", 12L, TimeUnit.SECONDS);
                    Intrinsics.checkNotNullParameter(unit, "unit");
                    builder.readTimeout = Util.checkDuration("timeout", 120L, TimeUnit.SECONDS);
                    Intrinsics.checkNotNullParameter(unit, "unit");
                    builder.writeTimeout = Util.checkDuration("timeout", 15L, TimeUnit.SECONDS);
                    Intrinsics.checkNotNullParameter(unit, "unit");
                    builder.callTimeout = Util.checkDuration("timeout", 180L, TimeUnit.SECONDS);
                    // Every request passes through AppInterceptor, and the client retries failed
                    // connections.
                    AppInterceptor interceptor = new AppInterceptor(app, 2);
                    builder.interceptors.add(interceptor);
                    builder.retryOnFailure = true;
                    TimeUnit minutes = TimeUnit.MINUTES;
                    builder.dispatcher = new TaskDispatcher(8);
                    File cacheDir = app.getCacheDir();
                    // Responses are cached in "http_cache" under the app cache directory.
                    File file = new File(cacheDir, "http_cache");
                    builder.cache = new Cache(file);
                    return new HttpClient(builder);
                }
            case 2:
                {
                    App instance = App.instance;
                    HttpClient client = app.getHttpClient();
                    PersistentCookieJar cookieJar = (PersistentCookieJar) app.cookieJarLazy.getValue();
                    return new SessionManager2(app, client, cookieJar);
                }
            case 3:
                {
                    App instance = App.instance;
                    HttpClient client = app.getHttpClient();
                    return new ApiClient(client);
                }
            case 4:
                {
                    App instance = App.instance;
                    MemoryConfigBuilder builder = new MemoryConfigBuilder(app);
                    // The memory cache is sized as the fraction 0.15 given to the builder.
                    builder.sizePercent = 0.15;
                    return builder.build();
                }
            default:
                {
                    App instance = App.instance;
                    ImageLoaderBuilder builder = new ImageLoaderBuilder();
                    File cacheDir = app.getCacheDir();
                    File file = new File(cacheDir, "image_cache");
                    String tag = Path.DIRECTORY_SEPARATOR;
                    builder.directory = Path.get(file);
                    // The percent size is zeroed and a fixed cap of 83886080 bytes (80 MiB) is
                    // set, so the "image_cache" directory has an absolute limit.
                    builder.sizePercent = 0.0;
                    builder.maxSizeBytes = 83886080L;
                    return builder.build();
                }
        }
    }
}
