/*
 * The YouTube screen in music mode (ZONA MUSIC): song search, genre chips, lists and the stop and
 * settings buttons of activity_zona_music. It is always in music mode, also when the music
 * notification reopens it without the zona_music extra. cached() is the in-memory artwork store
 * the music notification reads.
 */
package app.media;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import coil.Coil;
import coil.request.ImageRequest;
import coil.target.Target;

import com.raltetix.myempty.createapk.App;
import com.raltetix.myempty.createapk.YoutubeActivity;

public class ZonaMusicActivity extends YoutubeActivity {
    private static final LruCache<String, Bitmap> ART = new LruCache<>(24);

    @Override
    public Intent getIntent() {
        Intent intent = super.getIntent();
        if (intent != null && !intent.hasExtra(ZonaMusic.KEY_ZONA_MUSIC)) {
            intent.putExtra(ZonaMusic.KEY_ZONA_MUSIC, true);
        }
        return intent;
    }

    /**
     * The artwork of artUrl when it is already loaded; otherwise null, and the image is loaded in
     * the background so that the next call finds it.
     */
    public static Bitmap cached(final String artUrl) {
        if (artUrl == null || artUrl.isEmpty()) {
            return null;
        }
        Bitmap art = ART.get(artUrl);
        if (art == null) {
            Coil.imageLoader(App.instance).enqueue(new ImageRequest.Builder(App.instance)
                    .data(artUrl)
                    .size(256, 256)
                    .allowHardware(false)
                    .target(new Target() {
                        @Override
                        public void onSuccess(Drawable result) {
                            if (result instanceof BitmapDrawable) {
                                ART.put(artUrl, ((BitmapDrawable) result).getBitmap());
                            }
                        }
                    })
                    .build());
        }
        return art;
    }
}
