// Stand-in for okhttp3.ResponseBody (readable name httpbody.HttpBody): a k4.o_2 with the readable method names.
package httpbody;

public final class HttpBody extends k4.o_2 {
    public HttpBody(okhttp3.ResponseBody real) {
        super(real);
    }

    public long contentLength() {
        return real.contentLength();
    }

    public okio.BufferedSource source() {
        return real.source();
    }
}
