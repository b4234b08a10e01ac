// Stand-in for okhttp3.Response (readable name http.HttpResponse): a w8.b0_2 with the readable field names.
package http;

public final class HttpResponse extends w8.b0_2 {
    public final httpbody.HttpBody body;
    public final int code;

    public HttpResponse(okhttp3.Response real) {
        super(real);
        body = real.body() == null ? null : new httpbody.HttpBody(real.body());
        r = body;
        code = o;
    }

    public boolean isSuccessful() {
        return f();
    }
}
