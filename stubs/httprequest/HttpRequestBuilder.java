// Stand-in for okhttp3.Request.Builder (readable name httprequest.HttpRequestBuilder): a j4.b_2 with readable names.
package httprequest;

public final class HttpRequestBuilder extends j4.b_2 {
    public void url(String url) {
        s(url);
    }

    public void header(String name, String value) {
        q(name, value);
    }

    public void get() {
        p();
    }

    public c2.k_2 build() {
        return n();
    }
}
