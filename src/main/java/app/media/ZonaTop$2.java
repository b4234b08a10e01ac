/*
 * Runs on ZonaTop's net thread: it requests the top list for one type, number of days and count,
 * keeps the 40-character ids from the JSON "top" array, and always posts the list, empty on any
 * failure, to the main thread through ZonaTop$2$1.
 */
package app.media;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class ZonaTop$2 implements Runnable {
    private final String type;
    private final int days;
    private final int n;
    private final ZonaTop.Done done;

    ZonaTop$2(String type, int days, int n, ZonaTop.Done done) {
        this.type = type;
        this.days = days;
        this.n = n;
        this.done = done;
    }

    @Override public void run() {
        ArrayList result = new ArrayList();
        try {
            // type is appended without URL-encoding, so it must already be safe in a query string.
            String url = ZonaTop.URL_TOP + "?a=top&t=" + type + "&days=" + days + "&n=" + n;
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("User-Agent", "ZONATV-Android");
            // Any status other than 200 skips parsing and returns an empty list.
            if (connection.getResponseCode() == 200) {
                InputStream input = connection.getInputStream();
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                // Reading stops once at least 200000 bytes are buffered; a body cut short this way
                // usually fails to parse, which leaves an empty list.
                while ((read = input.read(buffer)) != -1 && output.size() < 200000) {
                    output.write(buffer, 0, read);
                }
                input.close();
                JSONObject response = new JSONObject(new String(output.toByteArray(), "UTF-8"));
                JSONArray items = response.optJSONArray("top");
                // A missing or non-array "top" leaves items null and skips the loop.
                for (int index = 0; items != null && index < items.length(); index++) {
                    JSONObject item = items.optJSONObject(index);
                    String id = item != null ? item.optString("id", "") : "";
                    // Entries that are not objects, or whose id is not exactly 40 characters, are
                    // skipped, matching the ids that ZonaTop.hit sends.
                    if (id.length() == 40) {
                        result.add(id);
                    }
                }
            }
            connection.disconnect();
        } catch (Throwable ignored) {}
        // Posted outside the try, so the callback runs even after a network or parse error.
        ZonaTop.ui.post(new ZonaTop$2$1(this, done, result));
    }
}
