/*
 * Builds a settings screen entirely in code, as rounded cards inside a vertical scroll: a version
 * card, a profiles block added by ZonaProfiles, a parental-control card, and two grids of shortcut
 * tiles. Update data comes through reflection on l7.ZonaUpgrade, so if that class or one of its
 * methods is missing the screen falls back to a local preferences file, version 0, or a "No
 * disponible" toast instead of failing. onCreate builds the views and keeps the version widgets in
 * fields. status() then rereads the installed and published versions and the auto-notify flag into
 * them, and runs again on every onResume. The parental card is cleared and rebuilt by fillParental
 * after each change, and the tv flag set once in onCreate drives paddings, text sizes, button-row
 * orientation and the grid column count.
 */
package app.media;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Method;

/**
 * Pantalla de AJUSTES de ZONATV con diseño de tarjetas.
 *
 * Secciones:
 *   - Versión instalada y actualizaciones (con el interruptor de aviso automático)
 *   - Perfiles
 *   - Control parental
 *   - Entretenimiento: YouTube, Listas, Música, Detener música, Pluto TV, Canela TV, Shorts
 *   - Ayuda: Diagnóstico, Contactar soporte
 */
public final class ZonaSettings extends Activity {

    /**
     * Palette shared by every view on the screen: fully opaque ARGB ints, package-visible so other
     * classes in app.media can reuse them.
     */
    static final int BG     = 0xFF0B0B0D;
    static final int SURF   = 0xFF17171C;
    static final int SURF2  = 0xFF202027;
    static final int WHITE  = 0xFFFFFFFF;
    static final int GRAY   = 0xFFB3B3B3;
    static final int DIM    = 0xFF74747C;
    static final int RED    = 0xFFE50914;
    static final int GREEN  = 0xFF2ECC71;

    /**
     * tv is computed once in onCreate and read by every builder afterwards; autoOn mirrors the
     * "auto" preference and is the state the custom switch draws.
     */
    private boolean tv; private boolean autoOn;
    /**
     * Kept so status() can refresh them after construction; they stay null until versionCard runs,
     * which status() checks before touching them.
     */
    private TextView versionBig, versionSub, statusChip; private View autoSwitch;
    /**
     * Container that fillParental empties and refills; switchRow always appends to it, so
     * switchRow must only run while this field is set.
     */
    private LinearLayout parentalBox;

    /**
     * Static entry point with no extras, so everything the screen shows comes from preferences and
     * the update class.
     */
    public static void open(Activity ctx) { ctx.startActivity(new Intent(ctx, ZonaSettings.class)); }

    /** Llama por reflexión a un método estático (con un Activity) de otra clase de la app.
     *  Si la clase o el método no existen, avisa. */
    static void external(Activity ctx, String a, String b) {
        // Resolves class a and its public static method b(Activity) at call time; invoke gets null
        // as the receiver because the method is static. Any failure (missing class, missing
        // method, wrong signature, or an exception thrown inside the target) is caught and ends in
        // the same toast.
        try {
            Class<?> c = Class.forName(a);
            c.getMethod(b, Activity.class).invoke(null, ctx);
        } catch (Exception e) {
            Toast.makeText(ctx, "Esta opción no está disponible", Toast.LENGTH_LONG).show();
        }
    }

    /** Abre la actividad indicada por nombre de clase, con el extra "zona_music". */
    void launch(String className, boolean music) {
        try {
            // setClassName does not check that the class exists, so a missing activity only shows
            // up as an exception from startActivity, caught below. The "zona_music" boolean lets
            // one target, such as l7.ZonaLists, open in either video or music mode.
            Intent i = new Intent();
            i.setClassName(this, className);
            i.putExtra("zona_music", music);
            startActivity(i);
        } catch (Exception e) {
            Toast.makeText(this, "No se pudo abrir la sección", Toast.LENGTH_LONG).show();
        }
    }

    // ─── Acceso a las clases de actualización (reflexión) ─────────────────
    private static Method up(String m, Class<?>... args) throws Exception {
        // getDeclaredMethod plus setAccessible reaches non-public static methods of
        // l7.ZonaUpgrade, and the lookup repeats on every call because nothing is cached. Callers
        // must pass the exact parameter types, for example ("check", Activity.class,
        // boolean.class).
        Class<?> c = Class.forName("app.media.ZonaUpgrade");
        Method mm = c.getDeclaredMethod(m, args);
        mm.setAccessible(true);
        return mm;
    }
    private android.content.SharedPreferences upPrefs() {
        // Prefers the preferences object the update class itself returns, so both sides read the
        // same "auto" and "published" keys; if reflection fails it falls back to the file
        // "zona_upgrade" opened with mode 0, which is MODE_PRIVATE.
        try { return (android.content.SharedPreferences) up("prefs", android.content.Context.class).invoke(null, this); }
        catch (Throwable t) { return getSharedPreferences("zona_upgrade", 0); }
    }
    /**
     * Returns 0 when the version cannot be read; status() treats 0 as unknown, shows a dash and
     * never shows the "Nueva versión" chip.
     */
    private int installed() { try { return (Integer) up("installed", android.content.Context.class).invoke(null, this); } catch (Throwable t) { return 0; } }

    // ─── Helpers de layout ────────────────────────────────────────────────
    private int dp(float d) { return (int) (d * getResources().getDisplayMetrics().density + 0.5f); }
    /**
     * Shared text factory; font padding is turned off so the paddings callers set give the exact
     * spacing.
     */
    private TextView text(String s, float sp, int c, boolean bold) {
        TextView t = new TextView(this); t.setText(s); t.setTextSize(sp); t.setTextColor(c); t.setIncludeFontPadding(false);
        if (bold) t.setTypeface(Typeface.DEFAULT_BOLD); return t;
    }
    private GradientDrawable round(int fill, float radDp) {
        GradientDrawable g = new GradientDrawable(); g.setColor(fill); g.setCornerRadius(dp(radDp)); return g;
    }
    /**
     * The stroke width is also in dp, so ring(fill, RED, 8, 3) gives a 3 dp red border around a
     * fill with 8 dp corners.
     */
    private GradientDrawable ring(int fill, int stroke, float radDp, int width) {
        GradientDrawable g = round(fill, radDp); g.setStroke(dp(width), stroke); return g;
    }
    /**
     * Order matters: StateListDrawable uses the first state set that matches, and the empty set
     * matches everything, so it must be added last or the focused and pressed looks would never
     * show.
     */
    private StateListDrawable states(Drawable focused, Drawable normal) {
        StateListDrawable s = new StateListDrawable();
        s.addState(new int[]{android.R.attr.state_focused}, focused);
        s.addState(new int[]{android.R.attr.state_pressed}, focused);
        s.addState(new int[]{}, normal);
        return s;
    }
    /**
     * Replaces any earlier focus listener on v. It scales the view up by f on focus and back to 1
     * on blur over 140 ms, which gives remote-control users a visible cursor.
     */
    private void zoom(final View v, final float f) {
        v.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View vv, boolean has) { vv.animate().scaleX(has ? f : 1f).scaleY(has ? f : 1f).setDuration(140).start(); }
        });
    }

    /**
     * Primary buttons are white with black text and icon; secondary ones are translucent grey with
     * white. Both get a 3 dp red ring while focused or pressed. An icon id of 0 means no icon; any
     * other id puts a 16 dp ZonaIcon at the start of the text.
     */
    private TextView button(String t, int icon, boolean primary, final Runnable onClick) {
        TextView b = text(t, 15, primary ? 0xFF000000 : WHITE, true);
        b.setGravity(Gravity.CENTER); b.setPadding(dp(16), dp(12), dp(18), dp(12));
        if (icon != 0) { ZonaIcon ic = new ZonaIcon(icon, primary ? 0xFF000000 : WHITE);
            ic.setBounds(0, 0, dp(16), dp(16)); b.setCompoundDrawables(ic, null, null, null); b.setCompoundDrawablePadding(dp(8)); }
        b.setFocusable(true); b.setClickable(true);
        b.setBackground(states(ring(primary ? WHITE : 0xCC6D6D6E, RED, 8, 3), round(primary ? WHITE : 0x996D6D6E, 8)));
        b.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { onClick.run(); } });
        zoom(b, 1.05f); return b;
    }

    // ─── Construcción ─────────────────────────────────────────────────────
    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        getWindow().setBackgroundDrawable(new ColorDrawable(BG));
        try { Window w = getWindow();
            // The bar-colour setters are looked up by reflection, so on platform versions that
            // lack them the exception is swallowed and the screen still opens.
            w.getClass().getMethod("setStatusBarColor", int.class).invoke(w, 0xFF000000);
            w.getClass().getMethod("setNavigationBarColor", int.class).invoke(w, BG);
        } catch (Throwable ignored) {}

        android.util.DisplayMetrics dm = getResources().getDisplayMetrics();
        // Counts as TV when landscape and at least 640 dp wide. A 1920x1080 px screen at density
        // 2.0 is 960 dp wide, so tv is true; a 1080x2400 portrait phone fails the first test.
        tv = (dm.widthPixels > dm.heightPixels) && (dm.widthPixels / dm.density >= 640f);

        LinearLayout root = new LinearLayout(this); root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(BG);

        // ── Barra superior: atrás + TÍTULO ──
        LinearLayout bar = new LinearLayout(this); bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(dp(tv ? 24 : 10), dp(10), dp(tv ? 24 : 12), dp(4));
        ImageView back = new ImageView(this); back.setImageDrawable(new ZonaIcon(18, WHITE));
        back.setPadding(dp(9), dp(9), dp(9), dp(9)); back.setFocusable(true); back.setClickable(true);
        back.setBackground(states(round(0x40FFFFFF, 20), new ColorDrawable(0)));
        back.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { finish(); } });
        bar.addView(back, new LinearLayout.LayoutParams(dp(40), dp(40)));
        // Imagen de la app junto al título.
        android.widget.ImageView appIcon = new android.widget.ImageView(this);
        // Looked up by name so the code builds without that drawable. getIdentifier returns 0 when
        // it is absent, and the image view then stays empty but still takes its 34 dp slot.
        int appIconId = getResources().getIdentifier("zona_icon", "drawable", getPackageName());
        if (appIconId != 0) appIcon.setImageResource(appIconId);
        LinearLayout.LayoutParams logoLp = new LinearLayout.LayoutParams(dp(34), dp(34));
        logoLp.leftMargin = dp(6);
        bar.addView(appIcon, logoLp);
        TextView titulo = text("Ajustes", tv ? 22 : 19, WHITE, true);
        titulo.setPadding(dp(10), 0, 0, 0);
        // Width 0 with weight 1 makes the title take all remaining space in the bar; -2 is
        // WRAP_CONTENT.
        bar.addView(titulo, new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(bar);

        // ── Navegación principal de la app ──
        root.addView(ZonaNav.bar(this, "SETTINGS"));

        // ── Cuerpo desplazable ──
        ScrollView scroll = new ScrollView(this);
        scroll.setVerticalScrollBarEnabled(false);
        LinearLayout col = new LinearLayout(this); col.setOrientation(LinearLayout.VERTICAL);
        col.setPadding(dp(tv ? 28 : 14), dp(8), dp(tv ? 28 : 14), dp(30));
        scroll.addView(col);
        // Height 0 with weight 1 lets the scroll view fill whatever the top bar and navigation
        // leave, so only the body scrolls.
        root.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1));

        // 1) Tarjeta de versión
        col.addView(versionCard());

        // 2) Perfiles
        section(col, "Perfiles");
        // ZonaProfiles adds its rows straight into col, so they appear in the scroll body between
        // the two section headers.
        ZonaProfiles.addSettings(this, col);

        // 3) Control parental
        section(col, "Control parental");
        col.addView(parentalCard());

        // 4) Entretenimiento
        section(col, "Entretenimiento");
        // Each entry is {title, subtitle, icon id, tile colour, action} and must keep that order
        // and those types, because grid casts by position; a wrong type surfaces as a
        // ClassCastException while the screen is being built.
        grid(col, new Object[][]{
                {"YouTube", "Videos, música y en vivo", 6, RED,
                        new Runnable() { public void run() { startActivity(new Intent(ZonaSettings.this, ZonaTubeActivity.class)); } }},
                {"Mis listas de videos", "Videos guardados y favoritos", 23, 0xFFB3261E,
                        new Runnable() { public void run() { launch("app.media.ZonaLists", false); } }},
                {"ZONA Música", "Tu música estilo Spotify", 26, 0xFF1DB954,
                        new Runnable() { public void run() { external(ZonaSettings.this, "app.media.ZonaMusic", "open"); } }},
                {"Mis listas de música", "Playlists y favoritos", 3, 0xFF148A3E,
                        new Runnable() { public void run() { launch("app.media.ZonaLists", true); } }},
                {"Detener música", "Para la música de fondo", 7, 0xFF3D3D46,
                        new Runnable() { public void run() { stopMusic(); } }},
                {"Pluto TV", "Canales gratis en vivo", 22, 0xFFD4A800,
                        new Runnable() { public void run() { launch("app.media.ZonaPlutoActivity", false); } }},
                {"Canela TV", "Entretenimiento latino", 22, 0xFFC0392B,
                        new Runnable() { public void run() { launch("app.media.CanelaActivity", false); } }},
                {"Zona Shorts", "Historias en episodios cortos", 21, 0xFF8E44AD,
                        new Runnable() { public void run() { launch("app.media.ZonaShortsActivity", false); } }},
        });

        // 5) Ayuda
        section(col, "Ayuda");
        // Two help tiles fill exactly one row on a phone; on TV grid pads the row with two empty
        // cells.
        grid(col, new Object[][]{
                {"Diagnóstico", "Revisar el último cierre de la app", 14, 0xFF2C3E50,
                        new Runnable() { public void run() { external(ZonaSettings.this, "app.media.ZonaCrash", "show"); } }},
                {"Contactar con ZONATV", "Soporte y ayuda", 16, 0xFF1F6FEB,
                        new Runnable() { public void run() { launch("app.media.ZonaSupportActivity", false); } }},
        });

        // Nota de cierre
        TextView nota = text("ZONATV  •  TU ENTRETENIMIENTO", 10.5f, DIM, true);
        nota.setGravity(Gravity.CENTER); nota.setPadding(0, dp(24), 0, 0); col.addView(nota);

        // status() runs after setContentView and after versionCard has set versionBig, so its null
        // guard passes here.
        setContentView(root);
        status();
    }

    /**
     * Refreshes the version card when returning from the update flow or another screen, so a newly
     * installed or published version, or a changed auto flag, shows without recreating the
     * activity; the parental card is not refreshed here.
     */
    @Override
    protected void onResume() { super.onResume(); status(); }

    // ─── Secciones visuales ───────────────────────────────────────────────
    private void section(LinearLayout col, String title) {
        // Section header; its 24 dp top padding is what separates one group of cards from the
        // next.
        TextView t = text(title, tv ? 19 : 17, WHITE, true);
        t.setPadding(dp(2), dp(24), 0, dp(10));
        col.addView(t);
    }

    // Tarjeta de versión + botones + aviso automático
    private View versionCard() {
        LinearLayout c = new LinearLayout(this); c.setOrientation(LinearLayout.VERTICAL);
        c.setPadding(dp(20), dp(18), dp(20), dp(18));
        // Diagonal gradient running from dark red at the top-left to SURF at the bottom-right.
        GradientDrawable g = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                new int[]{ 0xFF5A0A10, 0xFF1C0A0C, SURF });
        g.setCornerRadius(dp(18)); c.setBackground(g);

        LinearLayout top = new LinearLayout(this); top.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout left = new LinearLayout(this); left.setOrientation(LinearLayout.VERTICAL);
        left.addView(text("VERSIÓN INSTALADA", 11, 0xFFFF8A80, true));
        // Starts empty and is filled by status().
        versionBig = text("", tv ? 40 : 36, WHITE, true); versionBig.setPadding(0, dp(6), 0, dp(4));
        left.addView(versionBig);
        versionSub = text("", 13, GRAY, false);
        left.addView(versionSub);
        top.addView(left, new LinearLayout.LayoutParams(0, -2, 1));

        statusChip = text("", 12, WHITE, true); statusChip.setPadding(dp(12), dp(6), dp(12), dp(6));
        top.addView(statusChip); c.addView(top);

        // Botones: buscar actualización + instalar descargada
        LinearLayout row = new LinearLayout(this);
        // On TV the two update buttons sit side by side at wrap-content width; on phones they
        // stack at full width (-1 is MATCH_PARENT).
        row.setOrientation(tv ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        row.setPadding(0, dp(16), 0, 0);
        // The help text is added to the card before row, so it appears above the buttons even
        // though row was created first.
        TextView ayuda = text("¿YouTube o la música dejaron de funcionar? Toca «Buscar actualización»: la app trae del panel la versión que lo arregla.",
                12.5f, 0xFFFFD6D3, false);
        ayuda.setPadding(0, dp(14), 0, 0); c.addView(ayuda);
        TextView btnBuscar = button("Buscar actualización", 11, true, new Runnable() {
            // The second argument, true, is passed through to check, whose meaning lives in the
            // update class; any error, including one thrown inside check, ends in the same toast.
            public void run() { try { up("check", Activity.class, boolean.class).invoke(null, ZonaSettings.this, true); }
                catch (Throwable t) { Toast.makeText(ZonaSettings.this, "No disponible", 0).show(); } }
        });
        TextView btnInstalar = button("Instalar actualización descargada", 13, false, new Runnable() {
            public void run() { try { up("install", Activity.class).invoke(null, ZonaSettings.this); }
                catch (Throwable t) { Toast.makeText(ZonaSettings.this, "No disponible", 0).show(); } }
        });
        row.addView(btnBuscar, tv ? new LinearLayout.LayoutParams(-2, -2)
                : new LinearLayout.LayoutParams(-1, -2));
        LinearLayout.LayoutParams lp2 = tv ? new LinearLayout.LayoutParams(-2, -2)
                : new LinearLayout.LayoutParams(-1, -2);
        if (tv) lp2.leftMargin = dp(10); else lp2.topMargin = dp(8);
        row.addView(btnInstalar, lp2);
        c.addView(row);

        // Interruptor de aviso automático
        LinearLayout sw = new LinearLayout(this); sw.setGravity(Gravity.CENTER_VERTICAL);
        sw.setPadding(dp(14), dp(12), dp(14), dp(12)); sw.setFocusable(true); sw.setClickable(true);
        sw.setBackground(states(ring(0x33FFFFFF, WHITE, 12, 2), round(0x1AFFFFFF, 12)));
        LinearLayout swTxt = new LinearLayout(this); swTxt.setOrientation(LinearLayout.VERTICAL);
        swTxt.addView(text("Avisarme de nuevas versiones", 14.5f, WHITE, true));
        TextView swSub = text("La app revisa sola si publicaste una actualización", 12, GRAY, false);
        swSub.setPadding(0, dp(4), 0, 0); swTxt.addView(swSub);
        sw.addView(swTxt, new LinearLayout.LayoutParams(0, -2, 1));
        // Hand-drawn pill: the track is green when autoOn is true and grey otherwise, and the knob
        // radius is half the height minus 3 dp. With the 46x26 dp size the knob centre sits 13 dp
        // from the active edge and has a 10 dp radius.
        autoSwitch = new View(this) {
            final android.graphics.Paint p = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
            protected void onDraw(android.graphics.Canvas cv) {
                float w = getWidth(), h = getHeight();
                p.setColor(autoOn ? GREEN : 0xFF55555C);
                cv.drawRoundRect(new android.graphics.RectF(0, 0, w, h), h / 2, h / 2, p);
                p.setColor(WHITE); float r = h / 2 - dp(3);
                cv.drawCircle(autoOn ? w - h / 2 : h / 2, h / 2, r, p);
            }
        };
        sw.addView(autoSwitch, new LinearLayout.LayoutParams(dp(46), dp(26)));
        // A missing key reads as true, so notifications stay on until the user turns them off.
        autoOn = upPrefs().getBoolean("auto", true); // activado por defecto
        sw.setOnClickListener(new View.OnClickListener() { public void onClick(View v) {
            // Flips the field, saves it with apply (an asynchronous write), then invalidates so
            // onDraw repaints with the new autoOn.
            autoOn = !autoOn; upPrefs().edit().putBoolean("auto", autoOn).apply(); autoSwitch.invalidate(); } });
        LinearLayout.LayoutParams sl = new LinearLayout.LayoutParams(-1, -2); sl.topMargin = dp(14);
        c.addView(sw, sl);

        if (tv) btnBuscar.post(new Runnable() { public void run() { } });
        return c;
    }

    private View parentalCard() {
        // The card is built once; fillParental fills it and can later rebuild its contents without
        // replacing the card itself.
        parentalBox = new LinearLayout(this); parentalBox.setOrientation(LinearLayout.VERTICAL);
        parentalBox.setPadding(dp(16), dp(16), dp(16), dp(16));
        GradientDrawable g = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                new int[]{ 0xFF2A0F12, SURF });
        g.setCornerRadius(dp(18)); parentalBox.setBackground(g);
        fillParental(); return parentalBox;
    }

    /**
     * removeAllViews comes first so each call produces a fresh set of rows. Every action in the
     * card ends by calling this method again, which is how switch states and labels refresh.
     */
    private void fillParental() {
        parentalBox.removeAllViews();
        boolean on = ZonaParental.enabled(this);
        LinearLayout head = new LinearLayout(this); head.setGravity(Gravity.CENTER_VERTICAL);
        TextView ic = text("🔞", 20, WHITE, false); ic.setGravity(Gravity.CENTER);
        ic.setBackground(round(RED, 12)); head.addView(ic, new LinearLayout.LayoutParams(dp(42), dp(42)));
        LinearLayout tcol = new LinearLayout(this); tcol.setOrientation(LinearLayout.VERTICAL);
        tcol.setPadding(dp(12), 0, 0, 0);
        tcol.addView(text("Contenido de adultos (XXX, +18)", 15.5f, WHITE, true));
        // Three states: off; on with defaultPin true; on with a custom PIN. The colour is pink
        // when protection is on and amber when it is off.
        TextView st = text(on
                ? (ZonaParental.defaultPin(this) ? "Protegido con PIN · PIN inicial: 0000 (cámbialo)"
                         : "Protegido con tu PIN parental")
                : "Sin protección: cualquiera puede verlo", 12.5f, on ? 0xFFFF8A80 : 0xFFFFC531, false);
        st.setPadding(0, dp(4), 0, 0); tcol.addView(st);
        head.addView(tcol, new LinearLayout.LayoutParams(0, -2, 1));
        parentalBox.addView(head);

        // Interruptor principal
        boolean finalOn = on;
        switchRow("Pedir PIN para ver adultos", "Las categorías XXX y +18 quedan con candado", finalOn,
                new Runnable() { public void run() {
                    // Turning protection off goes through ZonaParental.confirm, which is given the
                    // runnable to run; turning it on needs no confirmation and also calls lock()
                    // before redrawing.
                    if (finalOn) ZonaParental.confirm(ZonaSettings.this, "Quitar el PIN", new Runnable() { public void run() {
                        ZonaParental.prefs(ZonaSettings.this).edit().putBoolean("on", false).apply(); fillParental(); } });
                    else { ZonaParental.prefs(ZonaSettings.this).edit().putBoolean("on", true).apply();
                           ZonaParental.lock(); fillParental(); }
        } });

        // The hide toggle and the PIN buttons exist only while protection is on.
        if (on) {
            final boolean hidden = ZonaParental.hidden(this);
            // Interruptor: ocultar la sección de adultos por completo
            switchRow("Ocultar la sección de adultos", "No se muestra el botón 🔒 Adultos +18", hidden,
                    new Runnable() { public void run() {
                        // Both directions go through confirm; on success the inverse of the
                        // captured hidden value is written to "hide" and the card is rebuilt.
                        ZonaParental.confirm(ZonaSettings.this, hidden ? "Mostrar adultos" : "Ocultar adultos",
                            new Runnable() { public void run() {
                                ZonaParental.prefs(ZonaSettings.this).edit().putBoolean("hide", !hidden).apply(); fillParental(); } });
            } });

            // Botones PIN
            LinearLayout brow = new LinearLayout(this);
            brow.setOrientation(tv ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            brow.setPadding(0, dp(12), 0, 0);
            TextView cambiar = button("Cambiar PIN", 14, true, new Runnable() { public void run() {
                // changePin gets fillParental as its completion callback, so the status line can
                // switch away from the default-PIN wording.
                ZonaParental.changePin(ZonaSettings.this, new Runnable() { public void run() { fillParental(); } }); } });
            TextView bloquear = button("Bloquear ahora", 0, false, new Runnable() { public void run() {
                // Calls lock() without changing any preference, so protection stays on and the
                // card is not rebuilt.
                ZonaParental.lock(); Toast.makeText(ZonaSettings.this, "🔒 Contenido de adultos bloqueado", 0).show(); } });
            brow.addView(cambiar, tv ? new LinearLayout.LayoutParams(-2, -2) : new LinearLayout.LayoutParams(-1, -2));
            LinearLayout.LayoutParams l2 = tv ? new LinearLayout.LayoutParams(-2, -2) : new LinearLayout.LayoutParams(-1, -2);
            if (tv) l2.leftMargin = dp(10); else l2.topMargin = dp(8);
            brow.addView(bloquear, l2);
            parentalBox.addView(brow);
        }
    }

    /**
     * Draws the same pill as the auto-update switch, but its state is the final on parameter fixed
     * at creation. The row never flips itself; it only runs click, and the caller redraws by
     * rebuilding the card.
     */
    private void switchRow(String title, String sub, final boolean on, final Runnable click) {
        LinearLayout sw = new LinearLayout(this); sw.setGravity(Gravity.CENTER_VERTICAL);
        sw.setPadding(dp(14), dp(12), dp(14), dp(12)); sw.setFocusable(true); sw.setClickable(true);
        sw.setBackground(states(ring(0x33FFFFFF, WHITE, 12, 2), round(0x1AFFFFFF, 12)));
        LinearLayout t = new LinearLayout(this); t.setOrientation(LinearLayout.VERTICAL);
        t.addView(text(title, 14.5f, WHITE, true));
        TextView s = text(sub, 12, GRAY, false); s.setPadding(0, dp(4), 0, 0); t.addView(s);
        sw.addView(t, new LinearLayout.LayoutParams(0, -2, 1));
        sw.addView(new View(this) {
            final android.graphics.Paint p = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
            protected void onDraw(android.graphics.Canvas cv) {
                float w = getWidth(), h = getHeight();
                p.setColor(on ? GREEN : 0xFF55555C);
                cv.drawRoundRect(new android.graphics.RectF(0, 0, w, h), h / 2, h / 2, p);
                p.setColor(WHITE);
                cv.drawCircle(on ? w - h / 2 : h / 2, h / 2, h / 2 - dp(3), p);
            }
        }, new LinearLayout.LayoutParams(dp(46), dp(26)));
        sw.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { click.run(); } });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2); lp.topMargin = dp(10);
        // Always appended to parentalBox, never to a passed-in container.
        parentalBox.addView(sw, lp);
    }

    void status() {
        // Skips calls made before versionCard has built the widgets.
        if (versionBig == null) return;
        int inst = installed(); int pub = upPrefs().getInt("published", 0);
        versionBig.setText(inst > 0 ? "v" + inst : "—");
        versionSub.setText(pub > 0 ? "Versión publicada en el panel: " + pub : "Toca Buscar actualización para revisar");
        // Shows "Nueva versión" only when the installed version is known and the panel's is
        // higher. For example, inst 12 and pub 14 give the red chip, while inst 0 or pub 0 give "✓
        // Al día".
        if (pub > inst && inst > 0) { statusChip.setText("Nueva versión");
            statusChip.setBackground(round(RED, 14)); }
        else { statusChip.setText("✓ Al día");
            statusChip.setBackground(round(0xFF1E7E45, 14)); }
        // Rereads the flag in case the update class changed it while this screen was paused.
        if (autoSwitch != null) { autoOn = upPrefs().getBoolean("auto", true); autoSwitch.invalidate(); }
    }

    /** Detiene la música (motor del reproductor). */
    private void stopMusic() {
        try {
            // If ZonaPlayer.stop throws, the outer catch shows the failure toast and the service
            // is not stopped. A failure in stopService alone is ignored, and success is still
            // reported.
            ZonaPlayer.stop();
            try { stopService(new Intent(this, ZonaMusicService.class)); } catch (Throwable ignored) {}
            Toast.makeText(this, "Música detenida", Toast.LENGTH_SHORT).show();
        } catch (Throwable e) {
            Toast.makeText(this, "No se pudo detener la música", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Dibuja una cuadrícula de opciones.
     * items: {titulo, subtitulo, icono(int), color, Runnable}.
     * Columnas: 4 en TV, 2 en teléfono.
     */
    private void grid(LinearLayout col, Object[][] items) {
        // Cards go left to right in rows of cols, and a new row starts whenever i % cols is 0. For
        // example, 8 entertainment items give 4 rows of 2 on a phone and 2 rows of 4 on TV.
        // Leftover slots in the last row get empty weight-1 views, so 2 help items on TV add 2
        // spacers and keep the same card width.
        final int cols = tv ? 4 : 2;
        LinearLayout row = null;
        for (int i = 0; i < items.length; i++) {
            final int k = i % cols;
            if (k == 0) {
                row = new LinearLayout(this);
                LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(-1, -2);
                rlp.bottomMargin = dp(10);
                col.addView(row, rlp);
            }
            final Object[] it = items[i];
            LinearLayout card = new LinearLayout(this); card.setOrientation(LinearLayout.VERTICAL);
            card.setPadding(dp(14), dp(14), dp(12), dp(14));
            card.setFocusable(true); card.setClickable(true);
            card.setBackground(states(ring(SURF2, WHITE, 14, 2), round(SURF, 14)));
            FrameLayout iconBox = new FrameLayout(this);
            // The tile background comes from it[3] and the icon id from it[2], both unboxed from
            // Integer.
            iconBox.setBackground(round((Integer) it[3], 12));
            ImageView ic = new ImageView(this); ic.setImageDrawable(new ZonaIcon((Integer) it[2], WHITE));
            iconBox.addView(ic, new FrameLayout.LayoutParams(dp(20), dp(20), Gravity.CENTER));
            card.addView(iconBox, new LinearLayout.LayoutParams(dp(38), dp(38)));
            TextView ti = text((String) it[0], 14.5f, WHITE, true);
            ti.setPadding(0, dp(12), 0, dp(4)); ti.setSingleLine(true); ti.setEllipsize(android.text.TextUtils.TruncateAt.END);
            card.addView(ti);
            TextView su = text((String) it[1], 12, GRAY, false); su.setMaxLines(2);
            su.setEllipsize(android.text.TextUtils.TruncateAt.END);
            card.addView(su);
            zoom(card, 1.04f);
            card.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { ((Runnable) it[4]).run(); } });
            // Width 0, weight 1 and MATCH_PARENT height make the cards in a row equal in width and
            // as tall as the tallest; only the last column has no right margin.
            LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(0, -1, 1);
            if (k != cols - 1) clp.rightMargin = dp(10);
            row.addView(card, clp);
        }
        // rellenar huecos para que todas midan igual
        if (items.length % cols != 0)
            for (int k = items.length % cols; k < cols; k++)
                row.addView(new View(this), new LinearLayout.LayoutParams(0, 1, 1));
    }
}
