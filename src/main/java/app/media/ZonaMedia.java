/*
 * Static helpers for the media player screens: they find views and resources by name at runtime,
 * load artwork with Coil, and set the Media3 PlayerView resize mode while saving it in
 * preferences. screen() shows a dialog, and ZonaMediaChoice passes the chosen item back to
 * resize(); restoreSize() reapplies the saved mode. setup() rebuilds the screen for audio mode.
 * stopClick() detaches the activity from the shared LocalAudioService player before stop()
 * releases that player and stops the service.
 */
package app.media;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.ui.PlayerView;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import com.raltetix.myempty.createapk.LocalAudioService;
import com.raltetix.myempty.createapk.LocalMediaPlayerActivity;
import com.raltetix.myempty.createapk.YoutubeActivity;

/** ZONATV MEDIA: helpers mínimos para reproductores. */
public final class ZonaMedia {

  public static View find(Activity a, String name) {
    return a.findViewById(resource(a, name, "id"));
  }

  public static void image(ImageView view, String url) {
    // A null or empty URL returns early and leaves the view's image unchanged.
    if (url == null || url.isEmpty()) return;
    Context c = view.getContext();
    ImageLoader loader = Coil.imageLoader(c);
    // Decoding is capped at 512 by 512 pixels, and the same logo drawable shows while loading and
    // on error; enqueue loads the image into the view asynchronously.
    ImageRequest r = new ImageRequest.Builder(c)
        .data(url)
        .target(view)
        .size(512, 512)
        .placeholder(resource(c, "ic_megatv_logo", "drawable"))
        .error(resource(c, "ic_megatv_logo", "drawable"))
        .build();
    loader.enqueue(r);
  }

  public static void detach(LocalMediaPlayerActivity a) {
    if (a.playerView != null) a.playerView.setPlayer(null);
    if (a.audioBar != null) a.audioBar.attachPlayer(null);
    // The listener is removed only when both the player and the listener exist, and the field is
    // then nulled so a repeated detach skips the removal.
    if (LocalAudioService.sharedPlayer != null && a.audioListener != null) {
      LocalAudioService.sharedPlayer.removeListener(a.audioListener);
      a.audioListener = null;
    }
  }

  public static void screen(Activity a) {
    CharSequence[] items = new CharSequence[] {
      "Ajustar · imagen completa", "Llenar pantalla · recorta los bordes", "Estirar · ocupa toda la pantalla"
    };
    // Mode 0 makes ZonaMediaChoice read the tapped index as a resize choice, in the order of these
    // labels.
    android.content.DialogInterface.OnClickListener click = new ZonaMediaChoice(a, 0);
    AlertDialog.Builder b = new AlertDialog.Builder(a);
    b.setTitle("Tamaño de pantalla");
    b.setItems(items, click);
    b.show();
  }

  /** Resize modes Media3. */
  public static void resize(Activity a, int mode) {
    View v = find(a, "playerView");
    if (v != null) {
      ((PlayerView) v).setResizeMode(mode);
      // The mode is saved only when the player view exists, so restoreSize reapplies the last mode
      // that was actually set.
      SharedPreferences p = a.getSharedPreferences("zona_media", 0);
      SharedPreferences.Editor e = p.edit();
      e.putInt("resize", mode);
      e.apply();
    }
  }

  public static void restoreSize(Activity a) {
    // With nothing saved it applies mode 0, the same value the first dialog item gives.
    resize(a, a.getSharedPreferences("zona_media", 0).getInt("resize", 0));
  }

  public static void settings(Activity a) {
    ZonaSettings.open(a);
  }

  /** Ajusta el diseño visual del reproductor cuando está en modo audio. */
  public static void setup(LocalMediaPlayerActivity a, android.widget.FrameLayout root) {
    if (!a.audioMode) return;

    int layoutId = resource(a, "zona_music_player", "layout");
    // The music layout replaces root's children, and the activity's existing PlayerView is then
    // added into zonaAudioControls, so the same player view serves the new layout.
    root.removeAllViews();
    a.getLayoutInflater().inflate(layoutId, root, true);

    FrameLayout audioControls = (FrameLayout) find(a, "zonaAudioControls");

    PlayerView pv = a.playerView;
    pv.setControllerShowTimeoutMs(0);          // controles siempre visibles
    pv.setControllerHideOnTouch(false);
    pv.setBackgroundColor(Color.TRANSPARENT);
    pv.setShutterBackgroundColor(Color.TRANSPARENT);
    pv.setUseArtwork(false);
    View videoSurface = pv.getVideoSurfaceView();
    if (videoSurface != null) videoSurface.setVisibility(View.GONE);
    audioControls.addView(pv);

    TextView title = (TextView) find(a, "zonaSongTitle");
    a.titleView = title;
    Intent i = a.getIntent();
    String t = i.getStringExtra("local_media_title");
    if (t != null) title.setText(t);

    TextView artist = (TextView) find(a, "zonaSongArtist");
    String ar = i.getStringExtra("zona_artist");
    if (ar != null) artist.setText(ar);

    String art = i.getStringExtra("zona_art");
    ImageView cover = (ImageView) find(a, "zonaSongArt");
    image(cover, art);
    ImageView bg = (ImageView) find(a, "zonaSongBackground");
    image(bg, art);

    View s = find(a, "zonaSlogan");
    // A TextView only scrolls a marquee while it is selected, hence setSelected(true).
    s.setSelected(true);

    // Detiene las actualizaciones de la barra de audio y la suelta.
    if (a.audioBar != null) {
      a.audioBar.handler.removeCallbacks(a.audioBar.frameUpdater);
      a.audioBar.attachPlayer(null);
      a.audioBar = null;
    }
  }

  /** Detiene el reproductor compartido, cierra el reproductor local y avisa al usuario. */
  public static void stopClick(Activity a) {
    if (a instanceof YoutubeActivity) {
      ((YoutubeActivity) a).zonaSongRequest = null;
    }
    if (a instanceof LocalMediaPlayerActivity) {
      // Detaching first takes the activity's listener and views off the shared player before
      // stop() releases it.
      detach((LocalMediaPlayerActivity) a);
    }
    stop(a);
    if (a instanceof LocalMediaPlayerActivity) a.finish();
    Toast.makeText(a, "Música detenida", Toast.LENGTH_SHORT).show();
  }

  /** Detiene el reproductor compartido y el servicio de audio. */
  public static void stop(Context c) {
    if (LocalAudioService.sharedPlayer != null) LocalAudioService.sharedPlayer.release();
    c.stopService(new Intent(c, LocalAudioService.class));
  }

  /** Busca el id de un recurso por nombre y tipo. */
  public static int resource(Context c, String name, String type) {
    // getIdentifier returns 0 when no resource matches the name and type.
    return c.getResources().getIdentifier(name, type, c.getPackageName());
  }
}
