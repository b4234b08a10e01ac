/*
 * Switches an activity into a music mode that a boolean intent extra flags. open() sets the flag,
 * and layout(), query() and play() change behaviour only when it is present. query() prefixes
 * searches with a scheme, and handler() later strips it to build a YouTube search limited to
 * songs.
 */
package app.media;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.myempty.createapk.YoutubeActivity;

import java.util.Collections;

import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandler;
import org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubeSearchQueryHandlerFactory;

import ui.InputHolder;

/** ZONATV MUSIC: helpers minimos para musica. */
public final class ZonaMusic {

  public static final String SONGS_FILTER = "music_songs";
  public static final String ZONA_MUSIC_SCHEME = "zonamusic:";
  public static final String KEY_ZONA_MUSIC = "zona_music";

  public static boolean isMusic(Activity a) {
    return a.getIntent().getBooleanExtra(KEY_ZONA_MUSIC, false);
  }

  public static int layout(Activity a, int fallback) {
    if (isMusic(a)) {
      int id = a.getResources().getIdentifier("activity_zona_music", "layout", a.getPackageName());
      // getIdentifier yields 0 when the music layout is missing, so the fallback is used in that
      // case.
      if (id != 0) return id;
    }
    return fallback;
  }

  public static SearchQueryHandler handler(String q, SearchQueryHandler fallback)
      throws ParsingException {
    // For example "zonamusic:salsa" becomes a search for "salsa" with the songs filter and an
    // empty sort; other queries keep the caller's handler.
    if (q.startsWith(ZONA_MUSIC_SCHEME)) {
      String actual = q.substring(ZONA_MUSIC_SCHEME.length());
      return YoutubeSearchQueryHandlerFactory.getInstance()
          .fromQuery(actual, Collections.singletonList(SONGS_FILTER), "");
    }
    return fallback;
  }

  public static void genre(YoutubeActivity a, View v) {
    CharSequence text = ((TextView) v).getText();
    InputHolder h = a.binding;
    if (h != null) {
      // The tapped view must be a TextView; its text fills the input, and a null binding does
      // nothing.
      android.widget.EditText et = (EditText) h.searchInput;
      et.setText(text);
      et.clearFocus();
    }
  }

  public static void open(Activity a) {
    Intent i = new Intent(a, ZonaMusicActivity.class);
    i.putExtra(KEY_ZONA_MUSIC, true);
    a.startActivity(i);
  }

  public static String query(Activity a, String q) {
    return isMusic(a) ? ZONA_MUSIC_SCHEME + q : q;
  }

  /** Al abrir una canción desde ZONA MUSIC: la prepara con ZonaSong. */
  public static boolean play(YoutubeActivity a, Video video) {
    // Outside music mode it returns false and does nothing; the request stored on the activity is
    // the one ZonaMedia.stopClick clears.
    if (!isMusic(a)) return false;
    ZonaSong request = new ZonaSong(a, video);
    a.zonaSongRequest = request;
    ZonaSongExecutor.execute(request);
    Toast.makeText(a, "Preparando canción…", Toast.LENGTH_SHORT).show();
    return true;
  }
}
