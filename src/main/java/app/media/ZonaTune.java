/*
 * Provides two Spanish-language pickers for media search: a kids list that maps each label to a
 * fixed YouTube channel and fetches a playlist derived from its id, and a live-TV list that checks
 * every country in the background and lists only those with results. Queries carry the prefixes
 * "Mundo infantil · " and "En vivo · ", which kidsMode and normalize recognise. normalize turns a
 * live label into the "zonalive:" query that query builds. Results are cached process-wide per
 * query for three minutes under the class lock, and checks run on a shared two-thread pool with a
 * bounded queue.
 */
package app.media;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.myempty.createapk.YoutubeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.schabi.newpipe.extractor.channel.ChannelInfo;
import org.schabi.newpipe.extractor.playlist.PlaylistInfo;

public final class ZonaTune {
  static final String[] COUNTRIES = {
      "Argentina", "Bolivia", "Brasil", "Chile", "Colombia", "Costa Rica", "Cuba", "Ecuador",
      "El Salvador", "Guatemala", "Haití", "Honduras", "México", "Nicaragua", "Panamá",
      "Paraguay", "Perú", "Puerto Rico", "República Dominicana", "Uruguay", "Venezuela"
  };
  /**
   * KIDS and CHANNELS are parallel arrays: the label at index i selects the channel at the same
   * index, so both must stay in step.
   */
  private static final String[] KIDS = {
      "Bebés y canciones · Super Simple Español",
      "Canciones · El Reino Infantil",
      "Animales y canciones · La Granja de Zenón"
  };
  private static final String[] CHANNELS = {
      "https://www.youtube.com/channel/UCyY3Wd5x85o8AKXjYSoxFAQ",
      "https://www.youtube.com/ElReinoInfantil",
      "https://www.youtube.com/LaGranjaDeZenon"
  };
  /**
   * CACHE and TIMES share keys and are written together in save, so an entry exists in CACHE
   * whenever TIMES has its time.
   */
  private static final Map<String, List> CACHE = new HashMap<>();
  private static final Map<String, Long> TIMES = new HashMap<>();
  /**
   * Three minutes in milliseconds, measured with elapsedRealtime, which keeps counting during
   * sleep and ignores wall-clock changes.
   */
  private static final long TTL = 180000L;
  /**
   * At most two checks run at once and 48 more can wait; further submissions are rejected. Idle
   * threads end after 30 s, core threads included.
   */
  static final ThreadPoolExecutor POOL = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(48));
  static { POOL.allowCoreThreadTimeOut(true); }

  /**
   * Stores a copy, so later changes to the caller's list leave the cached rows untouched.
   */
  static synchronized void save(String q, List l) {
    CACHE.put(q, new ArrayList(l));
    TIMES.put(q, SystemClock.elapsedRealtime());
  }

  /**
   * Returns null when the query was never saved or is older than TTL. For example, saved at 1,000
   * ms and read at 181,001 ms gives an age of 180,001, which is a miss. Stale entries are ignored
   * rather than removed, and a hit returns a fresh copy.
   */
  public static synchronized List cached(String q) {
    Long t = TIMES.get(q);
    if (t == null || SystemClock.elapsedRealtime() - t > TTL) return null;
    return new ArrayList(CACHE.get(q));
  }

  public static boolean kidsMode(String q) {
    return q != null && q.startsWith("Mundo infantil · ");
  }

  /**
   * An unknown label gives an empty list. Otherwise the channel id must be "UC" plus 22
   * characters, and the playlist id swaps "UC" for "UU". Lookup failures propagate as exceptions.
   */
  public static List kidsItems(String q) throws Exception {
    int i = Arrays.asList(KIDS).indexOf(q.substring("Mundo infantil · ".length()));
    if (i < 0 || i >= CHANNELS.length) return Collections.emptyList();
    String j = ChannelInfo.getInfo(CHANNELS[i]).getId();
    if (!j.matches("UC[A-Za-z0-9_-]{22}")) throw new IllegalArgumentException("channel");
    return PlaylistInfo.getInfo("https://www.youtube.com/playlist?list=UU" + j.substring(2)).getRelatedItems();
  }

  public static void kids(final YoutubeActivity activity) {
    new AlertDialog.Builder(activity)
        .setTitle("Mundo infantil · Canales seleccionados")
        .setItems(KIDS, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface d, int i) {
            ZonaBrowse.search(activity, "Mundo infantil · " + KIDS[i]);
          }
        })
        .setNegativeButton("Cerrar", null)
        .show();
  }

  /**
   * Only labels naming a country in COUNTRIES are rewritten, so "En vivo · Perú" becomes
   * "zonalive:canales televisión noticias en vivo Perú". Any other input, null included, is
   * returned unchanged.
   */
  public static String normalize(String q) {
    if (q != null && q.startsWith("En vivo · ")) {
      String c = q.substring("En vivo · ".length());
      if (Arrays.asList(COUNTRIES).contains(c)) return query(c);
    }
    return q;
  }

  public static void countries(final YoutubeActivity activity) {
    NewPipeSetup.INSTANCE.ensureInitialized(com.raltetix.myempty.createapk.App.instance.getHttpClient());
    new LivePicker(activity).show();
  }

  static final class LivePicker {
    final YoutubeActivity activity;
    /**
     * Binds to the creating thread's looper, so LivePicker must be built on the UI thread for
     * posted results to reach its views.
     */
    final Handler ui = new Handler();
    final ArrayList<String> names = new ArrayList();
    final ArrayAdapter<String> adapter;
    final AlertDialog dialog;
    final TextView state;
    final ArrayList<Future<?>> jobs = new ArrayList();
    volatile boolean closed;
    /**
     * Changed only on the UI thread; done counts reported or rejected countries, and failed counts
     * those that threw or were rejected.
     */
    int done, failed;

    LivePicker(YoutubeActivity context) {
      activity = context;
      LinearLayout box = new LinearLayout(activity);
      box.setOrientation(LinearLayout.VERTICAL);
      // 16 dp in pixels, for example 32 at density 2.0.
      int p = (int) (16 * activity.getResources().getDisplayMetrics().density);
      box.setPadding(p, p, p, p);
      state = new TextView(activity);
      state.setText("Buscando emisiones en vivo en Latinoamérica…");
      state.setPadding(0, 0, 0, p);
      box.addView(state);
      ListView list = new ListView(activity);
      adapter = new ArrayAdapter(activity, android.R.layout.simple_list_item_1, names);
      list.setAdapter(adapter);
      box.addView(list, new LinearLayout.LayoutParams(-1, (int) (activity.getResources().getDisplayMetrics().heightPixels * .5f)));
      dialog = new AlertDialog.Builder(activity)
          .setTitle("En vivo · Latinoamérica")
          .setView(box)
          .setNegativeButton("Cerrar", null)
          .create();
      list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
          String n = names.get(index);
          ZonaBrowse.search(activity, "En vivo · " + n);
          dialog.dismiss();
        }
      });
      // Any dismissal cancels queued and running checks, purges them from the queue and drops
      // pending UI posts.
      dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
        @Override public void onDismiss(DialogInterface ignored) {
          closed = true;
          for (Future<?> f : jobs) f.cancel(true);
          POOL.purge();
          ui.removeCallbacksAndMessages(null);
        }
      });
    }

    /**
     * Late results are ignored once the picker closed, the activity is finishing or the dialog is
     * gone.
     */
    boolean valid() {
      return !closed && !activity.isFinishing() && dialog.isShowing();
    }

    /**
     * The dialog is shown before submitting, so valid() already holds when the first result is
     * posted.
     */
    void show() {
      dialog.show();
      for (String n : COUNTRIES) {
        final String country = n;
        try {
          jobs.add(POOL.submit(new Runnable() {
            @Override public void run() {
              if (closed || Thread.currentThread().isInterrupted()) return;
              boolean error;
              String q = ZonaTune.query(country);
              boolean found;
              try {
                // A cached result within TTL avoids a new search, and a fresh one is cached only
                // while the picker is still open.
                List rows = ZonaTune.cached(q);
                if (rows == null) {
                  rows = ZonaBrowse.items(q, null);
                  if (!closed) ZonaTune.save(q, rows);
                }
                found = !rows.isEmpty();
                error = false;
              } catch (Exception ignored) {
                found = false;
                error = true;
              }
              final boolean b = error, f = found;
              if (closed) return;
              ui.post(new Runnable() {
                @Override public void run() {
                  if (!valid()) return;
                  done++;
                  if (b) failed++;
                  if (f) {
                    names.add(country);
                    // Re-sorting on each addition keeps the list alphabetical whatever order the
                    // checks finish in.
                    Collections.sort(names);
                    adapter.notifyDataSetChanged();
                  }
                  // Progress text is shown until all 21 countries have reported; then a summary
                  // appears, plus the failure count when it is above zero.
                  state.setText(done < COUNTRIES.length
                      ? "Comprobando " + done + "/" + COUNTRIES.length
                      + " · Puedes elegir un país disponible"
                      : (names.isEmpty()
                          ? "No se encontraron directos disponibles en esta consulta."
                          : "Solo países con directos encontrados ahora.")
                      + (failed > 0 ? " No se pudieron comprobar " + failed
                          + " países; vuelve a intentarlo." : ""));
                }
              });
            }
          }));
        } catch (RejectedExecutionException e) {
          // A full queue counts the country as done and failed, so the totals can still reach
          // COUNTRIES.length.
          done++;
          failed++;
          state.setText("Hay consultas pendientes. Cierra y vuelve a intentarlo en unos segundos.");
        }
      }
    }
  }

  /**
   * Brasil gets a Portuguese phrase; every other country gets the Spanish phrase followed by its
   * name.
   */
  static String query(String country) {
    return "zonalive:"
        + (country.equals("Brasil") ? "televisão notícias ao vivo Brasil"
            : "canales televisión noticias en vivo " + country);
  }
}
