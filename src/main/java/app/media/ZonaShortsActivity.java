/*
 * Builds the whole shorts screen in code, without layout resources. onCreate stacks a header, the
 * shared navigation bar and a vertically scrolling page. The page holds an animated hero, a
 * carousel of fixed platform cards and, when any exist, a carousel of list items whose type is
 * "SHORT". The static arrays N, U, D, LABEL and TONE are read by the same index, so entry i of
 * each describes one platform. Clicks go either to openLink, which tries a reflective helper
 * before a plain ACTION_VIEW intent, or to play, which hands the chosen list and index to a
 * reflective call. The ui Handler staggers the hero card animations and the TV focus request, and
 * the tv flag computed in onCreate scales padding and sizes for wide landscape screens.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * ZONAshorts: zona de dramas cortos en español. Encabezado con menú lateral -> nav bar -> hero
 * -> plataformas con links FIJOS -> shorts de la lista.
 */
public class ZonaShortsActivity extends Activity {

    /**
     * ARGB colours, all fully opaque; RED is used as the focus ring stroke on buttons and in the
     * hero glow.
     */
    static final int BG = 0xFF0B0B0D, SURF = 0xFF17171B, WHITE = 0xFFFFFFFF, GRAY = 0xFFB3B3B3, DIM = 0xFF74747C, RED = 0xFFE50914;

    /**
     * Parallel array: buildPlatforms loops to N.length and reads U, D, LABEL and TONE with the
     * same index, so every array needs at least as many entries as N or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    static final String[] N = {"ViX MicrO", "Venevisión Play", "NetShort"};
    static final String[] U = {"https://vix.com/es-es/micro-dramas", "https://venevisionplay.com/page/68add8e9b9e924f4c757962a", "https://netshort.com/es"};
    static final String[] D = {"Micronovelas en español. El catálogo gratuito puede pedir la app de ViX.", "Series verticales en español. Encuéntralas en Más Play; puede mostrar anuncios.", "Historias cortas en español. Primeros episodios gratis; otros requieren desbloqueo."};
    static final String[] LABEL = {"MICRONOVELAS", "SERIES VERTICALES", "DRAMAS CORTOS"};
    /**
     * Each entry is a two-colour gradient pair (start, end); buildHero also reads TONE[0..2] in a
     * fixed loop of three, so at least three pairs are required.
     */
    static final int[][] TONE = {{0xFFFF6A2B, 0xFF7A1D0B}, {0xFF3A7BFF, 0xFF10235E}, {0xFFC23BFF, 0xFF3B0D5C}};

    /**
     * Bound to the main looper so posted runnables touch views on the UI thread; onDestroy clears
     * it, which cancels bob starts whose 0/300/600 ms delay has not yet elapsed.
     */
    private final Handler ui = new Handler(Looper.getMainLooper());
    private View heroGlow;
    /**
     * Set once in onCreate before any build method runs; every builder reads it, so they must be
     * called after that assignment.
     */
    private boolean tv;

    public static void open(Activity a) { a.startActivity(new Intent(a, ZonaShortsActivity.class)); }

    /**
     * Adds 0.5 before truncating to round positive values to the nearest pixel, e.g. 10dp at
     * density 2.625 gives 26.25 + 0.5 = 26.75, so 26 px; callers negate after conversion
     * (-dp(110)) so rounding stays symmetric.
     */
    private int dp(float v) { return (int) (v * getResources().getDisplayMetrics().density + 0.5f); }

    private TextView text(String s, float sp, int color, boolean bold) {
        TextView t = new TextView(this);
        // Font padding is turned off so the paddings and margins that callers set are the only
        // vertical spacing around the text.
        t.setText(s); t.setTextSize(sp); t.setTextColor(color); t.setIncludeFontPadding(false);
        if (bold) t.setTypeface(Typeface.DEFAULT_BOLD);
        return t;
    }

    private GradientDrawable round(int fill, float radiusDp) {
        GradientDrawable g = new GradientDrawable(); g.setColor(fill); g.setCornerRadius(dp(radiusDp)); return g;
    }
    private GradientDrawable ring(int fill, int stroke, float radiusDp, int strokeDp) {
        GradientDrawable g = round(fill, radiusDp); g.setStroke(dp(strokeDp), stroke); return g;
    }
    /**
     * StateListDrawable uses the first state set that matches, and the empty set matches
     * everything, so it has to be added last or the focused/pressed look never appears.
     */
    private StateListDrawable states(Drawable focused, Drawable normal) {
        StateListDrawable d = new StateListDrawable();
        d.addState(new int[]{android.R.attr.state_focused}, focused);
        d.addState(new int[]{android.R.attr.state_pressed}, focused);
        d.addState(new int[]{}, normal);
        return d;
    }
    private void zoom(final View v, final float s) {
        // Replaces any earlier focus listener on the view; losing focus always returns the scale
        // to 1.
        v.setOnFocusChangeListener(new View.OnFocusChangeListener() { public void onFocusChange(View view, boolean f) {
            view.animate().scaleX(f ? s : 1f).scaleY(f ? s : 1f).setDuration(140).start();
        }});
    }
    /**
     * A primary button is white with black text and icon; otherwise it is translucent grey with
     * white text. Focus or press adds a 3dp red ring around a slightly more opaque fill. An
     * iconType of 0 means no leading icon.
     */
    private TextView button(String label, int iconType, boolean primary) {
        TextView b = text(label, 15, primary ? 0xFF000000 : WHITE, true);
        b.setGravity(Gravity.CENTER); b.setPadding(dp(18), dp(11), dp(20), dp(11));
        if (iconType != 0) {
            ZonaIcon ic = new ZonaIcon(iconType, primary ? 0xFF000000 : WHITE);
            // Bounds are set by hand because setCompoundDrawables, unlike the WithIntrinsicBounds
            // variant, draws with the drawable's current bounds.
            ic.setBounds(0, 0, dp(16), dp(16)); b.setCompoundDrawables(ic, null, null, null); b.setCompoundDrawablePadding(dp(8));
        }
        b.setFocusable(true); b.setClickable(true);
        b.setBackground(states(ring(primary ? 0xFFFFFFFF : 0xCC6D6D6E, RED, 6, 3), round(primary ? 0xFFFFFFFF : 0xB36D6D6E, 6)));
        zoom(b, 1.06f);
        return b;
    }

    private void openLink(String url) {
        try {
            // Looks up a static open(Activity, String) on l7.ZonaShortsLinks; a missing class or
            // method, or an exception thrown inside it, lands in the catch and falls through to
            // the intent.
            Class.forName("l7.ZonaShortsLinks").getMethod("open", Activity.class, String.class).invoke(null, this, url);
            return;
        } catch (Throwable ignored) { }
        // If no activity handles the VIEW intent (ActivityNotFoundException) or the URI is
        // rejected, the user only gets a short toast.
        try { startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))); } catch (Throwable e) { Toast.makeText(this, "No se pudo abrir", Toast.LENGTH_SHORT).show(); }
    }

    @Override protected void onCreate(Bundle b) {
        super.onCreate(b);
        // Window features must be requested before setContentView, which is why this call comes
        // first.
        requestWindowFeature(1);
        getWindow().setBackgroundDrawable(new ColorDrawable(BG));
        try {
            Window w = getWindow();
            // Invoked by reflection so the screen still builds where these Window methods do not
            // exist; the NoSuchMethodException is swallowed and the default bar colours stay.
            w.getClass().getMethod("setStatusBarColor", int.class).invoke(w, 0xFF000000);
            w.getClass().getMethod("setNavigationBarColor", int.class).invoke(w, BG);
        } catch (Throwable ignored) { }

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Landscape and at least 640dp wide, e.g. 1920x1080 px at density 2 is 960dp wide, so tv
        // is true; a portrait phone fails the width > height check.
        tv = dm.widthPixels > dm.heightPixels && (dm.widthPixels / dm.density) >= 640;

        LinearLayout root = new LinearLayout(this); root.setOrientation(LinearLayout.VERTICAL); root.setBackgroundColor(BG);

        // Encabezado: boton del menu lateral + logo + "Shorts".
        LinearLayout header = new LinearLayout(this); header.setGravity(Gravity.CENTER_VERTICAL); header.setPadding(dp(tv ? 24 : 10), dp(10), dp(tv ? 24 : 12), dp(4));
        ImageView menu = new ImageView(this); menu.setImageDrawable(new ZonaIcon(20, WHITE)); menu.setPadding(dp(9), dp(9), dp(9), dp(9));
        menu.setFocusable(true); menu.setClickable(true);
        menu.setBackground(states(round(0x40FFFFFF, 20), new ColorDrawable(0x00000000)));
        // The side menu is delegated entirely to ZonaNav with this activity as context.
        menu.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { ZonaNav.menu(ZonaShortsActivity.this); } });
        header.addView(menu, new LinearLayout.LayoutParams(dp(40), dp(40)));
        ImageView logo = new ImageView(this); int logoRes = getResources().getIdentifier("zona_icon", "drawable", getPackageName());
        // getIdentifier returns 0 when no drawable has that name; the ImageView then stays empty
        // but still takes its 34dp slot.
        if (logoRes != 0) logo.setImageResource(logoRes);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(dp(34), dp(34)); llp.leftMargin = dp(6);
        header.addView(logo, llp);
        TextView title = text("Shorts", tv ? 22 : 19, WHITE, true); title.setPadding(dp(10), 0, 0, 0);
        // Zero width with weight 1 makes the title absorb all remaining header width, pushing
        // nothing to the right.
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(header);

        // Barra del sistema universal, activa en SHORT.
        root.addView(ZonaNav.bar(this, "SHORT"));
        ScrollView scroll = new ScrollView(this); scroll.setVerticalScrollBarEnabled(false); scroll.setFillViewport(true);
        LinearLayout page = new LinearLayout(this); page.setOrientation(LinearLayout.VERTICAL); page.setPadding(0, 0, 0, dp(30));
        // Zero height with weight 1 gives the scroll view whatever height is left under the header
        // and nav bar; fillViewport stretches the page to at least that height.
        scroll.addView(page); root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        page.addView(buildHero());
        sectionTitle(page, "Explora las plataformas", "Historias en español con episodios de pocos minutos");
        page.addView(buildPlatforms());

        // Shorts agregados desde la app (lista), como un carrusel mas.
        View mine = buildMyShorts();
        // buildMyShorts returns null when it found no items, so the section title is only added
        // together with a carousel.
        if (mine != null) { sectionTitle(page, "Shorts de ZONATV", "De tu lista · toca para ver"); page.addView(mine); }
        TextView note = text("Las plataformas se abren en el navegador y conservan sus anuncios y condiciones.", 12, DIM, false);
        note.setGravity(Gravity.CENTER); note.setPadding(dp(24), dp(22), dp(24), 0);
        page.addView(note);
        setContentView(root);
    }

    /**
     * Back always finishes this activity.
     */
    @Override public void onBackPressed() { finish(); }
    @Override protected void onDestroy() { ui.removeCallbacksAndMessages(null); super.onDestroy(); }

    private void sectionTitle(LinearLayout page, String t, String sub) {
        LinearLayout head = new LinearLayout(this); head.setOrientation(LinearLayout.VERTICAL); head.setPadding(dp(tv ? 28 : 16), dp(22), dp(16), dp(10));
        head.addView(text(t, tv ? 20 : 18, WHITE, true));
        TextView s = text(sub, 12.5f, GRAY, false); s.setPadding(0, dp(5), 0, 0);
        head.addView(s);
        page.addView(head);
    }

    // ===== Hero =====
    private View buildHero() {
        // Fixed hero height; every layer below is laid out inside it, and the bottom shade blends
        // its last 90dp into the page background.
        final int H = dp(tv ? 300 : 330);
        FrameLayout hero = new FrameLayout(this);
        hero.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, H));

        // Fondo en degradado diagonal.
        View plate = new View(this);
        plate.setBackground(new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{0xFF5A0A10, 0xFF1A0507, BG}));
        hero.addView(plate, new FrameLayout.LayoutParams(-1, -1));

        // Resplandor radial animado (arriba a la derecha, se desplaza).
        heroGlow = new View(this);
        GradientDrawable g = new GradientDrawable();
        g.setGradientType(GradientDrawable.RADIAL_GRADIENT); g.setGradientRadius(dp(220));
        g.setColors(new int[]{0x66E50914, 0x00E50914});
        heroGlow.setBackground(g);
        hero.addView(heroGlow, new FrameLayout.LayoutParams(dp(440), dp(440), Gravity.END | Gravity.TOP));
        heroGlow.setTranslationX(dp(120)); heroGlow.setTranslationY(-dp(110));
        // One linear nine-second move from (120dp, -110dp) to (-20dp, -60dp); it does not repeat,
        // so the glow rests at the end offset afterwards.
        heroGlow.animate().translationX(-dp(20)).translationY(-dp(60)).setDuration(9000).setInterpolator(new LinearInterpolator()).start();

        // Fila de las 3 tarjetas, rotada y FLOTANDO.
        LinearLayout col = new LinearLayout(this); col.setGravity(Gravity.BOTTOM); col.setRotation(-8f);
        // Fixed at three cards, reading N[i] and TONE[i] directly.
        for (int i = 0; i < 3; i++) {
            FrameLayout card = new FrameLayout(this);
            final View cardView = card;
            final int index = i;
            GradientDrawable cbg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, TONE[i]);
            cbg.setCornerRadius(dp(14)); cbg.setStroke(dp(2), 0x55FFFFFF); card.setBackground(cbg);
            ImageView ic = new ImageView(this); ic.setImageDrawable(new ZonaIcon(6, 0xCCFFFFFF));
            card.addView(ic, new FrameLayout.LayoutParams(dp(26), dp(26), Gravity.CENTER));
            TextView label = text(N[i], 10, WHITE, true);
            FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM); ll.bottomMargin = dp(10); card.addView(label, ll);
            // The middle card is wider. The height is cw*16/9 in pixels, e.g. 92dp at density 2 is
            // 184 px, giving 2944/9 = 327 px.
            int cw = dp(i == 1 ? 92 : 78);   // tarjeta vertical 9:16
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(cw, cw * 16 / 9); lp.rightMargin = dp(10);
            col.addView(card, lp);
            // Animacion de flotado: cada tarjeta se mece con un desfase distinto (i*300ms).
            card.setTranslationY(dp(i == 1 ? -10 : 8));
            // Starts are staggered by 0, 300 and 600 ms so the cards bob out of phase.
            ui.postDelayed(new Runnable(){ public void run(){ bob(cardView, index); } }, i * 300L);
        }
        // On phones the negative right margin pushes the rotated card row partly past the screen
        // edge; on TV it is inset 60dp.
        FrameLayout.LayoutParams colLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL); colLp.rightMargin = dp(tv ? 60 : -24);
        hero.addView(col, colLp);

        // Velos de sombra: de izquierda a derecha y desde abajo.
        View shadeLeft = new View(this);
        // Added after the cards, so both shades draw over them and keep the hero text readable on
        // the left and bottom.
        shadeLeft.setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0xF00B0B0D, 0x990B0B0D, 0x000B0B0D}));
        hero.addView(shadeLeft, new FrameLayout.LayoutParams(-1, -1));
        View shadeBottom = new View(this);
        shadeBottom.setBackground(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{BG, 0x000B0B0D}));
        hero.addView(shadeBottom, new FrameLayout.LayoutParams(-1, dp(90), Gravity.BOTTOM));

        // Texto.
        LinearLayout txt = new LinearLayout(this); txt.setOrientation(LinearLayout.VERTICAL); txt.setGravity(Gravity.CENTER_VERTICAL);
        // Large right padding keeps the text column clear of the card row: 120dp on phones, 380dp
        // on TV.
        txt.setPadding(dp(tv ? 32 : 18), 0, dp(tv ? 380 : 120), 0);
        txt.addView(text("●  HISTORIAS QUE ATRAPAN", 11, 0xFFFF8A80, true));
        TextView t = text("ZONA\nSHORTS", tv ? 46 : 40, WHITE, true); t.setLineSpacing(0, 0.9f); t.setPadding(0, dp(10), 0, dp(10));
        t.setShadowLayer(dp(10), 0, dp(2), 0xCC000000);
        txt.addView(t);
        txt.addView(text("Grandes historias.\nEpisodios cortos.", tv ? 17 : 15.5f, 0xFFE5E5E5, false));
        LinearLayout btns = new LinearLayout(this); btns.setPadding(0, dp(18), 0, 0);
        TextView explore = button("Explorar", 6, true);
        // Explorar opens the first platform's link, U[0].
        explore.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { openLink(U[0]); } });
        btns.addView(explore);
        txt.addView(btns);
        hero.addView(txt, new FrameLayout.LayoutParams(-1, -1));

        // Posted rather than called directly so the focus request runs after onCreate has finished
        // and the view is attached by setContentView.
        if (tv) { final LinearLayout b = btns; ui.post(new Runnable() { public void run() { btnsFirst(b); } }); }
        return hero;
    }

    /**
     * Does nothing when the row is empty; otherwise it focuses the first button.
     */
    private void btnsFirst(LinearLayout b) { if (b.getChildCount() > 0) b.getChildAt(0).requestFocus(); }

    // Mece una tarjeta arriba/abajo alrededor de su posicion base, con periodo de ~3.2s.
    private void bob(final View v, final int idx) {
        // Each cycle moves the card 8dp up over 1.6 s and back over 1.6 s, then calls itself again
        // from the end action. The middle card goes from -10dp to -18dp; the side cards go from
        // 8dp to 0dp. The loop stops once the activity is finishing or destroyed.
        if (isDestroyed() || isFinishing()) return;
        float amp = idx == 1 ? -dp(10) : dp(8);   // la del centro parte de -10, las de los lados de +8
        v.animate().translationY(amp - dp(8)).setDuration(1600).withEndAction(new Runnable(){ public void run(){
            if (isDestroyed() || isFinishing()) return;
            v.animate().translationY(idx == 1 ? -dp(10) : dp(8)).setDuration(1600).withEndAction(new Runnable(){ public void run(){ bob(v, idx); } }).start();
        }}).start();
    }

    // ===== Las plataformas: fila plana en horizontal (sin contenedor). =====
    private View buildPlatforms() {
        HorizontalScrollView hs = new HorizontalScrollView(this); hs.setHorizontalScrollBarEnabled(false); hs.setClipToPadding(false);
        LinearLayout row = new LinearLayout(this); row.setClipChildren(false); row.setPadding(dp(tv ? 28 : 16), dp(6), dp(30), dp(10));
        // Height is 1.4 times width in pixels, e.g. 196dp at density 2 is 392 px, giving 548 px.
        int cw = dp(tv ? 220 : 196), ch = cw * 14 / 10;   // tarjeta vertical ~ 10:14
        for (int i = 0; i < N.length; i++) {
            final int index = i;
            FrameLayout card = new FrameLayout(this); card.setFocusable(true); card.setClickable(true);
            // The 3dp padding leaves a rim where the white rounded focus background shows around
            // the face; unfocused, that background is transparent.
            card.setPadding(dp(3), dp(3), dp(3), dp(3));     // borde blanco grueso al enfocar
            card.setBackground(states(round(0xFFFFFFFF, 18), new ColorDrawable(0x00000000)));
            // Tarjeta interior con el degradado propio de cada plataforma.
            FrameLayout face = new FrameLayout(this);
            GradientDrawable fbg = new GradientDrawable(GradientDrawable.Orientation.TL_BR, TONE[i]);
            fbg.setCornerRadius(dp(16)); face.setBackground(fbg);
            // Numero gigante semitransparente arriba a la derecha.
            TextView num = text("0" + (i + 1), 90, 0x22FFFFFF, true);
            FrameLayout.LayoutParams nlp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP);
            // The negative top margin lifts the large digit so its top is clipped by the face's
            // bounds.
            nlp.setMargins(0, -dp(8), dp(6), 0); face.addView(num, nlp);
            // Contenido abajo.
            LinearLayout ci = new LinearLayout(this); ci.setOrientation(LinearLayout.VERTICAL); ci.setGravity(Gravity.BOTTOM); ci.setPadding(dp(16), dp(16), dp(16), dp(16));
            TextView badge = text(LABEL[i], 10.5f, 0xDDFFFFFF, true); badge.setPadding(dp(8), dp(3), dp(8), dp(3)); badge.setBackground(round(0x33000000, 10));
            ci.addView(badge, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView pn = text(N[i], 23, WHITE, true); pn.setPadding(0, dp(10), 0, dp(6)); ci.addView(pn);
            TextView pd = text(D[i], 12.5f, 0xE6FFFFFF, false); pd.setMaxLines(3); pd.setEllipsize(TextUtils.TruncateAt.END); pd.setLineSpacing(dp(2), 1f); ci.addView(pd);
            TextView see = text("▶  Ver ahora", 13.5f, 0xFF000000, true); see.setGravity(Gravity.CENTER); see.setBackground(round(0xFFFFFFFF, 20));
            LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(-1, dp(40)); slp.topMargin = dp(12); ci.addView(see, slp);
            face.addView(ci, new FrameLayout.LayoutParams(-1, -1));
            card.addView(face, new FrameLayout.LayoutParams(cw, ch));
            card.setOnFocusChangeListener(new View.OnFocusChangeListener() { public void onFocusChange(View v, boolean f) { v.animate().scaleX(f ? 1.06f : 1.0f).scaleY(f ? 1.06f : 1.0f).setDuration(140).start(); } });
            // index is a per-iteration final copy, so each card opens its own U entry.
            card.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { openLink(U[index]); } });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); lp.rightMargin = dp(12);
            row.addView(card, lp);
        }
        hs.addView(row); return hs;
    }

    // ===== Shorts agregados desde la lista: carrusel horizontal TIPO POSTER (sin numerito).
    //       Misma estructura que buildPlatforms (HorizontalScrollView + borde blanco).
    private View buildMyShorts() {
        // Reads static field "channels" of ChannelCatalog as a List and keeps the items whose getType() prints as
        // "SHORT", up to 200. getType is resolved once from the first item's class and reused for
        // the rest. Any failure, such as a missing class, a missing field or method, a null list
        // or a throwing getter, ends collection silently and keeps what was gathered.
        final java.util.ArrayList<Object> shorts = new java.util.ArrayList<Object>();
        try {
            java.util.List<?> items = (java.util.List<?>) Class.forName("app.media.ChannelCatalog").getField("channels").get(null);
            java.lang.reflect.Method mType = null;
            for (Object it : items) {
                if (mType == null) mType = it.getClass().getMethod("getType");
                if ("SHORT".equals(String.valueOf(mType.invoke(it)))) { shorts.add(it); if (shorts.size() >= 200) break; }
            }
        } catch (Throwable ignored) { }
        // null tells onCreate to skip the whole section.
        if (shorts.isEmpty()) return null;

        HorizontalScrollView hs = new HorizontalScrollView(this); hs.setHorizontalScrollBarEnabled(false); hs.setClipToPadding(false);
        LinearLayout row = new LinearLayout(this); row.setClipChildren(false); row.setPadding(dp(tv ? 28 : 16), dp(6), dp(30), dp(10));
        // Poster width in pixels with a 16:9 height; the title sits below the card, outside this
        // size.
        int cw = dp(tv ? 130 : 112), ch = cw * 16 / 9;   // poster vertical 9:16 (el nombre va aparte)
        // At most 60 cards are drawn, but play gets the full collected list, so index k always
        // points into it.
        for (int si = 0; si < shorts.size() && si < 60; si++) {
            final Object it = shorts.get(si);
            final int k = si;
            LinearLayout col = new LinearLayout(this); col.setOrientation(LinearLayout.VERTICAL);
            FrameLayout card = new FrameLayout(this); card.setFocusable(true); card.setClickable(true);
            card.setPadding(dp(2), dp(2), dp(2), dp(2));         // borde blanco finito al enfocar
            card.setBackground(states(round(0xFFFFFFFF, 12), new ColorDrawable(0x00000000)));
            // Recorta el poster a los bordes REDONDEADOS.
            FrameLayout clip = new FrameLayout(this) {
                final android.graphics.Path p = new android.graphics.Path();
                @Override protected void dispatchDraw(android.graphics.Canvas c) {
                    p.reset();
                    p.addRoundRect(new android.graphics.RectF(0, 0, getWidth(), getHeight()), dp(10), dp(10), android.graphics.Path.Direction.CW);
                    int save = c.save(); c.clipPath(p); super.dispatchDraw(c); c.restoreToCount(save);
                }
            };
            clip.setBackgroundColor(SURF);
            ImageView poster = new ImageView(this); poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
            clip.addView(poster, new FrameLayout.LayoutParams(-1, -1));
            View shade = new View(this); shade.setBackground(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{0xCC000000, 0}));
            // Dark gradient over the lower half of the poster, i.e. ch / 2 pixels tall.
            clip.addView(shade, new FrameLayout.LayoutParams(-1, ch / 2, Gravity.BOTTOM));
            ImageView play = new ImageView(this); play.setImageDrawable(new ZonaIcon(6, 0xDDFFFFFF));
            clip.addView(play, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.CENTER));
            card.addView(clip, new FrameLayout.LayoutParams(cw, ch));
            // Whatever str returns, possibly an empty string, is passed on unchanged; the SURF
            // background shows when nothing loads.
            image(poster, str(it, "getLogo"));

            card.setOnFocusChangeListener(new View.OnFocusChangeListener() { public void onFocusChange(View v, boolean f) {
                v.animate().scaleX(f ? 1.08f : 1f).scaleY(f ? 1.08f : 1f).setDuration(140).start(); }});
            // Hands over the whole collected list and this card's position.
            card.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { play(shorts, k); } });
            col.addView(card);
            // Nombre debajo del poster, hasta dos lineas.
            TextView title = text(str(it, "getName"), 12, 0xFFD8D8D8, false); title.setMaxLines(2); title.setEllipsize(TextUtils.TruncateAt.END);
            title.setPadding(dp(3), dp(6), 0, 0);
            col.addView(title, new LinearLayout.LayoutParams(cw, -2));

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2); lp.rightMargin = dp(9);
            row.addView(col, lp);
        }
        hs.addView(row); return hs;
    }

    private void play(java.util.List<Object> list, int index) {
        try {
            // Calls static ChannelHelper.playChannel(Context, List, int, Long) with a null Long; any lookup or
            // invocation failure only shows a toast.
            Class.forName("app.media.ChannelHelper").getMethod("playChannel", Context.class, java.util.List.class, int.class, Long.class)
                    .invoke(null, this, list, index, null);
        } catch (Throwable e) { Toast.makeText(this, "No se pudo abrir", Toast.LENGTH_SHORT).show(); }
    }

    // Lee una propiedad por reflexion; "" si falta o es null.
    private static String str(Object o, String getter) {
        // Resolves the getter on the object's runtime class each call; a null result or any
        // exception yields an empty string.
        try { Object r = o.getClass().getMethod(getter).invoke(o); return r == null ? "" : String.valueOf(r); }
        catch (Throwable e) { return ""; }
    }
    // Carga imagen con ZonaMedia.image por reflexion.
    private static java.lang.reflect.Method imageMethod;
    /**
     * The Method is cached statically after the first successful lookup; a failed lookup leaves it
     * null, so the next call tries again. All errors are swallowed, leaving the ImageView
     * unchanged.
     */
    private static void image(ImageView v, String url) {
        try {
            if (imageMethod == null) imageMethod = Class.forName("app.media.ZonaMedia").getMethod("image", ImageView.class, String.class);
            imageMethod.invoke(null, v, url);
        } catch (Throwable ignored) { }
    }
}
