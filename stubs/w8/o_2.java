// Stand-in for okhttp3.CookieJar (R8 name w8.o_2): the app's jar implements it; http.HttpClient adapts it to the real one.
package w8;

import java.util.List;

public interface o_2 {
    // saveFromResponse
    void a(t_2 url, List cookies) throws org.json.JSONException;

    // loadForRequest
    List b(t_2 url) throws org.json.JSONException;
}
