/*
 * Adds two things to a details screen whose views are found by resource-id name: a collapsible
 * synopsis with a toggle link, and a horizontal row of similar movies. enhance posts the synopsis
 * step at once on the main looper. It posts the similar-movies step after a delay and retries it
 * until the title view has text. The similar step reads a catalog list by reflection on a
 * background thread, ranks and picks up to 20 entries, and builds the row back on the UI thread.
 * The view tags "zona_more" and "zona_similar" mark injected views so repeated calls add nothing
 * twice, and addRow places the row after the toggle when both exist.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Mejoras de la pantalla de detalle: sinopsis colapsable y peliculas
 * similares. Los errores se registran en el log y no se propagan.
 */
public final class ZonaDetail {

    /**
     * Collapsed synopsis height in lines, and also the threshold that the layout listener compares
     * the line count against.
     */
    private static final int LINES = 4;
    private static final int CARD = 0xFF1C1F27;
    private static final int WHITE = 0xFFFFFFFF;
    private static final int GRAY = 0xFFB3B3B3;
    private static final int RED = 0xFFE50914;
    /**
     * Reflection cache keyed by class name plus "#" plus method name. It is filled from the
     * background thread in similar through call.
     */
    private static final java.util.Map<String, java.lang.reflect.Method> getters = new java.util.concurrent.ConcurrentHashMap<String, java.lang.reflect.Method>();

    private ZonaDetail() {}

    /**
     * The activity's layout must already be set, since both steps look views up by id name. Every
     * failure is logged and never thrown.
     */
    public static void enhance(final Activity activity) {
        // Both runnables share this main-looper handler, so the synopsis step always runs before
        // the first attempt of the similar step.
        android.os.Handler h = new android.os.Handler(android.os.Looper.getMainLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                try {
                    synopsis(activity);
                } catch (Throwable t) {
                    log(t);
                }
            }
        });
        // El titulo puede llegar con retraso: reintentamos un tiempo acotado.
        h.postDelayed(new Runnable() {
            // Retry counter kept on the anonymous runnable, so it survives each re-post of this
            // same instance.
            int tries;

            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                try {
                    TextView t = (TextView) view(activity, "tvTitle");
                    String name = t == null ? "" : String.valueOf(t.getText()).trim();
                    // The first try runs at 150 ms and up to 15 retries follow 200 ms apart, so
                    // the title is awaited for about 3.15 s. After that, similar is called with an
                    // empty name and returns at once.
                    if (name.length() == 0 && tries++ < 15) {
                        h.postDelayed(this, 200);
                        return;
                    }
                    similar(activity, name);
                } catch (Throwable t2) {
                    log(t2);
                }
            }
        }, 150);
    }

    static void log(Throwable t) {
        android.util.Log.e("ZonaDetail", "detail", t);
    }

    // ---------------------------------------------------------------- helpers

    // Busca una vista de la app por el nombre de su id.
    private static View view(Activity a, String name) {
        // getIdentifier returns 0 when no id of that name exists; that case becomes null instead
        // of a findViewById call.
        int id = a.getResources().getIdentifier(name, "id", a.getPackageName());
        return id == 0 ? null : a.findViewById(id);
    }

    private static int dp(Context c, float v) {
        // Rounds to the nearest pixel: at density 2.0, 8 dp gives 8*2+0.5 = 16.5, which truncates
        // to 16.
        return (int) (v * c.getResources().getDisplayMetrics().density + 0.5f);
    }

    // Modo TV por UiModeManager o, de respaldo, la feature leanback.
    private static boolean tv(Context c) {
        // If the UI-mode service is missing or throws, the check falls through to the leanback
        // system feature.
        try {
            android.app.UiModeManager um =
                    (android.app.UiModeManager) c.getSystemService(Context.UI_MODE_SERVICE);
            if (um != null && um.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
                return true;
            }
        } catch (Throwable ignored) {}
        return c.getPackageManager().hasSystemFeature("android.software.leanback");
    }

    /**
     * Builds a new drawable on every call, so the states of a StateListDrawable never share one
     * instance.
     */
    private static GradientDrawable round(int bg, float radiusDp, Context c) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(bg);
        d.setCornerRadius(dp(c, radiusDp));
        return d;
    }

    // --------------------------------------------------------------- sinopsis

    private static void synopsis(final Activity activity) {
        final TextView syn = (TextView) view(activity, "tvSynopsis");
        // The toggle is inserted as a sibling, so a synopsis without a ViewGroup parent is left as
        // it is.
        if (syn == null || !(syn.getParent() instanceof ViewGroup)) {
            return;
        }
        final ViewGroup parent = (ViewGroup) syn.getParent();
        // Stops a second enhance on the same screen from adding another toggle.
        if (parent.findViewWithTag("zona_more") != null) {
            return;
        }
        syn.setMaxLines(LINES);
        syn.setEllipsize(TextUtils.TruncateAt.END);

        final TextView more = new TextView(activity);
        more.setTag("zona_more");
        more.setText("Leer más  ▾");
        more.setTextColor(WHITE);
        more.setTextSize(14);
        more.setTypeface(Typeface.DEFAULT_BOLD);
        more.setPadding(dp(activity, 12), dp(activity, 7), dp(activity, 12), dp(activity, 7));
        more.setFocusable(true);
        more.setClickable(true);
        // Realce de foco para mando (pastilla translucida con borde rojo).
        StateListDrawable alfombra = new StateListDrawable();
        GradientDrawable focus = round(0x33FFFFFF, 16, activity);
        focus.setStroke(dp(activity, 2), RED);
        alfombra.addState(new int[]{android.R.attr.state_focused}, focus);
        alfombra.addState(new int[]{android.R.attr.state_pressed}, focus);
        alfombra.addState(new int[]{}, round(0x1AFFFFFF, 16, activity));
        more.setBackground(alfombra);
        // Starts hidden; the layout listener decides whether it is needed once the text has been
        // measured.
        more.setVisibility(View.GONE);
        LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mlp.topMargin = dp(activity, 8);
        // Placed directly after the synopsis with LinearLayout params, which the parent must
        // accept.
        parent.addView(more, parent.indexOfChild(syn) + 1, mlp);

        // Single-element array so the click listener and the layout listener share one mutable
        // flag.
        final boolean[] expanded = {false};
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded[0] = !expanded[0];
                // Integer.MAX_VALUE lifts the line limit while expanded.
                syn.setMaxLines(expanded[0] ? Integer.MAX_VALUE : LINES);
                more.setText(expanded[0] ? "Leer menos  ▴" : "Leer más  ▾");
            }
        });

        // El enlace solo se muestra si la sinopsis se trunca de verdad.
        syn.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or2, int ob) {
                // While expanded, the toggle must stay visible so the text can be collapsed again.
                if (expanded[0]) {
                    return;
                }
                android.text.Layout layout = syn.getLayout();
                // Truncation shows either as more laid-out lines than LINES or as an ellipsis on
                // the last laid-out line. With maxLines 4, a long text lays out 4 lines, and line
                // index 3 reports an ellipsis count above 0.
                boolean needed = layout != null && syn.getVisibility() == View.VISIBLE
                        && (layout.getLineCount() > LINES
                        || layout.getLineCount() > 0
                        && layout.getEllipsisCount(layout.getLineCount() - 1) > 0);
                // Only actual changes are posted, which keeps each layout pass from scheduling
                // another.
                if (more.getVisibility() != (needed ? View.VISIBLE : View.GONE)) {
                    final int target = needed ? View.VISIBLE : View.GONE;
                    // The visibility change runs in a later message rather than inside this layout
                    // callback, where it would request a new layout while one is in progress.
                    more.post(new Runnable() {
                        @Override
                        public void run() {
                            more.setVisibility(target);
                        }
                    });
                }
            }
        });
    }

    // ----------------------------------------------------------- peliculas similares

    // Invoca un getter sin argumentos por reflexion; los Method se cachean
    // por clase y nombre. Devuelve null si falla.
    static Object call(Object o, String m) {
        // Any failure, including a missing method, a null o or an exception from the getter
        // itself, yields null.
        try {
            String key = o.getClass().getName() + "#" + m;
            java.lang.reflect.Method mt = getters.get(key);
            if (mt == null) {
                mt = o.getClass().getMethod(m);
                getters.put(key, mt);
            }
            return mt.invoke(o);
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Null results become the empty string; other values go through String.valueOf and are
     * trimmed.
     */
    static String str(Object o, String m) {
        Object v = call(o, m);
        return v == null ? "" : String.valueOf(v).trim();
    }

    /**
     * Example: "Movie (1999) 2003" gives 2003. "12000" and "1949" give 0, because the lookarounds
     * forbid adjacent digits and the range starts at 1950.
     */
    static int year(String s) {
        // Ultimo ano suelto entre 1950 y 2099 del texto; 0 si no hay.
        java.util.regex.Matcher mt = YEAR.matcher(s);
        int last = 0;
        while (mt.find()) {
            last = Integer.parseInt(mt.group(1));
        }
        return last;
    }

    private static final java.util.regex.Pattern YEAR =
            java.util.regex.Pattern.compile("(?<!\\d)(19[5-9]\\d|20\\d\\d)(?!\\d)");

    /**
     * Lowercases in the root locale and collapses whitespace runs, so "  The   Matrix " and "the
     * matrix" compare equal.
     */
    static String norm(String s) {
        return s.toLowerCase(java.util.Locale.ROOT).replaceAll("\\s+", " ").trim();
    }

    private static void similar(final Activity activity, final String title) {
        // Reached with an empty title when the retries in enhance ran out.
        if (title.length() == 0) {
            return;
        }
        // Solo en detalles de pelicula: con episodios o pestanas de temporada visibles es una serie.
        View ep = view(activity, "rvEpisodes");
        View tabs = view(activity, "seasonTabsScroll");
        if ((ep != null && ep.getVisibility() == View.VISIBLE)
                || (tabs != null && tabs.getVisibility() == View.VISIBLE)) {
            return;
        }
        // The synopsis is preferred as the anchor, and btnPlay is used when it is absent.
        final View anchor = (TextView) view(activity, "tvSynopsis");
        final View applised = anchor != null ? anchor : view(activity, "btnPlay");
        if (applised == null || !(applised.getParent() instanceof ViewGroup)) {
            return;
        }
        final ViewGroup parent = (ViewGroup) applised.getParent();
        // This early duplicate check is repeated on the UI thread, because another run could add
        // the row in between.
        if (parent.findViewWithTag("zona_similar") != null) {
            return;
        }
        // Se trabaja sobre una copia de la lista i0.a, en otro hilo.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final java.util.ArrayList<Object[]> picks = new java.util.ArrayList<Object[]>();
                try {
                    Class<?> catalog = Class.forName("app.media.ChannelCatalog");
                    // If the field is missing or its value is not a List, the exception lands in
                    // the catch below and no row is shown.
                    List<Object> all = new java.util.ArrayList<Object>(
                            (List<Object>) catalog.getField("channels").get(null));
                    // Read once. When it is true, the loop below filters by isAdultName on the
                    // group and by the isAdult getter.
                    boolean adults = ZonaParental.locked(activity);
                    // Pelicula actual: la primera MOVIE con el mismo nombre normalizado.
                    String key = norm(title);
                    Object cur = null;
                    String curGroup = "";
                    // Without a matching MOVIE entry there is nothing to rank against, and no row
                    // is added.
                    for (Object m : all) {
                        if ("MOVIE".equals(String.valueOf(call(m, "getType")))
                                && norm(str(m, "getName")).equals(key)) {
                            cur = m;
                            curGroup = str(m, "getGroup");
                            break;
                        }
                    }
                    if (cur == null) {
                        return;
                    }
                    // Ano buscado: el del titulo, o el del nombre de su categoria.
                    int year = year(title);
                    if (year == 0) {
                        year = year(curGroup);
                    }
                    // Tres pilas con prioridad: misma categoria y ano parecido,
                    // misma categoria resto, y mismo ano en otras categorias (con
                    // control parental activo se excluyen las categorias adultas
                    // y los titulos marcados como adultos).
                    java.util.ArrayList<Object> catYear = new java.util.ArrayList<Object>();
                    java.util.ArrayList<Object> cat = new java.util.ArrayList<Object>();
                    java.util.ArrayList<Object> yr = new java.util.ArrayList<Object>();
                    // Holds the isAdultName result per group name, so each distinct group is
                    // checked once.
                    java.util.HashMap<String, Boolean> adultCache = new java.util.HashMap<String, Boolean>();
                    java.util.HashSet<String> seen = new java.util.HashSet<String>();
                    // Seeding with the current title's key keeps that title and same-named copies
                    // out of the picks.
                    seen.add(key);
                    for (Object m : all) {
                        // Skips the current entry, non-MOVIE entries and entries whose isYoutube
                        // returns TRUE.
                        if (m == cur || !"MOVIE".equals(String.valueOf(call(m, "getType")))
                                || Boolean.TRUE.equals(call(m, "isYoutube"))) {
                            continue;
                        }
                        String grp = str(m, "getGroup");
                        if (adults) {
                            Boolean adultGroup = adultCache.get(grp);
                            if (adultGroup == null) {
                                adultGroup = ZonaParental.isAdultName(grp);
                                adultCache.put(grp, adultGroup);
                            }
                            if (adultGroup || Boolean.TRUE.equals(call(m, "isAdult"))) {
                                continue;
                            }
                        }
                        String name = str(m, "getName");
                        if (name.length() == 0) {
                            continue;
                        }
                        int my = year(name);
                        if (grp.equals(curGroup)) {
                            // Worked example: with a searched year of 2010, a same-group entry
                            // named with 2009, 2010 or 2011 goes to catYear. One named with 2013,
                            // or with no year, goes to cat.
                            if (year > 0 && my > 0 && Math.abs(my - year) <= 1) {
                                catYear.add(m);
                            } else {
                                cat.add(m);
                            }
                        } else if (year > 0 && my == year && yr.size() < 200) {
                            yr.add(m);
                        }
                    }
                    // Seeding with the key's hash makes all three shuffles, which draw from this
                    // one Random in a fixed order, repeat for the same title. Reopening a movie
                    // therefore shows the same row.
                    Random r = new Random(key.hashCode());
                    java.util.Collections.shuffle(catYear, r);
                    java.util.Collections.shuffle(cat, r);
                    java.util.Collections.shuffle(yr, r);
                    // Concatenation sets the priority: catYear, then cat, then yr.
                    catYear.addAll(cat);
                    catYear.addAll(yr);
                    for (Object m : catYear) {
                        // Caps the row at 20 cards.
                        if (picks.size() >= 20) {
                            break;
                        }
                        String name = str(m, "getName");
                        // Skips names already taken, or equal to the current title after norm.
                        if (!seen.add(norm(name))) {
                            continue;
                        }
                        // Each pick is {catalog item, display name, logo string}, and addRow and
                        // open read these three slots by position.
                        picks.add(new Object[]{m, name, str(m, "getLogo")});
                    }
                } catch (Throwable t) {
                    log(t);
                }
                // Also reached after an exception or when no current movie was found.
                if (picks.isEmpty()) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may have finished, or a row may have been added, while the
                        // background work ran.
                        if (activity.isFinishing() || parent.findViewWithTag("zona_similar") != null) {
                            return;
                        }
                        try {
                            addRow(activity, parent, applised, picks);
                        } catch (Throwable t) {
                            log(t);
                        }
                    }
                });
            }
        }).start();
    }

    static void addRow(final Activity activity, final ViewGroup parent, View anchor, final List<Object[]> picks) {
        // TV mode widens the cells from 108 to 120 dp.
        final boolean tv = tv(activity);

        LinearLayout box = new LinearLayout(activity);
        box.setTag("zona_similar");
        box.setOrientation(LinearLayout.VERTICAL);
        TextView head = new TextView(activity);
        head.setText("Películas similares");
        head.setTextColor(WHITE);
        head.setTextSize(16);
        head.setTypeface(Typeface.DEFAULT_BOLD);
        box.addView(head);

        HorizontalScrollView hs = new HorizontalScrollView(activity);
        hs.setHorizontalScrollBarEnabled(false);
        hs.setClipToPadding(false);
        LinearLayout row = new LinearLayout(activity);
        row.setPadding(0, dp(activity, 10), dp(activity, 8), dp(activity, 6));
        int cellW = dp(activity, tv ? 120 : 108);
        // Poster ratio 2:3: on TV at density 2.0, 120 dp gives a cell 240 px wide and 360 px tall.
        int cellH = (int) (cellW * 1.5f);

        for (final Object[] s : picks) {
            LinearLayout card = new LinearLayout(activity);
            card.setOrientation(LinearLayout.VERTICAL);
            card.setFocusable(true);
            card.setClickable(true);
            // Realce de foco por dentro: el borde blanco se dibuja en el
            // padding, alrededor de la imagen.
            card.setPadding(dp(activity, 3), dp(activity, 3), dp(activity, 3), dp(activity, 3));
            StateListDrawable cardBg = new StateListDrawable();
            GradientDrawable border = round(0x00000000, 10, activity);
            border.setStroke(dp(activity, 3), WHITE);
            cardBg.addState(new int[]{android.R.attr.state_focused}, border);
            cardBg.addState(new int[]{android.R.attr.state_pressed}, border);
            cardBg.addState(new int[]{}, round(0x00000000, 10, activity));
            card.setBackground(cardBg);

            FrameLayout frame = new FrameLayout(activity);
            frame.setBackground(round(CARD, 8, activity));
            final ImageView img = new ImageView(activity);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // setClipToOutline recorta la imagen a las esquinas redondeadas del
            // fondo; por reflexion, sin efecto si no existe.
            try {
                frame.getClass().getMethod("setClipToOutline", Boolean.TYPE).invoke(frame, true);
            } catch (Throwable ignored) {}
            frame.addView(img, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Sin poster, queda visible el nombre debajo de la imagen.
            TextView noCover = new TextView(activity);
            noCover.setText((String) s[1]);
            noCover.setTextColor(GRAY);
            noCover.setTextSize(11);
            noCover.setGravity(Gravity.CENTER);
            noCover.setPadding(dp(activity, 6), 0, dp(activity, 6), 0);
            // Index 0 puts the fallback name beneath the image, so it shows only where the image
            // draws nothing.
            frame.addView(noCover, 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            card.addView(frame, new LinearLayout.LayoutParams(cellW, cellH));

            TextView name = new TextView(activity);
            name.setText((String) s[1]);
            name.setTextColor(GRAY);
            name.setTextSize(12);
            name.setMaxLines(2);
            name.setEllipsize(TextUtils.TruncateAt.END);
            name.setPadding(0, dp(activity, 5), 0, 0);
            card.addView(name, new LinearLayout.LayoutParams(cellW, ViewGroup.LayoutParams.WRAP_CONTENT));

            final String poster = (String) s[2];
            // Cards with an empty or null logo keep the fallback name visible.
            if (poster != null && poster.length() > 0) {
                image(img, poster);
            }
            // Zoom 1.0 -> 1.06 con animacion al recibir el foco.
            card.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    float z = hasFocus ? 1.06f : 1.0f;
                    v.animate().scaleX(z).scaleY(z).setDuration(130).start();
                }
            });
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // s[0] is the catalog item chosen in similar.
                    open(activity, s[0]);
                }
            });
            LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            clp.rightMargin = dp(activity, 8);
            row.addView(card, clp);
        }
        hs.addView(row);
        box.addView(hs, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        blp.topMargin = dp(activity, 22);
        // Justo debajo del ancla (despues de su "Leer más" si lo hay).
        int idx = parent.indexOfChild(anchor) + 1;
        View more = parent.findViewWithTag("zona_more");
        // Only a toggle in this same parent moves the insertion point; one elsewhere in the tree
        // is ignored.
        if (more != null && more.getParent() == parent) {
            idx = Math.max(idx, parent.indexOfChild(more) + 1);
        }
        parent.addView(box, idx, blp);
    }

    /**
     * Cached l7.ZonaMedia.image method, looked up on first use.
     */
    private static java.lang.reflect.Method imgm;

    /**
     * Loading is handed to the static l7.ZonaMedia.image(ImageView, String). Any failure is
     * ignored and leaves the fallback name visible.
     */
    private static void image(ImageView view, String url) {
        try {
            if (imgm == null) {
                Class<?> zm = Class.forName("app.media.ZonaMedia");
                imgm = zm.getMethod("image", ImageView.class, String.class);
            }
            imgm.invoke(null, view, url);
        } catch (Throwable ignored) {}
    }

    /**
     * Wraps the picked item in HomeItem$Single through its Channel constructor. It then passes
     * that item, with a one-item list, to the static l7.n0.i.
     */
    private static void open(Activity activity, Object similar) {
        try {
            Class<?> channel = Class.forName("com.raltetix.myempty.createapk.Channel");
            Class<?> single = Class.forName("com.raltetix.myempty.createapk.HomeItem$Single");
            Object item = single.getConstructor(channel).newInstance(similar);
            Class<?> itemType = Class.forName("app.media.MediaItem");
            Class.forName("app.media.ChannelHelper").getMethod("openItem", Context.class, itemType, List.class)
                    .invoke(null, activity, item, Collections.singletonList(item));
            // Runs only when the invocation returned without throwing, so the new screen replaces
            // this one.
            activity.finish();
        } catch (Throwable t) {
            log(t);
            // On failure the current screen stays open and a short toast is shown.
            Toast.makeText(activity, "No se pudo abrir la película", Toast.LENGTH_SHORT).show();
        }
    }
}
