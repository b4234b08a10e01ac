/*
 * Downloads one thumbnail URL on the image pool, decodes it, stores it in ZonaBackPanel.thumbs and
 * posts a ThumbnailSetter to the main handler.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ThumbnailLoader implements Runnable {
    private final String url;
    private final ImageView view;

    ThumbnailLoader(String url, ImageView view) {
        this.url = url;
        this.view = view;
    }

    public void run() {
        InputStream in = null;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            // Waits at most 8 s to connect and 10 s between reads; a timeout is caught below and
            // ends the attempt.
            c.setConnectTimeout(8000);
            c.setReadTimeout(10000);
            in = c.getInputStream();
            BitmapFactory.Options o = new BitmapFactory.Options();
            // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha, which halves each
            // thumbnail's cost against the cache budget.
            o.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap b = BitmapFactory.decodeStream(in, null, o);
            // Data that cannot be decoded is not cached, so a later load() of the same URL tries
            // again.
            if (b == null) {
                return;
            }
            ZonaBackPanel.thumbs.put(url, b);
            ZonaBackPanel.mainHandler.post(new ThumbnailSetter(this, url, view, b));
        } catch (Throwable ignored) {
        } finally {
            // The stream is closed on every path, including early returns and failures, and close
            // errors are ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }
}
