/*
 * Fetches audio for one chosen video in two passes of the same object and then opens the local
 * player with the result. The first pass downloads through MediaFetchJob and posts this object
 * back to the UI thread. The second pass, now with ready set, starts LocalMediaPlayerActivity or
 * shows an error toast. Both passes act only while the activity's zonaSongRequest still points at
 * this object, so a newer request silently replaces an older one.
 */
package app.media;

import android.content.Intent;
import android.widget.Toast;

import com.raltetix.myempty.createapk.LocalMediaPlayerActivity;
import com.raltetix.myempty.createapk.YoutubeActivity;

import q7.k_2;

public final class ZonaSong implements Runnable {
    private YoutubeActivity activity;
    private Video song;
    private AudioDownload result;
    private boolean ready;

    public ZonaSong(YoutubeActivity activity, Video song) {
        this.activity = activity;
        this.song = song;
    }

    @Override public void run() {
        YoutubeActivity current = activity;
        // The first pass reads ready as false; the repost below runs run() again with ready true.
        if (!ready) {
            // A request that is no longer current stops here and never reposts, so no player or
            // toast appears for it.
            if (current.zonaSongRequest == this) {
                try {
                    StreamResolver resolver = (StreamResolver) current.recentQueue.getValue();
                    // Any failure, including a failed cast, leaves result null; the UI pass turns
                    // that into the toast.
                    result = (AudioDownload) new MediaFetchJob(song.id, resolver, null, 0).execute(k_2.a);
                } catch (Exception ignored) {}
                // ready is set before posting so the reposted call takes the UI branch instead of
                // fetching again.
                ready = true;
                current.runOnUiThread(this);
            }
        } else if (current.zonaSongRequest == this && !current.isFinishing() && !current.isDestroyed()) {
            AudioDownload download = result;
            if (download != null) {
                Intent intent = new Intent(current, LocalMediaPlayerActivity.class);
                intent.putExtra("local_audio_mode", true);
                intent.putExtra("local_media_uri", download.url);
                intent.putExtra("local_media_title", download.title);
                intent.putExtra("zona_art", song.thumbnail);
                intent.putExtra("zona_artist", song.author);
                current.startActivity(intent);
                return;
            }
            Toast.makeText(current, "No se pudo preparar la canción. Reintenta o busca una actualización.", Toast.LENGTH_LONG).show();
        }
    }
}
