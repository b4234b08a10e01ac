/*
 * Shows a full-screen profile chooser over the host activity when it is about to open the home
 * screen. The chooser lets the user pick, create, edit or delete up to five profiles per signed-in
 * account, each with an optional four-digit PIN. Profiles are kept as a JSON array in shared
 * preferences under a key built from the active username, and a background sync pushes them to or
 * pulls them from a remote panel, using a revision number and a dirty flag to decide the
 * direction. intercept records the host in holdFinish and starts a Picker; the Picker waits for
 * the first sync or draws the tile list, sends taps through PinPad or the admin check, and proceed
 * stores the choice in static fields and preferences before removing the overlay. kids, blockAdult
 * and closeAdult read that stored choice, while fromPanel and fromXtream query remote endpoints
 * for screen limits and active connections shown on the account card.
 */
package app.media;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

import l7.AdminCreateClickListener;
import l7.AvatarGridBuilder;
import l7.ClickForwarder;
import l7.CountLoader;
import l7.DiagnosticsLongClickListener;
import l7.DismissClickListener;
import l7.FocusRingListener;
import l7.ForgotRunnable;
import l7.KidsLabelUpdater;
import l7.KidsToggleListener;
import l7.OpenSupportRunnable;
import l7.PinCheckResult;
import l7.PinResetConfirmListener;
import l7.PinSetupResult;
import l7.ProceedRunnable;
import l7.ProfileFieldsApplier;
import l7.RenderTrigger;
import l7.StartNextRunnable;
import l7.SyncedListener;
import l7.WaitTimeoutRunnable;

/**
 * ZONATV — perfiles de usuario.
 *
 *  - Se intercepta el lanzamiento de HomeActivity y, antes de mostrar el home, se
 *    superpone el selector de perfiles a pantalla completa.
 *  - Los perfiles se guardan por cuenta (clave del usuario activo) y se sincronizan con
 *    el panel en /api/profiles.
 *  - "Cambiar de perfil" = volver a MainActivity.
 *
 * El admin es quien crea/edita perfiles, por eso se le pide su PIN antes de
 * entrar al gestor de perfiles.
 */
public final class ZonaProfiles {

    /**
     * MAX caps the profiles per account: render shows the add tile only while the list has fewer
     * than MAX entries. AVATARS is the number of bundled avatar images, numbered 1..AVATARS;
     * avatarBitmap rejects ids outside that range and editor searches it for a free id.
     */
    static final int MAX = 5, AVATARS = 24;

    /** Perfil infantil: oculta +18 y bloquea secciones para adultos. */
    public static boolean kids() {
        // A cached value, set by a successful read here or by proceed, wins, so the reflective
        // lookup and the preference read are skipped from then on.
        if (currentKids != null) {
            return currentKids;
        }
        // The application context is fetched by reflection from a static instance field; a missing
        // class or field, or any other exception, falls through to false.
        try {
            Context c = (Context) Class.forName("com.raltetix.myempty.createapk.App")
                    .getField("instance").get(null);
            // Only a non-null context caches the flag; with a null instance nothing is stored, so
            // the next call tries again.
            if (c != null) {
                currentKids = prefs(c).getBoolean("cur_kids", false);
                return currentKids;
            }
        } catch (Throwable ignored) {
        }
        // With no cached value and no readable preferences, the profile is treated as not
        // infantil, so adult content stays allowed.
        return false;
    }

    /**
     * Guardian central para pantallas sensibles (+18).
     * Devuelve true si el perfil es infantil y debe bloquear/cerrar la accion.
     */
    public static boolean blockAdult(final Activity activity) {
        // Non-infantil profiles return false before any UI work, so callers can invoke this on
        // every sensitive screen.
        if (!kids()) {
            return false;
        }
        // The toast is wrapped so that a failure to show it cannot change the result; the action
        // is blocked either way.
        try {
            Toast.makeText(activity, "Contenido no disponible en un perfil infantil", Toast.LENGTH_LONG).show();
        } catch (Throwable ignored) {
        }
        // true tells the caller to abandon the action; blockAdult itself neither closes nor
        // redirects anything.
        return true;
    }

    /** Cierra la Activity si el perfil actual no tiene permiso. */
    public static boolean closeAdult(final Activity activity) {
        // Delegates the decision and the toast to blockAdult, and finishes the activity only when
        // it blocked.
        if (!blockAdult(activity)) {
            return false;
        }
        activity.finish();
        return true;
    }

    /**
     * Punto de entrada antes de abrir HomeActivity.
     * Devuelve true si interceptó (y guardó el intent destino) para pedir perfil primero.
     */
    public static boolean intercept(Activity host, Intent target) {
        try {
            // A target without an explicit component cannot be matched by class name, so implicit
            // intents pass through untouched.
            if (target == null || target.getComponent() == null) {
                return false;
            }
            // Solo capturamos el lanzamiento hacia HomeActivity.
            if (!target.getComponent().getClassName().endsWith("createapk.HomeActivity")) {
                // Any other destination is left for the caller to launch normally.
                return false;
            }
            // Activities in passed skip the picker; this method never adds to that set, and logout
            // removes from it.
            if (passed.contains(host)) {
                return false;
            }
            // A host that is already finishing cannot show the overlay, so it is not intercepted.
            if (host.isFinishing()) {
                return false;
            }
            holdFinish.add(host); // se retiene el cierre mientras se elige perfil
            // Picker.start attaches the overlay to the host immediately; the target intent stays
            // inside the Picker until proceed runs.
            new Picker(host, target).start();
            return true;
        } catch (Throwable t) {
            // If starting the picker throws, the hold is undone so a later holdFinish call does
            // not report a hold that no picker owns, and false lets the caller launch the target
            // itself.
            holdFinish.remove(host);
            return false;
        }
    }

    /**
     * Devuelve true (una sola vez) si la Activity esta esperando a que el usuario
     * elija un perfil y no debe cerrarse.
     */
    public static boolean holdFinish(Activity host) {
        // Set.remove returns true only if the host was present, and removes it in the same step,
        // so one intercept grants exactly one true answer; a second call returns false.
        return holdFinish.remove(host);
    }

    /** Tarjeta "Mi perfil" para la pantalla de ajustes de ZONATV. */
    public static void addSettings(final Activity host, LinearLayout into) {
        try {
            // Chooses larger title text on television-style devices.
            final boolean tv = tv(host);
            if (currentName == null) { // perfil elegido antes de reiniciarse el proceso
                currentName = prefs(host).getString("cur_name", null);
                currentAvatar = prefs(host).getInt("cur_avatar", 0);
            }
            // Builds a horizontal card: avatar on the left, two lines of text taking the spare
            // width (weight 1), and a pill button on the right.
            LinearLayout row = new LinearLayout(host);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(host, 16), dp(host, 14), dp(host, 16), dp(host, 14));
            row.setBackground(round(0xFF1A1A1A, dp(host, 14), 0xFF2C2C2C, dp(host, 1)));

            // A throwaway Profile is built only to reuse avatar(); avatar ids of 0 or below fall
            // back to image 1, and an empty name makes the fallback circle show "?".
            Profile p = new Profile();
            p.name = currentName == null ? "" : currentName;
            p.avatar = currentAvatar <= 0 ? 1 : currentAvatar;
            p.kids = kids();
            // At 52dp the infantil badge is never drawn, since avatar() adds it only for sizes of
            // 60dp or more.
            row.addView(avatar(host, p, 52), new LinearLayout.LayoutParams(dp(host, 52), dp(host, 52)));

            LinearLayout txt = new LinearLayout(host);
            txt.setOrientation(LinearLayout.VERTICAL);
            txt.setPadding(dp(host, 14), 0, dp(host, 10), 0);
            // A null or empty name reads "Sin perfil".
            txt.addView(label(host, "Viendo como: " + ((currentName == null || currentName.isEmpty()) ? "Sin perfil" : currentName),
                    tv ? 16 : 15, 0xFFFFFFFF, true));
            txt.addView(label(host, kids() ? "Perfil infantil · contenido +18 oculto" : "Elige quién está viendo al abrir la app",
                    12, DIM, false));
            row.addView(txt, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            // Red pill with a darker red when focused, so it is reachable with a D-pad.
            TextView sw = pill(host, "Cambiar de perfil", RED, RED_DARK);
            sw.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    switchProfile(host);
                }
            });
            row.addView(sw, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(host, 42)));

            // Any exception while building is swallowed, so the settings screen simply lacks this
            // card instead of failing.
            into.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } catch (Throwable ignored) {
        }
    }

    /** Saca al usuario al selector de perfiles (MainActivity). */
    public static void switchProfile(final Activity host) {
        try {
            // The chooser activity is named by a class string; if it cannot be started,
            // startActivity throws and the toast below is shown.
            Intent i = new Intent();
            i.setClassName(host, "com.raltetix.myempty.createapk.MainActivity");
            // CLEAR_TASK together with NEW_TASK clears the current task before the new activity
            // starts, so Back cannot return to the old home screen.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            host.startActivity(i);
            host.finish();
        } catch (Throwable t) {
            // Shown when launching fails; the current profile stays active and the activity is not
            // finished.
            Toast.makeText(host, "Cierra y vuelve a abrir ZONATV para cambiar de perfil", Toast.LENGTH_LONG).show();
        }
    }

    // =========================================================================
    // PERFIL ACTUAL
    // =========================================================================

    static String currentId, currentName;
    /**
     * currentAvatar is 0 until a profile is chosen or restored; addSettings maps 0 to avatar 1.
     */
    static int currentAvatar;
    /**
     * Boxed so that null means "not read yet": kids() fills it lazily from preferences and proceed
     * sets it directly.
     */
    static Boolean currentKids;

    /**
     * Every profile key (profiles_, rev_, dirty_, cons_ and the cur_ values) lives in this one
     * private preferences file, always opened through the application context.
     */
    public static SharedPreferences prefs(Context c) {
        return c.getApplicationContext().getSharedPreferences("zona_profiles", Context.MODE_PRIVATE);
    }

    /**
     * Returns the active username from a separate session preferences file, trimmed and
     * lower-cased in Locale.US; for example " Sala " becomes "sala", so the profile key is
     * profiles_sala.
     */
    public static String user(Context c) {
        try {
            String u = c.getApplicationContext().getSharedPreferences("megatv_web_session", Context.MODE_PRIVATE)
                    .getString("activeUsername", null);
            if (u != null && u.trim().length() > 0) {
                return u.trim().toLowerCase(Locale.US);
            }
        } catch (Throwable ignored) {
        }
        // "_" is the shared fallback when no user is signed in or reading fails; sync treats it as
        // "do not contact the server", while load and save still use keys such as profiles__.
        return "_";
    }

    // =========================================================================
    // ALMACENAMIENTO  (por cuenta, y sincronizado con el panel)
    // =========================================================================

    public static ArrayList<Profile> load(Context c) {
        // Returns an empty list when nothing is stored or the JSON is unreadable; if a later entry
        // fails to parse, the entries read before it are kept.
        ArrayList<Profile> out = new ArrayList<Profile>();
        try {
            JSONArray a = new JSONArray(prefs(c).getString("profiles_" + user(c), "[]"));
            for (int i = 0; i < a.length(); i++) {
                out.add(Profile.from(a.getJSONObject(i)));
            }
        } catch (Exception ignored) {
        }
        // Keeps the rule that a non-empty list has an admin: with none flagged, the first profile
        // is promoted and forced non-infantil.
        if (!out.isEmpty() && admin(out) == null) {
            out.get(0).admin = true;
            out.get(0).kids = false;
            // The repair is written locally only; it is not marked dirty, so sync does not upload
            // it on its own.
            saveLocal(c, out);
        }
        return out;
    }

    /**
     * Entry point for user edits: writes locally, flags the account as dirty, then starts a
     * background sync that will try to upload the list.
     */
    public static void save(Context c, ArrayList<Profile> list) {
        saveLocal(c, list);
        // Marca el cambio como pendiente para que el sync lo suba.
        prefs(c).edit().putBoolean("dirty_" + user(c), true).apply();
        // Fire-and-forget; if the upload does not succeed the dirty flag stays set and a later
        // sync retries.
        sync(c, null);
    }

    /**
     * Writes the list without touching rev_ or dirty_; apply() persists asynchronously, but the
     * in-memory preferences see the change at once.
     */
    static void saveLocal(Context c, ArrayList<Profile> list) {
        JSONArray a = new JSONArray();
        for (Profile p : list) {
            a.put(p.json());
        }
        prefs(c).edit().putString("profiles_" + user(c), a.toString()).apply();
    }

    /**
     * Same serialisation as saveLocal; adopt and sync compare lists by this string, so two lists
     * are equal only if every field matches in the same order.
     */
    static String listJson(ArrayList<Profile> list) {
        JSONArray a = new JSONArray();
        for (Profile p : list) {
            a.put(p.json());
        }
        return a.toString();
    }

    /**
     * Toma la lista del servidor como verdad.
     * Devuelve si la lista local era DIFERENTE.
     */
    static boolean adopt(Context c, JSONObject j) {
        // Any parse or storage failure returns false.
        try {
            // A reply without a profiles array is adopted as an empty list, which clears the local
            // profiles.
            JSONArray arr = j.optJSONArray("profiles");
            ArrayList<Profile> list = new ArrayList<Profile>();
            if (arr != null) {
                for (int i = 0; i < arr.length(); i++) {
                    list.add(Profile.from(arr.getJSONObject(i)));
                }
            }
            // Compares before overwriting; a local list of two profiles against a server list of
            // three yields true. load() here may itself promote and save a first admin before the
            // comparison.
            boolean differed = !listJson(load(c)).equals(listJson(list));
            saveLocal(c, list);
            // Stores the server revision (0 when absent) and clears dirty, so the next sync starts
            // by reading instead of uploading.
            prefs(c).edit().putInt("rev_" + user(c), j.optInt("rev", 0))
                    .putBoolean("dirty_" + user(c), false).apply();
            return differed;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Sincroniza con el panel. Sube solo si hay ediciones pendientes (o el servidor
     * esta vacio); ante un conflicto adopta la lista del servidor. El callback
     * recibe si la lista local cambio.
     */
    static void sync(final Context c, final Synced onDone) {
        // The application context is captured so the thread does not hold on to the caller's
        // activity.
        final Context ctx = c.getApplicationContext();
        // A new thread per call, so callers never block; onDone runs on this background thread,
        // not on the UI thread.
        new Thread(new Runnable() {
            public void run() {
                synchronized (SYNC) { // una sola sincronizacion a la vez (cola)
                    boolean changed = false;
                    try {
                        // Resolved inside the lock, so a sync queued behind another uses the user
                        // active at the moment it runs.
                        String u = user(ctx);
                        // Without a signed-in user nothing is sent; the finally block still
                        // reports changed=false.
                        if ("_".equals(u)) {
                            return;
                        }
                        SharedPreferences p = prefs(ctx);
                        // rev is the last server revision this device saw; dirty means local edits
                        // are waiting to upload.
                        int rev = p.getInt("rev_" + u, 0);
                        boolean dirty = p.getBoolean("dirty_" + u, false);
                        ArrayList<Profile> mine = load(ctx);

                        // Sin ediciones pendientes: trae la lista del servidor.
                        if (!dirty) {
                            // A null body ends the sync silently; with dirty false there are no
                            // local edits to lose.
                            String body = ZonaBoot.panel("/api/profiles", null);
                            if (body == null) {
                                return;
                            }
                            JSONObject g = new JSONObject(body);
                            if (!g.optBoolean("success", false)) {
                                return;
                            }
                            // Decision table for a clean device whose stored revision is 3: server
                            // rev 3 keeps local; server rev 5 adopts; server rev 0 with no local
                            // profiles adopts, possibly an empty list; server rev 0 with local
                            // profiles falls through to the upload below.
                            int gr = g.optInt("rev", 0);
                            if (gr != 0 || mine.isEmpty()) {
                                // Se adopta salvo que sea la misma revision (distinta de cero).
                                if (gr != rev || gr == 0) {
                                    changed = adopt(ctx, g);
                                }
                                return;
                            }
                            // rev 0 con perfiles aqui: sembrar el servidor con los locales.
                        }

                        // The upload carries base, the revision the local edits were built on, so
                        // the server can detect that another device saved in between.
                        JSONObject send = new JSONObject();
                        send.put("base", rev);
                        send.put("profiles", new JSONArray(listJson(mine)));
                        String body = ZonaBoot.panel("/api/profiles", send.toString());
                        if (body == null) {
                            return; // sin red: queda pendiente
                        }
                        JSONObject resp = new JSONObject(body);
                        if (resp.optBoolean("success", false)) {
                            // On success the new revision comes from the reply, or base+1 if
                            // absent; dirty stays true when load() now differs from what was sent,
                            // meaning the list changed again during the request.
                            p.edit().putInt("rev_" + u, resp.optInt("rev", rev + 1))
                                    .putBoolean("dirty_" + u, !listJson(load(ctx)).equals(listJson(mine))).apply();
                        } else if (resp.optBoolean("conflict", false)) {
                            changed = adopt(ctx, resp); // conflicto: se adopta la del servidor
                        }
                    } catch (Throwable t) {
                        // Errors are only logged; dirty and rev keep their old values, so the next
                        // call retries.
                        Log.e("ZonaProfiles", "sync", t);
                    } finally {
                        // Runs on every exit path, including the early returns inside the try, so
                        // a caller waiting on the callback always hears back.
                        if (onDone != null) {
                            onDone.done(changed);
                        }
                    }
                }
            }
        }, "zona-profiles-sync").start();
    }

    /**
     * Callback for sync; changedLocal is true only when adopt replaced a different local list.
     */
    public interface Synced {
        void done(boolean changedLocal);
    }

    /**
     * Lock shared by all sync threads, so the reads and writes of rev_ and dirty_ from two syncs
     * never interleave.
     */
    static final Object SYNC = new Object();

    /**
     * Returns the first profile flagged admin, in list order, or null when none is.
     */
    static Profile admin(ArrayList<Profile> list) {
        for (Profile p : list) {
            if (p.admin) {
                return p;
            }
        }
        return null;
    }

    /**
     * Matches by id with String.equals, so p.id must not be null; an existing entry is replaced in
     * place to keep tile order, and a new id is appended.
     */
    public static void replace(ArrayList<Profile> list, Profile p) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id.equals(p.id)) {
                list.set(i, p);
                return;
            }
        }
        list.add(p);
    }

    // =========================================================================
    // PIN  (PBKDF2 con sal — nada de guardar el PIN en claro)
    // =========================================================================

    static String derive(String pin, byte[] salt) throws Exception {
        // 10000 PBKDF2 iterations with a 256-bit output give a 32-byte key; Base64 without line
        // breaks turns it into 44 characters.
        PBEKeySpec spec = new PBEKeySpec(pin.toCharArray(), salt, 10000, 256);
        try {
            return Base64.encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(spec).getEncoded(), Base64.NO_WRAP);
        } finally {
            // Clears the spec's copy of the PIN characters even if key generation throws.
            spec.clearPassword();
        }
    }

    /**
     * Result is "salt:hash", both Base64 without wrapping; a 16-byte salt encodes to 24
     * characters, so the stored string is 24 + 1 + 44 = 69 characters long.
     */
    public static String hashPin(String pin) throws Exception {
        // A fresh random salt per call means hashing the same PIN twice gives different strings,
        // so stored values can only be compared through checkPin.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + derive(pin, salt);
    }

    /**
     * Re-derives with the salt taken from stored and compares the Base64 texts; a stored value
     * without ':' (an empty PIN included) or with bad Base64 throws inside and yields false.
     */
    public static boolean checkPin(String stored, String pin) {
        try {
            String[] parts = stored.split(":");
            byte[] salt = Base64.decode(parts[0], Base64.NO_WRAP);
            // Comparacion en tiempo constante.
            byte[] a = derive(pin, salt).getBytes("UTF-8");
            byte[] b = parts[1].getBytes("UTF-8");
            return MessageDigest.isEqual(a, b);
        } catch (Throwable t) {
            return false;
        }
    }

    /** Contraseña recordada de la cuenta, si el usuario marco "Recordarme". */
    static String savedPassword(Context c) {
        // The class and its methods are reached by reflection; any missing piece or failure
        // returns null, and forgot then falls back to the support message.
        try {
            Class<?> eCls = Class.forName("app.secure.SessionWrapper");
            Object e = eCls.getConstructor(Context.class).newInstance(c.getApplicationContext());
            Object p = eCls.getMethod("loadDecrypted", String.class).invoke(e, "rememberedPassword");
            // A non-String result, null included, counts as no saved password.
            return p instanceof String ? (String) p : null;
        } catch (Throwable t) {
            return null;
        }
    }

    // =========================================================================
    // UI
    // =========================================================================

    static final int BG = 0xFF0F0F0F;
    /**
     * Palette: PANEL for dialog cards, PANEL2 for neutral buttons, RED and RED_DARK for primary
     * buttons (normal and focused), DIM and DIM2 for secondary text and hints, GOLD for the admin
     * badge.
     */
    static final int PANEL = 0xFF1C1C1C;
    static final int PANEL2 = 0xFF2A2A2A;
    static final int RED = 0xFFE50914;
    static final int RED_DARK = 0xFFB20710;
    static final int DIM = 0xFFB3B3B3;
    static final int DIM2 = 0xFF808080;
    static final int GOLD = 0xFFF5C542;

    /**
     * Fallback circle colours, chosen by avatar id modulo the array length when no image exists.
     */
    static final int[] COLORS = {
            0xFF2F80ED, 0xFFE50914, 0xFF27AE60, 0xFFF2994A, 0xFF9B51E0,
            0xFF00B8D4, 0xFFEB5757, 0xFF56CCF2
    };

    /**
     * Converts dp to pixels with rounding; at density 2.75, 16dp gives 44.0 + 0.5 = 44.5,
     * truncated to 44 px.
     */
    public static int dp(Context c, float v) {
        return (int) (v * c.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * True when the UI mode type is television or the package manager reports either of two
     * TV-related system features; any exception counts as not TV.
     */
    static boolean tv(Context c) {
        try {
            return (c.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK)
                    == Configuration.UI_MODE_TYPE_TELEVISION
                    || c.getPackageManager().hasSystemFeature("android.software.leanback")
                    || c.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv");
        } catch (Throwable t) {
            return false;
        }
    }

    /** Ancho disponible en dp. */
    static int screenDp(Context c) {
        // The cast truncates: 1080 px at density 2.625 gives 411.4, returned as 411.
        return (int) (c.getResources().getDisplayMetrics().widthPixels
                / c.getResources().getDisplayMetrics().density);
    }

    /**
     * A stroke is added only for a positive width, so passing 0 gives a plain filled rounded
     * rectangle.
     */
    static GradientDrawable round(int color, int radius, int strokeColor, int strokePx) {
        GradientDrawable g = new GradientDrawable();
        g.setColor(color);
        g.setCornerRadius(radius);
        if (strokePx > 0) {
            g.setStroke(strokePx, strokeColor);
        }
        return g;
    }

    /**
     * Bold labels use the medium sans-serif family; others keep the default typeface.
     */
    static TextView label(Context c, String text, float sp, int color, boolean bold) {
        TextView t = new TextView(c);
        t.setText(text);
        t.setTextSize(sp);
        t.setTextColor(color);
        if (bold) {
            t.setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD));
        }
        return t;
    }

    /**
     * Builds a focusable, clickable rounded button; a bg of 0 is fully transparent, which the
     * outline-style buttons rely on.
     */
    static TextView pill(Context c, String text, int bg, int bgFocus) {
        TextView t = label(c, text, 14, 0xFFFFFFFF, true);
        t.setGravity(Gravity.CENTER);
        t.setPadding(dp(c, 18), 0, dp(c, 18), 0);
        t.setFocusable(true);
        t.setClickable(true);
        t.setBackground(round(bg, dp(c, 22), bg, 0));
        // Focus swaps in bgFocus with a 2dp white ring and scales the pill to 105% over 110 ms;
        // losing focus restores bg and normal size.
        t.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                v.setBackground(round(hasFocus ? bgFocus : bg, dp(c, 22), 0xFFFFFFFF, hasFocus ? dp(c, 2) : 0));
                v.animate().scaleX(hasFocus ? 1.05f : 1f).scaleY(hasFocus ? 1.05f : 1f).setDuration(110).start();
            }
        });
        return t;
    }

    /** Recorta el bitmap a un circulo. */
    static Bitmap round(Bitmap src) {
        // The output square uses the shorter side: a 120x80 image gives size 80, dx -20 and dy 0,
        // so the circle drawn at (60,40) with radius 40 lands centred at (40,40) in the output.
        int size = Math.min(src.getWidth(), src.getHeight());
        // ARGB_8888 keeps an alpha channel, so the corners outside the circle stay transparent.
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // The circle never reaches beyond the source bounds, so the CLAMP edge repeat is not
        // visible.
        p.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Centrado en caso de que la imagen no sea perfectamente cuadrada.
        float dx = -(src.getWidth() - size) / 2f;
        float dy = -(src.getHeight() - size) / 2f;
        canvas.translate(dx, dy);
        canvas.drawCircle(src.getWidth() / 2f, src.getHeight() / 2f, size / 2f, p);
        return out;
    }

    /**
     * Keyed by avatar id; avatarBitmap only stores ids 1..AVATARS, so it holds at most 24 rounded
     * bitmaps for the life of the process.
     */
    static final HashMap<Integer, Bitmap> cache = new HashMap<Integer, Bitmap>();

    static Bitmap avatarBitmap(Context c, int avatarId) {
        // Ids outside 1..AVATARS return null at once, which makes avatar() draw the coloured
        // initial instead.
        if (avatarId < 1 || avatarId > AVATARS) {
            return null;
        }
        Bitmap cached = cache.get(avatarId);
        if (cached != null) {
            return cached;
        }
        Bitmap out = null;
        try {
            // Asset names are zero-padded to two digits: id 7 opens avatars/av07.png, id 24 opens
            // avatars/av24.png.
            InputStream is = c.getAssets().open(String.format(Locale.US, "avatars/av%02d.png", avatarId));
            Bitmap raw = BitmapFactory.decodeStream(is, null, new BitmapFactory.Options());
            is.close();
            // A failed decode is not cached, so the next call tries the asset again.
            if (raw != null) {
                out = round(raw);
            }
            if (out != null) {
                cache.put(avatarId, out);
            }
        } catch (Throwable ignored) {
        }
        return out;
    }

    /** Avatar: imagen redondeada si hay asset, si no, circulo con color + inicial. */
    public static View avatar(Context c, Profile p, int sizeDp) {
        FrameLayout wrap = new FrameLayout(c);
        // Null when the id is out of range or the asset is missing or cannot be decoded.
        Bitmap bmp = avatarBitmap(c, p.avatar);
        if (bmp != null) {
            ImageView iv = new ImageView(c);
            iv.setImageBitmap(bmp);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            wrap.addView(iv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // Example: avatar 30 has no image (above 24), 30 % 8 = 6, so the seventh colour is
            // used, blended toward a 60% darker copy at the bottom-right.
            int color = COLORS[Math.abs(p.avatar) % COLORS.length];
            GradientDrawable g = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[] {color, darker(color)});
            g.setShape(GradientDrawable.OVAL);
            wrap.setBackground(g);
            // The letter is the upper-cased first character in Locale.ROOT, sized at about 38% of
            // the avatar: 92dp gives about 35.4sp.
            TextView letter = label(c, p.name.isEmpty() ? "?" : p.name.substring(0, 1).toUpperCase(Locale.ROOT),
                    sizeDp / 2.6f, 0xFFFFFFFF, true);
            letter.setGravity(Gravity.CENTER);
            wrap.addView(letter, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The badge appears only on avatars of 60dp or more, so small ones such as the 52dp
        // settings card stay clean.
        if (p.kids && sizeDp >= 60) {
            TextView badge = label(c, "NIÑOS", 9, 0xFFFFFFFF, true);
            badge.setBackground(round(0xDD000000, dp(c, 6), Color.TRANSPARENT, 0));
            badge.setPadding(dp(c, 6), dp(c, 1), dp(c, 6), dp(c, 1));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            lp.bottomMargin = dp(c, 8);
            wrap.addView(badge, lp);
        }
        return wrap;
    }

    /**
     * Scales each RGB channel to 60% and makes the result opaque; a channel value of 200 becomes
     * 120.
     */
    static int darker(int c) {
        return Color.rgb((int) (Color.red(c) * 0.6), (int) (Color.green(c) * 0.6), (int) (Color.blue(c) * 0.6));
    }

    static Dialog dialog(Activity host) {
        Dialog d = new Dialog(host);
        // Must run before content is set on the dialog, which show() does later.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return d;
    }

    /**
     * Shared card look for every dialog: vertical, padded, 20dp corners and a 1dp border.
     */
    static LinearLayout panel(Activity host) {
        LinearLayout p = new LinearLayout(host);
        p.setOrientation(LinearLayout.VERTICAL);
        p.setPadding(dp(host, 24), dp(host, 22), dp(host, 24), dp(host, 16));
        p.setBackground(round(PANEL, dp(host, 20), 0xFF333333, dp(host, 1)));
        return p;
    }

    /** Muestra el dialogo con ancho limitado y fondo atenuado. */
    static void show(Dialog d, View content) {
        // ScrollView para que el PIN y los formularios nunca queden cortados.
        ScrollView sv = new ScrollView(d.getContext());
        // fillViewport false keeps the content at its natural height inside the scroll.
        sv.setFillViewport(false);
        sv.addView(content);
        d.setContentView(sv);
        Window w = d.getWindow();
        if (w != null) {
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Width is 400dp or the screen minus 24dp, whichever is smaller; on a 1080 px screen
            // at density 3 that compares 1200 with 1008 and uses 1008 px.
            int width = Math.min(dp(d.getContext(), 400), d.getContext().getResources().getDisplayMetrics().widthPixels - dp(d.getContext(), 24));
            w.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The dim amount only takes effect together with FLAG_DIM_BEHIND, added next.
            w.setDimAmount(0.75f);
            w.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        d.show();
    }

    /**
     * Builds a title and body dialog with an OK pill that is always present and an optional cancel
     * pill; either callback may be null.
     */
    public static void message(Activity host, String title, String body, String ok, final Runnable onOk,
                        String cancel, final Runnable onCancel) {
        final Dialog d = dialog(host);
        LinearLayout p = panel(host);
        p.addView(label(host, title, 19, 0xFFFFFFFF, true));
        TextView b = label(host, body, 14, DIM, false);
        b.setPadding(0, dp(host, 10), 0, dp(host, 16));
        b.setLineSpacing(0, 1.15f);
        p.addView(b);
        LinearLayout row = new LinearLayout(host);
        row.setGravity(Gravity.END);
        // With cancel null the dialog has one button; onCancel is never called in that case.
        if (cancel != null) {
            TextView c = pill(host, cancel, PANEL2, 0xFF3D3D3D);
            c.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // In both buttons the dialog is dismissed before the callback runs.
                    d.dismiss();
                    if (onCancel != null) {
                        onCancel.run();
                    }
                }
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(host, 42));
            lp.rightMargin = dp(host, 10);
            row.addView(c, lp);
        }
        TextView okBtn = pill(host, ok, RED, RED_DARK);
        okBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                d.dismiss();
                if (onOk != null) {
                    onOk.run();
                }
            }
        });
        row.addView(okBtn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(host, 42)));
        p.addView(row);
        show(d, p);
        // Focus starts on OK, so the centre button of a remote confirms straight away.
        okBtn.requestFocus();
    }

    /**
     * Single-line dark input used for names and the password field; callers add filters or input
     * types as needed.
     */
    static EditText field(Context c, String hint) {
        EditText e = new EditText(c);
        e.setSingleLine(true);
        e.setHint(hint);
        e.setTextColor(0xFFFFFFFF);
        e.setHintTextColor(DIM2);
        e.setTextSize(16);
        e.setPadding(dp(c, 14), dp(c, 12), dp(c, 14), dp(c, 12));
        e.setBackground(round(0xFF141414, dp(c, 10), 0xFF3A3A3A, dp(c, 1)));
        return e;
    }

    // =========================================================================
    // SELECTOR DE PERFILES  (pantalla completa)
    // =========================================================================

    public interface PinResult {

        /** @return null si el PIN es correcto; un mensaje de error si no. */
        String done(String pin);
    }

    /**
     * Teclado numerico de PIN. Se usa para ENTRAR a un perfil y para CREAR/CAMBIAR
     * el PIN. Se maneja con el D-pad del control remoto o tocando la pantalla.
     */
    public static final class PinPad {

        /**
         * activity and a hold the same host, and dialog and d the same Dialog; both names are
         * used.
         */
        final Activity activity;
        final Dialog dialog;
        final PinResult result;
        /**
         * Four dot views mirror the four PIN digits; paint() fills the first typed.length() of
         * them.
         */
        final TextView[] dots = new TextView[4];
        final TextView error;
        /**
         * Digits typed so far, never more than four; cleared after a rejected PIN.
         */
        final StringBuilder typed = new StringBuilder();
        final Dialog d;
        final Activity a;

        /**
         * Building a PinPad shows it at once, so callers keep no reference. A null who omits the
         * avatar, a null subtitle omits that line, and the extra action appears only when both its
         * text and onExtra are non-null.
         */
        public PinPad(final Activity host, String title, String subtitle, final Profile who,
                final PinResult result, String extra, final Runnable onExtra) {
            this.activity = host;
            this.result = result;
            this.dialog = dialog(host);
            this.d = dialog;
            this.a = host;
            // Chosen once for this pad to size the title and keys.
            final boolean tv = tv(host);

            LinearLayout p = panel(host);
            p.setGravity(Gravity.CENTER_HORIZONTAL);

            if (who != null) {
                p.addView(avatar(host, who, 64), new LinearLayout.LayoutParams(dp(host, 64), dp(host, 64)));
            }
            TextView t = label(host, title, tv ? 21 : 19, 0xFFFFFFFF, true);
            t.setGravity(Gravity.CENTER);
            t.setPadding(0, dp(host, 10), 0, dp(host, 2));
            p.addView(t, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (subtitle != null) {
                TextView s = label(host, subtitle, 13, DIM, false);
                s.setGravity(Gravity.CENTER);
                p.addView(s, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // Puntos del PIN.
            LinearLayout dotRow = new LinearLayout(host);
            dotRow.setGravity(Gravity.CENTER);
            dotRow.setPadding(0, dp(host, 16), 0, dp(host, 6));
            // Exactly four dots, matching the four-digit length that submit requires.
            for (int i = 0; i < 4; i++) {
                dots[i] = new TextView(host);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(host, 16), dp(host, 16));
                lp.setMargins(dp(host, 9), 0, dp(host, 9), 0);
                dotRow.addView(dots[i], lp);
            }
            p.addView(dotRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // A single space keeps the error line's height reserved, so the layout does not jump
            // when a message appears.
            error = label(host, " ", 13, 0xFFFF6B6B, true);
            error.setGravity(Gravity.CENTER);
            p.addView(error, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Teclado 3x4.
            String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "⌫", "0", "✓"};
            // Key diameter in dp, slightly smaller on TV; the corner radius is half of it, making
            // each key a circle.
            int cell = tv ? 58 : 62;
            View first = null;
            int idx = 0;
            // Four rows of three walk keys in order, so idx runs 0..11: digits 1 to 9, then
            // backspace, 0 and the confirm key.
            for (int row = 0; row < 4; row++) {
                LinearLayout r = new LinearLayout(host);
                r.setGravity(Gravity.CENTER);
                for (int col = 0; col < 3; col++, idx++) {
                    final String k = keys[idx];
                    // Single digits get 22sp; the two symbol keys get 20sp.
                    TextView key = label(host, k, k.length() == 1 && Character.isDigit(k.charAt(0)) ? 22 : 20, 0xFFFFFFFF, true);
                    key.setGravity(Gravity.CENTER);
                    key.setFocusable(true);
                    key.setClickable(true);
                    // The confirm key is red and the rest use the neutral panel colour; the focus
                    // listener receives this base colour.
                    final int base = "✓".equals(k) ? RED : PANEL2;
                    key.setBackground(round(base, dp(host, cell / 2f), Color.TRANSPARENT, 0));
                    key.setOnFocusChangeListener(new PinPadKeyFocus(this, k, base, host));
                    key.setOnClickListener(new PinPadKeyClick(this, k));
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(host, cell), dp(host, cell));
                    lp.setMargins(dp(host, 7), dp(host, 5), dp(host, 7), dp(host, 5));
                    r.addView(key, lp);
                    // Remembers the "1" key so D-pad focus starts there.
                    if (first == null) {
                        first = key;
                    }
                }
                p.addView(r, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // Acciones.
            LinearLayout actions = new LinearLayout(host);
            actions.setGravity(Gravity.CENTER);
            actions.setPadding(0, dp(host, 12), 0, 0);
            if (extra != null && onExtra != null) {
                // Transparent outline-style pills (bg 0) with grey text for the secondary actions.
                TextView ex = pill(host, extra, 0, 0xFF333333);
                ex.setTextColor(DIM);
                ex.setOnClickListener(new PinPadExtraClick(this, onExtra));
                actions.addView(ex, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(host, 40)));
            }
            TextView cancel = pill(host, "Cancelar", 0, 0xFF333333);
            cancel.setTextColor(DIM);
            cancel.setOnClickListener(new PinPadCancelClick(this));
            actions.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(host, 40)));
            p.addView(actions, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Teclado fisico del celular tambien escribe el PIN.
            dialog.setOnKeyListener(new PinPadHardwareKeys(this));

            show(dialog, p);
            // Draws four empty outlined dots for the initial state.
            paint();
            if (first != null) {
                first.requestFocus();
            }
        }

        static int key2(Context c) {
            return tv(c) ? 29 : 31;
        }

        /**
         * Handles one key: backspace removes the last digit, confirm submits at once, and a digit
         * is appended only while fewer than four are typed, so a fifth digit is ignored.
         */
        void press(String k) {
            if ("⌫".equals(k)) {
                if (typed.length() > 0) {
                    typed.setLength(typed.length() - 1);
                }
                // Any edit clears the previous error text.
                error.setText(" ");
            } else if ("✓".equals(k)) {
                submit();
                // Returns early so the dots are not repainted after submit, which may already have
                // dismissed the dialog or reset typed.
                return;
            } else if (typed.length() < 4) {
                typed.append(k);
                error.setText(" ");
            }
            paint();
            // Reaching four digits schedules a submit through the error view's handler, so the
            // confirm key is not needed.
            if (typed.length() == 4) {
                // Pequeña pausa para que se vean los 4 puntos antes de validar.
                error.postDelayed(new PinPadDelayedSubmit(this), 140);
            }
        }

        /**
         * Checks the length, then asks the PinResult: a null answer closes the pad, any text is
         * shown as the error.
         */
        void submit() {
            // Reached when confirm is pressed with fewer than four digits.
            if (typed.length() != 4) {
                error.setText("Escribe los 4 números");
                return;
            }
            // The PinResult implementation decides whether the digits are accepted; askPin passes
            // a PinCheckResult and newPin a PinSetupResult.
            String err = result.done(typed.toString());
            if (err == null) {
                // A failing dismiss is ignored; the result callback has already run.
                try {
                    dialog.dismiss();
                } catch (Throwable ignored) {
                }
            } else {
                // A rejected PIN wipes all digits so the user starts over, then shows the message
                // and shakes the pad.
                typed.setLength(0);
                paint();
                error.setText(err);
                // Sacudida al fallar.
                new PinPadShake(this).run();
            }
        }

        /**
         * Rebuilds each dot's drawable: typed positions are solid white, the rest transparent with
         * a grey 2dp ring.
         */
        void paint() {
            for (int i = 0; i < 4; i++) {
                boolean on = i < typed.length();
                GradientDrawable g = new GradientDrawable();
                g.setShape(GradientDrawable.OVAL);
                g.setColor(on ? Color.WHITE : Color.TRANSPARENT);
                g.setStroke(dp(activity, 2), on ? Color.WHITE : 0xFF6A6A6A);
                dots[i].setBackground(g);
            }
        }
    }

    /**
     * One full-screen chooser bound to a host activity and the held target intent; it owns the
     * overlay and switches between the loading, list, setup and editor screens.
     */
    public static final class Picker {

        final Activity activity;
        final Intent target;
        /**
         * a and next are public copies of activity and target.
         */
        public final Activity a;
        public final Intent next;
        final boolean tv;
        /**
         * Added over the host's content view in start(); each screen rebuilds its children, and
         * proceed or logout detach it.
         */
        public FrameLayout overlay;
        boolean manage; // modo "Administrar perfiles"
        /**
         * True only while the loading screen is up; render() clears it.
         */
        public boolean waiting;
        /**
         * Free-form log filled by http, fromXtream, fromPanel and xtreams while connections are
         * measured.
         */
        public final StringBuilder diag = new StringBuilder();
        /**
         * Up to eight distinct host roots seen in catalog URLs, in first-seen order; filled by
         * xtreams and merged into the host list by fromXtream.
         */
        final LinkedHashSet<String> bases = new LinkedHashSet<String>();
        /**
         * Name of the current screen: "loading", "list", "setup" or "editor"; empty before start.
         */
        public String screen = "";

        /**
         * Construction has no side effects; start() creates and shows the overlay.
         */
        Picker(Activity a, Intent t) {
            activity = a;
            target = t;
            this.a = a;
            next = t;
            tv = tv(a);
        }

        void start() {
            // The overlay goes on android.R.id.content, so the host must already have its content
            // view set.
            ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
            overlay = new FrameLayout(activity);
            overlay.setBackgroundColor(BG);
            // Clickable so touches land on the overlay instead of the host's views beneath it.
            overlay.setClickable(true);
            overlay.setAlpha(0f);
            root.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Fades in over 320 ms from the fully transparent state set above.
            overlay.animate().alpha(1f).setDuration(320).start();

            // Si aun no hay perfiles locales, se espera al servidor con una
            // pantalla de "cargando" en vez de pedir crear uno.
            if (load(activity).isEmpty()) {
                loading();
                // Si no llega respuesta (sin internet), arrancamos local despues
                // de un rato en vez de dejar la pantalla en blanco.
                final Runnable givenUp = new WaitTimeoutRunnable(this);
                // After 9 seconds givenUp runs; the same runnable is handed to the sync listener.
                overlay.postDelayed(givenUp, 9000);
                sync(activity, new SyncedListener(this, givenUp));
            } else {
                // With local profiles the list shows immediately and the sync runs behind it.
                render();
                // La lista cambio en el servidor: se redibuja si se esta viendo.
                sync(activity, new PickerSyncDone(this));
            }
        }

        /**
         * Logo, spinner and message while the first sync runs; waiting and screen mark this state.
         */
        void loading() {
            waiting = true;
            screen = "loading";
            overlay.removeAllViews();
            LinearLayout box = new LinearLayout(activity);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            logo(box, tv ? 84 : 104);
            ProgressBar pb = new ProgressBar(activity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(activity, 36), dp(activity, 36));
            lp.topMargin = dp(activity, 20);
            box.addView(pb, lp);
            TextView t = label(activity, "Buscando los perfiles de tu cuenta…", 14, DIM, false);
            t.setGravity(Gravity.CENTER);
            t.setPadding(0, dp(activity, 12), 0, 0);
            box.addView(t, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            overlay.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // ---- Pantalla principal: quien ve ----------------------------------

        public void render() {
            // Clears waiting and always rebuilds from load(), so a redraw after a sync picks up
            // adopted changes.
            waiting = false;
            screen = "list";
            overlay.removeAllViews();
            final ArrayList<Profile> list = load(activity);
            // No profiles means first run: setup() builds the create-admin form in place of the
            // list.
            if (list.isEmpty()) {
                setup();
                return;
            }

            ScrollView sv = new ScrollView(activity);
            sv.setFillViewport(true);
            LinearLayout col = new LinearLayout(activity);
            col.setOrientation(LinearLayout.VERTICAL);
            col.setGravity(Gravity.CENTER_HORIZONTAL);
            col.setPadding(dp(activity, 16), dp(activity, tv ? 24 : 40), dp(activity, 16), dp(activity, 24));
            sv.addView(col, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            overlay.addView(sv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            logo(col, tv ? 84 : 104);
            TextView head = label(activity, manage ? "Administrar perfiles" : "¿Quién está viendo?",
                    tv ? 30 : 26, 0xFFFFFFFF, true);
            head.setGravity(Gravity.CENTER);
            head.setPadding(0, dp(activity, 14), 0, dp(activity, 4));
            col.addView(head, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView sub = label(activity, manage ? "Toca un perfil para editarlo" : "Elige tu perfil para continuar",
                    14, DIM, false);
            sub.setGravity(Gravity.CENTER);
            sub.setPadding(0, 0, 0, dp(activity, 14));
            col.addView(sub, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Panel de cuenta y pantallas.
            if (!manage) {
                // The account card is shown only outside manage mode.
                stats(col);
            }

            int avatarDp = tv ? 112 : 92;
            // Columns fit the screen width, clamped to 2..5: a phone at 411dp gives
            // (411-32)/(92+26) = 3; a TV at 960dp gives 928/138 = 6, clamped to 5.
            int columns = Math.max(2, Math.min(5, (screenDp(activity) - 32) / (avatarDp + 26)));
            ArrayList<View> tiles = new ArrayList<View>();
            for (final Profile p : list) {
                tiles.add(tile(p, avatarDp, new PickerProfileTap(this, p, list)));
            }
            // The add tile appears only below MAX; at five profiles none is added and, outside
            // manage mode, the hint below is shown.
            if (list.size() < MAX) {
                tiles.add(addTile(avatarDp, new PickerAddClick(this, list)));
            }
            LinearLayout row = null;
            for (int i = 0; i < tiles.size(); i++) {
                // A new centred row starts every columns tiles: four profiles plus the add tile
                // with 3 columns give rows of 3 and 2.
                if (i % columns == 0) {
                    row = new LinearLayout(activity);
                    row.setGravity(Gravity.CENTER);
                    col.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                row.addView(tiles.get(i));
            }

            if (list.size() >= MAX && !manage) {
                TextView hint = label(activity, "Máximo 5 perfiles por cuenta.", 12, DIM2, false);
                hint.setGravity(Gravity.CENTER);
                hint.setPadding(0, dp(activity, 4), 0, 0);
                col.addView(hint, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            LinearLayout bottom = new LinearLayout(activity);
            bottom.setGravity(Gravity.CENTER);
            bottom.setPadding(0, dp(activity, 22), 0, 0);
            // Manage mode shows only "Listo"; normal mode shows the manage button and a sign-out
            // button side by side.
            if (manage) {
                TextView done = pill(activity, "Listo", RED, RED_DARK);
                // Sale del modo administrar y vuelve a la lista.
                done.setOnClickListener(new PickerManageDone(this));
                bottom.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(activity, 44)));
            } else {
                TextView edit = pill(activity, "✎  Administrar perfiles", 0, PANEL2);
                edit.setBackground(round(0, dp(activity, 22), 0xFF6A6A6A, dp(activity, 1)));
                edit.setTextColor(DIM);
                edit.setOnClickListener(new PickerManageClick(this, list));
                bottom.addView(edit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(activity, 44)));
            }
            if (!manage) {
                TextView logout = pill(activity, "Cerrar sesión", 0, PANEL2);
                logout.setBackground(round(0, dp(activity, 22), 0xFF6A6A6A, dp(activity, 1)));
                logout.setTextColor(DIM);
                logout.setOnClickListener(new PickerSignOutClick(this));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(activity, 44));
                lp.leftMargin = dp(activity, 12);
                bottom.addView(logout, lp);
            }
            col.addView(bottom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // The list is non-empty here, so there is always a first tile to focus for the remote.
            if (!tiles.isEmpty()) {
                tiles.get(0).requestFocus();
            }
        }

        /** Cuantas pantallas tiene la cuenta y cuantas se estan usando. */
        void stats(LinearLayout col) {
            // The card first shows the last stored cons_ value, and loadConnections then measures
            // again in the background.
            LinearLayout box = new LinearLayout(activity);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setPadding(dp(activity, 10), dp(activity, 14), dp(activity, 10), dp(activity, 12));
            box.setBackground(round(0xFF1A1A1A, dp(activity, 18), 0xFF2E2E2E, dp(activity, 1)));

            LinearLayout line = new LinearLayout(activity);
            line.setGravity(Gravity.CENTER_VERTICAL);

            String[] account = accountInfo();
            // Ultima medicion guardada: "2,1" = 2 pantallas, 1 en uso.
            String[] cons = prefs(activity).getString("cons_" + user(activity), "").contains(",")
                    ? prefs(activity).getString("cons_" + user(activity), "").split(",") : null;
            // Without a comma the stored value is ignored and both numbers show a dash; "4,"
            // splits to just ["4"], so the in-use count falls back to "0".
            String maxS = cons != null ? cons[0] : "–";
            String actS = cons != null ? (cons.length > 1 ? cons[1] : "0") : "–";
            TextView bigMax = statNum(maxS, 0xFFFFFFFF);
            TextView bigUse = statNum(actS, 0xFF46D369);
            // Fecha de vencimiento; si falta, el texto de estado.
            String daysTxt = account[4].length() > 0 ? account[4] : account[1];
            // Red when the level is bad (expired or due today), amber otherwise.
            TextView bigDays = statNum(daysTxt, account[3].equals("bad") ? 0xFFE50914 : 0xFFFFB347);
            // Texts longer than the ten characters of a dd/MM/yyyy date, such as "Sin
            // vencimiento", get a smaller font so they fit the column.
            if (daysTxt.length() > 10) {
                bigDays.setTextSize(tv ? 18 : 15);
            }

            line.addView(statCol(bigMax, "pantallas"),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            line.addView(divider(), new LinearLayout.LayoutParams(dp(activity, 1), dp(activity, 44)));
            line.addView(statCol(bigUse, "en uso ahora"),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.25f));
            line.addView(divider(), new LinearLayout.LayoutParams(dp(activity, 1), dp(activity, 44)));
            // The caption is "vence" under a date; without a date it is the days-left text from
            // accountInfo, or "vence" when that is empty too.
            line.addView(statCol(bigDays, account[4].length() > 0 ? "vence" : (account[2].length() > 0 ? account[2] : "vence")),
                    new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.7f));

            box.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // With a known count n the note reads "n pantallas = n perfiles"; with no count it is
            // hidden.
            TextView note = label(activity, !maxS.equals("–")
                    ? (maxS + " pantallas = " + maxS + " perfiles") : "", tv ? 16 : 14, DIM, false);
            note.setGravity(Gravity.CENTER);
            note.setPadding(0, dp(activity, 10), 0, 0);
            if (maxS.equals("–")) {
                note.setVisibility(View.GONE);
            }
            box.addView(note, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Card width is the screen width minus 32dp, capped at 480dp.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    dp(activity, Math.min(screenDp(activity) - 32, 480)), ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            lp.topMargin = dp(activity, 4);
            lp.bottomMargin = dp(activity, 18);
            col.addView(box, lp);

            // The background measurement gets the same cons_ key read above.
            loadConnections(bigMax, bigUse, note, "cons_" + user(activity));
            // Toca el aviso: detalle de conexiones.
            note.setOnClickListener(new PickerDiagClick(this));

            // Clic en la tarjeta: vuelve a medir.
            box.setClickable(true);
            box.setFocusable(true);
            // Tapping re-renders the whole list, which rebuilds this card and starts a new
            // measurement.
            box.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    render();
                }
            });
            // Manten pulsado = diagnostico de la medicion.
            box.setLongClickable(true);
            box.setOnLongClickListener(new DiagnosticsLongClickListener(this));
        }

        TextView statNum(String text, int color) {
            TextView t = label(activity, text, tv ? 30 : 26, color, true);
            t.setGravity(Gravity.CENTER);
            t.setSingleLine(true);
            return t;
        }

        /**
         * Stacks a big number over a one-line caption, both centred.
         */
        View statCol(TextView big, String caption) {
            LinearLayout c = new LinearLayout(activity);
            c.setOrientation(LinearLayout.VERTICAL);
            c.setGravity(Gravity.CENTER);
            c.addView(big, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView cap = label(activity, caption, tv ? 15 : 13, DIM, false);
            cap.setGravity(Gravity.CENTER);
            cap.setSingleLine(true);
            c.addView(cap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return c;
        }

        View divider() {
            View v = new View(activity);
            v.setBackgroundColor(0xFF2E2E2E);
            return v;
        }

        /** {usuario, estado, dias restantes, nivel ("ok"/"warn"/"bad"), fecha de vencimiento}. */
        String[] accountInfo() {
            // Defaults: no user, status "—", no days text, level "ok", no date; they come back as
            // they are if any reflective step fails.
            String[] info = {"", "—", "", "ok", ""};
            try {
                // The account is reached through a chain of reflective calls; any missing method
                // or field throws and is logged below.
                Object app = Class.forName("app.media.ChannelHelper").getMethod("getApp").invoke(null);
                Object session = app.getClass().getMethod("getDatabase").invoke(app);
                Object account = session.getClass().getMethod("currentUser").invoke(session);
                // Without a signed-in account the defaults are returned.
                if (account == null) {
                    return info;
                }
                String id = String.valueOf(account.getClass().getField("username").get(account));
                Object role = account.getClass().getField("role").get(account);
                Object expires = account.getClass().getField("expiresAt").get(account);
                // String.valueOf turns a null username into "null", which is mapped back to an
                // empty string here.
                info[0] = id != null && !id.equals("null") ? id : "";
                // Any role whose text contains "admin" in any case is treated as non-expiring; the
                // date and days are then not read.
                if (role != null && String.valueOf(role).toLowerCase(Locale.US).contains("admin")) {
                    info[1] = "Sin vencimiento";
                    return info;
                }
                Date date = parseDate(expires == null ? null : String.valueOf(expires));
                Object days = null;
                // getDaysUntilExpiry is optional; when it is missing days stays null and no days
                // text or level is set.
                try {
                    days = account.getClass().getMethod("getDaysUntilExpiry").invoke(account);
                } catch (Throwable ignored) {
                }
                // A parsed date wins over the "no expiry" text; an unparseable non-empty value
                // leaves the status as "—".
                if (date != null) {
                    // Formatted as day/month/year with a Spanish locale.
                    info[4] = new SimpleDateFormat("dd/MM/yyyy", new Locale("es")).format(date);
                    info[1] = "Vence: " + info[4];
                } else if (expires == null || String.valueOf(expires).trim().length() == 0
                        || "null".equals(String.valueOf(expires))) {
                    info[1] = "Sin vencimiento";
                }
                // Example: -2 gives "Tu acceso está vencido" and bad; 0 gives "Vence hoy" and bad;
                // 1 gives "Queda 1 día" and warn; 5 is still warn; 6 gives "Quedan 6 días" and ok.
                if (days instanceof Integer) {
                    int left = (Integer) days;
                    if (left < 0) {
                        info[2] = "Tu acceso está vencido";
                        info[3] = "bad";
                    } else if (left == 0) {
                        info[2] = "Vence hoy";
                        info[3] = "bad";
                    } else {
                        info[2] = left == 1 ? "Queda 1 día" : "Quedan " + left + " días";
                        info[3] = left <= 5 ? "warn" : "ok";
                    }
                }
            } catch (Throwable e) {
                Log.e("ZonaProfiles", "account", e);
            }
            return info;
        }

        /**
         * Accepts epoch numbers or one of four text formats; returns null for null, empty, "null"
         * or anything none of them parses.
         */
        Date parseDate(String raw) {
            if (raw == null) {
                return null;
            }
            String s = raw.trim();
            if (s.length() == 0 || s.equals("null")) {
                return null;
            }
            try {
                // Nine to thirteen digits are epoch values: below 100000000000 they are seconds
                // and are multiplied by 1000, otherwise milliseconds; a 10-digit value is read as
                // seconds, a 13-digit one as milliseconds.
                if (s.matches("\\d{9,13}")) {
                    long n = Long.parseLong(s);
                    // Segundos o milisegundos.
                    return new Date(n < 100000000000L ? n * 1000L : n);
                }
            } catch (Throwable ignored) {
            }
            // Formats are tried in order and the first that parses wins, so a date-only text fails
            // the two time formats and is read by "yyyy-MM-dd".
            String[] formats = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "dd/MM/yyyy"};
            for (String f : formats) {
                try {
                    SimpleDateFormat fmt = new SimpleDateFormat(f, Locale.US);
                    // Text ending in Z or containing T is read as UTC; other text uses the device
                    // time zone.
                    if (s.endsWith("Z") || s.contains("T")) {
                        fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
                    }
                    // With the time formats, text longer than 19 characters is cut to 19, dropping
                    // fractions and zone suffixes; with "yyyy-MM-dd", text longer than 10 is cut
                    // to 10; "dd/MM/yyyy" gets the text as it is.
                    return fmt.parse(s.length() > 19 && f.contains("HH") ? s.substring(0, 19)
                            : f.equals("yyyy-MM-dd") && s.length() > 10 ? s.substring(0, 10) : s);
                } catch (Throwable ignored) {
                }
            }
            return null;
        }

        /** Mide en segundo plano las pantallas y las que estan en uso. */
        void loadConnections(final TextView maxView, final TextView useView, final TextView note, final String key) {
            // A new thread per call; CountLoader receives the picker, the preference key and the
            // three views.
            new Thread(new CountLoader(this, key, note, maxView, useView)).start();
        }

        /**
         * Plain GET with 7 s connect and 10 s read timeouts, following redirects; statuses of 400
         * and up are read from the error stream, so a body is returned for every status.
         */
        String http(String url) throws Exception {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(7000);
            conn.setReadTimeout(10000);
            conn.setInstanceFollowRedirects(true);
            // A fixed User-Agent string is sent with each request.
            conn.setRequestProperty("User-Agent", "VLC/3.0.11");
            int code;
            InputStream in = null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                code = conn.getResponseCode();
                if (code < 400) {
                    in = conn.getInputStream();
                } else {
                    in = conn.getErrorStream();
                }
                byte[] buf = new byte[8192];
                // getErrorStream may return null, in which case the loop is skipped and an empty
                // body is returned.
                while (in != null) {
                    int read = in.read(buf);
                    if (read == -1) {
                        break;
                    }
                    out.write(buf, 0, read);
                    // Tope de ~300 KB.
                    if (out.size() > 300000) {
                        break;
                    }
                }
            } finally {
                // The nested finally disconnects even when closing the stream throws.
                try {
                    if (in != null) {
                        in.close();
                    }
                } finally {
                    conn.disconnect();
                }
            }
            // Decoded as UTF-8; a read cut at the size cap can leave a partial body that later
            // JSON parsing rejects.
            String body = new String(out.toByteArray(), "UTF-8");
            // Each response adds one diag line: the status and at most the first 120 characters of
            // the body.
            diag.append("HTTP ").append(code).append(" · ")
                    .append(body.length() > 120 ? body.substring(0, 120) : body).append('\n');
            return body;
        }

        /** {pantallas, en uso} segun el player_api de las listas de la cuenta. */
        public int[] fromXtream() throws Exception {
            // Reading the list first also fills bases, which the host list below uses.
            List<String[]> found = xtreams();
            List<String[]> tries = new ArrayList<String[]>();
            // The account attempt is built only when both saved values are non-empty strings; any
            // reflective failure leaves pass null.
            String user = null;
            String pass;
            try {
                Object app = Class.forName("app.media.ChannelHelper").getMethod("getApp").invoke(null);
                Object session = app.getClass().getMethod("getDatabase").invoke(app);
                Object store = session.getClass().getField("localStore").get(session);
                Object u = store.getClass().getMethod("loadDecrypted", String.class).invoke(store, "rememberedUsername");
                Object pw = store.getClass().getMethod("loadDecrypted", String.class).invoke(store, "rememberedPassword");
                if (u instanceof String && ((String) u).length() > 0) {
                    user = ((String) u).trim();
                } else {
                    user = null;
                }
                if (pw instanceof String && ((String) pw).length() > 0) {
                    pass = (String) pw;
                } else {
                    pass = null;
                }
            } catch (Throwable t) {
                pass = null;
            }
            // Hosts from the list and from bases are merged with one fixed host, deduplicated in
            // insertion order, but only the fixed host is paired with the saved account
            // credentials.
            LinkedHashSet<String> hosts = new LinkedHashSet<String>();
            for (String[] x : found) {
                hosts.add(x[0]);
            }
            hosts.addAll(bases);
            hosts.add("http://iptv.example:8080");
            if (user != null && pass != null) {
                for (String h : hosts) {
                    // La cuenta solo va a su propio servidor; los demas hosts de las listas no la reciben.
                    if (h.equals("http://iptv.example:8080")) {
                        tries.add(new String[] {h, user, pass});
                    }
                }
            }
            // The account attempt comes first, then credentials parsed from the list, capped at
            // twelve attempts in total.
            tries.addAll(found);
            if (tries.size() > 12) {
                tries = tries.subList(0, 12);
            }
            diag.append("listas encontradas: ").append(tries.size()).append('\n');
            for (String[] t : tries) {
                diag.append("→ ").append(t[0]).append(" (").append(t[1]).append(")\n");
                try {
                    // Username and password are URL-encoded into the query of player_api.php under
                    // each host.
                    String body = http(t[0] + "/player_api.php?username=" + URLEncoder.encode(t[1], "UTF-8")
                            + "&password=" + URLEncoder.encode(t[2], "UTF-8"));
                    JSONObject j = new JSONObject(body.trim());
                    // Replies that nest data under user_info are unwrapped; otherwise the counts
                    // are read from the top level.
                    JSONObject info = j.optJSONObject("user_info");
                    if (info != null) {
                        j = info;
                    }
                    int max = num(j.optString("max_connections", ""));
                    int active = num(j.optString("active_cons", ""));
                    // The first reply with a positive max wins; a missing or non-numeric active
                    // count becomes 0, so max_connections "2" with active_cons "" gives {2, 0}.
                    if (max > 0) {
                        return new int[] {max, Math.max(0, active)};
                    }
                } catch (Throwable e) {
                    diag.append("   ").append(e).append('\n');
                }
            }
            // Null when no attempt produced a positive max, including when there were no attempts.
            return null;
        }

        /** {pantallas, en uso} segun el panel; -1 donde no se sabe. */
        public int[] fromPanel() throws Exception {
            // Same saved credentials as fromXtream, but here any String, even an empty one,
            // counts.
            String user = null;
            String pass;
            try {
                Object app = Class.forName("app.media.ChannelHelper").getMethod("getApp").invoke(null);
                Object session = app.getClass().getMethod("getDatabase").invoke(app);
                Object store = session.getClass().getField("localStore").get(session);
                Object u = store.getClass().getMethod("loadDecrypted", String.class).invoke(store, "rememberedUsername");
                Object pw = store.getClass().getMethod("loadDecrypted", String.class).invoke(store, "rememberedPassword");
                if (u instanceof String) {
                    user = (String) u;
                } else {
                    user = null;
                }
                if (pw instanceof String) {
                    pass = (String) pw;
                } else {
                    pass = null;
                }
            } catch (Throwable t) {
                pass = null;
            }
            String[] replies = new String[2];
            // The login request is sent only with both credentials; the session request is sent
            // every time.
            if (user != null && pass != null) {
                JSONObject login = new JSONObject();
                login.put("username", user);
                login.put("password", pass);
                replies[0] = ZonaBoot.panel("/api/login/sessions", login.toString());
            }
            replies[1] = ZonaBoot.panel("/api/session", null);
            int max = -1;
            int active = -1;
            // Replies are read in order: values found in the login reply are kept, and the session
            // reply only fills what is still unknown.
            for (int i = 0; i < 2; i++) {
                String body = replies[i];
                if (body == null) {
                    continue;
                }
                diag.append("panel: ").append(body.length() > 160 ? body.substring(0, 160) : body).append('\n');
                // Matches the first of several key names followed by a number, quoted or not;
                // "maxDevices":"3" yields 3.
                Matcher m = Pattern.compile("\"(?:maxSessions|maxAllowed|maxDevices|max_connections|maxConnections|maxScreens|screens|pantallas|connections|max_devices|limit)\"\\s*:\\s*\"?(\\d+)")
                        .matcher(body);
                // max is replaced only while it is still 0 or below.
                if (max <= 0 && m.find()) {
                    max = num(m.group(1));
                }
                Matcher m2 = Pattern.compile("\"(?:activeSessions|active_cons|active|activeDevices)\"\\s*:\\s*\"?(\\d+)")
                        .matcher(body);
                if (active < 0 && m2.find()) {
                    active = num(m2.group(1));
                }
                // Without an active key, the length of a top-level sessions array counts as the
                // active number: two entries give 2.
                if (active < 0) {
                    try {
                        JSONArray arr = new JSONObject(body.trim()).optJSONArray("sessions");
                        if (arr != null) {
                            active = arr.length();
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }
            // Null only when neither number was found; otherwise unknown positions are -1, and max
            // may be 0 if the reply said 0.
            if (max <= 0 && active < 0) {
                return null;
            }
            return new int[] {max, active};
        }

        /**
         * Returns -1 for null, empty or non-numeric text and for values beyond the int range;
         * surrounding spaces are allowed.
         */
        int num(String s) {
            try {
                return Integer.parseInt(s.trim());
            } catch (Throwable t) {
                return -1;
            }
        }

        /** {servidor, usuario, clave} sacados de las URLs de la lista cargada; tambien llena bases. */
        List<String[]> xtreams() {
            // seen deduplicates on host|user|password, so the same credentials repeated across
            // many channels count once.
            ArrayList<String[]> out = new ArrayList<String[]>();
            HashSet<String> seen = new HashSet<String>();
            try {
                // The channel list is a static field read by reflection.
                List<?> items = (List<?>) Class.forName("app.media.ChannelCatalog").getField("channels").get(null);
                // Patterns are tried in order: /live, /movie, /series or /timeshift paths with
                // user and password segments, then get, player_api or xmltv queries, then
                // host/user/password/number paths, then any path with two segments.
                Pattern stream = Pattern.compile("^(https?://[^/?#]+)/(?:live|movie|series|timeshift)/([^/]+)/([^/]+)/");
                Pattern api = Pattern.compile("^(https?://[^/?#]+)/(?:get|player_api|xmltv)\\.php\\?.*?username=([^&]+).*?password=([^&]+)");
                Pattern shortStream = Pattern.compile("^(https?://[^/?#]+)/([^/]+)/([^/]+)/\\d+(?:\\.\\w+)?$");
                Pattern host = Pattern.compile("^(https?://[^/?#]+)");
                Pattern anyPath = Pattern.compile("^(https?://[^/?#]+)/([^/?#]+)/([^/?#]+)/");
                Method getUrl = null;
                int shown = 0;
                // Iterates a copy, so changes to the shared list during the scan do not break the
                // loop.
                for (Object item : new ArrayList<Object>(items)) {
                    // Stops early once six credential sets and eight hosts are collected;
                    // otherwise every channel is scanned.
                    if (out.size() >= 6 && bases.size() >= 8) {
                        break;
                    }
                    // getUrl is looked up again only when an item is neither of the class it came
                    // from nor an instance of it, so a uniform list costs one lookup.
                    if (getUrl == null
                            || getUrl.getDeclaringClass() != item.getClass() && !getUrl.getDeclaringClass().isInstance(item)) {
                        getUrl = item.getClass().getMethod("getUrl");
                    }
                    Object u = getUrl.invoke(item);
                    if (!(u instanceof String)) {
                        continue;
                    }
                    String url = (String) u;
                    // Only the first three URLs go into diag, each cut to 90 characters.
                    if (shown < 3) {
                        diag.append("ej: ").append(url.length() > 90 ? url.substring(0, 90) : url).append('\n');
                    }
                    shown++;
                    String[] creds;
                    // Only the query form is URL-decoded; path segments are used as they appear.
                    Matcher m = stream.matcher(url);
                    if (m.find()) {
                        creds = new String[] {m.group(1), m.group(2), m.group(3)};
                    } else {
                        Matcher m1 = api.matcher(url);
                        if (m1.find()) {
                            creds = new String[] {m1.group(1), URLDecoder.decode(m1.group(2), "UTF-8"),
                                    URLDecoder.decode(m1.group(3), "UTF-8")};
                        } else {
                            Matcher m2 = shortStream.matcher(url);
                            // URLs containing /api/ are never matched by the two looser patterns.
                            if (m2.find() && !url.contains("/api/")) {
                                creds = new String[] {m2.group(1), m2.group(2), m2.group(3)};
                            } else if (!url.contains("/api/")) {
                                Matcher m3 = anyPath.matcher(url);
                                if (m3.find()) {
                                    creds = new String[] {m3.group(1), m3.group(2), m3.group(3)};
                                } else {
                                    creds = null;
                                }
                            } else {
                                creds = null;
                            }
                        }
                    }
                    if (creds != null && seen.add(creds[0] + "|" + creds[1] + "|" + creds[2])) {
                        out.add(creds);
                    }
                    // Every URL with a scheme and host adds its host root to bases until it holds
                    // eight.
                    Matcher h = host.matcher(url);
                    if (h.find() && bases.size() < 8) {
                        bases.add(h.group(1));
                    }
                }
                diag.append("items: ").append(items.size()).append('\n');
                return out;
            } catch (Throwable e) {
                diag.append("lista: ").append(e).append('\n');
            }
            // On a failure mid-scan the credentials gathered so far are still returned.
            return out;
        }

        /**
         * Undoes interception state, removes the overlay, turns off auto-login, then ends the
         * session; the auto-login step has its own catch, so its failure does not stop the
         * sign-out call.
         */
        void logout() {
            try {
                // With the host out of both sets, a later launch of the home screen from it is
                // intercepted again and no hold is left behind.
                holdFinish.remove(activity);
                passed.remove(activity);
                if (overlay != null && overlay.getParent() != null) {
                    ((ViewGroup) overlay.getParent()).removeView(overlay);
                }
                // Apaga el auto-login.
                try {
                    Object a = Class.forName("app.media.ChannelHelper").getMethod("getApp").invoke(null);
                    Object session = a.getClass().getMethod("getDatabase").invoke(a);
                    Class.forName("app.media.ZonaSession").getMethod("enabled", Class.forName("app.media.SessionManager2"), boolean.class)
                            .invoke(null, session, false);
                } catch (Throwable e) {
                    Log.e("ZonaProfiles", "autologin", e);
                }
                // Cierra la sesion de la cuenta en este equipo.
                Class<?> w = Class.forName("app.media.Host");
                w.getMethod("refreshSession$default", w, String.class, int.class).invoke(null, activity,
                        "Cerraste sesión en este equipo.", 2);
            } catch (Throwable e) {
                Log.e("ZonaProfiles", "logout", e);
                Toast.makeText(activity, "No se pudo cerrar sesión", Toast.LENGTH_LONG).show();
            }
        }

        void logo(LinearLayout col, int sizeDp) {
            ImageView iv = new ImageView(activity);
            // Looks up the logo drawable by name, falling back to a second name; if neither exists
            // id stays 0.
            int id = activity.getResources().getIdentifier("ic_megatv_logo", "drawable", activity.getPackageName());
            if (id == 0) {
                id = activity.getResources().getIdentifier("zona_icon", "drawable", activity.getPackageName());
            }
            // An id of 0 leaves the ImageView without an image.
            iv.setImageResource(id);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            col.addView(iv, new LinearLayout.LayoutParams(dp(activity, sizeDp), dp(activity, sizeDp)));
        }

        // Cada tarjeta lleva una vista encima del avatar que marca el foco.
        View tile(final Profile p, int avatarDp, final Runnable onClick) {
            // Vertical tile: an avatar frame (with an edit marker in manage mode and a focus mark
            // on top), the name, and at most one badge.
            LinearLayout t = new LinearLayout(activity);
            t.setOrientation(LinearLayout.VERTICAL);
            t.setGravity(Gravity.CENTER_HORIZONTAL);
            t.setPadding(dp(activity, 8), dp(activity, 8), dp(activity, 8), dp(activity, 8));

            FrameLayout av = new FrameLayout(activity);
            av.addView(avatar(activity, p, avatarDp), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (manage) {
                TextView lock = label(activity, "✎", avatarDp / 3.2f, 0xFFFFFFFF, true);
                lock.setGravity(Gravity.CENTER);
                GradientDrawable g = new GradientDrawable();
                g.setShape(GradientDrawable.OVAL);
                g.setColor(0x99000000);
                lock.setBackground(g);
                av.addView(lock, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Vista que pinta el foco sobre el avatar.
            View focus = new View(activity);
            av.addView(focus, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            t.addView(av, new LinearLayout.LayoutParams(dp(activity, avatarDp), dp(activity, avatarDp)));

            // A lock symbol follows the name of any profile with a stored PIN; long names are cut
            // to one line with an ellipsis.
            TextView name = label(activity, p.name + (p.pin.isEmpty() ? "" : "  🔒"), tv ? 16 : 14, 0xFFE6E6E6, false);
            name.setGravity(Gravity.CENTER);
            name.setMaxLines(1);
            name.setEllipsize(TextUtils.TruncateAt.END);
            name.setPadding(0, dp(activity, 8), 0, 0);
            t.addView(name, new LinearLayout.LayoutParams(dp(activity, avatarDp + 14), ViewGroup.LayoutParams.WRAP_CONTENT));

            // Only one badge is shown: admin takes precedence over Infantil.
            if (p.admin) {
                TextView badge = label(activity, "👑 Administrador", 10, GOLD, true);
                badge.setGravity(Gravity.CENTER);
                t.addView(badge, new LinearLayout.LayoutParams(dp(activity, avatarDp + 14), ViewGroup.LayoutParams.WRAP_CONTENT));
            } else if (p.kids) {
                TextView badge = label(activity, "Infantil", 10, 0xFF6FCF97, true);
                badge.setGravity(Gravity.CENTER);
                t.addView(badge, new LinearLayout.LayoutParams(dp(activity, avatarDp + 14), ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // The focus mark is the top layer of the avatar frame, added after the avatar and any
            // edit marker.
            focus(t, focus, onClick);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(dp(activity, 5), dp(activity, 6), dp(activity, 5), dp(activity, 6));
            t.setLayoutParams(lp);
            return t;
        }

        /**
         * Same layout as tile, with a translucent "+" circle in place of an avatar and no badge.
         */
        View addTile(int avatarDp, final Runnable onClick) {
            LinearLayout t = new LinearLayout(activity);
            t.setOrientation(LinearLayout.VERTICAL);
            t.setGravity(Gravity.CENTER_HORIZONTAL);
            t.setPadding(dp(activity, 8), dp(activity, 8), dp(activity, 8), dp(activity, 8));

            FrameLayout av = new FrameLayout(activity);
            TextView plus = label(activity, "+", avatarDp / 2.4f, DIM, false);
            plus.setGravity(Gravity.CENTER);
            GradientDrawable g = new GradientDrawable();
            g.setShape(GradientDrawable.OVAL);
            g.setColor(0x15FFFFFF);
            g.setStroke(dp(activity, 2), 0x55FFFFFF);
            plus.setBackground(g);
            av.addView(plus, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            View focus = new View(activity);
            av.addView(focus, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            t.addView(av, new LinearLayout.LayoutParams(dp(activity, avatarDp), dp(activity, avatarDp)));

            TextView name = label(activity, "Agregar perfil", tv ? 16 : 14, DIM, false);
            name.setGravity(Gravity.CENTER);
            name.setPadding(0, dp(activity, 8), 0, 0);
            t.addView(name, new LinearLayout.LayoutParams(dp(activity, avatarDp + 14), ViewGroup.LayoutParams.WRAP_CONTENT));

            focus(t, focus, onClick);

            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp2.setMargins(dp(activity, 5), dp(activity, 6), dp(activity, 5), dp(activity, 6));
            t.setLayoutParams(lp2);
            return t;
        }

        /** Click + foco visibles: la marca pinta el cursor sobre el avatar. */
        void focus(View container, final View mark, final Runnable onClick) {
            // The whole tile is the focus and click target, so D-pad navigation moves from tile to
            // tile.
            container.setFocusable(true);
            container.setClickable(true);
            container.setOnClickListener(new ClickForwarder(this, onClick));
            container.setOnFocusChangeListener(new FocusRingListener(this, mark));
        }

        /**
         * Entry rules: a non-admin without a PIN enters directly; an admin without a PIN must
         * create one first; any profile with a PIN must enter it.
         */
        void enter(final Profile p, final ArrayList<Profile> list) {
            // go wraps this picker and p in a ProceedRunnable and is handed to whichever prompt
            // runs.
            final Runnable go = new ProceedRunnable(this, p);
            if (p.pin.isEmpty()) {
                // El administrador SIEMPRE lleva PIN: al que aun no lo tiene se lo
                // pedimos antes de dejarlo entrar.
                if (p.admin) {
                    newPin(p, list, "Crea el PIN del administrador", go);
                } else {
                    go.run();
                }
            } else {
                askPin(p, "Hola, " + p.name, "Escribe tu PIN para entrar", go);
            }
        }

        /** Aplica el perfil y entra al home. */
        public void proceed(Profile p) {
            // The static fields serve the rest of this process; the matching cur_ preferences let
            // kids() and addSettings recover the choice after a restart.
            currentId = p.id;
            currentName = p.name;
            currentAvatar = p.avatar;
            currentKids = p.kids;
            prefs(activity).edit().putString("cur_id", p.id).putString("cur_name", p.name)
                    .putInt("cur_avatar", p.avatar).putBoolean("cur_kids", p.kids).apply();
            // Perfil infantil: activa el candado parental.
            try {
                // Only an infantil profile triggers the lock; a failure there is ignored and entry
                // continues.
                if (p.kids) {
                    ZonaParental.lock();
                }
            } catch (Throwable ignored) {
            }
            // Fades the overlay out over 200 ms; removal and the next step run in the end action,
            // after the fade.
            overlay.animate().alpha(0f).setDuration(200).withEndAction(new Runnable() {
                public void run() {
                    // Skips removal when the overlay is already detached.
                    if (overlay.getParent() != null) {
                        ((ViewGroup) overlay.getParent()).removeView(overlay);
                    }
                    new StartNextRunnable(Picker.this).run();
                }
            }).start();
        }

        // ---- PIN -----------------------------------------------------------

        void askPin(final Profile p, final String title, String subtitle, final Runnable onOk) {
            // Shows a PIN pad with a "forgot" link; PinCheckResult and ForgotRunnable both receive
            // the profile and onOk.
            new PinPad(activity, title, subtitle, p, new PinCheckResult(this, p, onOk),
                    "¿Olvidaste el PIN?", new ForgotRunnable(this, p, onOk));
        }

        /**
         * When onOk is null, a RenderTrigger bound to this picker is used in its place.
         */
        public void newPin(final Profile p, final ArrayList<Profile> list, String title, final Runnable onOk) {
            // Se pide dos veces; al confirmar se guarda y sigue onOk (o se redibuja la lista).
            new PinPad(activity, title, "Elige 4 números que recuerdes", p,
                    new PinSetupResult(this, p, list, onOk != null ? onOk : new RenderTrigger(this)), null, null);
        }

        /**
         * Gate for managing profiles: with no admin onOk runs at once; an admin without a PIN must
         * set one; otherwise the admin's PIN is asked.
         */
        void requireAdmin(final ArrayList<Profile> list, final Runnable onOk) {
            final Profile admin = admin(list);
            if (admin == null) {
                onOk.run();
            } else if (admin.pin.isEmpty()) {
                newPin(admin, list, "Crea el PIN del administrador", onOk);
            } else {
                askPin(admin, "PIN del administrador", "Solo " + admin.name + " puede administrar perfiles", onOk);
            }
        }

        /** "¿Olvidaste tu PIN?" */
        public void forgot(final Profile p, final Runnable onOk) {
            // A non-admin profile cannot reset its own PIN; it gets a message that names the admin
            // when one exists.
            if (!p.admin) {
                Profile admin = admin(load(activity));
                message(activity, "¿Olvidaste el PIN?",
                        "Pídele al administrador" + (admin != null ? " (" + admin.name + ")" : "")
                        + " que entre a \"Administrar perfiles\" y te ponga un PIN nuevo o se lo quite.",
                        "Entendido", null, null, null);
                return;
            }
            // Administrador: se le pide la contraseña de su cuenta ZONATV
            // (la misma con la que inicio sesion).
            final String saved = savedPassword(activity);
            // Without a remembered account password the admin is pointed to support or to signing
            // in again.
            if (saved == null || saved.isEmpty()) {
                message(activity, "Recuperar PIN",
                        "Para recuperar el PIN del administrador contacta a soporte de ZONATV.\n\n"
                        + "Si prefieres, cierra sesión e inicia sesión de nuevo marcando \"Recordarme\"; "
                        + "así podrás crear un PIN nuevo con tu contraseña.",
                        "Soporte", new OpenSupportRunnable(this), "Cerrar", null);
                return;
            }
            final Dialog d = dialog(activity);
            LinearLayout p2 = panel(activity);
            p2.addView(label(activity, "Recuperar PIN del administrador", 19, 0xFFFFFFFF, true));
            TextView b = label(activity, "Escribe la contraseña de tu cuenta ZONATV (la misma con la que iniciaste sesión).",
                    14, DIM, false);
            b.setPadding(0, dp(activity, 8), 0, dp(activity, 12));
            p2.addView(b);
            final EditText pass = field(activity, "Contraseña de la cuenta");
            // Masked text input for the account password.
            pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            p2.addView(pass, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            final TextView err = label(activity, " ", 13, 0xFFFF6B6B, true);
            err.setPadding(0, dp(activity, 6), 0, dp(activity, 6));
            p2.addView(err);
            LinearLayout row = new LinearLayout(activity);
            row.setGravity(Gravity.END);
            TextView cancel = pill(activity, "Cancelar", PANEL2, 0xFF3D3D3D);
            cancel.setOnClickListener(new DismissClickListener(this, d));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(activity, 42));
            lp.rightMargin = dp(activity, 10);
            row.addView(cancel, lp);
            TextView ok = pill(activity, "Continuar", RED, RED_DARK);
            // The confirm listener receives the remembered password, the field, the error label,
            // the dialog, the profile and onOk.
            ok.setOnClickListener(new PinResetConfirmListener(this, saved, pass, err, d, p, onOk));
            row.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(activity, 42)));
            p2.addView(row);
            show(d, p2);
            // Focus goes to the password field so typing can start at once.
            pass.requestFocus();
        }

        // ---- Añadir / editar perfil ----------------------------------------

        void setup() {
            // Adds to the overlay without clearing it; render() clears it before calling here.
            screen = "setup";
            ScrollView sv = new ScrollView(activity);
            sv.setFillViewport(true);
            LinearLayout col = new LinearLayout(activity);
            col.setOrientation(LinearLayout.VERTICAL);
            col.setGravity(Gravity.CENTER_HORIZONTAL);
            // On TV the column is centred at about 640dp wide: a 960dp screen gives (960-640)/2 =
            // 160dp of side padding, never less than 24; phones use 20dp.
            int padX = tv ? Math.max(24, (screenDp(activity) - 640) / 2) : 20;
            col.setPadding(dp(activity, padX), dp(activity, tv ? 20 : 36), dp(activity, padX), dp(activity, 24));
            sv.addView(col, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            overlay.addView(sv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            logo(col, tv ? 76 : 96);

            TextView head = label(activity, "Bienvenido a ZONATV", tv ? 28 : 24, 0xFFFFFFFF, true);
            head.setGravity(Gravity.CENTER);
            head.setPadding(0, dp(activity, 12), 0, dp(activity, 4));
            col.addView(head, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView sub = label(activity, "Crea el perfil del administrador de esta cuenta.\n"
                    + "Solo el administrador podrá crear y cambiar los demás perfiles.", 14, DIM, false);
            sub.setGravity(Gravity.CENTER);
            sub.setPadding(0, 0, 0, dp(activity, 14));
            col.addView(sub, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            col.addView(step("1. Tu nombre"), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            final EditText name = field(activity, "Ej: Papá, Juan, Familia…");
            // Names are limited to 16 characters, the same limit the editor uses.
            name.setFilters(new InputFilter[] {new InputFilter.LengthFilter(16)});
            col.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            col.addView(step("2. Elige tu avatar"), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // A one-element array shared by the avatar grid and the create button; the selection
            // starts at avatar 1.
            final int[] chosen = {1};
            col.addView(avatarGrid(chosen, tv ? 64 : 58), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            col.addView(step("3. Luego crearás tu PIN de 4 números"), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView go = pill(activity, "Crear perfil de administrador", RED, RED_DARK);
            // El administrador siempre lleva PIN: se pide (dos veces) antes de guardarlo.
            go.setOnClickListener(new AdminCreateClickListener(this, name, chosen));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(activity, 50));
            lp.topMargin = dp(activity, 16);
            col.addView(go, lp);

            // Focus starts in the name field.
            name.requestFocus();
        }

        TextView step(String t) {
            TextView s = label(activity, t, 15, 0xFFFFFFFF, true);
            s.setPadding(0, dp(activity, 14), 0, dp(activity, 8));
            return s;
        }

        /** Panel de avatares elegibles. */
        View avatarGrid(final int[] chosen, int avatarDp) {
            HorizontalScrollView scroll = new HorizontalScrollView(activity);
            scroll.setHorizontalScrollBarEnabled(false);
            final LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.VERTICAL);
            scroll.addView(row);

            // The array exists before the builder, so the builder can be given the slot that holds
            // it; it then runs once to build the grid.
            final Runnable[] refresh = new Runnable[1];
            refresh[0] = new AvatarGridBuilder(this, row, chosen, avatarDp, refresh);
            refresh[0].run();
            return scroll;
        }

        /**
         * Edits a copy: creating builds a fresh profile and editing copies every field of
         * existing, so Cancel leaves the list untouched.
         */
        void editor(final Profile existing, final ArrayList<Profile> list, final boolean creating) {
            screen = "editor";
            final Profile p = new Profile();
            if (creating) {
                // New ids are "p" followed by the current time in milliseconds.
                p.id = "p" + System.currentTimeMillis();
                // Primer avatar libre para que cada tarjeta sea distinta.
                HashSet<Integer> used = new HashSet<Integer>();
                for (Profile x : list) {
                    used.add(x.avatar);
                }
                p.avatar = 1;
                // Picks the lowest avatar id not used in the list: with 1, 2 and 4 taken the new
                // profile gets 3; if all 24 were taken it stays 1.
                for (int i = 1; i <= AVATARS; i++) {
                    if (!used.contains(i)) {
                        p.avatar = i;
                        break;
                    }
                }
            } else {
                p.id = existing.id;
                p.name = existing.name;
                p.pin = existing.pin;
                p.avatar = existing.avatar;
                p.kids = existing.kids;
                p.admin = existing.admin;
            }
            // Avatar y modo elegidos; se aplican al perfil con apply.
            final int[] avatarSel = {p.avatar};
            // Held in an array so the toggle listener can flip it and the apply step can read it.
            final boolean[] kidsSel = {p.kids};

            final Dialog d = dialog(activity);
            LinearLayout box = panel(activity);

            box.addView(label(activity, creating ? "Nuevo perfil" : (p.admin ? "Perfil del administrador" : "Editar perfil"), 20, 0xFFFFFFFF, true));

            TextView nl = label(activity, "Nombre", 13, DIM, true);
            nl.setPadding(0, dp(activity, 12), 0, dp(activity, 6));
            box.addView(nl);
            final EditText name = field(activity, "Nombre del perfil");
            name.setText(p.name);
            name.setFilters(new InputFilter[] {new InputFilter.LengthFilter(16)});
            box.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView al = label(activity, "Avatar", 13, DIM, true);
            al.setPadding(0, dp(activity, 12), 0, dp(activity, 6));
            box.addView(al);
            box.addView(avatarGrid(avatarSel, tv ? 54 : 50), new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // ¿Perfil infantil? El administrador nunca es perfil infantil.
            if (!p.admin) {
                final TextView kidsBtn = pill(activity, "", PANEL2, 0xFF3D3D3D);
                // paintKids is run once now and also handed to the toggle listener.
                final Runnable paintKids = new KidsLabelUpdater(this, kidsBtn, kidsSel);
                paintKids.run();
                kidsBtn.setOnClickListener(new KidsToggleListener(this, kidsSel, paintKids));
                LinearLayout.LayoutParams lpK = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(activity, 44));
                lpK.topMargin = dp(activity, 14);
                box.addView(kidsBtn, lpK);
            } else {
                TextView kid = label(activity, "👑 El administrador siempre lleva PIN", 13, GOLD, false);
                kid.setPadding(0, dp(activity, 12), 0, 0);
                box.addView(kid);
            }

            // Pasa lo escrito en el formulario al perfil.
            final Runnable apply = new ProfileFieldsApplier(this, p, name, avatarSel, kidsSel);

            LinearLayout pinRow = new LinearLayout(activity);
            pinRow.setGravity(Gravity.CENTER_VERTICAL);
            pinRow.setPadding(0, dp(activity, 10), 0, 0);
            // The label depends on whether a PIN is already stored.
            final TextView pinBtn = pill(activity, p.pin.isEmpty() ? "🔒 Poner PIN" : "🔒 Cambiar PIN", PANEL2, 0xFF3D3D3D);
            // Al confirmar el PIN se guarda el perfil y se redibuja la lista.
            pinBtn.setOnClickListener(new PickerFormConfirm(this, apply, p, name, d, list));
            pinRow.addView(pinBtn, new LinearLayout.LayoutParams(0, dp(activity, 42), 1));
            // "Quitar PIN" is offered only to non-admin profiles that have a PIN, so admins keep
            // theirs.
            if (!p.admin && !p.pin.isEmpty()) {
                TextView rm = pill(activity, "Quitar PIN", PANEL2, 0xFF3D3D3D);
                rm.setOnClickListener(new PickerPinRemove(this, apply, p, list, d));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(activity, 42), 1);
                lp.leftMargin = dp(activity, 10);
                pinRow.addView(rm, lp);
            }
            box.addView(pinRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Guardar / cancelar / eliminar
            LinearLayout bar = new LinearLayout(activity);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            bar.setPadding(0, dp(activity, 18), 0, 0);
            // Deleting is offered only for an existing, non-admin profile.
            if (!creating && !p.admin) {
                TextView del = pill(activity, "Eliminar", 0, 0xFF3A1515);
                del.setTextColor(0xFFFF6B6B);
                del.setOnClickListener(new PickerDeleteClick(this, d, p, list));
                bar.addView(del, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(activity, 42)));
            }
            View gap = new View(activity);
            // A weight-1 spacer pushes Cancel and Save to the right, leaving Eliminar on the left.
            bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1));
            TextView cancel = pill(activity, "Cancelar", PANEL2, 0xFF3D3D3D);
            cancel.setOnClickListener(new PickerDialogDismiss(this, d));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(activity, 42));
            lp.rightMargin = dp(activity, 10);
            bar.addView(cancel, lp);
            TextView saveBtn = pill(activity, "Guardar", RED, RED_DARK);
            // Save receives apply, the copy, the name field, the list and the dialog.
            saveBtn.setOnClickListener(new PickerEditorSave(this, apply, p, name, list, d));
            bar.addView(saveBtn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(activity, 42)));
            box.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            show(d, box);
            // New profiles start in the name field; existing ones on Save.
            if (creating) {
                name.requestFocus();
            } else {
                saveBtn.requestFocus();
            }
        }
    }

    // =========================================================================
    // PERFIL
    // =========================================================================

    public static final class Profile {
        /**
         * Plain data holder serialised by json() and from(); pin holds "salt:hash" text, and an
         * empty pin means no PIN.
         */
        public boolean admin;
        public boolean kids;
        public String id = "";
        public String name = "";
        public String pin = "";
        /**
         * Defaults to avatar 1, matching from() when the key is missing.
         */
        public int avatar = 1;

        /**
         * Key names here must match from(), since the local store and the server exchange both use
         * this format.
         */
        JSONObject json() {
            JSONObject j = new JSONObject();
            try {
                j.put("id", id);
                j.put("name", name);
                j.put("pin", pin);
                j.put("avatar", avatar);
                j.put("kids", kids);
                j.put("admin", admin);
            } catch (Exception ignored) {
            }
            return j;
        }

        static Profile from(JSONObject j) {
            Profile p = new Profile();
            // A missing id or name is read as an empty string.
            p.id = j.optString("id");
            p.name = j.optString("name");
            p.pin = j.optString("pin", "");
            p.avatar = j.optInt("avatar", 1);
            p.kids = j.optBoolean("kids", false);
            p.admin = j.optBoolean("admin", false);
            return p;
        }
    }

    // =========================================================================
    // ENTRADA
    // =========================================================================

    public static final Set<Activity> passed = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());
    /**
     * Both sets are backed by WeakHashMap, so an activity that is no longer referenced drops out
     * without explicit removal; passed holds hosts that skip interception, holdFinish hosts for
     * which holdFinish() will answer true once.
     */
    static final Set<Activity> holdFinish = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());
}
