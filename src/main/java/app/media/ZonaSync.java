/*
 * Asks the panel's /api/sync endpoint to start a server-side list sync and polls its status until
 * it stops running or a time limit passes. call() wraps ZonaBoot.panel and turns empty or failed
 * replies into null. pull() blocks its thread while sleeping between polls, so it must run off the
 * UI thread, and it reports progress text through the Progress callback.
 */
package app.media;

import org.json.JSONObject;

final class ZonaSync {
    private ZonaSync() {}

    static interface Progress {
        void msg(String text);
    }

    /**
     * Returns null for a null or empty reply, invalid JSON, or any error thrown by the request.
     */
    private static JSONObject call(String body) {
        try {
            String response = ZonaBoot.panel("/api/sync", body);
            if (response == null || response.length() == 0) {
                return null;
            }
            return new JSONObject(response);
        } catch (Throwable error) {
            return null;
        }
    }

    /**
     * Returns false only when the start request fails or lacks success:true; after that it returns
     * true whether the sync finished, timed out, was interrupted or lost contact.
     */
    static boolean pull(ZonaSync.Progress progress) {
        JSONObject status = call("{\"start\":1}");
        if (status == null || !status.optBoolean("success", false)) {
            return false;
        }
        long started = System.currentTimeMillis();
        while (status.optBoolean("running", false)) {
            long elapsed = System.currentTimeMillis() - started;
            // Polling stops after 150 s even if the server still reports running.
            if (elapsed > 150000L) {
                break;
            }
            if (progress != null) {
                // After 8 s the message shows whole seconds, e.g. 12345 ms elapsed gives "(12 s)".
                progress.msg(elapsed > 8000L
                        ? "El servidor está bajando tu lista… (" + elapsed / 1000L + " s)"
                        : "Actualizando tu lista en el servidor…");
            }
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException interrupted) {
                return true;
            }
            status = call("{\"status\":1}");
            if (status == null) {
                // A failed poll ends the loop, and the method still returns true.
                break;
            }
        }
        return true;
    }
}
