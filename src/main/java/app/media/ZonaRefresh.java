/*
 * Runs a content refresh behind a blocking progress dialog. run shows the dialog, sets the shared
 * busy flag and calls ZonaSync.pull on a worker thread, then hands off to reload on the main
 * thread. reload calls reload(false) on the home activity taken from ZonaNav.home and polls that
 * activity's field reloading every 500 ms for up to two minutes. When polling stops, reload dismisses the
 * dialog, toasts a summary built from item counts taken before and after, optionally marks the
 * first sync in prefs, and recreates the host. autoIfEmpty and firstEntry schedule run after a
 * delay, gated by busy, retry limits and cooldowns.
 */
package app.media;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public final class ZonaRefresh {

    /**
     * Shared guard that run, autoIfEmpty, firstEntry and their delayed runnables all check. It is
     * set just before the worker starts and cleared only where reload gives up or stops polling.
     * It is volatile so the worker and main threads read the same value.
     */
    static volatile boolean busy;
    /**
     * Millisecond time of the last scheduled auto-refresh; autoIfEmpty skips any call made less
     * than 20 000 ms after it.
     */
    private static long autoLast;          // cooldown el auto-refresh
    private static int autoTries;          // intentos seguidos si #live sigue vacío

    /** Cuenta [live, películas, series] de la lista actual. */
    private static int[] count() {
        // Reads static field channels of ChannelCatalog by reflection, treats it as a List, and tallies items
        // whose getType() string is LIVE, MOVIE or SERIES. The getType Method is looked up once,
        // from the first item. Any failure is swallowed, so the caller gets whatever was counted
        // so far, down to {0,0,0}.
        int li = 0, mv = 0, se = 0;
        try {
            Object list = Class.forName("app.media.ChannelCatalog").getField("channels").get(null);
            java.lang.reflect.Method gt = null;
            for (Object item : (java.util.List<?>) list) {
                if (gt == null) gt = item.getClass().getMethod("getType");
                String t = String.valueOf(gt.invoke(item));
                if ("LIVE".equals(t)) li++; else if ("MOVIE".equals(t)) mv++;
                else if ("SERIES".equals(t)) se++;
            }
        } catch (Throwable ignored) {}
        return new int[]{li, mv, se};
    }

    /** Snapshot liviano de la lista para detectar si el reload trajo contenido nuevo. */
    private static Object list() {
        // Returns the field's object itself; reload compares it only by reference, so a different
        // object afterwards means the field was replaced.
        try { return Class.forName("app.media.ChannelCatalog").getField("channels").get(null); }
        catch (Throwable t) { return null; }
    }

    /**
     * Plain refresh with no marker key, so success writes nothing to the zona_sync prefs.
     */
    static void run(Activity host) { run(host, null); }

    /* markKey != null → primera sincronización en este equipo: si termina OK, queda
     * marcada en prefs (zona_sync/<markKey>). */
    static void run(final Activity host, final String markKey) {
        // A second request while one is running only shows a toast; the running dialog stays
        // untouched.
        if (busy) {
            Toast.makeText(host, "Ya se está actualizando…", Toast.LENGTH_SHORT).show();
            return;
        }
        // reload needs this activity to call reload on and read reloading from. If it is missing or finishing,
        // restart relaunches the whole task instead of showing the dialog.
        final android.app.Activity h = ZonaNav.home == null ? null
                : ZonaNav.home.get();
        if (h == null || h.isFinishing()) { restart(host); return; }

        /* Diálogo de carga propio mientras corre la sincronización. */
        final Dialog dlg = new Dialog(host);
        // Must come before setContentView below; a failure is ignored so the dialog still shows.
        try { dlg.requestWindowFeature(1); } catch (Throwable ignored) {}
        LinearLayout box = new LinearLayout(host);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        // All sizes go through dp(): at density 2.0, 26 dp becomes 52 px.
        box.setPadding(dp(host, 26), dp(host, 26), dp(host, 26), dp(host, 22));
        GradientDrawable bg = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0xFF1F0C0F, 0xFF111318});
        bg.setCornerRadius(dp(host, 18));
        bg.setStroke(dp(host, 1), 0xFF2C2F38);
        box.setBackground(bg);
        ProgressBar spin = new ProgressBar(host);
        try {
            // Called by reflection so that, if the method is absent, the spinner keeps its default
            // colour instead of throwing.
            java.lang.reflect.Method m = ProgressBar.class
                    .getMethod("setIndeterminateTintList", android.content.res.ColorStateList.class);
            m.invoke(spin, ColorStateList.valueOf(0xFFE50914));
        } catch (Throwable ignored) {}
        box.addView(spin, new LinearLayout.LayoutParams(dp(host, 48), dp(host, 48)));
        TextView ttl = new TextView(host);
        ttl.setText(markKey != null ? "Preparando tu contenido" : "Actualizando contenido");
        ttl.setTextColor(0xFFFFFFFF);
        ttl.setTextSize(18);
        ttl.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        ttl.setGravity(Gravity.CENTER);
        ttl.setPadding(0, dp(host, 16), 0, dp(host, 6));
        box.addView(ttl);
        final TextView sub = new TextView(host);
        sub.setText(markKey != null
                ? "Primera vez en este equipo: descargando canales, películas y series…"
                : "Descargando canales, películas y series nuevas…");
        sub.setTextColor(0xFF9B9FAB);
        sub.setTextSize(13.5f);
        sub.setGravity(Gravity.CENTER);
        box.addView(sub);
        dlg.setContentView(box);
        // The dialog cannot be dismissed by back or an outside touch; only reload dismisses it.
        dlg.setCancelable(false);
        try {
            android.view.Window w = dlg.getWindow();
            w.setBackgroundDrawable(new ColorDrawable(0x00000000));
            // Width is screen width minus 48 dp, capped at 380 dp. Example: 1080 px at density 3
            // gives min(1080-144, 1140) = 936 px.
            int W = host.getResources().getDisplayMetrics().widthPixels;
            w.setLayout(Math.min(W - dp(host, 48), dp(host, 380)),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Throwable ignored) {}
        try { dlg.show(); } catch (Throwable ignored) {}

        // Set only once the dialog is shown, right before the worker thread starts.
        busy = true;
        final android.os.Handler ui = new android.os.Handler(android.os.Looper.getMainLooper());
        new Thread(() -> {
            try {
                // Progress messages are posted to the main thread because sub is a view. A thrown
                // error is ignored so that reload always runs next.
                ZonaSync.pull(msg -> ui.post(() -> sub.setText(msg)));
            } catch (Throwable ignored) {}
            // reload must run on the main thread because it touches views and the home activity.
            ui.post(() -> reload(host, h, dlg, sub, markKey));
        }, "zona-sync").start();
    }

    static void reload(final Activity host, final android.app.Activity h, final Dialog dlg,
                       final TextView sub, final String markKey) {
        // Counts and the list reference are captured before reload(false), so the later comparison
        // measures only what this reload changed.
        int[] before = count();                 // [live, movies, series] ANTES del reload
        final Object beforeList = list();
        final long t0 = System.currentTimeMillis();
        busy = true;
        final android.os.Handler ui = new android.os.Handler(android.os.Looper.getMainLooper());
        boolean started = false;
        try {
            // Calls reload(false) on the home activity and then reads its boolean field reloading. If it is
            // false right after, or reflection fails, the refresh counts as not started.
            h.getClass().getMethod("reload", boolean.class).invoke(h, false);
            started = h.getClass().getField("reloading").getBoolean(h);
        } catch (Throwable ignored) {}
        // Clears busy and dismisses the dialog here, because no poller will be scheduled to do it.
        if (!started) {                          // sin red
            busy = false;
            try { dlg.dismiss(); } catch (Throwable ignored) {}
            Toast.makeText(host, "Sin conexión a internet. Intenta de nuevo.", Toast.LENGTH_LONG).show();
            return;
        }
        // The first check runs after 800 ms; after that the runnable reposts itself every 500 ms.
        ui.postDelayed(new Runnable() {
            @Override public void run() {
                boolean loading = false;
                try { loading = h.getClass().getField("reloading").getBoolean(h); }
                catch (Throwable ignored) {}
                long dt = System.currentTimeMillis() - t0;
                // Keeps polling while reloading is true and under 120 000 ms have passed. After 15 000 ms
                // the subtitle shows elapsed seconds: dt = 17 400 shows 17 s.
                if (loading && dt < 120_000L) {
                    if (dt > 15_000L)
                        sub.setText("Esto puede tardar un poco… (" + (dt / 1000) + " s)");
                    ui.postDelayed(this, 500L);
                    return;
                }
                busy = false;
                try { dlg.dismiss(); } catch (Throwable ignored) {}
                Object afterList = list();
                // Failure is reported only when polling hit the time limit with reloading still true and
                // the field still holds the same object. A timed-out reload that did replace the
                // list counts as success.
                if (afterList == beforeList && loading) {   // terminó por timeout y no trajo nada
                    Toast.makeText(host, "No se pudo actualizar. Intenta de nuevo.", Toast.LENGTH_LONG)
                            .show();
                    return;
                }
                // When called from firstEntry this key is done_<account>, so writing it stops
                // firstEntry from scheduling again.
                if (markKey != null) {                // primera sync de este equipo: lista
                    try {
                        host.getApplicationContext()
                                .getSharedPreferences("zona_sync", Context.MODE_PRIVATE)
                                .edit().putBoolean(markKey, true).apply();
                    } catch (Throwable ignored) {}
                }
                int[] now = count();
                // Differences are clamped at zero so removals never show negative numbers.
                // Example: before {10,5,2} and after {12,4,2} report 2 channels, 0 movies and 0
                // series.
                int dl = Math.max(0, now[0] - before[0]);
                int dm = Math.max(0, now[1] - before[1]);
                int ds = Math.max(0, now[2] - before[2]);
                String resumen = (dl + dm + ds) > 0
                        ? "✓ Actualizado · nuevos: " + dl + " canales, " + dm + " películas, "
                                + ds + " series"
                        : "✓ Contenido actualizado";
                Toast.makeText(host, resumen, Toast.LENGTH_LONG).show();
                ZonaLiveActivity.resetCounts();
                // recreate() de la propia activity para mostrar el contenido nuevo.
                if (!host.isFinishing()) try { host.recreate(); } catch (Throwable ignored) {}
            }
        }, 800L);
    }

    private static int dp(Activity a, float d) {
        // Converts dp to pixels with rounding: 18 dp at density 1.5 gives (int)(27.0 + 0.5) = 27.
        return (int) (d * a.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Auto-refresh cuando la lista en vivo está vacía: hasta 3 intentos seguidos,
     *  separados por al menos 20 s. */
    static void autoIfEmpty(final Activity host, int live) {
        // Any non-empty live count resets the retry counter, so a later empty list gets three
        // fresh attempts.
        if (live > 0) { autoTries = 0; return; }
        long now = System.currentTimeMillis();
        // autoTries and autoLast change only when an attempt is actually scheduled. Example, with
        // nothing busy and live = 0: calls at 0 s, 5 s and 21 s schedule attempts at 0 s and 21 s.
        if (busy || autoTries >= 3 || now - autoLast < 20_000L) return; // reintenta cada 20s, máx 3
        final android.app.Activity h = ZonaNav.home == null ? null
                : ZonaNav.home.get();
        if (h == null || h.isFinishing()) return;   // sin home aún
        autoTries++;
        autoLast = now;
        new android.os.Handler(android.os.Looper.getMainLooper())
                .postDelayed(new Runnable() { @Override public void run() {
                    // busy and the host are checked again when the runnable fires, since another
                    // refresh may have started during the 2.5 s delay.
                    if (!host.isFinishing() && !busy) ZonaRefresh.run(host);
                } }, 2_500L);
    }

    /** Primera vez en este equipo: sincronización no cancelable, una vez por cuenta
     *  (como mucho un intento cada 10 min). */
    static void firstEntry(final Activity host) {
        try {
            if (busy) return;
            String acc = account(host);
            // An empty account (no stored username, or a read failure) disables the first-entry
            // sync.
            if (acc.length() == 0) return;
            android.content.SharedPreferences p = host.getApplicationContext()
                    .getSharedPreferences("zona_sync", Context.MODE_PRIVATE);
            final String doneKey = "done_" + acc;
            if (p.getBoolean(doneKey, false)) return;        // ya sincronizó en este equipo
            long now = System.currentTimeMillis();
            // try_<account> limits attempts to one per 600 000 ms. When the key is unset it reads
            // 0, so the first check always passes.
            if (now - p.getLong("try_" + acc, 0L) < 600_000L) return; // intento reciente
            final android.app.Activity h = ZonaNav.home == null ? null
                    : ZonaNav.home.get();
            if (h == null || h.isFinishing()) return;
            p.edit().putLong("try_" + acc, now).apply();     // marca ANTES: sin lazo si falla
            new android.os.Handler(android.os.Looper.getMainLooper())
                    .postDelayed(new Runnable() { @Override public void run() {
                        // doneKey is passed as markKey, so a successful reload sets done_<account>
                        // and later calls return at the done check.
                        if (!host.isFinishing() && !busy) ZonaRefresh.run(host, doneKey);
                    } }, 1_200L);
        } catch (Throwable ignored) {}
    }

    private static String account(Activity a) {
        try {
            android.content.SharedPreferences p = a.getApplicationContext()
                    .getSharedPreferences("megatv_web_session", Context.MODE_PRIVATE);
            String u = p.getString("activeUsername", null);
            // Trimmed and lower-cased with Locale.US, so " User1 " and "user1" share the same
            // done_ and try_ keys.
            return u == null ? "" : u.trim().toLowerCase(java.util.Locale.US);
        } catch (Throwable t) { return ""; }
    }

    private static void restart(Activity host) {
        try {
            android.content.pm.PackageManager pm = host.getPackageManager();
            // A launch intent with CLEAR_TASK and NEW_TASK replaces the whole task, then finish()
            // ends this activity. If there is no intent or the start fails, the catch shows a
            // failure toast instead.
            android.content.Intent i = pm.getLaunchIntentForPackage(host.getPackageName());
            i.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            Toast.makeText(host, "Actualizando contenido…", Toast.LENGTH_SHORT).show();
            host.startActivity(i);
            host.finish();
        } catch (Throwable ignored) {
            Toast.makeText(host, "No se pudo actualizar", Toast.LENGTH_SHORT).show();
        }
    }
}
