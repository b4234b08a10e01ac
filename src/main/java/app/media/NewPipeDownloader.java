/*
 * Lets the NewPipe extractor make HTTP calls through the shared client in SessionManager. It
 * copies the URL and every header value from the extractor's Request into a builder and picks
 * POST, HEAD or the p() path. It then runs the call and converts the status, message, headers,
 * body text and URL-related field into an extractor Response. SessionManager.client must be set
 * before any extraction, or execute throws IllegalStateException.
 */
package app.media;

import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.downloader.Request;
import org.schabi.newpipe.extractor.downloader.Response;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public final class NewPipeDownloader extends Downloader {
    @Override // org.schabi.newpipe.extractor.downloader.Downloader
    public final Response execute(Request request) throws IOException {
        e8.i.e(request, "request");
        w8.x_2 httpClient = AppState.Companion.getClient();
        if (httpClient == null) {
            throw new IllegalStateException("Cliente HTTP de YouTube no inicializado");
        }
        j4.b_2 requestBuilder = new j4.b_2();
        String url = request.url();
        e8.i.d(url, "url(...)");
        requestBuilder.s(url);
        Map<String, List<String>> headers = request.headers();
        e8.i.d(headers, "headers(...)");
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            String key = entry.getKey();
            Iterator<String> it = entry.getValue().iterator();
            while (it.hasNext()) {
                // Each value of a multi-valued header is passed to k separately under the same
                // key.
                requestBuilder.k(key, it.next());
            }
        }
        String httpMethod = request.httpMethod();
        e8.i.d(httpMethod, "httpMethod(...)");
        Locale locale = Locale.US;
        e8.i.d(locale, "US");
        // Uppercasing with Locale.US makes the comparison independent of the device locale, so a
        // lowercase post still matches.
        String method = httpMethod.toUpperCase(locale);
        e8.i.d(method, "toUpperCase(...)");
        byte[] body = request.dataToSend();
        if (method.equals("POST")) {
            if (body == null) {
                // A POST with no data gets an empty body of length 0, sent as
                // application/octet-stream.
                body = new byte[0];
            }
            Pattern pattern = w8.v_2.c;
            w8.v_2 mediaType = w1.i.g("application/octet-stream");
            int length = body.length;
            x8.b_2.c(body.length, 0, length);
            requestBuilder.r("POST", new w8.z_2(mediaType, length, body));
        } else if (method.equals("HEAD")) {
            requestBuilder.r("HEAD", null);
        } else {
            // Every other method, GET included, goes through p(), and the Request's data is not
            // sent.
            requestBuilder.p();
        }
        w8.b0_2 httpResponse = httpClient.a(requestBuilder.n()).f();
        Response response;
        try {
            k4.o_2 responseBody = httpResponse.r;
            // A missing response body becomes an empty string in the Response.
            String bodyText = responseBody != null ? responseBody.k() : null;
            response = new Response(httpResponse.o, httpResponse.n, httpResponse.q.e(), bodyText == null ? "" : bodyText, ((w8.t_2) httpResponse.l.b).h);
        } catch (Throwable th) {
            // If building the Response fails, the HTTP response and the error go to f9.l_2.m
            // before the error is rethrown. On success, close runs only after the body text has
            // been read.
            f9.l_2.m(httpResponse, th);
            throw th;
        }
        httpResponse.close();
        return response;
    }
}
