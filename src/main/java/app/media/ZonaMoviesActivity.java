/*
 * Builds a streaming-style browsing screen for either movies or, when the launching intent carries
 * the "series" extra, series. onCreate shows an empty screen and loads the catalog on a background
 * thread into shared indexes (all, cats, byKey, byHash, bySid, byEpisode). It then posts afterLoad
 * to the UI thread, which builds the view tree, starts hero rotation and launches the recent-id
 * and most-watched fetches. Each of those fetches later rebuilds the rows and notifies the adapter
 * on the UI thread. buildRows turns the indexes into Row objects that RowsAdapter renders as
 * horizontal carousels, while a full-screen page with a grid handles search and category browsing.
 * Details and playback are handed to static methods looked up by reflection, and adult items are
 * counted but not built while the parental lock is on.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Pantalla de Películas / Series con look de plataforma de streaming: hero rotativo con
 * backdrop y botones Reproducir/Info/Mi lista, fila "Continuar viendo", recién agregadas,
 * lo más visto, Mi lista y una fila por categoría.
 *
 * Abre los handlers existentes por reflexión:
 *   - play  → ChannelHelper.playChannel(ctx, [channel], 0, resume)
 *   - info  → ChannelHelper.openItem(ctx, item, [item])
 */
public final class ZonaMoviesActivity extends Activity {

    // ===== Colores =====
    static final int BG = 0xFF0B0B0D, SURF = 0xFF1A1A1E, RED = 0xFFE50914;
    static final int WHITE = 0xFFFFFFFF, GRAY = 0xFFB3B3B3, DIM = 0xFF6F6F78;
    static final int GREEN = 0xFF46D369;

    /**
     * Row kinds double as RowsAdapter view types, so they must stay in the range 0..2 that
     * getViewTypeCount (3) allows; otherwise the ListView would recycle a holder into the wrong
     * layout.
     */
    static final int ROW_NORMAL = 0, ROW_TOP10 = 1, ROW_CONTINUE = 2;

    /**
     * One catalog entry, shared by both tabs. year is filled lazily by yearOf, where 0 means not
     * yet computed. For movies, hash is set during load; for series it is set only when
     * mapSeriesTop maps a top id to the entry.
     */
    static final class Movie {
        Object raw;          // Channel (películas) o SeriesGroup (series) original
        String name, logo, group, key, search, overview; // overview = descripción
        /**
         * sid stays 0 when the stream URL does not match the movie or series pattern.
         */
        long uploaded, sid;  // sid = stream_id de Xtream
        int year;            // año sacado del nombre o del grupo; -1 = desconocido
        String hash;         // sha1 de la clave = id del top
    }
    /**
     * progress is flat, with two longs per item: index i*2 holds the position and i*2+1 the
     * duration. It is filled only for ROW_CONTINUE rows. A non-null category shows the "see all"
     * link and is the key passed to openCategory; the newest rows use "__new".
     */
    static final class Row {
        String title; int kind; String category; long[] progress; // [position, duration] por item (continuar viendo)
        ArrayList<Movie> items;
    }
    private static Method blockedM; // AppState.isAdultContent reflexivo (cacheado)
    private static Method imageMethod; // ZonaMedia.image reflexivo (cacheado)
    /**
     * Group 1 is scheme plus host, groups 2 and 3 are the two path segments kept as the account
     * user and password, and group 4 is the numeric stream id. Only the first matching URL in load
     * sets the account fields.
     */
    private static final java.util.regex.Pattern XT =
            java.util.regex.Pattern.compile("^(https?://[^/]+)/movie/([^/]+)/([^/]+)/(\\d+)");
    /**
     * Captures the trailing numeric id after /series/<a>/<b>/; find() is used, so the match may
     * start anywhere in the URL.
     */
    private static final java.util.regex.Pattern XS =
            java.util.regex.Pattern.compile("/series/[^/]+/[^/]+/(\\d+)");

    /** TRUE en pestaña Series; FALSE en Películas. Decide base de reflexión (MOVIE/SERIES),
     *  storage de listas y textos. En series `raw` es un SeriesGroup. */
    private boolean series;
    boolean isSeries() { return series; }
    /** "película"/"películas" según pestaña. */
    private String one() { return series ? "serie" : "película"; }
    private String many() { return series ? "series" : "películas"; }
    /**
     * Cache keyed by runtime class name plus "#" plus method name. It is concurrent because call
     * runs both on the background load thread and on the UI thread.
     */
    private static final java.util.Map<String, Method> getters = new java.util.concurrent.ConcurrentHashMap<String, Method>();

    /** getter reflejo cacheado; null si falta/falla */
    private static Object call(Object o, String m) {
        // Any failure, whether a missing public method or an exception thrown by the invoked
        // getter, returns null. Callers therefore treat null as "absent" rather than as an error.
        try {
            String k = o.getClass().getName() + "#" + m;
            Method x = getters.get(k);
            if (x == null) { x = o.getClass().getMethod(m); getters.put(k, x); }
            return x.invoke(o);
        } catch (Throwable t) { return null; }
    }
    /**
     * Null becomes "" and other values become their trimmed string form, so callers test length()
     * == 0 to detect a missing value.
     */
    private static String str(Object o, String m) { Object v = call(o, m); return v == null ? "" : String.valueOf(v).trim(); }
    /**
     * The Method is cached in a static field. The result is true only when the reflective call
     * returns Boolean.TRUE; a missing class or any thrown exception counts as not blocked.
     */
    private static boolean blocked(String g) {    // AppState.isAdultContent(group) por reflexión
        try { if (blockedM == null) blockedM = Class.forName("app.media.AppState").getMethod("isAdultContent", String.class);
              return Boolean.TRUE.equals(blockedM.invoke(null, g)); } catch (Throwable t) { return false; }
    }

    /** Pestaña Series: catálogo desde ChannelCatalog.groupedItems(ContentType.SERIES) → Map grupo → lista de SeriesGroup →
     *  cada uno agregado como un Movie={name,overview,logo,group,sid}; raw=SeriesGroup. */
    private void loadSeries() {
        // Every index starts empty so that the maps reflect only this pass. hiddenAdult restarts
        // at zero because it gates the +18 chip and the overlay entry.
        all.clear(); cats.clear(); byKey.clear(); byHash.clear(); newest.clear(); bySid.clear();
        byEpisode.clear(); episodeKeys.clear();
        xtBase = null; adultCats.clear(); hiddenAdult = 0;   // campos reiniciados antes de recorrer
        try {
            // The SERIES constant is found by name among the enum's constants. If none matches,
            // series stays null and the reflective call receives null.
            Class<?> ct = Class.forName("com.raltetix.myempty.createapk.ContentType");
            Object series = null;
            for (Object e : ct.getEnumConstants()) if ("SERIES".equals(((Enum<?>) e).name())) series = e;
            java.util.Map<?, ?> m =
                    (java.util.Map<?, ?>) Class.forName("app.media.ChannelCatalog").getMethod("groupedItems", ct).invoke(null, series);
            // The lock state is read once for the whole pass, so a change in the middle of a load
            // does not split the catalog.
            boolean locked = ZonaParental.locked(this);
            for (java.util.Map.Entry<?, ?> en : m.entrySet()) {
                String cat = String.valueOf(en.getKey());
                // The category verdict comes from the per-name cache in adultGroup, so each
                // category name is checked at most once per activity instance.
                boolean grp = adultGroup(cat);
                for (Object sg : (java.util.List<?>) en.getValue()) {
                    // Entries are kept only when their class name ends in SeriesGroup; nulls and
                    // other types are skipped silently.
                    if (sg == null || !sg.getClass().getName().endsWith("SeriesGroup")) continue;
                    boolean adult = grp || Boolean.TRUE.equals(call(sg, "isAdult"));
                    if (adult && locked) { hiddenAdult++; continue; }   // bajo PIN: la serie adulta no se construye
                    Movie mv = new Movie();
                    mv.raw = sg;
                    // The name falls back to getDisplayName and the poster to getPoster when the
                    // first getter returns empty or null.
                    mv.name = str(sg, "getName"); if (mv.name.length() == 0) mv.name = str(sg, "getDisplayName");
                    mv.logo = str(sg, "getPosterUrl"); if (mv.logo.length() == 0) mv.logo = str(sg, "getPoster");
                    mv.group = cat;
                    mv.overview = str(sg, "getOverview");
                    Object ua = call(sg, "getUploadedAt");
                    mv.uploaded = ua instanceof Long ? (Long) ua : 0L;
                    // The "S|" prefix keeps series keys apart from movie keys. Two series with the
                    // same name in one category share a key: the later one replaces the earlier in
                    // byKey, although both stay in cats and all.
                    mv.key = "S|" + cat + "|" + mv.name;     // una entrada por serie
                    mv.search = (mv.name + " " + cat).toLowerCase(java.util.Locale.ROOT);
                    // sid = mayor stream_id de los episodios (/series/<user>/<pass>/<sid>).
                    // Clave por episodio (ZonaTop.keyOf) para mapear el top y "Continuar viendo".
                    Object eps = call(sg, "getEpisodes");
                    // Each episode offers a candidate id and sid keeps the largest. For example,
                    // episodes with ids 101, 250 and 180 leave sid = 250, which computeNewest uses
                    // to rank series by recency.
                    if (eps instanceof List) for (Object ep : (List<?>) eps) {
                        Object ch = call(ep, "getChannel"); if (ch == null) continue;
                        String eu = str(ch, "getUrl");
                        java.util.regex.Matcher sm = XS.matcher(eu);
                        if (sm.find()) try { long s = Long.parseLong(sm.group(1)); if (s > mv.sid) mv.sid = s; } catch (Throwable t) {}
                        // Each pair holds [episode key, series] for mapSeriesTop to hash later. In
                        // byEpisode, a later series that shares an episode key overwrites the
                        // earlier one.
                        Object[] ek = { ZonaTop.keyOf(ch), mv };
                        byEpisode.put((String) ek[0], mv);
                        episodeKeys.add(ek);
                    }
                    // Adult series reach this point only when unlocked. They go to cats and
                    // adultCats but never to all, so they stay out of search, newest and the
                    // per-category rows and are reached through the categories overlay.
                    if (adult) adultCats.add(cat); else all.add(mv);   // oculto bajo PIN
                    byKey.put(mv.key, mv);
                    java.util.ArrayList<Movie> bin2 = cats.get(cat);
                    if (bin2 == null) { bin2 = new java.util.ArrayList<Movie>(); cats.put(cat, bin2); }
                    bin2.add(mv);
                }
            }
        } catch (Throwable t) { Log.e("ZonaMovies", "series", t); }
        // Runs on the load thread, after all indexes are complete, because it reads all and bySid.
        computeNewest();
    }

    /** Carga las películas desde la lista ya cargada en ChannelCatalog.channels. */
    private void load() {
        // Series use a separate loader. Movies come from static field channels of ChannelCatalog, cast to a List.
        if (series) { loadSeries(); return; }
        all.clear(); cats.clear(); byKey.clear(); byHash.clear(); newest.clear(); bySid.clear();
        xtBase = null; adultCats.clear(); hiddenAdult = 0;
        boolean locked = ZonaParental.locked(this);   // bloqueo parental activo
        try {
            java.util.List<?> list = (java.util.List<?>) Class.forName("app.media.ChannelCatalog").getField("channels").get(null);
            for (Object ch : list) {
                // Only entries whose getType text is exactly "MOVIE" are kept.
                if (!"MOVIE".equals(String.valueOf(call(ch, "getType")))) continue;
                if (Boolean.TRUE.equals(call(ch, "isYoutube"))) continue;   // películas sin entradas de YouTube
                String grp = str(ch, "getGroup");
                // The adult check uses the raw group, which may still be empty. The "Otras"
                // fallback below affects only the stored group.
                boolean adult = Boolean.TRUE.equals(call(ch, "isAdult")) || adultGroup(grp);
                if (adult && locked) { hiddenAdult++; continue; }   // bajo PIN: el ítem adulto no se construye
                Movie m = new Movie();
                m.raw = ch;
                m.name = str(ch, "getName");
                m.logo = str(ch, "getLogo");
                m.group = str(ch, "getGroup"); if (m.group.length() == 0) m.group = "Otras";
                m.overview = str(ch, "getOverview");
                Object ua = call(ch, "getUploadedAt");
                m.uploaded = ua instanceof Long ? (Long) ua : 0L;
                String key = str(ch, "getS3Key");
                String url = str(ch, "getUrl");
                // The identity key prefers the S3 key, then the URL, then (below) the name. It is
                // what My List stores and what the top hash is computed from, so changing this
                // order breaks saved lists and the top mapping.
                if (key.length() > 0) m.key = key; else m.key = url;
                // sid y cuenta Xtream sacados del URL de stream
                java.util.regex.Matcher xm = XT.matcher(url);
                // Only non-adult items enter bySid, so server-recent ids can never promote an
                // adult item into newest.
                if (xm.find()) {
                    try { m.sid = Long.parseLong(xm.group(4)); } catch (Throwable t) {}
                    if (xtBase == null) { xtBase = xm.group(1); xtUser = xm.group(2); xtPass = xm.group(3); }
                    if (!adult) bySid.put(m.sid, m);   // adultos no entran a Recientes
                }
                if (m.key.length() == 0) m.key = m.name;
                m.search = (m.name + " " + m.group).toLowerCase(java.util.Locale.ROOT);
                // Adult items are still indexed in byKey, byHash and cats, so My List entries and
                // the category overlay can find them after unlocking.
                if (adult) adultCats.add(m.group); else all.add(m);   // adulto = oculto + 🔞 tras PIN
                byKey.put(m.key, m);
                // afterLoad0 accepts cached top ids only when they are 40 characters long, and
                // byHash is looked up with exactly this value.
                m.hash = ZonaTop.sha1(m.key);   // id del top = sha1(key)
                byHash.put(m.hash, m);
                java.util.ArrayList<Movie> bin = cats.get(m.group);
                if (bin == null) { bin = new java.util.ArrayList<Movie>(); cats.put(m.group, bin); }
                bin.add(m);
            }
        } catch (Throwable t) { Log.e("ZonaMovies", "load", t); }
        computeNewest();
    }

    /** Año suelto en el texto (1950–2099). */
    private static final java.util.regex.Pattern YEAR =
            java.util.regex.Pattern.compile("(?<!\\d)(19[5-9]\\d|20\\d\\d)(?!\\d)");

    /**
     * Orden de "Recién agregadas":
     * 1) sids guardados en recent_sids que están en el catálogo (si son 5 o más, solo esos);
     * 2) en series, mayor sid primero;
     * 3) por año del nombre, luego uploaded, luego posición en el catálogo;
     * si no hay años, el catálogo al revés.
     */
    private int newYear;
    /**
     * Builds newest, recent and recentSet together. Entries in recent_sids that are not numbers or
     * are not in bySid are skipped, and duplicates are dropped through recentSet.
     */
    private void computeNewest() {
        newest.clear(); recent.clear(); recentSet.clear();
        // 1) sids más recientes según el servidor, mapeados a nuestro catálogo
        for (String s : prefs.getString("recent_sids", "").split(","))
            try { Movie m = bySid.get(Long.parseLong(s)); if (m != null && !recentSet.contains(m)) { recent.add(m); recentSet.add(m); } } catch (Throwable ig) {}
        // With fewer than 5 mapped ids, newest falls through to the other strategies. recent keeps
        // its 1 to 4 entries, though, so isNewMovie still badges by recent order.
        if (recent.size() >= 5) { newest.addAll(recent); newYear = 0; return; }
        // 2) series: mayor sid = agregada más reciente
        if (series) {
            java.util.ArrayList<Movie> ssx = new java.util.ArrayList<Movie>();
            for (Movie s : all) if (s.sid > 0) ssx.add(s);
            java.util.Collections.sort(ssx, new java.util.Comparator<Movie>() { public int compare(Movie a, Movie b) {
                long aa = a.sid, bb = b.sid; return aa > bb ? -1 : aa == bb ? 0 : 1; // mayor sid primero
            }});
            // Up to 150 series, highest sid first. newYear is set to 0 so that only recent decides
            // the NUEVO badge.
            if (ssx.size() >= 5) { for (int q = 0; q < ssx.size() && q < 150; q++) { newest.add(ssx.get(q)); recent.add(ssx.get(q)); recentSet.add(ssx.get(q)); } newYear = 0; return; }
        }
        // 3) por año del nombre, luego uploaded, luego posición (la más tardía primero)
        java.util.ArrayList<Movie> rs = new java.util.ArrayList<Movie>();
        final java.util.HashMap<Movie, Integer> ix = new java.util.HashMap<Movie, Integer>();
        int top = 0;
        // ix records each item's catalog position for the final tie-break, and top ends as the
        // highest year found, or 0 if none.
        for (int q = 0; q < all.size(); q++) { Movie m = all.get(q); ix.put(m, q); int y = yearOf(m); if (y > 0) { rs.add(m); if (y > top) top = y; } }
        if (!rs.isEmpty()) {
            // Order is year descending, then uploaded descending, then the later catalog position
            // first.
            java.util.Collections.sort(rs, new java.util.Comparator<Movie>() { public int compare(Movie a, Movie b) {
                if (a.year != b.year) return a.year > b.year ? -1 : 1;   // año primero
                if (a.uploaded != b.uploaded) return a.uploaded > b.uploaded ? -1 : 1;
                int aa = ix.get(a), bb = ix.get(b); return aa < bb ? 1 : aa == bb ? 0 : -1;
            }});
            // Only the top year and the one before it are taken, up to 300. For example, with top
            // = 2024 the loop keeps 2024 and 2023 items and stops at the first 2022, since the
            // list is sorted.
            for (Movie m : rs) if (m.year >= top - 1 && newest.size() < 300) newest.add(m);   // último año y el anterior, hasta 300
            else break;
        }
        // With no year anywhere, the last 300 catalog entries are used, newest position first.
        if (newest.isEmpty()) {         // sin años: el catálogo al revés
            ArrayList<Movie> rev = new ArrayList<Movie>(all); Collections.reverse(rev);
            newest.addAll(rev.subList(0, Math.min(300, rev.size())));
        }
        // newYear is the highest year seen, so isNewMovie marks only items from that year or
        // later; 0 disables the year rule.
        newYear = top;   // año de referencia del badge NUEVO
    }
    /** NUEVO = entre las 30 primeras de recent; sin recent, año del nombre >= newYear. */
    private boolean isNewMovie(Movie m) {
        // When recent is not empty, NUEVO goes to its first 30 entries by position. For example,
        // the entry at index 29 is marked and the one at index 30 is not. Otherwise an item's year
        // must reach newYear.
        if (!recentSet.isEmpty()) { int i = recent.indexOf(m); return i >= 0 && i < 30; }
        return newYear > 0 && yearOf(m) >= newYear;
    }

    /**
     * Order matters: isNewMovie uses indexOf here for its 30-item cutoff, while recentSet gives
     * fast membership.
     */
    private final ArrayList<Movie> recent = new ArrayList<Movie>();   // recién agregadas según recent_sids
    private final HashSet<Movie> recentSet = new HashSet<Movie>();

    /** Pide al servidor Xtream la lista de VOD (get_vod_streams) y guarda hasta 150 stream_id
     *  ordenados por "added". Como mucho cada 3 h, salvo force. */
    private void fetchRecent(final boolean force) {
        // Needs the account taken from a movie URL in load. loadSeries never sets xtBase, so the
        // series tab never fetches.
        if (xtBase == null) return;
        final long at = prefs.getLong("recent_at", 0);
        // Throttle of 3 h (10,800,000 ms). The skip applies only while a stored list exists, so an
        // empty list always refetches.
        if (!force && System.currentTimeMillis() - at < 3 * 3600000L && prefs.getString("recent_sids", "").length() > 0) return;
        // The query parameters come straight from the account captured in load.
        final String curl = xtBase + "/player_api.php?username=" + xtUser + "&password=" + xtPass + "&action=get_vod_streams";
        new Thread(new Runnable() { public void run() {
            HttpURLConnection c = null; InputStream in = null;
            try {
                c = (HttpURLConnection) new URL(curl).openConnection();
                c.setConnectTimeout(15000); c.setReadTimeout(60000); c.setRequestProperty("User-Agent", "VISTAPLAY-Android");
                // A non-200 reply returns without touching recent_at, so the next open tries
                // again.
                if (c.getResponseCode() != 200) return;
                in = c.getInputStream();
                ByteArrayOutputStream o = new ByteArrayOutputStream(1 << 20);
                byte[] b = new byte[32 << 10]; int n; // lee hasta 60 MB
                // Reading stops once the buffer passes 60 MB (62,914,560 bytes). The truncated
                // text is still scanned, so only the items already read are ranked.
                while ((n = in.read(b)) != -1) { o.write(b, 0, n); if (o.size() > (60 << 20)) break; }
                in.close(); c.disconnect();
                String txt = new String(o.toByteArray(), "UTF-8");
                // por item solo importan stream_id y added
                java.util.regex.Matcher mk = java.util.regex.Pattern.compile("\"stream_id\"\\s*:\\s*\"?(\\d+)").matcher(txt);
                java.util.regex.Pattern pa = java.util.regex.Pattern.compile("\"added\"\\s*:\\s*\"?(\\d+)");
                final ArrayList<long[]> sa = new ArrayList<long[]>(); // [sid, added]
                ArrayList<int[]> pos = new ArrayList<int[]>(); ArrayList<Long> sids = new ArrayList<Long>();
                while (mk.find()) { pos.add(new int[]{ mk.start() }); sids.add(Long.parseLong(mk.group(1))); }
                for (int i = 0; i < sids.size(); i++) { // "added" dentro del mismo objeto {…}, sin cruzar al item vecino
                    // The window runs from the previous id's match to the next id's match. It is
                    // then narrowed to the braces around this id. For example, with ids at offsets
                    // 100 and 300 and braces at 80 and 250, the search covers 80..250.
                    int from = i == 0 ? 0 : pos.get(i - 1)[0], to = i + 1 < sids.size() ? pos.get(i + 1)[0] : txt.length();
                    int l = txt.lastIndexOf('{', pos.get(i)[0]); if (l >= from) from = l;
                    int r = txt.indexOf('}', pos.get(i)[0]); if (r >= 0 && r <= to) to = r;
                    // max() keeps the region end from falling below its start when the brace
                    // search gives odd offsets.
                    java.util.regex.Matcher ma = pa.matcher(txt); ma.region(Math.max(0, from), Math.max(from, to));
                    // Items whose window holds no "added" value are dropped from the ranking
                    // altogether.
                    if (ma.find()) sa.add(new long[]{ sids.get(i), Long.parseLong(ma.group(1)) });
                }
                // mayor "added" primero; empate: mayor sid
                java.util.Collections.sort(sa, new java.util.Comparator<long[]>() { public int compare(long[] a, long[] b) {
                    return (a[1] > b[1] || (a[1] == b[1] && a[0] > b[0])) ? -1 : 1;
                }});
                StringBuilder sb = new StringBuilder();
                // Keeps the first 150 ids as a comma list, the format computeNewest splits.
                for (int i = 0; i < sa.size() && i < 150; i++) { if (i > 0) sb.append(','); sb.append(sa.get(i)[0]); }
                if (sb.length() == 0) return;   // respuesta sin datos: no pisar la última lista
                final String csv = sb.toString();
                // Preferences and indexes are touched only on the UI thread, and nothing happens
                // if the activity is finishing.
                ui.post(new Runnable() { public void run() {
                    if (isFinishing()) return;
                    // The timestamp is saved even when the list is unchanged, which restarts the 3
                    // h wait. Rows and hero are rebuilt only when the ids differ.
                    boolean changed = !csv.equals(prefs.getString("recent_sids", ""));
                    prefs.edit().putString("recent_sids", csv).putLong("recent_at", System.currentTimeMillis()).apply();
                    if (!changed) return;
                    computeNewest(); heroIndex = 0; // datos NUEVOS = el hero vuelve a lo más nuevo
                    if (!newest.isEmpty()) showHero(newest.get(0), true);
                    buildRows(); if (adapter != null) adapter.notifyDataSetChanged();
                }});
            } catch (Throwable t) { Log.e("ZonaMovies", "recent", t); }
            finally { if (in != null) try { in.close(); } catch (Throwable t) {} if (c != null) c.disconnect(); }
        }}).start();
    }

    /**
     * Non-adult items in source order. Search, newest and the per-category rows all read from
     * here.
     */
    private final java.util.ArrayList<Movie> all = new java.util.ArrayList<Movie>();
    private final java.util.ArrayList<Movie> newest = new java.util.ArrayList<Movie>();
    /**
     * Insertion order keeps categories in first-seen order for buildRows and the overlay; adult
     * items live here too.
     */
    private final java.util.LinkedHashMap<String, java.util.ArrayList<Movie>> cats = new java.util.LinkedHashMap<String, java.util.ArrayList<Movie>>();
    private final java.util.HashSet<String> adultCats = new java.util.HashSet<String>();   // categorías 🔞 (ocultas hasta PIN)
    /**
     * A count above zero shows the +18 chip and the overlay entry.
     */
    private int hiddenAdult;                                                                // adultos ocultos por el PIN (invitación a desbloquear)
    private final java.util.HashMap<String, Movie> byKey = new java.util.HashMap<String, Movie>();
    private final java.util.HashMap<String, Movie> byHash = new java.util.HashMap<String, Movie>();  // sha1 → Movie
    private final java.util.HashMap<Long, Movie> bySid = new java.util.HashMap<Long, Movie>();        // stream_id → Movie
    private String xtBase, xtUser, xtPass;   // base/cuenta Xtream extraídas de los URLs de stream
    /**
     * Ordered ids from the cache or the last fetch; topSet holds only the first 10 and drives the
     * TOP 10 badge.
     */
    private final ArrayList<String> topIds = new ArrayList<String>();   // ids del top (sha1), en orden
    private final HashSet<String> topSet = new HashSet<String>();
    private final java.util.ArrayList<Row> rows = new java.util.ArrayList<Row>();
    /**
     * Keys in the order they were added. buildRows reverses it so the latest addition comes first,
     * while the "__mylist" grid keeps this order.
     */
    private final LinkedHashSet<String> myList = new LinkedHashSet<String>();
    private SharedPreferences prefs;
    /**
     * Set on the UI thread once load has finished; onResume and onConfigurationChanged do nothing
     * until then.
     */
    private volatile boolean loaded;

    private final Handler ui = new Handler(Looper.getMainLooper());
    /**
     * Two download threads for hero images. onDestroy shuts them down.
     */
    private final ExecutorService images = Executors.newFixedThreadPool(2);
    /**
     * Budget of 16 MB (16,777,216 bytes), measured per bitmap as rowBytes × height. An RGB_565
     * backdrop of 1280×720 uses about 1.84 MB, so roughly nine fit.
     */
    private final android.util.LruCache<String, Bitmap> big =
            new android.util.LruCache<String, Bitmap>(16 << 20) {
        @Override protected int sizeOf(String k, Bitmap v) { return v.getRowBytes() * v.getHeight(); }
    };

    /**
     * Case-insensitive. The word-boundary pattern accepts "Top Semana" but not "Topaz", and
     * "TOP10" is caught by contains.
     */
    static boolean isTopCat(String raw) {
        String g = raw.toUpperCase(java.util.Locale.ROOT);
        return g.contains("TOP 10") || g.contains("TOP10") || g.matches(".*\\bTOP\\b.*");
    }

    /** "Películas · Acción"  →  "Acción". */
    static String nice(String raw) {
        // Strips the tab prefix before a middle dot only when the head starts with "pel" or
        // "serie". With no dot, a dot at index 0, another head, or nothing after the dot, the raw
        // name is returned.
        int s = raw.indexOf('\u00B7');
        String head = s > 0 ? raw.substring(0, s).trim().toLowerCase(java.util.Locale.ROOT) : "";
        String out = head.startsWith("pel") || head.startsWith("serie") ? raw.substring(s + 1).trim() : raw;
        return out.length() == 0 ? raw : out;
    }

    /** Año de una peli/serie: del nombre o, de faltar, del grupo; -1 si no hay.
     *  Se toma el último año que no pase del año siguiente al actual. */
    private int yearOf(Movie m) {
        // Cached result: 0 means not computed and -1 means none found, so the regex runs once per
        // item.
        if (m.year != 0) return m.year;
        // The cutoff is next year by the device clock. For example, in 2025 "Film 2049 (2017)"
        // gives 2017, because 2049 is above 2026 and is skipped while the later valid match is
        // kept.
        int now = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        int y = lastYear(m.name, now);
        if (y == 0) y = lastYear(m.group, now);
        m.year = y == 0 ? -1 : y;
        return m.year;
    }
    /**
     * Matches four-digit years from 1950 to 2099 that are not part of a longer digit run, and
     * keeps the last one at or below now + 1; returns 0 when none qualifies.
     */
    private static int lastYear(String s, int now) {
        java.util.regex.Matcher mm = YEAR.matcher(s); int last = 0;
        while (mm.find()) { int y = Integer.parseInt(mm.group(1)); if (y <= now + 1) last = y; }
        return last;
    }

    /**
     * Rebuilds rows from scratch in display order: continue watching, top-10 newest, most watched,
     * My List, more newest, then one row per category. Callers must follow it with
     * notifyDataSetChanged.
     */
    private void buildRows() {
        rows.clear();
        // 0) "Continuar viendo" (historial local de ChannelHelper.loadProgress)
        try {
            // Each history entry exposes public field channel and fields positionMs and durationMs, which
            // are read here as position and duration.
            java.util.List<?> rs = (java.util.List<?>) Class.forName("app.media.ChannelHelper")
                    .getMethod("loadProgress", Context.class).invoke(null, this);
            Row cw = new Row(); cw.title = "Continuar viendo"; cw.kind = ROW_CONTINUE; cw.items = new java.util.ArrayList<Movie>();
            java.util.ArrayList<Long> prog = new java.util.ArrayList<Long>();
            for (Object e : rs) {
                Object ch = e.getClass().getField("channel").get(e);
                // Solo el tipo de la pestaña. Series: por clave de episodio (byEpisode); Películas: por s3Key/url (byKey).
                if (!(series ? "SERIES" : "MOVIE").equals(String.valueOf(call(ch, "getType")))) continue;
                String sk = str(ch, "getS3Key"); if (sk.length() == 0) sk = str(ch, "getUrl");
                // Series match by episode key through byEpisode. Movies match by S3 key, falling
                // back to the URL, the same order load uses for keys.
                Movie m = series ? byEpisode.get(ZonaTop.keyOf(ch)) : byKey.get(sk);
                if (m == null || cw.items.contains(m)) continue;
                long pos = e.getClass().getField("positionMs").getLong(e), dur = e.getClass().getField("durationMs").getLong(e);
                // Items past 95% leave the row. For example, with a duration of 6,000,000 ms, a
                // position of 5,800,000 is above 5,700,000 and is dropped. An unknown duration (≤
                // 0) is always kept.
                if (dur <= 0 || pos <= dur * 0.95) {        // vistas (≥95%) salen de la fila
                    cw.items.add(m); prog.add(pos); prog.add(dur);
                    if (cw.items.size() >= 15) break;
                }
            }
            // Flattened into pairs so that the item at index i finds its values at i*2 and i*2+1.
            cw.progress = new long[prog.size()]; for (int i = 0; i < prog.size(); i++) cw.progress[i] = prog.get(i);
            if (!cw.items.isEmpty()) rows.add(cw);
        } catch (Throwable t) { Log.e("ZonaMovies", "progress", t); }
        // 1) recién agregadas: las 10 primeras (top-10 con número)
        if (!newest.isEmpty()) {
            Row r = new Row(); r.title = "Recién agregadas en VISTAPLAY"; r.kind = ROW_TOP10;
            // The first 10 of newest, drawn with big numbers; the "__new" category makes "see all"
            // open the full newest grid.
            r.category = "__new"; r.items = new java.util.ArrayList<Movie>(newest.subList(0, Math.min(10, newest.size()))); rows.add(r);
        }
        Row r2 = new Row(); r2.title = "Lo más visto en VISTAPLAY"; r2.items = new java.util.ArrayList<Movie>();
        for (String id : topIds) {
            Movie tm = byHash.get(id);
            // Up to 20 items, in top order. Ids missing from byHash are skipped, and repeated ids
            // (common for series episodes) add the item only once.
            if (tm != null && !r2.items.contains(tm)) r2.items.add(tm);   // ids duplicados: sin repetidos
            if (r2.items.size() >= 20) break;
        }
        if (r2.items.size() >= 3) rows.add(r2);    // menos de 3: se omite
        // 2) Mi lista
        if (!myList.isEmpty()) {
            Row r3 = new Row(); r3.title = "Mi lista"; r3.items = new java.util.ArrayList<Movie>();
            // Reversed copy, so the row shows the latest addition first; keys absent from byKey
            // are skipped.
            java.util.ArrayList<String> ml = new java.util.ArrayList<String>(myList); Collections.reverse(ml);
            for (String k : ml) { Movie m = byKey.get(k); if (m != null) r3.items.add(m); }
            if (!r3.items.isEmpty()) rows.add(r3);
        }
        // 2b) "Más recién agregadas": de la 11 a la 40
        if (newest.size() > 10) {
            Row more = new Row(); more.title = "Más recién agregadas";
            more.items = new java.util.ArrayList<Movie>(newest.subList(10, Math.min(40, newest.size())));
            more.category = "__new"; rows.add(more);
        }
        // 3) una fila por categoría (orden: como vienen), primero los más nuevos
        for (java.util.Map.Entry<String, java.util.ArrayList<Movie>> e : cats.entrySet()) {
            // Adult categories never get a row, even after unlocking; they are reached through the
            // overlay.
            if (adultCats.contains(e.getKey())) continue;   // categorías adultas: sin fila
            Row r = new Row(); r.title = nice(e.getKey()); r.category = e.getKey();
            java.util.ArrayList<Movie> sorted = new java.util.ArrayList<Movie>(e.getValue());
            // Sorted by uploaded, descending. The sort is stable, so ties keep their catalog order
            // before the list is cut to 25.
            Collections.sort(sorted, new java.util.Comparator<Movie>() { public int compare(Movie a, Movie b) {
                return a.uploaded > b.uploaded ? -1 : a.uploaded == b.uploaded ? 0 : 1; }});
            r.items = new java.util.ArrayList<Movie>(sorted.subList(0, Math.min(25, sorted.size())));
            rows.add(r);
        }
    }

    // ===== Handlers por reflexión (ficha: ChannelHelper.openItem; reproducir: ChannelHelper.playChannel) =====
    // Película: raw es el `Channel`, envuelto en HomeItem.Single. Serie: raw es un SeriesGroup.
    private void info(Movie m) {
        // Movies are wrapped in HomeItem$Single around their channel. Series pass their
        // SeriesGroup as it stands. Either way the object and a one-item list go to ChannelHelper.openItem.
        try {
            Object raw;
            if (series) {
                raw = m.raw;                       // SeriesGroup directo
            } else {
                Class<?> channel = Class.forName("com.raltetix.myempty.createapk.Channel");
                Class<?> single = Class.forName("com.raltetix.myempty.createapk.HomeItem$Single");
                raw = single.getConstructor(channel).newInstance(m.raw);   // new HomeItem.Single(channel)
            }
            Class<?> j1 = Class.forName("app.media.MediaItem");
            Class.forName("app.media.ChannelHelper").getMethod("openItem", Context.class, j1, java.util.List.class)
                    .invoke(null, this, raw, java.util.Collections.singletonList(raw));
        } catch (Throwable t) {
            Log.e("ZonaMovies", "info", t);
            // Serie sin ficha: no se reproduce el SeriesGroup como canal; se avisa.
            if (series) { android.widget.Toast.makeText(this, "No se pudo abrir la serie", android.widget.Toast.LENGTH_SHORT).show(); return; }
            // Movies fall back to play when the details call fails for any reason.
            play(m, null);   // películas: se intenta reproducir
        }
    }
    // Series: abren la ficha (temporadas/episodios y reproducción).
    private void play(Movie m, Long resumeMs) {   // Películas; Series van por info().
        // Series never reach ChannelHelper.playChannel. resumeMs may be null, which is what the hero passes when the
        // item is not in continue watching.
        if (series) { info(m); return; }
        try {
            Class.forName("app.media.ChannelHelper").getMethod("playChannel", Context.class, java.util.List.class, int.class, Long.class)
                    .invoke(null, this, java.util.Collections.singletonList(m.raw), 0, resumeMs);
        } catch (Throwable t) { android.widget.Toast.makeText(this, "No se pudo abrir la " + one(), android.widget.Toast.LENGTH_SHORT).show(); }
    }
    private Long resumeOf(Movie m) {
        // Returns the stored position from the continue-watching row, or null when the item is not
        // there.
        for (Row r : rows) if (r.kind == ROW_CONTINUE) { int i = r.items.indexOf(m); if (i >= 0) return r.progress[i * 2]; }
        return null;
    }

    private void toggleList(Movie m) {
        boolean added;
        // My List is keyed by Movie.key, so it survives catalog reloads as long as the key rules
        // in load stay the same.
        if (myList.contains(m.key)) { myList.remove(m.key); added = false; }
        else { myList.add(m.key); added = true; }
        // Saved as newline-joined keys, matching the split in onCreate.
        prefs.edit().putString("mylist", TextUtils.join("\n", myList)).apply();
        Toast.makeText(this, added ? "\u2713 Agregada a Mi lista" : "Quitada de Mi lista", Toast.LENGTH_SHORT).show();
        // The rows and the hero's list button are refreshed at once so that both show the new
        // membership.
        buildRows(); if (adapter != null) adapter.notifyDataSetChanged();
        updateHeroList();
    }

    // ===== Utilidades de vista =====
    private int dp(float v) { return (int) (v * getResources().getDisplayMetrics().density + 0.5f); }
    /**
     * Turns off font padding so text boxes hug the glyphs and dp paddings line up.
     */
    private TextView text(String s, float size, int color, boolean bold) {
        TextView t = new TextView(this); t.setText(s); t.setTextSize(size); t.setTextColor(color);
        t.setIncludeFontPadding(false);
        if (bold) t.setTypeface(Typeface.DEFAULT_BOLD);
        return t;
    }
    private GradientDrawable round(int color, float r) {
        GradientDrawable g = new GradientDrawable(); g.setColor(color); g.setCornerRadius(dp(r)); return g;
    }
    private GradientDrawable ring(int fill, int stroke, float r, int w) {
        GradientDrawable g = round(fill, r); g.setStroke(dp(w), stroke); return g;
    }
    /**
     * Order matters: StateListDrawable uses the first matching state, so the empty state list must
     * come last or it would hide the focused look.
     */
    private StateListDrawable states(Drawable on, Drawable off) {
        StateListDrawable s = new StateListDrawable();
        s.addState(new int[] { android.R.attr.state_focused }, on);
        s.addState(new int[] { android.R.attr.state_pressed }, on);
        s.addState(new int[0], off);
        return s;
    }
    /**
     * Sets the only focus listener, replacing any earlier one on the view.
     */
    private void zoom(View v, final float k) {   // escala al recibir foco
        v.setOnFocusChangeListener(new View.OnFocusChangeListener() { public void onFocusChange(View x, boolean f) {
            x.animate().scaleX(f ? k : 1f).scaleY(f ? k : 1f).setDuration(140).start(); }});
    }
    /**
     * Primary buttons use black text and icon on white; secondary ones are white on translucent
     * gray. Focus adds a red ring and the zoom.
     */
    private TextView button(String s, int icon, boolean primary) {
        float size = tv ? 16 : 15;
        TextView b = text(s, size, primary ? 0xFF000000 : WHITE, true);
        b.setGravity(Gravity.CENTER); b.setPadding(dp(18), dp(11), dp(20), dp(11));
        if (icon != 0) {
            ZonaIcon ic = new ZonaIcon(icon, primary ? 0xFF000000 : WHITE);
            ic.setBounds(0, 0, dp(17), dp(17));
            b.setCompoundDrawables(ic, null, null, null); b.setCompoundDrawablePadding(dp(8));
        }
        b.setFocusable(true); b.setClickable(true);
        b.setBackground(states(ring(primary ? WHITE : 0xCC6D6D6E, RED, 6, 3), round(primary ? WHITE : 0xB36D6D6E, 6)));
        zoom(b, 1.06f);
        return b;
    }
    /** Miniatura vía ZonaMedia.image por reflexión. */
    private static void image(ImageView v, String url) {
        // The image method is cached statically. Any failure, including a missing class, leaves
        // the view as it is.
        try {
            if (imageMethod == null) imageMethod = Class.forName("app.media.ZonaMedia").getMethod("image", ImageView.class, String.class);
            imageMethod.invoke(null, v, url);
        } catch (Throwable t) {}
    }
    /** Imagen grande del hero: caché LRU propia + descarga en el pool; done corre al terminar. */
    private void bigImage(final ImageView v, final String url, final Runnable done) {
        // The tag records the URL this view now wants. A download that finishes after the view
        // moved to another URL is cached but not shown.
        v.setTag(url);
        Bitmap hit = url == null ? null : big.get(url);
        if (hit != null) { v.setImageBitmap(hit); if (done != null) done.run(); return; }
        // A cache miss with an empty URL clears the view. done runs in every finished path (cache
        // hit, empty URL, success, failure), always on the UI thread.
        if (url == null || url.length() == 0) { v.setImageDrawable(null); if (done != null) done.run(); return; }
        try {
            images.submit(new Runnable() { public void run() {
                InputStream in = null;
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                    c.setConnectTimeout(8000); c.setReadTimeout(12000);
                    in = c.getInputStream();
                    // RGB_565 uses 2 bytes per pixel instead of 4, which keeps more backdrops
                    // within the 16 MB cache.
                    BitmapFactory.Options o = new BitmapFactory.Options(); o.inPreferredConfig = Bitmap.Config.RGB_565;
                    final Bitmap bm = BitmapFactory.decodeStream(in, null, o);
                    if (bm != null) big.put(url, bm);
                    ui.post(new Runnable() { public void run() {
                        if (url.equals(v.getTag()) && bm != null) v.setImageBitmap(bm);
                        if (done != null) done.run();
                    }});
                } catch (Throwable t) {
                    if (done != null) ui.post(done);
                } finally {
                    if (in != null) try { in.close(); } catch (Throwable t) {}
                }
            }});
        } catch (Throwable t) {}
    }

    // ===== Estado UI =====
    private boolean tv;
    /**
     * Root of the built screen; build replaces it on each configuration change.
     */
    private FrameLayout root;
    private ListView list; private RowsAdapter adapter;
    private ImageView heroImg, heroImg2; private TextView heroTitle, heroMeta, heroDesc, heroList; private View heroPlayBtn;
    private LinearLayout heroDots; private Movie heroMovie; private int heroIndex;
    private FrameLayout page; private GridAdapter gridAdapter;
    private final ArrayList<Movie> gridList = new ArrayList<Movie>();
    private String gridCategory; // null=búsqueda en todo, "__new", "__mylist" o categoría
    private int sortMode; // 0 recientes, 1 A-Z

    /**
     * The boolean extra is what onCreate reads to choose the tab, its preferences file and its
     * loader.
     */
    public static void openSeries(Activity a) {
        try { a.startActivity(new Intent(a, ZonaMoviesActivity.class).putExtra("series", true)); } catch (Throwable t) {}
    }
    public static void open(Activity a) {
        try { a.startActivity(new Intent(a, ZonaMoviesActivity.class)); } catch (Throwable t) {}
    }

    /**
     * Order matters: the exit record and the guard run first, and requestWindowFeature must be
     * called before any setContentView.
     */
    @Override protected void onCreate(Bundle b) {
        super.onCreate(b);
        try { app.media.ZonaSafe.recordExit(this); } catch (Throwable t) {}
        if (!ZonaGuard.allow(this)) { finish(); return; }   // guard: si niega, se cierra
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(BG));
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        try { // barras del OS (setStatusBarColor es API 21, por reflexión)
            Window w = getWindow();
            w.getClass().getMethod("setStatusBarColor", int.class).invoke(w, 0xFF000000);
            w.getClass().getMethod("setNavigationBarColor", int.class).invoke(w, BG);
        } catch (Throwable t) {}
        // Each tab has its own preferences file, so My List, the top cache and the recent ids are
        // kept separate.
        series = getIntent() != null && getIntent().getBooleanExtra("series", false);
        prefs = getSharedPreferences(series ? "zona_series" : "zona_movies", MODE_PRIVATE);
        String ml = prefs.getString("mylist", "");
        // Empty pieces from the split are skipped, so an empty stored string gives an empty list.
        for (String s : ml.split("\n")) if (s.length() > 0) myList.add(s);
        setContentView(waitScreen());     // pantalla vacía mientras carga
        // El catálogo se carga en segundo plano; al terminar se arma la pantalla en el hilo UI.
        Thread bg = new Thread(new Runnable() { public void run() {
            try { load(); } catch (Throwable t) { Log.e("ZonaMovies", "bg", t); }
            ui.post(new Runnable() { public void run() { if (!isFinishing()) { loaded = true; afterLoad(); }}});
        }});
        bg.setPriority(Thread.MAX_PRIORITY); bg.start();
    }
    private View waitScreen() {
        FrameLayout f = new FrameLayout(this); f.setBackgroundColor(BG);
        return f;   // sin spinner: pantalla limpia mientras carga
    }
    /** Caché: grupo adulto por nombre (ZonaParental) o bloqueado (AppState.isAdultContent). */
    private final java.util.HashMap<String, Boolean> adultGroup = new java.util.HashMap<String, Boolean>();
    /**
     * Nulls are stored too, so a name that is neither adult nor blocked is not checked again.
     */
    private boolean adultGroup(String g) {
        Boolean v = adultGroup.get(g);
        if (v == null) { v = ZonaParental.isAdultName(g) || blocked(g); adultGroup.put(g, v); }
        return v;
    }
    /**
     * Any failure while building the screen falls back to the retry screen instead of leaving the
     * blank wait screen.
     */
    private void afterLoad() {
        try { afterLoad0(); } catch (Throwable t) {
            Log.e("ZonaMovies", "afterLoad", t);
            try { app.media.ZonaSafe.note(this, (series ? "Series" : "Películas") + ": no se pudo armar la pantalla (" + t + ")"); } catch (Throwable ig) {}
            showFail();
        }
    }
    /** Pantalla de falla: suelta el catálogo, avisa de la falta de memoria y ofrece
     *  reintentar o ir a TV en vivo. */
    private void showFail() {
        // Drops the catalog indexes and asks for a GC before building the lighter failure layout.
        try {
            all.clear(); cats.clear(); byKey.clear(); byHash.clear(); newest.clear(); bySid.clear(); System.gc();
            LinearLayout col = new LinearLayout(this); col.setOrientation(LinearLayout.VERTICAL);
            col.setGravity(Gravity.CENTER); col.setBackgroundColor(BG); col.setPadding(dp(30), dp(30), dp(30), dp(30));
            TextView msg = new TextView(this);
            msg.setText((series ? "Series" : "Películas") + " no pudo abrirse en este equipo.\n"
                      + "Te falta memoria libre: cierra otras apps e intenta de nuevo.");
            msg.setTextColor(0xFFFFFFFF); msg.setTextSize(18); msg.setGravity(Gravity.CENTER);
            col.addView(msg);
            Button retry = new Button(this); retry.setText("Reintentar");
            retry.setOnClickListener(new android.view.View.OnClickListener() { public void onClick(android.view.View v) {
                // recreate runs onCreate again with empty collections, as a fresh open would.
                try { recreate(); } catch (Throwable t) {}   // a pantalla limpia, como un abrir nuevo
            }});
            LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rp.topMargin = dp(20); col.addView(retry, rp);
            Button live = new Button(this); live.setText("Ir a TV en vivo");
            live.setOnClickListener(new android.view.View.OnClickListener() { public void onClick(android.view.View v) {
                app.media.ZonaNav.go(ZonaMoviesActivity.this, "LIVE");
            }});
            col.addView(live, rp);
            setContentView(col); retry.requestFocus();
        } catch (Throwable t) { Log.e("ZonaMovies", "showFail", t); }
    }
    /**
     * Only 40-character cached ids are accepted. The series tab never writes top_cache, so it
     * starts empty there.
     */
    private void afterLoad0() {
        for (String id : prefs.getString("top_cache", "").split(","))   // top guardado; el fetch lo actualiza después
            if (id.length() == 40) topIds.add(id);
        topSet.addAll(topIds.subList(0, Math.min(10, topIds.size())));
        build();
        // Rotation starts 7 s after the first build; removeCallbacks avoids a second chain.
        ui.removeCallbacks(rotate); ui.postDelayed(rotate, 7000);
        fetchRecent(false);        // recién agregadas (cache 3 h): recomputa y repinta al llegar
        // Lo más visto: consulta ZonaTop; si llegan ids, repinta.
        app.media.ZonaTop.fetch(series ? "SERIES" : "MOVIE", 7, 60, new app.media.ZonaTop.Done() {
            public void top(ArrayList<String> ids) {
                if (ids.isEmpty() || isFinishing()) return;
                // Series top ids are episode hashes, so they must be mapped to series before use.
                if (series) { mapSeriesTop(ids); return; }                                          // ids = sha1(clave de episodio) → mapeo a la serie
                // Movie top ids are used directly against byHash, and the cache is saved only for
                // movies.
                topIds.clear(); topIds.addAll(ids); topSet.clear(); topSet.addAll(ids.subList(0, Math.min(10, ids.size()))); // hashes directo contra byHash
                prefs.edit().putString("top_cache", TextUtils.join(",", ids)).apply();
                buildRows(); if (adapter != null) adapter.notifyDataSetChanged();
            }});
        try { app.media.ZonaRefresh.firstEntry(this); } catch (Throwable t) {}
        try { app.media.ZonaRefresh.autoIfEmpty(this, all.size()); } catch (Throwable t) {}
    }

    /** Series: clave de episodio (ZonaTop.keyOf) → serie, para "Continuar viendo" y el top. */
    private final java.util.HashMap<String, Movie> byEpisode = new java.util.HashMap<String, Movie>();
    /**
     * Pairs of [episode key, series], filled by loadSeries and copied before the background
     * mapping runs.
     */
    private final java.util.ArrayList<Object[]> episodeKeys = new java.util.ArrayList<Object[]>();

    private void mapSeriesTop(final ArrayList<String> ids) {
        // Works on a copy, so the thread never iterates the live list.
        final ArrayList<Object[]> snap = new ArrayList<Object[]>(episodeKeys);
        new Thread(new Runnable() { public void run() {
            final java.util.HashMap<String, Movie> found = new java.util.HashMap<String, Movie>();
            HashSet<String> want = new HashSet<String>(ids);
            for (Object[] ek : snap) {                       // sha1 por episodio
                // Hashes every episode key off the UI thread. The loop stops once every wanted id
                // has been found.
                String h = ZonaTop.sha1((String) ek[0]);
                if (!want.contains(h)) continue;
                found.put(h, (Movie) ek[1]);
                if (found.size() == want.size()) break;      // todos mapeados
            }
            final ArrayList<String> out = new ArrayList<String>();
            for (String id : ids) {
                // Output keeps the server order, skips unmapped ids and drops duplicates. When
                // several ids map to one series, the last one in order becomes its hash, and that
                // hash decides its TOP 10 badge.
                Movie mv = found.get(id);
                if (mv == null) continue;
                if (!out.contains(id)) out.add(id);
            }
            ui.post(new Runnable() { public void run() {
                if (isFinishing() || out.isEmpty()) return;
                for (String id : ids) { Movie mv = found.get(id); if (mv != null) { mv.hash = id; byHash.put(id, mv); } }
                topIds.clear(); topIds.addAll(out); topSet.clear(); topSet.addAll(out.subList(0, Math.min(10, out.size())));
                buildRows(); if (adapter != null) adapter.notifyDataSetChanged();
            }});
        }}).start();
    }

    /**
     * ZonaUpgrade.auto is tried on every resume; a missing class is ignored.
     */
    @Override protected void onResume() {
        super.onResume();
        try {
            Class.forName("app.media.ZonaUpgrade").getMethod("auto", Activity.class).invoke(null, this);
        } catch (Throwable t) {}    // clase ausente = no-op
        if (!loaded) return;                           // aún cargando: afterLoad se encarga
        // Refresca las filas (Continuar viendo, Mi lista) al volver.
        buildRows(); if (adapter != null) adapter.notifyDataSetChanged();
        ui.removeCallbacks(rotate); ui.postDelayed(rotate, 7000);
    }
    /**
     * Rotation stops while the screen is hidden and is restarted by onResume.
     */
    @Override protected void onPause() { ui.removeCallbacks(rotate); super.onPause(); }
    /**
     * Clears every posted callback, including rotate and heroFollow, and interrupts pending image
     * downloads.
     */
    @Override protected void onDestroy() { ui.removeCallbacksAndMessages(null); images.shutdownNow(); super.onDestroy(); }

    // ===== Construcción de la pantalla =====
    @Override public void onConfigurationChanged(Configuration c) { // cambio de orientación: reconstruye la pantalla
        // The whole tree is rebuilt; heroIndex is kept, so the hero stays on the same newest
        // entry.
        super.onConfigurationChanged(c);
        if (loaded) build();
    }
    private void build() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Counts as TV when landscape and at least 640 dp wide. For example, 1920×1080 at density
        // 1.5 is 1280 dp, so TV; portrait never qualifies.
        tv = dm.widthPixels > dm.heightPixels && dm.widthPixels / dm.density >= 640;
        root = new FrameLayout(this); root.setBackgroundColor(BG);
        buildRows();
        list = new ListView(this); list.setDivider(new ColorDrawable(0)); list.setDividerHeight(0);
        list.setSelector(new ColorDrawable(0)); list.setCacheColorHint(0); list.setVerticalScrollBarEnabled(false);
        list.setItemsCanFocus(true); list.setClipToPadding(false);
        list.setPadding(0, 0, 0, dp(40));
        adapter = new RowsAdapter();
        View heroView = buildHero();
        if (tv) {
            // On a 1080-px-high screen the hero is 648 px and the list starts at 518 px, so the
            // first row overlaps the hero's lower part.
            int hh = (int) (dm.heightPixels * 0.60f);          // hero = 60% del alto; la lista lo solapa desde el 80%
            root.addView(heroView, new FrameLayout.LayoutParams(-1, hh, Gravity.TOP));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
            lp.topMargin = (int) (hh * 0.80f); lp.leftMargin = dp(96);
            root.addView(list, lp);
            // Rail de navegación (TV)
            root.addView(buildRail(), new FrameLayout.LayoutParams(dp(84), -1, Gravity.START));
            list.setAdapter(adapter);
        } else {
            // On phones the hero is a non-selectable list header, so it scrolls away with the
            // rows.
            list.addHeaderView(heroView, null, false);
            root.addView(list, new FrameLayout.LayoutParams(-1, -1));
            topBar = buildPhoneTop();
            root.addView(topBar, new FrameLayout.LayoutParams(-1, -2, Gravity.TOP));
            list.setOnScrollListener(new AbsListView.OnScrollListener() {
                public void onScrollStateChanged(AbsListView v, int s) {}
                public void onScroll(AbsListView v, int f, int n, int t) {
                    // Fades the bar in over the first 300 dp of scroll. For example, scrolling 150
                    // dp gives 0.5, or alpha 117. Past the header the bar stays at 235.
                    float a = f == 0 && v.getChildCount() > 0
                            ? Math.min(1f, -v.getChildAt(0).getTop() / (float) dp(300)) : 1f;
                    topBar.getBackground().setAlpha((int) (a * 235f));
                }});
            list.setAdapter(adapter);
        }
        // Hidden full-screen page for search and grids; being clickable makes it take touches
        // instead of the list below.
        page = new FrameLayout(this); page.setVisibility(View.GONE); page.setBackgroundColor(BG); page.setClickable(true);
        root.addView(page, new FrameLayout.LayoutParams(-1, -1));
        setContentView(root);
        // heroIndex is clamped, because newest may have shrunk since the last build.
        if (!newest.isEmpty()) showHero(newest.get(Math.min(heroIndex, newest.size() - 1)), false);
        else { heroTitle.setText("Sin " + many()); heroMeta.setText("Actualiza la lista desde el inicio"); }
        if (tv && heroPlayBtn != null) heroPlayBtn.requestFocus();
    }

    // ===== Móvil: barra superior (menú, logo, refrescar, búsqueda, chips); se oscurece al hacer scroll =====
    private View topBar;
    private View buildPhoneTop() {
        LinearLayout bar = new LinearLayout(this); bar.setOrientation(LinearLayout.VERTICAL);
        // The bar starts fully transparent; the phone scroll listener raises its alpha.
        bar.setBackground(new ColorDrawable(0xFF000000)); bar.getBackground().setAlpha(0);
        // Fila 1: [☰] Logo                    [⟳] [🔍 búsqueda]
        LinearLayout row1 = new LinearLayout(this); row1.setGravity(Gravity.CENTER_VERTICAL);
        row1.setPadding(dp(10), dp(10), dp(12), dp(4));
        ImageView menu = new ImageView(this); menu.setImageDrawable(new ZonaIcon(20, 0xFFFFFFFF));
        menu.setPadding(dp(8), dp(8), dp(8), dp(8));
        menu.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { app.media.ZonaNav.menu(ZonaMoviesActivity.this); }});
        row1.addView(menu, new LinearLayout.LayoutParams(dp(38), dp(38)));     // menú = izquierda
        // Logo: drawable zona_icon si existe
        ImageView logo1 = new ImageView(this);
        int logoId = getResources().getIdentifier("zona_icon", "drawable", getPackageName());
        if (logoId != 0) logo1.setImageResource(logoId);
        LinearLayout.LayoutParams lpLogo1 = new LinearLayout.LayoutParams(dp(34), dp(34));
        lpLogo1.leftMargin = dp(4); row1.addView(logo1, lpLogo1);
        row1.addView(new View(this), new LinearLayout.LayoutParams(0, 1, 1));  // push derecha
        // Refrescar: ZonaRefresh.run
        ImageView re = new ImageView(this); re.setImageDrawable(new ZonaIcon(11, 0xFFFFFFFF));
        re.setPadding(dp(8), dp(8), dp(8), dp(8));
        re.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { app.media.ZonaRefresh.run(ZonaMoviesActivity.this); }});
        row1.addView(re, new LinearLayout.LayoutParams(dp(38), dp(38)));
        ImageView srch = new ImageView(this); srch.setImageDrawable(new ZonaIcon(2, 0xFFFFFFFF));
        srch.setPadding(dp(8), dp(8), dp(8), dp(8));
        srch.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { openSearch(); }});
        row1.addView(srch, new LinearLayout.LayoutParams(dp(40), dp(40)));
        bar.addView(row1);
        // Fila 2: chips Recién agregadas / categorías / +18
        LinearLayout row2 = new LinearLayout(this); row2.setPadding(dp(14), dp(4), dp(14), dp(10));
        View nav = app.media.ZonaNav.bar(this, series ? "SERIES" : "MOVIE"); // barra global de saltos
        // Inserted at the current child count, which puts the nav bar between the icon row and the
        // chips.
        bar.addView(nav, bar.getChildCount());
        row2.addView(chip("Recién agregadas", false, new Runnable() { public void run() { openCategory("__new"); }}));
        // "Mi lista" no va aquí: está en el hero y en los long-clicks de la peli.
        row2.addView(chip("Categorías ▾", false, new Runnable() { public void run() { openCategoriesOverlay(); }}));
        // Shown only when items were hidden by the lock and ZonaParental.hidden is false; the
        // overlay uses the same rule.
        if (hiddenAdult > 0 && !ZonaParental.hidden(this)) row2.addView(chip("🔒 +18", false, new Runnable() { public void run() { unlockAdult(); }}));
        bar.addView(row2);
        return bar;
    }
    private TextView chip(String t, boolean green, final Runnable r) {
        TextView c = text(t, 13, 0xFFFFFFFF, green);
        c.setPadding(dp(13), dp(7), dp(13), dp(7));
        // The green variant is unused in this file; all chips here get the plain outline.
        c.setBackground(ring(green ? 0x33FFFFFF : 0, green ? 0xFFFFFFFF : 0x99FFFFFF, 18, 1));
        c.setFocusable(true); c.setClickable(true);
        if (r != null) c.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { r.run(); }});
        LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(-2, -2);
        clp.rightMargin = dp(8); c.setLayoutParams(clp); return c;
    }

    // ===== Rail de iconos (TV) =====
    private View buildRail() {
        LinearLayout rail = new LinearLayout(this); rail.setOrientation(LinearLayout.VERTICAL);
        rail.setGravity(Gravity.CENTER_HORIZONTAL); rail.setPadding(0, dp(22), 0, 0);
        rail.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[] { 0xF0000000, 0x00000000 }));
        // Logo arriba: drawable zona_icon si existe
        ImageView mark = new ImageView(this);
        int logoId = getResources().getIdentifier("zona_icon", "drawable", getPackageName());
        if (logoId != 0) mark.setImageResource(logoId);
        rail.addView(mark, new LinearLayout.LayoutParams(dp(42), dp(42)));
        rail.addView(railBtn(2, new Runnable() { public void run() { openSearch(); }}));
        // Jumps back to the first row and gives focus to the hero's play button.
        rail.addView(railBtn(1, new Runnable() { public void run() {
            list.setSelection(0); if (heroPlayBtn != null) heroPlayBtn.requestFocus(); }}));
        rail.addView(railBtn(20, new Runnable() { public void run() { openCategoriesOverlay(); }}));
        rail.addView(railBtn(17, new Runnable() { public void run() { openCategory("__new"); }}));
        rail.addView(railBtn(11, new Runnable() { public void run() { app.media.ZonaRefresh.run(ZonaMoviesActivity.this); }}));
        rail.addView(railBtn(14, new Runnable() { public void run() { app.media.ZonaNav.menu(ZonaMoviesActivity.this); }}));
        return rail;
    }
    private View railBtn(int kind, final Runnable r) {
        ImageView b = new ImageView(this); b.setImageDrawable(new ZonaIcon(kind, 0xFFFFFFFF));
        b.setPadding(dp(12), dp(12), dp(12), dp(12));
        b.setFocusable(true); b.setClickable(true);
        // Focus and press show a round translucent halo; otherwise the button is transparent.
        b.setBackground(states(round(0x40FFFFFF, 22), new ColorDrawable(0)));
        b.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { r.run(); }});
        zoom(b, 1.15f);
        LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(dp(46), dp(46));
        blp.topMargin = dp(18); b.setLayoutParams(blp); return b;
    }

    // ===== Hero grande =====
    private View buildHero() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        FrameLayout hero = new FrameLayout(this);
        // Phone hero height is the smaller of 70% of height and 145% of width. For example,
        // 1080×2340 gives min(1638, 1566) = 1566 px.
        float heroH = tv ? dm.heightPixels * 0.60f : Math.min(dm.heightPixels * 0.70f, dm.widthPixels * 1.45f);
        hero.setLayoutParams(new AbsListView.LayoutParams(-1, (int) heroH));
        // dos capas para el fundido; en TV la imagen va a la derecha y el texto a la izquierda
        FrameLayout imgLayer = new FrameLayout(this);
        heroImg = new ImageView(this); heroImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A second, transparent image layer lets showHero fade the next backdrop in over the
        // current one.
        heroImg2 = new ImageView(this); heroImg2.setScaleType(ImageView.ScaleType.CENTER_CROP); heroImg2.setAlpha(0f);
        imgLayer.addView(heroImg, new FrameLayout.LayoutParams(-1, -1));
        imgLayer.addView(heroImg2, new FrameLayout.LayoutParams(-1, -1));
        if (tv) {   // imagen al 62% del ancho, a la derecha
            hero.addView(imgLayer, new FrameLayout.LayoutParams((int) (dm.widthPixels * 0.62f), -1, Gravity.END));
            View sc = new View(this);   // degradado del fondo sobre el borde izquierdo de la imagen
            sc.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[] { BG, BG, 0xD90B0B0D, 0x330B0B0D, 0x000B0B0D }));
            hero.addView(sc, new FrameLayout.LayoutParams(-1, -1));
        } else hero.addView(imgLayer, new FrameLayout.LayoutParams(-1, -1));
        View shade = new View(this); // fundido al fondo en el borde inferior del hero
        shade.setBackground(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[] { BG, 0x990B0B0D, 0x000B0B0D, 0x000B0B0D, 0x88000000 }));
        hero.addView(shade, new FrameLayout.LayoutParams(-1, -1));
        // Bloque de texto y botones
        LinearLayout txt = new LinearLayout(this); txt.setOrientation(LinearLayout.VERTICAL);
        txt.setGravity(tv ? Gravity.BOTTOM | Gravity.START : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // On TV the right padding of 42% of the width keeps the text off the image side.
        txt.setPadding(tv ? dp(110) : dp(22), 0, tv ? (int) (dm.widthPixels * 0.42f) : dp(22), dp(tv ? 26 : 18));
        TextView kicker = text(series ? "Z  SERIE" : "Z  PELÍCULA", tv ? 13 : 12, 0xFFDDDDDD, true);
        txt.addView(kicker);
        heroTitle = text("", tv ? 44 : 38, 0xFFFFFFFF, true); heroTitle.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        heroTitle.setGravity(tv ? Gravity.START : Gravity.CENTER); heroTitle.setAllCaps(true);
        heroTitle.setMaxLines(2); heroTitle.setEllipsize(TextUtils.TruncateAt.END);
        heroTitle.setShadowLayer(dp(10), 0, dp(2), 0xCC000000); heroTitle.setLineSpacing(0, 0.92f);
        heroTitle.setPadding(0, dp(8), 0, dp(10));
        txt.addView(heroTitle);
        heroMeta = text("", tv ? 14 : 13, 0xFFE5E5E5, false); heroMeta.setGravity(tv ? Gravity.START : Gravity.CENTER);
        txt.addView(heroMeta);
        heroDesc = text("", 14, 0xFFCFCFCF, false); heroDesc.setMaxLines(3); heroDesc.setEllipsize(TextUtils.TruncateAt.END);
        heroDesc.setLineSpacing(dp(3), 1); heroDesc.setPadding(0, dp(10), 0, 0);
        heroDesc.setVisibility(tv ? View.VISIBLE : View.GONE); // móvil: sin descripción — solo portadas + botones
        txt.addView(heroDesc);
        LinearLayout ctas = new LinearLayout(this); ctas.setPadding(0, dp(16), 0, 0);
        heroPlayBtn = button("Reproducir", 6, true);
        heroPlayBtn.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { if (heroMovie != null) play(heroMovie, resumeOf(heroMovie)); }});
        heroList = button("Mi lista", 15, false);
        heroList.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { if (heroMovie != null) toggleList(heroMovie); }});
        TextView infoBtn = button(tv ? "Más info" : "Info", 14, false);
        infoBtn.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { if (heroMovie != null) info(heroMovie); }});
        // TV shows play, info and list. Phones show only play and list, and tapping the hero opens
        // info.
        if (tv) { ctas.addView(heroPlayBtn); LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(-2, -2); lp2.leftMargin = dp(12); ctas.addView(infoBtn, lp2);
                  LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(-2, -2); lp3.leftMargin = dp(12); ctas.addView(heroList, lp3); }
        else { ctas.addView(heroPlayBtn, new LinearLayout.LayoutParams(0, dp(44), 1)); LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(0, dp(44), 1); lp3.leftMargin = dp(10); ctas.addView(heroList, lp3); }
        txt.addView(ctas, new LinearLayout.LayoutParams(tv ? -2 : -1, -2));
        heroDots = new LinearLayout(this); heroDots.setGravity(tv ? Gravity.START : Gravity.CENTER); heroDots.setPadding(0, dp(14), 0, 0);
        txt.addView(heroDots, new LinearLayout.LayoutParams(-1, -2));
        hero.addView(txt, new FrameLayout.LayoutParams(-1, -1));
        if (!tv) hero.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { if (heroMovie != null) info(heroMovie); }});
        return hero;
    }

    private final Runnable rotate = new Runnable() { public void run() {
        // Cycles through the first 8 newest. For example, with n = 8, index 7 wraps to 0. It skips
        // a turn while a TV row has focus or the page is open, and always reschedules itself.
        int n = Math.min(8, newest.size());
        boolean focused = tv && list != null && list.hasFocus();
        if (n > 1 && !focused && (page == null || page.getVisibility() != View.VISIBLE)) {
            heroIndex = (heroIndex + 1) % n; showHero(newest.get(heroIndex), true); }
        ui.postDelayed(this, 7000); }};

    private Movie pendingHero;                      // último card que recibió foco (TV)
    /**
     * Debounced hero update for TV: a card's focus posts this 350 ms later, so fast D-pad moves
     * only show the card where focus settles.
     */
    private final Runnable heroFollow = new Runnable() { public void run() {
        if (pendingHero != null && pendingHero != heroMovie) showHero(pendingHero, false);
    }};

    private void showHero(final Movie m, boolean crossfade) {
        // heroTitle is null until buildHero has run, so early calls are ignored.
        if (m == null || heroTitle == null) return;
        heroMovie = m; heroTitle.setText(m.name);
        int ay = yearOf(m);   // año del nombre
        // For example, a 2023 item that is new reads "Acción  •  2023  •  Recién agregada".
        String meta = nice(m.group) + (ay > 0 ? "  •  " + ay : "") + (isNewMovie(m) ? "  •  Recién agregada" : "");
        heroMeta.setText(meta);
        heroDesc.setText(m.overview);
        updateHeroList();
        heroDots.removeAllViews(); // dots de los 8 (misma definición que la rotación)
        int nd = Math.min(8, newest.size());
        int ni = newest.indexOf(m);
        // Dots appear only when the item is among the first 8 newest, so heroes picked by focus or
        // from elsewhere show none.
        if (ni >= 0 && ni < nd) for (int i = 0; i < nd; i++) {
            View dot = new View(this); dot.setBackground(round(i == ni ? RED : 0x66FFFFFF, 3));
            LinearLayout.LayoutParams dp2 = new LinearLayout.LayoutParams(i == ni ? dp(18) : dp(6), dp(6)); dp2.rightMargin = dp(5);
            heroDots.addView(dot, dp2); }
        // Without a crossfade the base layer loads directly. This is used on the first build and
        // for TV focus changes.
        if (!crossfade) { bigImage(heroImg, m.logo, null); kenBurns(heroImg); return; }
        bigImage(heroImg2, m.logo, new Runnable() { public void run() {
            // Skips the fade if another hero was chosen while this image was loading.
            if (heroMovie != m) return;   // el hero ya cambió
            heroImg2.setScaleX(1.08f); heroImg2.setScaleY(1.08f);
            heroImg2.animate().alpha(1f).setDuration(700).withEndAction(new Runnable() { public void run() {
                // After the fade the image and tag are copied to the base layer and the top layer
                // is hidden again, ready for the next crossfade.
                heroImg.setImageDrawable(heroImg2.getDrawable()); heroImg.setTag(heroImg2.getTag());
                heroImg2.setAlpha(0f); kenBurns(heroImg); }}).start();
        }});
        heroTitle.setAlpha(0f); heroTitle.setTranslationY(dp(12));
        heroTitle.animate().alpha(1f).translationY(0).setDuration(500).start();
    }

    /** Ken Burns suave: el hero "respira" (zoom y desplazamiento lentos). */
    private void kenBurns(View v) {
        // Cancels any running drift before resetting, so motions do not stack; 7.6 s roughly
        // covers one 7 s rotation step.
        v.animate().cancel();
        v.setScaleX(1f); v.setScaleY(1f); v.setTranslationX(0);
        v.animate().scaleX(1.10f).scaleY(1.10f).translationX(tv ? dp(-18) : dp(-8))
                .setDuration(7600).setInterpolator(new LinearInterpolator()).start();
    }

    private void updateHeroList() {
        if (heroList == null || heroMovie == null) return;
        // Membership is checked by key, matching toggleList.
        boolean in = myList.contains(heroMovie.key);
        heroList.setText(in ? "En Mi lista" : "Mi lista");
        ZonaIcon ic = new ZonaIcon(in ? 24 : 15, 0xFFFFFFFF);   // otro icono si ya está en la lista
        ic.setBounds(0, 0, dp(17), dp(17)); heroList.setCompoundDrawables(ic, null, null, null);
    }

    // ===== Carriles =====
    private int posterW() { return dp(tv ? 132 : 108); }
    /**
     * 2:3 posters: on TV, 132 dp wide by 198 dp high.
     */
    private int posterH() { return posterW() * 3 / 2; }

    private View poster(final Movie m, int w, int h, String badge) { return poster(m, w, h, badge, true); }
    /**
     * With interact false the card is only drawn, because GridView handles focus, clicks and
     * selection for grid cells.
     */
    private View poster(final Movie m, int w, int h, String badge, boolean interact) {
        FrameLayout p = new FrameLayout(this); p.setFocusable(interact); p.setClickable(interact);
        p.setPadding(dp(2), dp(2), dp(2), dp(2)); // margen para el anillo de foco
        Clip clip = new Clip(6); clip.setBackgroundColor(SURF);
        final ImageView img = new ImageView(this); img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        clip.addView(img, new FrameLayout.LayoutParams(-1, -1));
        TextView nm = text(m.name, 12, WHITE, true); nm.setGravity(Gravity.CENTER); nm.setPadding(dp(6), 0, dp(6), 0);
        // The name sits at index 0 under the image, so it shows until a poster loads or when none
        // exists.
        clip.addView(nm, 0, new FrameLayout.LayoutParams(-1, -1));
        if (badge != null) {   // etiqueta en la esquina superior izquierda
            TextView bb = text(badge, 9, WHITE, true); bb.setPadding(dp(5), dp(3), dp(5), dp(3));
            GradientDrawable g = new GradientDrawable(); g.setColor(RED);
            // Radii go in pairs for top-left, top-right, bottom-right, bottom-left, so only the
            // bottom-right corner of the badge is rounded.
            g.setCornerRadii(new float[] {0,0, 0,0, dp(5),dp(5), 0,0});
            bb.setBackground(g);
            clip.addView(bb, new FrameLayout.LayoutParams(-2, -2, Gravity.START | Gravity.TOP));
        }
        p.addView(clip, new FrameLayout.LayoutParams(w, h));
        image(img, m.logo);
        if (!interact) return p;   // grilla: la celda la maneja el GridView
        p.setBackground(states(round(WHITE, 8), new ColorDrawable(0))); // anillo blanco al foco
        p.setOnFocusChangeListener(new View.OnFocusChangeListener() { public void onFocusChange(View v, boolean f) {
            v.animate().scaleX(f ? 1.10f : 1f).scaleY(f ? 1.10f : 1f).setDuration(150).start();
            // bringToFront lets the scaled card draw over its neighbors.
            if (f) v.bringToFront();
            if (f && tv) { pendingHero = m; ui.removeCallbacks(heroFollow); ui.postDelayed(heroFollow, 350); } }});
        p.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { info(m); }});
        p.setOnLongClickListener(new View.OnLongClickListener() { public boolean onLongClick(View v) { toggleList(m); return true; }});
        return p;
    }

    // ===== Categorías (overlay: lista centrada sobre el contenido) =====
    private void openCategoriesOverlay() {
        // The "overlay" tag lets onBackPressed find and close it.
        final FrameLayout ov = new FrameLayout(this); ov.setTag("overlay"); ov.setClickable(true);
        ov.setBackgroundColor(0xF2000000);
        ScrollView sv = new ScrollView(this); sv.setVerticalScrollBarEnabled(false);
        LinearLayout col = new LinearLayout(this); col.setOrientation(LinearLayout.VERTICAL); col.setGravity(Gravity.CENTER_HORIZONTAL);
        col.setPadding(0, dp(70), 0, dp(140));
        sv.addView(col);
        java.util.ArrayList<String> names = new java.util.ArrayList<String>();
        // Order: home, My List (only when not empty), newest, every category including unlocked
        // adult ones, then the unlock entry.
        names.add("__home"); if (!myList.isEmpty()) names.add("__mylist");
        names.add("__new"); names.addAll(cats.keySet());
        if (hiddenAdult > 0 && !ZonaParental.hidden(this)) names.add("__adult");   // abre el PIN
        View toFocus = null;
        for (final String k : names) {
            String label = "__home".equals(k) ? "Inicio" : "__mylist".equals(k) ? "Mi lista" : "__new".equals(k) ? "Recién agregadas"
                    : "__adult".equals(k) ? "🔒 Adultos +18" : (adultCats.contains(k) ? "🔞 " : "") + nice(k);
            final TextView t = text(label, tv ? 20 : 18.5f, GRAY, false);
            t.setGravity(Gravity.CENTER); t.setPadding(dp(24), dp(11), dp(24), dp(11));
            t.setFocusable(true); t.setClickable(true);
            t.setBackground(states(round(0x22FFFFFF, 24), new ColorDrawable(0)));
            t.setOnFocusChangeListener(new View.OnFocusChangeListener() { public void onFocusChange(View v, boolean f) {
                t.setTextColor(f ? WHITE : GRAY); t.setTypeface(f ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                v.animate().scaleX(f ? 1.15f : 1f).scaleY(f ? 1.15f : 1f).setDuration(120).start(); }});
            t.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { closeOverlay(ov);
                // "__home" only closes the overlay; the unlock entry asks for the PIN instead of
                // opening a grid.
                if ("__adult".equals(k)) unlockAdult(); else if (!"__home".equals(k)) openCategory(k); }});
            col.addView(t, new LinearLayout.LayoutParams(-2, -2));
            if (toFocus == null) toFocus = t;
        }
        ov.addView(sv, new FrameLayout.LayoutParams(-1, -1));
        View fade = new View(this); fade.setBackground(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] { 0xFF000000, 0x00000000 }));
        ov.addView(fade, new FrameLayout.LayoutParams(-1, dp(150), Gravity.BOTTOM));
        TextView x = text("✕", 24, 0xFF000000, true); x.setGravity(Gravity.CENTER);
        x.setFocusable(true); x.setClickable(true);
        x.setBackground(states(ring(0xFFFFFFFF, RED, 32, 3), round(WHITE, 32)));
        x.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { closeOverlay(ov); }});
        FrameLayout.LayoutParams xlp = new FrameLayout.LayoutParams(dp(60), dp(60), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        xlp.bottomMargin = dp(30); ov.addView(x, xlp);
        root.addView(ov, new FrameLayout.LayoutParams(-1, -1));
        ov.setAlpha(0f); ov.animate().alpha(1f).setDuration(200).start();
        if (toFocus != null) toFocus.requestFocus();
    }
    private void closeOverlay(final View ov) {
        // The view is removed only after the fade ends, so a second back press in between finds it
        // again and starts another fade.
        ov.animate().alpha(0f).setDuration(160).withEndAction(new Runnable() { public void run() { root.removeView(ov); }}).start();
    }
    /** Invitación 🔒: pide el PIN (ZonaParental.ask) y, si pasa, recrea la pantalla con los adultos. */
    private void unlockAdult() {
        // recreate reloads the catalog, and load reads ZonaParental.locked again to decide whether
        // adult items are built.
        ZonaParental.ask(this, new Runnable() { public void run() {
            android.widget.Toast.makeText(ZonaMoviesActivity.this, "Contenido de adultos abierto por 30 minutos · búscalo en Categorías", android.widget.Toast.LENGTH_LONG).show();
            recreate();   // recarga la pantalla con los adultos visibles
        }});
    }

    // ===== Página (búsqueda / grilla categoría) =====
    private void openCategory(String key) { gridCategory = key; sortMode = 0; buildPage(false); }
    /**
     * A null category means search over the whole catalog.
     */
    private void openSearch() { gridCategory = null; buildPage(true); }

    /**
     * Always returns a copy, so fillGrid may sort it freely. Newest is capped at 200, My List
     * keeps insertion order, and an unknown category gives an empty list.
     */
    private ArrayList<Movie> source() {
        if ("__new".equals(gridCategory)) return new ArrayList<Movie>(newest.subList(0, Math.min(200, newest.size())));
        if ("__mylist".equals(gridCategory)) { ArrayList<Movie> ml = new ArrayList<Movie>();
            for (String k : myList) { Movie mm = byKey.get(k); if (mm != null) ml.add(mm); } return ml; }
        if (gridCategory == null) return new ArrayList<Movie>(all);   // búsqueda: todo el catálogo
        List<Movie> c = cats.get(gridCategory);
        return c == null ? new ArrayList<Movie>() : new ArrayList<Movie>(c);
    }
    private void fillGrid(String q) {
        ArrayList<Movie> src = source(); gridList.clear();
        // Matches a lowercase substring of name plus group. For example, "acc" finds any title in
        // "Películas · Acción".
        String qq = q == null ? "" : q.trim().toLowerCase(java.util.Locale.ROOT);
        for (Movie m : src) {
            if (qq.length() != 0 && !m.search.contains(qq)) continue;
            gridList.add(m);
        }
        // The newest grid keeps the newest order; the others sort by uploaded (descending) or by
        // name ignoring case, depending on sortMode.
        if (!"__new".equals(gridCategory))
            Collections.sort(gridList, sortMode == 1
                    ? new Comparator<Movie>() { public int compare(Movie a, Movie b) { return a.name.compareToIgnoreCase(b.name); }}
                    : new Comparator<Movie>() { public int compare(Movie a, Movie b) { return a.uploaded > b.uploaded ? -1 : a.uploaded == b.uploaded ? 0 : 1; }});
        if (gridAdapter != null) gridAdapter.notifyDataSetChanged();
    }

    private TextView countView;
    private void buildPage(final boolean search) {
        // One page container is reused; its contents are rebuilt on every open.
        page.removeAllViews();
        LinearLayout col = new LinearLayout(this); col.setOrientation(LinearLayout.VERTICAL);
        col.setPadding(dp(tv ? 40 : 12), dp(tv ? 24 : 10), dp(tv ? 40 : 12), 0);
        // Header fila
        LinearLayout head = new LinearLayout(this); head.setGravity(Gravity.CENTER_VERTICAL);
        ImageView back2 = new ImageView(this); back2.setImageDrawable(new ZonaIcon(18, 0xFFFFFFFF));
        back2.setPadding(dp(9), dp(9), dp(9), dp(9));
        back2.setFocusable(true); back2.setClickable(true);
        back2.setBackground(states(round(0x40FFFFFF, 20), new ColorDrawable(0)));
        back2.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { closePage(); }});
        head.addView(back2, new LinearLayout.LayoutParams(dp(40), dp(40)));
        final EditText search_box = new EditText(this);
        if (search) {
            search_box.setHint("Buscar " + many() + "…"); search_box.setHintTextColor(DIM); search_box.setTextColor(WHITE);
            search_box.setTextSize(17); search_box.setSingleLine(true);
            search_box.setBackground(round(SURF, 8)); search_box.setPadding(dp(14), 0, dp(14), 0);
            LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(0, dp(46), 1); slp.leftMargin = dp(10);
            head.addView(search_box, slp);
            search_box.addTextChangedListener(new TextWatcher() { public void beforeTextChanged(CharSequence s,int a,int b,int c){}
                public void onTextChanged(CharSequence s,int a,int b,int c){ fillGrid(s.toString()); updateCount(); }
                public void afterTextChanged(Editable s){}});
        } else {
            TextView ttl = text("__new".equals(gridCategory) ? "Recién agregadas" : "__mylist".equals(gridCategory) ? "Mi lista" : nice(gridCategory), tv ? 28 : 22, WHITE, true);
            ttl.setSingleLine(true); ttl.setEllipsize(TextUtils.TruncateAt.END); ttl.setPadding(dp(10), 0, 0, 0);
            head.addView(ttl, new LinearLayout.LayoutParams(0, -2, 1));
            TextView filt = text("Categorías ▾", 13, WHITE, true);   // cambiar de categoría desde la misma página
            filt.setPadding(dp(13), dp(8), dp(13), dp(8));
            filt.setFocusable(true); filt.setClickable(true);
            filt.setBackground(states(ring(0x33FFFFFF, WHITE, 18, 2), ring(0, 0x99FFFFFF, 18, 1)));
            filt.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { openCategoriesOverlay(); }});
            head.addView(filt);
        }
        col.addView(head);
        // Sub-barra: conteo + filtros de orden
        LinearLayout bar = new LinearLayout(this); bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(0, dp(12), 0, dp(10));
        countView = text("", 12.5f, GRAY, false);
        bar.addView(countView, new LinearLayout.LayoutParams(0, -2, 1));
        if (!search && !"__new".equals(gridCategory)) {
            final TextView rec = text("Recientes", 12.5f, WHITE, true), az = text("A–Z", 12.5f, WHITE, true);
            // Repaints both sort chips so that the active mode is filled red.
            final Runnable st = new Runnable() { public void run() {
                rec.setBackground(states(ring(sortMode == 0 ? RED : 0x33FFFFFF, WHITE, 16, 2), round(sortMode == 0 ? RED : 0x26FFFFFF, 16)));
                az.setBackground(states(ring(sortMode == 1 ? RED : 0x33FFFFFF, WHITE, 16, 2), round(sortMode == 1 ? RED : 0x26FFFFFF, 16)));
            }};
            for (TextView f : new TextView[] { rec, az }) {
                f.setPadding(dp(13), dp(6), dp(13), dp(6));
                f.setFocusable(true); f.setClickable(true);
                LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(-2, -2); flp.leftMargin = dp(8);
                bar.addView(f, flp);
            }
            st.run();
            rec.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { sortMode = 0; st.run(); fillGrid(null); }});
            az.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { sortMode = 1; st.run(); fillGrid(null); }});
        }
        col.addView(bar);
        // Grilla
        GridView grid = new GridView(this);
        int cols;   // 6 columnas en TV, 5 en horizontal, 3 en vertical
        DisplayMetrics dd = getResources().getDisplayMetrics();
        // Columns: 6 on TV, 5 in landscape, 3 in portrait.
        if (tv) cols = 6; else if (dd.widthPixels > dd.heightPixels) cols = 5; else cols = 3;
        grid.setNumColumns(cols); grid.setVerticalSpacing(dp(12)); grid.setHorizontalSpacing(dp(8));
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setSelector(ring(0, 0xFFFFFFFF, 8, 3));
        grid.setDrawSelectorOnTop(true);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(android.widget.AdapterView<?> p, View v, int pos, long id) {
                if (pos >= 0 && pos < gridList.size()) info(gridList.get(pos)); }});
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(android.widget.AdapterView<?> p, View v, int pos, long id) {
                if (pos >= 0 && pos < gridList.size()) toggleList(gridList.get(pos)); return true; }});
        grid.setClipToPadding(false); grid.setPadding(0, dp(6), 0, dp(40));
        grid.setVerticalScrollBarEnabled(false);
        // Cell width is the screen width minus padding and gaps, divided by the column count. For
        // example, 1080 px at density 3 with 3 columns gives (1080 − 72 − 48) / 3 = 320 px.
        gridAdapter = new GridAdapter((dd.widthPixels - dp(tv ? 80 : 24) - dp(8) * (cols - 1)) / cols);
        grid.setAdapter(gridAdapter);
        col.addView(grid, new LinearLayout.LayoutParams(-1, 0, 1));
        page.addView(col, new FrameLayout.LayoutParams(-1, -1));
        fillGrid(null);
        // fillGrid is called for the count setup, but search starts with an empty grid; each
        // keystroke then refills it from the whole catalog.
        if (search) gridList.clear();          // búsqueda arranca vacía
        gridAdapter.notifyDataSetChanged(); updateCount();
        page.setVisibility(View.VISIBLE); page.setAlpha(0f);
        page.animate().alpha(1f).setDuration(180).start();
        if (search) { search_box.requestFocus();
            // The keyboard is requested 200 ms later, after the page has been shown and the box
            // has focus.
            ui.postDelayed(new Runnable() { public void run() {
                try { ((android.view.inputmethod.InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .showSoftInput(search_box, 0); } catch (Throwable t) {} }}, 200);
        } else grid.requestFocus();
    }
    /**
     * Shows the number of cells in the grid followed by the plural noun of the tab.
     */
    private void updateCount() { if (countView != null) countView.setText(gridList.size() + " " + many()); }
    private void closePage() {
        try { ((android.view.inputmethod.InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(page.getWindowToken(), 0); } catch (Throwable t) {}
        // Views are dropped on close, so the next open builds a fresh page.
        page.setVisibility(View.GONE); page.removeAllViews();
        if (tv && heroPlayBtn != null) heroPlayBtn.requestFocus();
    }

    @Override public void onBackPressed() {
        // Back closes the categories overlay first, then the page, and only then leaves through
        // ZonaNav.exit.
        View ov = root == null ? null : root.findViewWithTag("overlay");
        if (ov != null) { closeOverlay(ov); return; }
        if (page != null && page.getVisibility() == View.VISIBLE) { closePage(); return; }
        app.media.ZonaNav.exit(this);   // salida central (ZonaNav)
    }

    // ===== Adaptador de filas (ListView) =====
    private final class RowsAdapter extends BaseAdapter {
        /**
         * Each Row is one list item; view types follow Row.kind, so recycled holders always match
         * the row's layout.
         */
        public int getCount() { return rows.size(); }
        public Object getItem(int i) { return rows.get(i); }
        public long getItemId(int i) { return i; }
        @Override public int getViewTypeCount() { return 3; }
        @Override public int getItemViewType(int i) { return rows.get(i).kind; }
        public View getView(int p, View cv, ViewGroup par) {
            final Row r = rows.get(p);
            // A holder is built once with a header and a horizontal carousel, and reused for later
            // rows of the same kind.
            LinearLayout holder = (LinearLayout) cv;
            if (holder == null) {
                holder = new LinearLayout(ZonaMoviesActivity.this); holder.setOrientation(LinearLayout.VERTICAL);
                // los posters del carrusel toman el foco
                holder.setDescendantFocusability(android.view.ViewGroup.FOCUS_AFTER_DESCENDANTS);
                LinearLayout head = new LinearLayout(ZonaMoviesActivity.this); head.setGravity(Gravity.CENTER_VERTICAL);
                head.setPadding(dp(tv ? 4 : 14), dp(tv ? 14 : 16), dp(14), dp(8));
                TextView h = text("", tv ? 18 : 16.5f, WHITE, true);
                head.addView(h, new LinearLayout.LayoutParams(0, -2, 1));
                TextView s = text("Ver todo ›", 12.5f, GRAY, true); head.addView(s);
                holder.addView(head);
                HorizontalScrollView hs = new HorizontalScrollView(ZonaMoviesActivity.this);
                hs.setHorizontalScrollBarEnabled(false); hs.setClipToPadding(false); hs.setClipChildren(false);
                LinearLayout car = new LinearLayout(ZonaMoviesActivity.this); car.setClipChildren(false);
                car.setPadding(dp(tv ? 4 : 12), dp(8), dp(40), dp(10));
                hs.addView(car); holder.addView(hs);
            }
            LinearLayout head = (LinearLayout) holder.getChildAt(0);
            ((TextView) head.getChildAt(0)).setText(r.title);
            TextView see = (TextView) head.getChildAt(1);
            // "See all" is shown only for rows with a category.
            see.setVisibility(r.category != null ? View.VISIBLE : View.GONE);
            see.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { openCategory(r.category); }});
            HorizontalScrollView hs = (HorizontalScrollView) holder.getChildAt(1);
            LinearLayout car = (LinearLayout) hs.getChildAt(0);
            // The carousel is rebuilt only when the holder shows a different Row object. buildRows
            // makes new Rows, so each rebuild repaints every carousel, while scrolling back to an
            // unchanged row reuses its cards.
            if (r != car.getTag()) { car.setTag(r); car.removeAllViews(); hs.scrollTo(0, 0);
                int pw = posterW(), ph = posterH();
                for (int i = 0; i < r.items.size(); i++) {
                    final Movie m = r.items.get(i);
                    LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(-2, -2); clp.rightMargin = dp(tv ? 10 : 7);
                    if (r.kind == ROW_TOP10) {
                        LinearLayout pair = new LinearLayout(ZonaMoviesActivity.this); pair.setGravity(Gravity.BOTTOM); pair.setClipChildren(false);
                        BigNumber n = new BigNumber(); n.n = String.valueOf(i + 1);
                        // The number gets 48% of the poster width, or 75% for the tenth item,
                        // whose two digits are wider.
                        pair.addView(n, new LinearLayout.LayoutParams((int)(pw * (i == 9 ? 0.75f : 0.48f)), (int)(ph * 0.62f)));
                        pair.addView(poster(m, pw, ph, null));
                        car.addView(pair, clp);
                    } else if (r.kind == ROW_CONTINUE) {   // card 16:9 con barra de progreso
                        // 16:9 card: on TV, 220 dp wide by 123 dp high.
                        final int cw = dp(tv ? 220 : 170), ch = cw * 9 / 16;
                        LinearLayout cell = new LinearLayout(ZonaMoviesActivity.this); cell.setOrientation(LinearLayout.VERTICAL);
                        cell.addView(poster(m, cw, ch, null));
                        ProgressBar pb = new ProgressBar(ZonaMoviesActivity.this, null, android.R.attr.progressBarStyleHorizontal);
                        pb.setMax(1000); long pos = r.progress[i * 2], dur2 = r.progress[i * 2 + 1];
                        // Progress is in thousandths. For example, 1,800,000 of 6,000,000 ms gives
                        // 300. An unknown duration shows 0.
                        pb.setProgress(dur2 > 0 ? (int) (pos * 1000 / dur2) : 0);
                        pb.setProgressDrawable(new LayerDrawable(new Drawable[] { new ColorDrawable(0xFF555555),
                                new ClipDrawable(new ColorDrawable(RED), Gravity.START, ClipDrawable.HORIZONTAL) }));
                        ((LayerDrawable) pb.getProgressDrawable()).setId(0, android.R.id.background);
                        ((LayerDrawable) pb.getProgressDrawable()).setId(1, android.R.id.progress);
                        // The layer ids make the clip layer act as the progress bar's fill.
                        pb.setProgressDrawable(pb.getProgressDrawable());
                        LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(cw - dp(4), dp(3)); plp.leftMargin = dp(2); cell.addView(pb, plp);
                        // Minutes left, at least 1. For example, (6,000,000 − 1,800,000) / 60000 =
                        // 70. With no duration the group name is shown.
                        TextView qd = text(dur2 > 0 ? "Quedan " + Math.max(1, (dur2 - pos) / 60000) + " min" : m.group, 11, GRAY, false);
                        qd.setPadding(dp(4), dp(5), 0, 0); qd.setSingleLine(true);
                        cell.addView(qd, new LinearLayout.LayoutParams(cw, -2));
                        cell.getChildAt(0).setOnClickListener(new View.OnClickListener() { public void onClick(View v) { if (series) info(m); else play(m, pos); }});      // click principal = reanudar (series: info, el reproductor no sabe abrir SeriesGroup)
                        car.addView(cell, clp);
                    } else {
                        boolean nw = isNewMovie(m);
                        // TOP 10 wins over NUEVO except in the newest rows, which get only NUEVO.
                        String bg = topSet.contains(m.hash) && !"__new".equals(r.category) ? "TOP 10" : nw ? "NUEVO" : null;
                        car.addView(poster(m, pw, ph, bg), clp);
                    }
                }
            }
            return holder;
        }
    }
    /**
     * Uses a rounded rect path on each draw, so it follows any size change.
     */
    final class Clip extends FrameLayout {   // recorta los hijos con esquinas redondeadas
        final android.graphics.Path p = new android.graphics.Path(); final float r;
        Clip(float d) { super(ZonaMoviesActivity.this); r = dp(d); setWillNotDraw(false); }
        protected void dispatchDraw(Canvas c) {
            p.reset(); p.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, android.graphics.Path.Direction.CW);
            // Clips only the children; the frame's own background is drawn before dispatchDraw and
            // is not clipped.
            int cs = c.save(); c.clipPath(p); super.dispatchDraw(c); c.restoreToCount(cs);
        }
    }
    /**
     * Text size is 105% of the view height, right-aligned 14 dp past its right edge so the digits
     * run under the next poster.
     */
    final class BigNumber extends View {   // número grande del top-10 (relleno color fondo con borde gris); se come al poster
        String n = "1"; final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG), stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        BigNumber() { super(ZonaMoviesActivity.this);
            fill.setColor(BG); fill.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            stroke.setColor(0xFF8C8C94); stroke.setStyle(Paint.Style.STROKE); stroke.setStrokeWidth(dp(2.5f));
            stroke.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        }
        protected void onDraw(Canvas c) {
            float sz = getHeight() * 1.05f; fill.setTextSize(sz); stroke.setTextSize(sz);
            fill.setTextAlign(Paint.Align.RIGHT); stroke.setTextAlign(Paint.Align.RIGHT);
            float x = getWidth() + dp(14), y = getHeight() - dp(2);
            // Draws stroke, fill, then stroke again so the gray outline stays visible over the
            // background-colored fill.
            c.drawText(n, x, y, stroke); c.drawText(n, x, y, fill); c.drawText(n, x, y, stroke);
        }
    }
    /**
     * Builds a new cell on every call, ignoring convertView, so each cell requests its poster
     * again.
     */
    private final class GridAdapter extends BaseAdapter {   // celda 2:3 + título
        final int w; GridAdapter(int ww) { w = ww; }
        public int getCount() { return gridList.size(); }
        public Object getItem(int i) { return gridList.get(i); }
        public long getItemId(int i) { return i; }
        public View getView(final int i, View cv, ViewGroup par) {
            Movie m = gridList.get(i);
            LinearLayout cell = new LinearLayout(ZonaMoviesActivity.this); cell.setOrientation(LinearLayout.VERTICAL);
            // 2:3 cell inside the column, with 2 dp on each side for the selector ring.
            int cw = w - dp(4), ch = cw * 3 / 2;
            View pv = ZonaMoviesActivity.this.poster(m, cw, ch, isNewMovie(m) ? "NUEVO" : null, false);   // sin foco propio: la selección es del GridView
            cell.addView(pv);
            TextView t = text(m.name, 11.5f, 0xFFD0D0D0, false); t.setSingleLine(true);   // título debajo, siempre visible
            t.setEllipsize(TextUtils.TruncateAt.END); t.setPadding(dp(3), dp(5), 0, 0);
            cell.addView(t, new LinearLayout.LayoutParams(cw, -2));
            return cell;
        }
    }
}
