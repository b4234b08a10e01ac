// Stand-in for okhttp3.OkHttpClient.Builder (readable name http.HttpClientBuilder): its fields, library defaults.
package http;

import java.util.ArrayList;
import java.util.List;

public final class HttpClientBuilder {
    public w8.o_2 cookieJar;
    public int connectTimeout = 10000;
    public int readTimeout = 10000;
    public int writeTimeout = 10000;
    public int callTimeout;
    public final List<okhttp3.Interceptor> interceptors = new ArrayList<>();
    public boolean retryOnFailure = true;
    public dispatch.TaskDispatcher dispatcher;
    public Cache cache;
}
