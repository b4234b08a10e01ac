/*
 * Records view hits for movies and series on the top_vistas.php server and fetches the most-viewed
 * ids. hit() reads the video reflectively through public no-argument getters, builds a
 * 40-character SHA-1 hex id from its key, throttles per id in SharedPreferences and posts the hit
 * on the shared net thread. fetch() queues ZonaTop$2 on that same thread, which returns ids to a
 * Done callback on the main looper. Using one thread keeps hits and fetches in order.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ZonaTop {
    public interface Done { void top(ArrayList<String> ids); }

    static final String URL_TOP = "https://media.example/top_vistas.php";

    private static final ExecutorService net = Executors.newSingleThreadExecutor();
    /**
     * Main-thread handler used by ZonaTop$2 to deliver results.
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
        net.submit(new ZonaTop$2(type, days, n, done));
    }
}
