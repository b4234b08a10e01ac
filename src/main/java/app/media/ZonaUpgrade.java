/*
 * Checks a remote update page for a newer published version, downloads the package it names,
 * verifies it and hands it to the system installer. auto schedules a quiet, throttled check. check
 * fetches and parses the page on the IO thread, then shows the result on the UI thread. download
 * streams the file into a partial file, validates it and moves it into the place given by
 * ZonaUpdateProvider.file, and install opens that file with the installer. The preferences file
 * holds the state shared between steps: last check time, published version and link, notification
 * record and pending version.
 */
package app.media;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/** Actualización firmada, descargada, verificada e instalada con un toque. */
public final class ZonaUpgrade {
    static final String PAGE = "https://updates.example/update.php?installed=0";
    static final String PREF = "zona_upgrade";
    /**
     * One worker thread, so a check and a download queue behind each other and never run at once.
     */
    static final ExecutorService IO = Executors.newSingleThreadExecutor();
    static final AtomicBoolean checking = new AtomicBoolean();
    static final AtomicBoolean downloading = new AtomicBoolean();

    static SharedPreferences prefs(Context a) { return a.getSharedPreferences(PREF, Context.MODE_PRIVATE); }
    /**
     * Reads the versionCode of the running package; any failure of the lookup yields the fixed
     * value 78.
     */
    public static int installed(Context a) { try { return a.getPackageManager().getPackageInfo(a.getPackageName(), 0).versionCode; } catch (Exception e) { return 78; } }
    /**
     * isDestroyed is called by reflection. If that call throws, an activity that is not finishing
     * counts as alive.
     */
    static boolean alive(Activity a) { if (a.isFinishing()) return false; try { return !((Boolean) Activity.class.getMethod("isDestroyed").invoke(a)); } catch (Exception e) { return true; } }
    static void toast(Context a, String s) { Toast.makeText(a, s, Toast.LENGTH_LONG).show(); }

    public static void auto(final Activity a) {
        // Skips when the auto preference (default true) is off, or the last successful check was
        // under six hours ago. For example, checked at 10:00 means a call at 15:59 returns and one
        // at 16:00 proceeds. Only a parsed response writes "checked", so failed checks never
        // throttle.
        if (!prefs(a).getBoolean("auto", true) || System.currentTimeMillis() - prefs(a).getLong("checked", 0) < 6 * 60 * 60 * 1000L) return;
        // Runs 1.8 seconds later on the calling thread's looper as a silent check, testing alive
        // again because the activity may have finished meanwhile.
        new Handler().postDelayed(new Runnable() { public void run() { if (alive(a)) check(a, false); } }, 1800);
    }

    /**
     * Follows redirects by hand so that every hop is checked: at most six requests, https only, no
     * user info in the URL. A relative Location is resolved against the current URL. The
     * connection is returned open only on status 200, and the caller must disconnect it.
     */
    static HttpURLConnection connect(String start) throws Exception {
        String url = start;
        for (int i = 0; i < 6; i++) {
            URL u = new URL(url);
            if (!"https".equals(u.getProtocol()) || u.getUserInfo() != null) throw new IOException("Enlace no seguro");
            HttpURLConnection c = (HttpURLConnection) u.openConnection();
            c.setConnectTimeout(10000); c.setReadTimeout(15000); c.setInstanceFollowRedirects(false); c.setUseCaches(false);
            c.setRequestProperty("Cache-Control", "no-cache"); c.setRequestProperty("User-Agent", "ZONATV-Android/78");
            int code = c.getResponseCode();
            if (code >= 300 && code < 400) {
                String location = c.getHeaderField("Location"); c.disconnect();
                if (location == null) throw new IOException("Redirección incompleta"); url = new URL(u, location).toString();
            } else if (code == 200) return c;
            else { c.disconnect(); throw new IOException("El servidor respondió " + code); }
        }
        // Reached when all six responses were redirects.
        throw new IOException("Demasiadas redirecciones");
    }

    public static void check(final Activity a, final boolean manual) {
        // compareAndSet makes a concurrent caller return instead of queueing a second check; only
        // manual calls get feedback.
        if (!checking.compareAndSet(false, true)) { if (manual) toast(a, "Ya se están buscando actualizaciones"); return; }
        if (manual) toast(a, "Buscando actualizaciones…");
        IO.execute(new Runnable() { public void run() {
            HttpURLConnection c = null; UpdateInfo info = null; String error = null;
            try {
                c = connect(PAGE);
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                try (InputStream in = c.getInputStream()) {
                    byte[] buf = new byte[8192]; int n;
                    // Caps the body at 512 KiB. The test comes before the write, so the chunk that
                    // would cross the limit is rejected.
                    while ((n = in.read(buf)) != -1) { if (b.size() + n > 512 * 1024) throw new IOException("Respuesta demasiado grande"); b.write(buf, 0, n); }
                }
                info = UpdateInfo.parse(new String(b.toByteArray(), "UTF-8"), PAGE);
                // Runs only after parse succeeds. Any exception leaves info null and keeps its
                // message for the dialog.
                prefs(a).edit().putLong("checked", System.currentTimeMillis()).putInt("published", info.version).putString("url", info.url).apply();
            } catch (Exception e) { error = e.getMessage(); }
            finally { if (c != null) c.disconnect(); checking.set(false); }
            final UpdateInfo result = info; final String message = error;
            a.runOnUiThread(new Runnable() { public void run() {
                // A ZonaSettings screen refreshes its status whether or not the check succeeded.
                if (!alive(a)) return; if (a instanceof ZonaSettings) ((ZonaSettings) a).status();
                if (result == null) { if (manual) new AlertDialog.Builder(a).setTitle("No se pudo comprobar").setMessage("Comprueba la conexión o inténtalo más tarde.\n" + message).setPositiveButton("Aceptar", null).show(); return; }
                // A published version that is not above the installed one ends here, and only a
                // manual check reports it.
                if (result.version <= installed(a)) { if (manual) new AlertDialog.Builder(a).setTitle("Sin actualización nueva").setMessage("Instalada: " + installed(a) + "\nPublicada en el panel: " + result.version + "\n\nEl panel debe publicar un número mayor que el instalado.").setPositiveButton("Aceptar", null).show(); return; }
                long now = System.currentTimeMillis();
                // Automatic checks stay quiet about a version already announced within 24 hours,
                // while manual checks always show the dialog. Example: version 80 announced at
                // 09:00, then an auto check at 20:00 still finds 80 and shows nothing, but finding
                // 81 would show it.
                if (!manual && prefs(a).getInt("notified", 0) == result.version && now - prefs(a).getLong("notified_at", 0) < 24 * 3600000L) return;
                prefs(a).edit().putInt("notified", result.version).putLong("notified_at", now).apply();
                new AlertDialog.Builder(a).setTitle("Nueva versión de ZONATV · " + result.version)
                    .setMessage(result.notes + "\n\nActualiza conservando tu sesión y tus listas. Android pedirá confirmar la instalación.")
                    .setPositiveButton("Actualizar", new DialogInterface.OnClickListener() { public void onClick(DialogInterface d, int w) { download(a, result); } })
                    .setNegativeButton("Más tarde", null).show();
            }});
        }});
    }

    /**
     * Lowercase hex of the SHA-256 hash, two characters per byte.
     */
    static String digest(byte[] data) throws Exception {
        StringBuilder out = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) out.append(String.format("%02x", b));
        return out.toString();
    }

    /**
     * The archive must be this package, newer than the installed version, exactly the expected
     * version, and signed by the same certificates in the same order. Each certificate pair is
     * compared by digest. Any mismatch throws an IOException whose message is shown to the user.
     */
    static void validate(Context a, File file, int expectedVersion) throws Exception {
        PackageManager pm = a.getPackageManager();
        PackageInfo u = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        PackageInfo cur = pm.getPackageInfo(a.getPackageName(), PackageManager.GET_SIGNATURES);
        if (u == null || !a.getPackageName().equals(u.packageName) || u.versionCode <= cur.versionCode || u.versionCode != expectedVersion)
            throw new IOException("El archivo no corresponde a la versión publicada. Revisa el número y enlace en el panel.");
        // Equal counts let the loop over the installed signatures cover every signature of the
        // archive too.
        if (u.signatures == null || cur.signatures == null || u.signatures.length != cur.signatures.length) throw new IOException("Firma de actualización no válida");
        for (int i = 0; i < cur.signatures.length; i++)
            if (!digest(u.signatures[i].toByteArray()).equals(digest(cur.signatures[i].toByteArray()))) throw new IOException("La actualización no tiene la firma original de ZONATV");
    }

    static void download(final Activity a, final UpdateInfo info) {
        // The flag is cleared in the worker's finally block, so a failed download does not block
        // later ones.
        if (!downloading.compareAndSet(false, true)) { toast(a, "Hay una descarga en curso"); return; }
        final AtomicBoolean cancel = new AtomicBoolean();
        final ProgressDialog dialog = new ProgressDialog(a);
        dialog.setTitle("Descargando ZONATV " + info.version); dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); dialog.setMax(100); dialog.setMessage("Conserva la aplicación instalada"); dialog.setCancelable(true);
        // Cancelling only sets the flag; the worker sees it at the next chunk.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() { public void onCancel(DialogInterface d) { cancel.set(true); } });
        dialog.show();
        IO.execute(new Runnable() { public void run() {
            String error = null;
            // Data goes into a partial file first. It is renamed into the target only after
            // validate passes, so the target never holds an unchecked download.
            File partial = new File(a.getFilesDir(), "zona-update.part");
            File target = ZonaUpdateProvider.file(a);
            HttpURLConnection c = null;
            try {
                c = connect(info.url);
                // A length of -1 means unknown. Progress then stays at 0 and only the running 200
                // MiB cap applies.
                long total = c.getContentLength();
                if (total > 200L * 1024 * 1024) throw new IOException("La actualización supera el tamaño permitido");
                try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                    byte[] buf = new byte[65536]; long done = 0; int last = -1, n;
                    while ((n = in.read(buf)) != -1) {
                        // Checked before each chunk is written, so closing the activity also stops
                        // the download.
                        if (cancel.get() || !alive(a)) throw new InterruptedIOException("Descarga cancelada");
                        done += n; if (done > 200L * 1024 * 1024) throw new IOException("Archivo demasiado grande");
                        // Example: 30 MiB done of 60 MiB gives 50. The UI is posted only when the
                        // percentage changes, which bounds it to about 101 updates.
                        out.write(buf, 0, n); final int pct = total > 0 ? (int) (done * 100 / total) : 0;
                        if (pct != last) { last = pct; a.runOnUiThread(new Runnable() { public void run() { if (alive(a)) dialog.setProgress(pct); } }); }
                    }
                    // A declared length must match the bytes received exactly.
                    if (total > 0 && total != done) throw new IOException("Descarga incompleta");
                }
                // Catches a cancel that arrived after the last read.
                if (cancel.get()) throw new InterruptedIOException("Descarga cancelada");
                validate(a, partial, info.version);
                // Any older target is removed first, and a failed delete aborts rather than
                // leaving the old file to be installed.
                if (target.exists() && !target.delete()) throw new IOException("No se pudo preparar la instalación");
                if (!partial.renameTo(target)) throw new IOException("No se pudo guardar la actualización");
                // Records the version that install will validate the stored file against.
                prefs(a).edit().putInt("pending", info.version).apply();
            } catch (Exception e) { error = e.getMessage(); partial.delete(); }
            finally { if (c != null) c.disconnect(); downloading.set(false); }
            final String message = error;
            a.runOnUiThread(new Runnable() { public void run() {
                // If the activity is gone, nothing is shown and nothing installs, but a validated
                // target stays in place for a later call to install.
                if (!alive(a)) return; dialog.dismiss();
                // Errors caused by cancelling are dropped silently.
                if (message == null) install(a);
                else if (!cancel.get()) new AlertDialog.Builder(a).setTitle("No se pudo actualizar").setMessage(message).setPositiveButton("Aceptar", null).show();
            }});
        }});
    }

    public static void install(Activity a) {
        try {
            // Validates the stored file again, so a file that was replaced or is out of date since
            // download is refused before the installer sees it.
            File file = ZonaUpdateProvider.file(a); validate(a, file, prefs(a).getInt("pending", 0));
            // From API 26 the app needs permission to request installs; canRequestPackageInstalls
            // is called by reflection.
            if (Build.VERSION.SDK_INT >= 26 && !((Boolean) PackageManager.class.getMethod("canRequestPackageInstalls").invoke(a.getPackageManager()))) {
                new AlertDialog.Builder(a).setTitle("Permitir la actualización")
                    .setMessage("Autoriza a ZONATV para instalar esta actualización. Después vuelve a Ajustes y toca «Instalar actualización descargada».")
                    .setPositiveButton("Abrir permiso", new DialogInterface.OnClickListener() { public void onClick(DialogInterface d, int w) {
                        try { a.startActivity(new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + a.getPackageName()))); }
                        catch (Exception ex) { toast(a, "Abre Ajustes de Android y permite instalar desde ZONATV"); }
                    }}).setNegativeButton("Más tarde", null).show();
                // Stops without installing; install must be called again after the permission is
                // granted.
                return;
            }
            // The installer reads the file through this content URI, and the read-grant flag lets
            // it open the URI.
            Uri uri = Uri.parse("content://" + a.getPackageName() + ".zona.updates/zona-update.apk");
            a.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        } catch (Exception e) { toast(a, "No se pudo instalar: " + e.getMessage()); }
    }
}
