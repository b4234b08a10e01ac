/*
 * Gates adult content behind a four-digit parental PIN kept in the "zona_parental" preferences,
 * and draws the keypad dialog that every PIN prompt shares. isAdultName and isAdult classify a
 * title by regex, by a reflective helper, or by a category object. ask() runs an action straight
 * away while unlocked; otherwise it prompts, and a correct PIN moves the shared static until
 * deadline forward so that locked() stays false for 30 minutes. changePin chains three prompts,
 * and confirm() checks the PIN without opening that window. All prompts go through dialog(), which
 * collects digits into one buffer and passes four of them to a Check callback whose return value
 * decides whether the dialog closes.
 */
package app.media;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.util.regex.Pattern;

// Control parental propio.
// Se guarda en las preferencias "zona_parental".
//
// Reglas de visibilidad, en orden:
//   - modo infantil: siempre activo y oculto.
//   - toggle "on" apagado: sin PIN.
//   - toggle "on" y "hide" encendido: oculto.
//   - filtro anti +18: por nombre o categoria; un PIN correcto abre 30 min.
public final class ZonaParental {
    /**
     * Returned by pin() while no "pin" key has been stored, and compared against by defaultPin().
     */
    static final String DEFAULT_PIN = "0000";

    /**
     * 30 * 60 * 1000 = 1,800,000 ms.
     */
    private static final long OPEN_MS = 30 * 60 * 1000L;
    /**
     * Wall-clock time in ms until which locked() reports false. It is a process-wide static, so
     * one correct PIN unlocks every Activity. At 0 the control is locked whenever enabled(). It is
     * never written to preferences, so a new process starts locked.
     */
    private static long until = 0L;

    // Filtro anti +18 por nombre; si el patron no coincide se consulta
    // l7.u1.g() por reflexion cuando esa clase existe en el build.
    private static final Pattern ADULT = Pattern.compile(
            "(?i)(xxx|\\+\\s*18|18\\s*\\+|\\badult[oa]?s?\\b|\\bporn\\w*|\\ber[o\u00f3]tic\\w*|" +
            "\\bhentai\\b|\\bplayboy\\b|\\bhustler\\b|\\bbrazzers\\b|\\bpenthouse\\b|" +
            "\\bvivid\\b|\\bsexo\\b|\\bxxl\\s*adult)");
    /**
     * Reflective handle to l7.u1.g(String), looked up on first use by isAdultName and then cached.
     */
    private static Method uAdult;

    /**
     * Every read and write in this class uses this one private file, so the keys "on", "hide" and
     * "pin" share a single store.
     */
    static SharedPreferences prefs(Context c) {
        return c.getSharedPreferences("zona_parental", Activity.MODE_PRIVATE);
    }

    public static boolean enabled(Context c) {
        // Modo infantil: el control parental siempre esta activo.
        if (ZonaProfiles.kids()) return true;
        // Activo por defecto.
        return prefs(c).getBoolean("on", true);
    }

    /**
     * Requires enabled() as well, so "hide" has no effect while "on" is false; when kids() is true
     * the result is true regardless of either flag.
     */
    public static boolean hidden(Context c) {
        if (ZonaProfiles.kids()) return true;
        return enabled(c) && prefs(c).getBoolean("hide", false);
    }

    /**
     * Compared with String.equals, so leading zeros count: "0123" and "123" differ.
     */
    static String pin(Context c) {
        return prefs(c).getString("pin", DEFAULT_PIN);
    }

    static boolean defaultPin(Context c) {
        return DEFAULT_PIN.equals(pin(c));
    }

    /**
     * Example: a PIN accepted at time t sets until = t + 1,800,000, so this returns false up to
     * and including that instant and true one ms later.
     */
    public static boolean locked(Context c) {
        return enabled(c) && System.currentTimeMillis() > until;
    }

    /**
     * Closes the 30-minute window at once; changePin calls this after saving so that an earlier
     * unlock does not carry over to the new PIN.
     */
    public static void lock() {
        until = 0L;
    }

    /**
     * Null and empty names are never adult. The case-insensitive regex is tried first; "xxx" has
     * no word boundaries and matches inside any word, while the \b-bounded terms need whole-word
     * matches.
     */
    public static boolean isAdultName(String name) {
        if (name == null || name.length() == 0) return false;
        if (ADULT.matcher(name).find()) return true;
        // Any failure (class absent, method missing, or the call throwing) yields false, and a
        // null or non-Boolean result also counts as false.
        try {
            // If forName throws, uAdult stays null and the lookup is tried again on the next call.
            if (uAdult == null) uAdult = Class.forName("app.media.AppState").getMethod("isAdultContent", String.class);
            return Boolean.TRUE.equals(uAdult.invoke(null, name));
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * A name match wins first. Otherwise the category, of any type, is asked through a public
     * no-argument isAdult() found by reflection; objects lacking it, or whose call throws, count
     * as not adult.
     */
    public static boolean isAdult(String name, Object category) {
        if (isAdultName(name)) return true;
        if (category != null) {
            try {
                if (Boolean.TRUE.equals(category.getClass().getMethod("isAdult").invoke(category)))
                    return true;
            } catch (Throwable ignored) {}
        }
        return false;
    }

    /**
     * Entry point before adult content is shown: does nothing when ZonaProfiles.blockAdult is
     * true, runs ok immediately while unlocked, and otherwise shows the keypad.
     */
    public static void ask(final Activity a, final Runnable ok) {
        // Modo menor: contenido de adultos jamas entra, ni con PIN valido.
        if (ZonaProfiles.blockAdult(a)) return;
        if (!locked(a)) {
            ok.run();
            return;
        }
        dialog(a, "Contenido para adultos", "Ingresa tu PIN parental de 4 n\u00fameros",
                new Check() {
                    public boolean ok(String pin) {
                        // Returning false makes dialog() clear the input and keep the prompt open
                        // for another try.
                        if (!pin.equals(pin(a))) return false;
                        // The window opens before ok runs, so any ask() within the next 30 minutes
                        // skips the prompt.
                        until = System.currentTimeMillis() + OPEN_MS;
                        // Returning true afterwards lets dialog() dismiss the keypad.
                        a.runOnUiThread(ok);
                        return true;
                    }
                });
    }

    // Pide PIN actual y despues otro nuevo dos veces. ok()==true significa "cerrar".
    public static void changePin(final Activity a, final Runnable done) {
        // Each step returns true and so closes its own dialog right after opening the next one,
        // leaving only the newest prompt on screen.
        dialog(a, "Cambiar PIN", "Escribe tu PIN actual", new Check() {
            public boolean ok(final String cur) {
                if (!cur.equals(pin(a))) return false;
                dialog(a, "PIN nuevo", "Escribe el PIN nuevo de 4 n\u00fameros",
                        new Check() {
                            public boolean ok(final String nuevo) {
                                // nuevo is captured for the confirm step. Both prompts pass only
                                // four-digit strings, because dialog() calls the Check only with
                                // four characters in the buffer.
                                dialog(a, "Confirmar PIN", "Repite el PIN nuevo",
                                        new Check() {
                                            public boolean ok(String conf) {
                                                // A mismatch shows a toast and still returns true,
                                                // ending the flow without saving and without running
                                                // done.
                                                if (!conf.equals(nuevo)) {
                                                    Toast.makeText(a,
                                                            "Los PIN no coinciden. Intenta otra vez.",
                                                            Toast.LENGTH_LONG).show();
                                                    return true;
                                                }
                                                // Saves the new PIN and then relocks, so the next
                                                // ask() must be answered with it.
                                                prefs(a).edit().putString("pin", nuevo).apply();
                                                lock();
                                                Toast.makeText(a, "\u2713 PIN parental cambiado",
                                                        Toast.LENGTH_LONG).show();
                                                if (done != null) done.run();
                                                return true;
                                            }
                                        });
                                return true;
                            }
                        });
                return true;
            }
        });
    }

    // Confirmacion por PIN; a diferencia de ask() no abre la rendija de 30 min.
    public static void confirm(final Activity a, String title, final Runnable ok) {
        // Unlike ask(), this makes no blockAdult or locked() check, so the prompt appears even
        // while the window is open.
        dialog(a, title, "Escribe tu PIN parental", new Check() {
            public boolean ok(String pin) {
                if (!pin.equals(pin(a))) return false;
                a.runOnUiThread(ok);
                return true;
            }
        });
    }

    /**
     * Callback for dialog(): it gets the four entered digits and returns true to dismiss, or false
     * to clear the input and show the error state.
     */
    public interface Check {
        boolean ok(String pin);
    }
    /**
     * Converts dp to pixels, rounding to the nearest: at density 2.0, dp(c, 9.3f) = (int)(18.6 +
     * 0.5) = 19.
     */
    static int dp(Context c, float v) {
        return (int) (v * c.getResources().getDisplayMetrics().density + 0.5f);
    }
    private static GradientDrawable round(int color, float r) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(r);
        return d;
    }

    /**
     * Focused and pressed share one drawable. The empty state set must come last because
     * StateListDrawable uses the first entry that matches, and an empty set matches every state.
     */
    private static StateListDrawable states(Drawable on, Drawable off) {
        StateListDrawable s = new StateListDrawable();
        s.addState(new int[] {android.R.attr.state_focused}, on);
        s.addState(new int[] {android.R.attr.state_pressed}, on);
        s.addState(new int[0], off);
        return s;
    }
    public static void dialog(final Activity a, final String title, final String sub,
                              final Check check) {
        final Dialog dlg = new Dialog(a);
        // A failure here is ignored and the dialog is still built.
        try { dlg.requestWindowFeature(Window.FEATURE_NO_TITLE); } catch (Throwable ignored) {}
        // Digits entered so far. Its length drives the dots, the four-digit limit and the submit
        // trigger.
        final StringBuilder sb = new StringBuilder();
        LinearLayout root = new LinearLayout(a);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(dp(a, 22), dp(a, 20), dp(a, 22), dp(a, 16));
        GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {0xFF2A0B0F, 0xFF121318});
        bg.setCornerRadius(dp(a, 20));
        bg.setStroke(dp(a, 1), 0xFF34262A);
        root.setBackground(bg);
        TextView lock = new TextView(a);
        lock.setText("\uD83D\uDD12");
        lock.setTextSize(22);
        lock.setGravity(Gravity.CENTER);
        lock.setBackground(round(0xFFE50914, dp(a, 24)));
        root.addView(lock, new LinearLayout.LayoutParams(dp(a, 48), dp(a, 48)));
        TextView t = new TextView(a);
        t.setText(title);
        t.setTextColor(0xFFFFFFFF);
        t.setTextSize(19);
        t.setTypeface(Typeface.DEFAULT_BOLD);
        t.setGravity(Gravity.CENTER);
        t.setPadding(0, dp(a, 12), 0, dp(a, 4));
        root.addView(t);
        // Shows the subtitle at first and is reused as the error line after a wrong PIN.
        final TextView error = new TextView(a);
        error.setText(sub);
        error.setTextColor(0xFFA9ADB8);
        error.setTextSize(13.5f);
        error.setGravity(Gravity.CENTER);
        root.addView(error);
        // One dot per digit. The count of 4 must match the length checks in submit and in both key
        // handlers.
        final View[] dots = new View[4];
        final LinearLayout row = new LinearLayout(a);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, dp(a, 16), 0, dp(a, 14));
        for (int i = 0; i < 4; i++) {
            dots[i] = new View(a);
            dots[i].setBackground(round(0xFF3A3D47, dp(a, 9)));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(a, 18), dp(a, 18));
            lp.leftMargin = lp.rightMargin = dp(a, 9);
            row.addView(dots[i], lp);
        }
        root.addView(row);
        // A dot whose index is below sb.length() gets the filled colour; e.g. after "12", dots 0
        // and 1 are filled.
        final Runnable paint = new Runnable() {
            public void run() {
                for (int i = 0; i < 4; i++)
                    dots[i].setBackground(round(i < sb.length() ? 0xFFE50914 : 0xFF3A3D47,
                            dp(a, 9)));
            }
        };
        final Runnable submit = new Runnable() {
            public void run() {
                // Ignores the ok key with fewer than four digits, and a delayed submit after a
                // delete has shortened the buffer.
                if (sb.length() < 4) return;
                try {
                    if (check.ok(sb.toString())) {
                        sb.setLength(0);
                        try { dlg.dismiss(); } catch (Throwable ignored) {}
                        return;
                    }
                } catch (Throwable ig) {
                    // Un error en la comprobacion cuenta como PIN incorrecto.
                }
                // Reached when the Check returns false or throws: clears the input, repaints empty
                // dots and switches the subtitle to the error text.
                sb.setLength(0);
                paint.run();
                error.setText("PIN incorrecto. Intenta de nuevo.");
                error.setTextColor(0xFFFF6B6B);
                // Shakes the dot row right, then left, then back to 0 by chaining three 60 ms
                // animations through end actions.
                row.animate().translationX(dp(a, 14)).setDuration(60)
                        .withEndAction(new Runnable() {
                            public void run() {
                                row.animate().translationX(-dp(a, 14)).setDuration(60)
                                        .withEndAction(new Runnable() {
                                            public void run() {
                                                row.animate().translationX(0)
                                                        .setDuration(60).start();
                                            }
                                        }).start();
                            }
                        }).start();
            }
        };
        View.OnClickListener key = new View.OnClickListener() {
            public void onClick(View v) {
                // The tags set below hold either a digit or one of the special keys "del" and
                // "ok".
                String k = String.valueOf(v.getTag());
                if ("del".equals(k)) {
                    if (sb.length() > 0) sb.setLength(sb.length() - 1);
                } else if ("ok".equals(k)) {
                    submit.run();
                    return;
                } else if (sb.length() < 4) {
                    sb.append(k);
                }
                paint.run();
                // The 120 ms delay lets the fourth dot be drawn before the check runs.
                if (sb.length() == 4) v.postDelayed(submit, 120);
            }
        };
        // Laid out three per row (1-3, 4-6, 7-9, then del, 0, ok). i % 3 == 0 starts a new row at
        // i = 0, so cur is never null when used.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "del", "0", "ok"};
        LinearLayout cur = null;
        View first = null;
        for (int i = 0; i < keys.length; i++) {
            if (i % 3 == 0) {
                cur = new LinearLayout(a);
                cur.setGravity(Gravity.CENTER);
                root.addView(cur);
            }
            final View b = new TextView(a);
            String k = keys[i];
            b.setTag(k);
            ((TextView) b).setText("del".equals(k) ? "\u232B" : "ok".equals(k) ? "\u2713" : k);
            ((TextView) b).setTextColor(0xFFFFFFFF);
            ((TextView) b).setTextSize("del".equals(k) || "ok".equals(k) ? 20 : 22);
            ((TextView) b).setTypeface(Typeface.DEFAULT_BOLD);
            ((TextView) b).setGravity(Gravity.CENTER);
            b.setFocusable(true);
            b.setClickable(true);
            int idle = "ok".equals(k) ? 0xFFE50914 : 0xFF23252D;
            GradientDrawable f = round("ok".equals(k) ? 0xFFFF2D39 : 0xFF3A3D47, dp(a, 30));
            f.setStroke(dp(a, 2), 0xFFFFFFFF);
            // Focused or pressed keys get the outlined drawable, so focus navigation shows which
            // key is selected.
            b.setBackground(states(f, round(idle, dp(a, 30))));
            b.setOnClickListener(key);
            LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(dp(a, 60), dp(a, 52));
            lp.setMargins(dp(a, 7), dp(a, 5), dp(a, 7), dp(a, 5));
            cur.addView(b, lp);
            // Remembers the middle key so it can take initial focus after the dialog is shown.
            if ("5".equals(k)) first = b;
        }
        TextView cancel = new TextView(a);
        cancel.setText("Cancelar");
        cancel.setTextColor(0xFFA9ADB8);
        cancel.setTextSize(14);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(dp(a, 20), dp(a, 10), dp(a, 20), dp(a, 6));
        cancel.setFocusable(true);
        cancel.setClickable(true);
        cancel.setBackground(states(round(0x33FFFFFF, dp(a, 18)), new ColorDrawable(0)));
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        LinearLayout.LayoutParams cp =
                new LinearLayout.LayoutParams(-2, -2);
        cp.topMargin = dp(a, 6);
        root.addView(cancel, cp);
        // Maps hardware keys KEYCODE_0..9 to characters, e.g. KEYCODE_7 gives '0' + 7 = '7'. Only
        // key-down events are handled; other keys return false and keep the dialog's default
        // handling.
        dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface d, int c, KeyEvent e) {
                if (e.getAction() != KeyEvent.ACTION_DOWN) return false;
                if (c >= KeyEvent.KEYCODE_0 && c <= KeyEvent.KEYCODE_9) {
                    if (sb.length() < 4) sb.append((char) ('0' + (c - KeyEvent.KEYCODE_0)));
                    paint.run();
                    // The delayed submit is posted on row because no key view is involved in
                    // hardware input.
                    if (sb.length() == 4) row.postDelayed(submit, 120);
                    return true;
                } else if (c == KeyEvent.KEYCODE_DEL) {
                    if (sb.length() > 0) sb.setLength(sb.length() - 1);
                    paint.run();
                    return true;
                }
                return false;
            }
        });
        ScrollView sv = new ScrollView(a);
        sv.setFillViewport(false);
        sv.addView(root);
        dlg.setContentView(sv);
        try {
            Window w = dlg.getWindow();
            w.setBackgroundDrawable(new ColorDrawable(0));
            // Width is the screen width minus 32 dp, capped at 340 dp, and height wraps the
            // content (-2). E.g. 1080 px at density 3: min(1080 - 96, 1020) = 984 px.
            w.setLayout(Math.min(a.getResources().getDisplayMetrics().widthPixels - dp(a, 32),
                    dp(a, 340)), -2);
        } catch (Throwable ignored) {}
        // If show fails, the error is swallowed and no Check callback ever runs.
        try { dlg.show(); } catch (Throwable ignored) {}
        if (first != null) {
            final View f = first;
            // Posted so that focus is requested after the shown dialog has laid out its views.
            first.post(new Runnable() {
                public void run() {
                    f.requestFocus();
                }
            });
        }
    }
}
