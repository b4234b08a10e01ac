/*
 * Keeps crash-safe-mode state for each player key in the zona_safe prefs. begin records a pending
 * timestamp and the current PID, worked or end clear the mark, and level, run in a later process,
 * turns a mark left by another PID into a counted failure reported as 0, 1 or 2. The history
 * resets when the stored version code changes, or 72 hours after the last failure. note keeps a
 * rolling diagnostic text in zona_diagnostics, which both level and recordExit add to. recordExit
 * reads the platform's stored process exit reasons once per process.
 */
package app.media;

import android.content.Context;

/**
 * Modo seguro ante cierres bruscos del reproductor nativo.
 *
 * Mecanismo:
 *  1. Antes de abrir un reproductor nativo → {@link #begin}: marca "pending". commit() sync
 *     (apply() es async y un cierre brusco puede ganarle al flush a disco).
 *  2. Al cerrarlo normalmente → {@link #end}; si funcionó → {@link #worked}.
 *  3. En el próximo proceso → {@link #level}: un "pending" dejado por otro PID cuenta como
 *     fallo; nivel 1 = un fallo, nivel 2 = dos o más.
 *  El contador se reinicia pasadas 72 h desde el último fallo o al cambiar de versión.
 */
public final class ZonaSafe {

    private static final String PREFS_NAME = "zona_safe";
    /**
     * 72 × 60 × 60 × 1000 = 259 200 000 ms.
     */
    private static final long RESET_MS = 72L * 60L * 60L * 1000L;
    /**
     * Application context captured by begin and used by end, which takes no Context; end does
     * nothing if begin never ran in this process.
     */
    private static volatile Context app;
    /**
     * Makes recordExit do its work at most once per process.
     */
    private static boolean exitDone;
    private ZonaSafe() {}

    private static android.content.SharedPreferences sp(Context c) {
        return c.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** versionCode del APK instalado: si cambió respecto al guardado, es actualización o app
     *  nueva → se empieza desde cero (sin fallos heredados de versiones anteriores). */
    private static int versionCode(Context c) {
        try {
            // Returns 0 if the lookup fails; level compares this value with the stored ver, whose
            // default is also 0.
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionCode;
        } catch (Throwable t) { return 0; }
    }

    /** Marca que se va a abrir un reproductor nativo. KEY = "live" o "play". */
    public static void begin(Context c, String key) {
        try {
            app = c.getApplicationContext();
            // Keys are built as <key>_pending, <key>_pid and so on, so each key keeps separate
            // state; level's version reset clears only live and play.
            sp(c).edit()
                    .putLong(key + "_pending", System.currentTimeMillis())
                    .putInt(key + "_pid", android.os.Process.myPid())
                    .commit();
        } catch (Throwable ignored) {}
    }

    /** El reproductor funcionó: se limpian la marca y los fallos. */
    public static void worked(Context c, String key) {
        try {
            // Clears this key's mark and failures but leaves <key>_last. That is harmless, because
            // level reads last only while fails > 0.
            sp(c).edit().remove(key + "_pending").putInt(key + "_fails", 0).apply();
        } catch (Throwable ignored) {}
    }

    /** Cierre normal del reproductor. */
    public static void end(String key) {
        try {
            Context c = app;
            // Leaves the failure count alone, so a player that closes without worked being called
            // keeps its earlier failures.
            if (c != null) sp(c).edit().remove(key + "_pending").apply();
        } catch (Throwable ignored) {}
    }

    /**
     * Un "_pending" que quedó colgado desde otro proceso = un cierre brusco desde la última
     * apertura. Se mide por PID: en el mismo proceso el pending es legítimo (el reproductor
     * está abierto).
     *
     * @return 0 = normal · 1 = un cierre brusco · 2 = dos o más
     */
    public static int level(Context c, String key) {
        try {
            android.content.SharedPreferences p = sp(c);
            long now = System.currentTimeMillis();
            android.content.SharedPreferences.Editor e = p.edit();
            int ver = versionCode(c);
            int fails = p.getInt(key + "_fails", 0);
            // A version change wipes pending, fails and last for both live and play, then returns
            // 0 without looking at this key's mark. This includes the first run, when ver is unset
            // and reads 0.
            if (p.getInt("ver", 0) != ver) {   // update / app nueva: historial reseteado
                for (String k : new String[]{"live", "play"}) {
                    e.remove(k + "_pending").putInt(k + "_fails", 0).remove(k + "_last");
                }
                e.putInt("ver", ver).apply();
                return 0;
            }
            long pending = p.getLong(key + "_pending", 0L);
            int pid = p.getInt(key + "_pid", -1);
            // A mark from the same PID means the player is still open in this process, so it is
            // neither counted nor cleared.
            if (pending != 0L && pid != android.os.Process.myPid()) {
                fails++;                                    // la app cerró a mitad del reproductor
                // Storing the failure time starts the 72 h window, and removing the mark makes
                // sure the same crash is counted only once.
                e.putInt(key + "_fails", fails).putLong(key + "_last", now)
                        .remove(key + "_pending");
                note(c, "Cierre inesperado de la app mientras usaba el reproductor (" + key
                        + "). Se activa el modo seguro (" + fails + ").");
            } else {                                        // sin cierre brusco: los fallos expiran
                long last = p.getLong(key + "_last", 0L);
                // Expiry needs a recorded time. With fails = 2 and last 73 h ago, fails resets and
                // level returns 0; at 71 h it returns 2.
                if (fails > 0 && last > 0L && now - last > RESET_MS) {
                    e.putInt(key + "_fails", 0);
                    fails = 0;
                }
            }
            e.apply();
            // Caps the level at 2: fails 0 gives 0, 1 gives 1, 3 gives 2.
            return fails <= 0 ? 0 : (fails == 1 ? 1 : 2);
        } catch (Throwable t) { return 0; }
    }

    /** Detecta TV/Android TV por el modo de UI o las features del sistema. */
    public static boolean isTelevision(Context c) {
        try {
            android.app.UiModeManager ui = (android.app.UiModeManager)
                    c.getSystemService(Context.UI_MODE_SERVICE);
            // UI mode is checked first. If it is not television, any of three system feature flags
            // counts, and any exception yields false.
            if (ui != null && ui.getCurrentModeType() == android.content.res.Configuration.UI_MODE_TYPE_TELEVISION)
                return true;
            android.content.pm.PackageManager pm = c.getPackageManager();
            return pm.hasSystemFeature(android.content.pm.PackageManager.FEATURE_LEANBACK)
                    || pm.hasSystemFeature(android.content.pm.PackageManager.FEATURE_TELEVISION)
                    || pm.hasSystemFeature("amazon.hardware.fire_tv");
        } catch (Throwable t) { return false; }
    }

    /**
     * Diagnóstico guardado en prefs: el evento nuevo va primero, seguido de los anteriores,
     * hasta 3500 caracteres.
     */
    public static void note(Context c, String message) {
        try {
            android.content.SharedPreferences p = c.getApplicationContext()
                    .getSharedPreferences("zona_diagnostics", Context.MODE_PRIVATE);
            // The newest entry goes first, then a blank line and the older text; cutting to 3500
            // chars drops the oldest tail. Example: 200 new chars + 2 + 3400 old = 3602, trimmed
            // to 3500.
            String old = p.getString("last", "");
            String now = "ZONATV v78 · "
                    + new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US)
                    .format(new java.util.Date())
                    + "\n" + message;
            if (old.length() > 0) now += "\n\n" + old;
            if (now.length() > 3500) now = now.substring(0, 3500);
            p.edit().putString("last", now).apply();
        } catch (Throwable ignored) {}
    }

    /** Texto del motivo de salida del proceso; null si el motivo no se anota. */
    private static String reasonName(int reason) {
        // Only these codes are noted. Any other returns null and recordExit skips it, though its
        // timestamp still advances exit_seen.
        switch (reason) {
            case 2: return "terminado por el sistema (señal)";
            case 3: return "falta de memoria (el sistema cerró la app)";
            case 4: return "error de la app (excepción)";
            case 5: return "fallo nativo (SIGSEGV/VLC)";
            case 6: return "app sin responder (ANR)";
            case 7: return "fallo al iniciar";
            case 9: return "uso excesivo de recursos";
            case 14: return "congelada por el sistema";
            default: return null;
        }
    }

    /**
     * Android guarda el motivo real de salida incluso cuando el proceso fue muerto por el sistema
     * y el catch(Throwable) no pudo ejecutarse. Se lee una vez por proceso (Android 11+) y se
     * anotan los cierres nuevos desde el último visto.
     */
    public static void recordExit(Context c) {
        if (exitDone) return;
        exitDone = true;
        try {
            // The platform method exists from API 30. It is called by reflection with pid 0, which
            // matches any process of the package, and a limit of 6 records.
            if (android.os.Build.VERSION.SDK_INT < 30) return;
            android.app.ActivityManager am = (android.app.ActivityManager)
                    c.getSystemService(Context.ACTIVITY_SERVICE);
            java.lang.reflect.Method getter = android.app.ActivityManager.class.getMethod(
                    "getHistoricalProcessExitReasons", String.class, int.class, int.class);
            Object infosObj = getter.invoke(am, c.getPackageName(), 0, 6);
            if (!(infosObj instanceof java.util.List) || ((java.util.List<?>) infosObj).isEmpty()) return;
            android.content.SharedPreferences p = sp(c);
            // exit_seen holds the newest timestamp already processed, so each exit is noted once
            // across launches.
            long seen = p.getLong("exit_seen", 0L);
            long maxSeen = seen;
            StringBuilder sb = new StringBuilder();
            for (Object info : (java.util.List<?>) infosObj) {
                Class<?> ic = info.getClass();
                long ts = (Long) ic.getMethod("getTimestamp").invoke(info);
                if (ts <= seen) continue;
                if (ts > maxSeen) maxSeen = ts;
                int reason = (Integer) ic.getMethod("getReason").invoke(info);
                String reasonText = reasonName(reason);
                if (reasonText == null) continue;
                int status = (Integer) ic.getMethod("getStatus").invoke(info);
                Object desc = ic.getMethod("getDescription").invoke(info);
                long rss = (Long) ic.getMethod("getRss").invoke(info);
                sb.append(new java.text.SimpleDateFormat("MM-dd HH:mm:ss", java.util.Locale.US)
                        .format(new java.util.Date(ts)))
                        .append(" · ").append(reasonText)
                        .append(" · estado ").append(status);
                // getRss reports kilobytes, so dividing by 1024 gives MB: 524 288 becomes 512 MB.
                if (rss > 0L) sb.append(" · memoria ").append(rss / 1024L).append(" MB");
                if (desc != null) sb.append(" · ").append(desc);
                sb.append('\n');
            }
            // Saved even when nothing was noted, so skipped reasons are not read again on the next
            // launch.
            if (maxSeen > seen) p.edit().putLong("exit_seen", maxSeen).apply();
            if (sb.length() > 0)
                note(c, "Android registró cierres de la app:\n" + sb);
        } catch (Throwable ignored) {}
    }
}
