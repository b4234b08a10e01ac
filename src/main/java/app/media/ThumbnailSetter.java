/*
 * Runs on the main thread to put a downloaded bitmap into an ImageView, but only while the view is
 * still waiting for that same URL.
 */
package app.media;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ThumbnailSetter implements Runnable {
    final ThumbnailLoader loader;
    private final String url;
    private final ImageView view;
    private final Bitmap bitmap;

    ThumbnailSetter(ThumbnailLoader loader, String url, ImageView view, Bitmap bitmap) {
        this.loader = loader;
        this.url = url;
        this.view = view;
        this.bitmap = bitmap;
    }

    public void run() {
        // If load() has since retagged the view with a different URL, the bitmap is dropped here;
        // it still stays in the cache.
        if (url.equals(view.getTag())) {
            view.setImageBitmap(bitmap);
        }
    }
}
