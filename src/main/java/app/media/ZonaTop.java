/*
 * Records view hits for movies and series on the top_vistas.php server and fetches the most-viewed
 * ids. hit() reads the video reflectively through public no-argument getters, builds a
 * 40-character SHA-1 hex id from its key, throttles per id in SharedPreferences and posts the hit
 * on the shared net thread. fetch() queues TopRequest on that same thread, which returns ids to a
 * Done callback on the main looper. Using one thread keeps hits and fetches in order.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ZonaTop {
    public interface Done { void top(ArrayList<String> ids); }

    static final String URL_TOP = "https://media.example/top_vistas.php";

    private static final ExecutorService net = Executors.newSingleThreadExecutor();
    /**
     * Main-thread handler used by TopRequest to deliver results.
     */
    static final Handler ui = new Handler(Looper.getMainLooper());
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * Returns lowercase hex of the UTF-8 SHA-1 digest: 20 bytes give 40 characters, and a byte
     * 0xAF becomes "af". Any error gives "", which hit() rejects by length.
     */
    static String sha1(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                int value = digest[i] & 0xff;
                out[i * 2] = HEX[value >>> 4];
                out[i * 2 + 1] = HEX[value & 0x0f];
            }
            return new String(out);
        } catch (Throwable ignored) {
            return "";
        }
    }

    /**
     * Invokes a public no-argument method by name; a missing method or any thrown error gives
     * null.
     */
    private static Object call(Object target, String method) {
        try {
            return target.getClass().getMethod(method).invoke(target);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Null becomes "", so callers can test length without a null check.
     */
    private static String str(Object target, String method) {
        Object value = call(target, method);
        return value == null ? "" : String.valueOf(value).trim();
    }

    /**
     * Prefers the S3 key, then the URL, then the name, taking the first one that is not blank
     * after trimming.
     */
    static String keyOf(Object video) {
        String key = str(video, "getS3Key");
        if (key.length() == 0) {
            key = str(video, "getUrl");
        }
        return key.length() == 0 ? str(video, "getName") : key;
    }

    public static void hit(final Context context, Object video) {
        if (context == null || video == null) {
            return;
        }
        try {
            // String.valueOf turns a null type into "null", which fails both checks.
            final String type = String.valueOf(call(video, "getType"));
            if (!"MOVIE".equals(type) && !"SERIES".equals(type)) {
                return;
            }
            // Only an explicit Boolean.TRUE skips the video; null or a failed call counts as not
            // adult.
            if (Boolean.TRUE.equals(call(video, "isAdult"))) {
                return;
            }
            final String id = sha1(keyOf(video));
            // Only a real 40-character digest passes; the "" error value is dropped.
            if (id.length() != 40) {
                return;
            }
            final String name = str(video, "getName");
            SharedPreferences memory = context.getApplicationContext()
                    .getSharedPreferences("zona_top", Context.MODE_PRIVATE);
            long now = System.currentTimeMillis();
            // Count each title at most once every three hours
            if (now - memory.getLong("h_" + id, 0L) < 10800000L) {
                // 10800000 ms is 3 h (3 × 3600 × 1000); a hit within that window after the stored
                // time is ignored.
                return;
            }
            // The time is stored before sending, so a send that fails still blocks repeats for
            // three hours.
            memory.edit().putLong("h_" + id, now).apply();
            net.submit(new Runnable() {
                @Override public void run() {
                    try {
                        // Names longer than 120 characters are cut to 120 before URL-encoding.
                        String title = name.length() > 120 ? name.substring(0, 120) : name;
                        String body = "a=hit&t=" + type + "&id=" + id + "&name="
                                + URLEncoder.encode(title, "UTF-8");
                        HttpURLConnection connection = (HttpURLConnection) new URL(ZonaTop.URL_TOP).openConnection();
                        connection.setConnectTimeout(8000);
                        connection.setReadTimeout(8000);
                        connection.setDoOutput(true);
                        connection.setRequestMethod("POST");
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        connection.setRequestProperty("User-Agent", "ZONATV-Android");
                        OutputStream stream = connection.getOutputStream();
                        stream.write(body.getBytes("UTF-8"));
                        stream.close();
                        // Reading the response code makes the request complete before
                        // disconnecting; the code itself is not checked.
                        connection.getResponseCode();
                        connection.disconnect();
                    } catch (Throwable ignored) {}
                }
            });
        } catch (Throwable ignored) {}
    }

    /**
     * Runs after any queued hits; done is always called on the main thread, with an empty list on
     * failure.
     */
    public static void fetch(final String type, final int days, final int n, final Done done) {
        net.submit(new TopRequest(type, days, n, done));
    }

    /**
     * Runs on ZonaTop's net thread: it requests the top list for one type, number of days and count,
     * keeps the 40-character ids from the JSON "top" array, and always posts the list, empty on any
     * failure, to the main thread through TopDelivery.
     */
    static final class TopRequest implements Runnable {
        private final String type;
        private final int days;
        private final int n;
        private final ZonaTop.Done done;

        TopRequest(String type, int days, int n, ZonaTop.Done done) {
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
            ZonaTop.ui.post(new TopDelivery(this, done, result));
        }
    }

    /**
     * Delivers the fetched id list to the caller's Done callback; TopRequest posts it to the main
     * looper.
     */
    static final class TopDelivery implements Runnable {
        final TopRequest outer;
        private final ZonaTop.Done done;
        private final ArrayList ids;

        TopDelivery(TopRequest outer, ZonaTop.Done done, ArrayList ids) {
            this.outer = outer;
            this.done = done;
            this.ids = ids;
        }

        @Override public void run() {
            // The list may be empty but is never null.
            done.top(ids);
        }
    }
}
