/*
 * Builds the app's navigation: a horizontal pill bar and a left-side drawer dialog, and both send
 * taps to go(), which maps a screen code string to the screen to open. The main-screen codes LIVE,
 * MOVIE, SERIES and SHORT replace the current activity, while app codes open something on top of
 * it, mostly through a static open(Activity) method found by reflection. The drawer works out the
 * current screen from the activity's type, highlights that row and moves focus to it after
 * showing, so D-pad users start there. All backgrounds are built in code, and states() gives every
 * control a focused or pressed look that differs from its resting look.
 */
package app.media;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.ref.WeakReference;

public final class ZonaNav {

    /**
     * Weak so that remember() does not keep a finished activity alive; get() on it can return null
     * once the activity is collected.
     */
    static WeakReference<Activity> home;

    public static void remember(Activity a) {
        home = new WeakReference<Activity>(a);
    }

    /**
     * ZonaParental.lock() runs before leaving. moveTaskToBack(true) sends the whole task to the
     * background and keeps its activities. If that throws, finish() closes just this activity
     * instead.
     */
    static void exit(Activity a) {
        ZonaParental.lock();
        try {
            a.moveTaskToBack(true);
        } catch (Throwable t) {
            a.finish();
        }
    }

    /**
     * Each matching branch returns on its own, and a code that matches no branch does nothing. Any
     * failure, such as a missing class, a missing open method or an exception thrown inside it,
     * lands in the catch below, which logs it and shows a short toast.
     */
    static void go(final Activity a, String code) {
        try {
            if ("LIVE".equals(code)) {
                // Already on the live screen, so it is not restarted.
                if (a instanceof ZonaLiveActivity) {
                    return;
                }

                // Start, then finish, then overridePendingTransition(0, 0): the old main screen
                // leaves the back stack and no transition animation plays, so the swap looks in
                // place.
                a.startActivity(new Intent(a, ZonaLiveActivity.class));
                a.finish();
                a.overridePendingTransition(0, 0);
                return;
            }

            if ("MOVIE".equals(code) || "SERIES".equals(code)) {
                boolean series = "SERIES".equals(code);
                // Movies and series share one activity and differ only by the "series" extra. The
                // restart is skipped only when the mode also matches, so MOVIE pressed on a series
                // screen restarts it with series=false.
                if (a instanceof ZonaMoviesActivity
                        && ((ZonaMoviesActivity) a).isSeries() == series) {
                    return;
                }

                a.startActivity(new Intent(a, ZonaMoviesActivity.class).putExtra("series", series));
                a.finish();
                a.overridePendingTransition(0, 0);
                return;
            }

            // The remaining screens are opened by class name through reflection
            if ("SHORT".equals(code)) {
                if (a instanceof ZonaShortsActivity) {
                    return;
                }

                // Unlike the main screens above, the current activity is not finished here; what
                // happens to it is left to the reflected open method.
                Class.forName("app.media.ZonaShortsActivity")
                        .getMethod("open", Activity.class)
                        .invoke(null, a);
                return;
            }

            if ("YOUTUBE".equals(code)) {
                // No already-open check, and the calling activity stays underneath.
                a.startActivity(new Intent(a, ZonaTubeActivity.class));
                return;
            }

            if ("MUSIC".equals(code)) {
                Class.forName("app.media.ZonaMusic")
                        .getMethod("open", Activity.class)
                        .invoke(null, a);
                return;
            }

            if ("PLUTO".equals(code)) {
                Class.forName("app.media.ZonaPlutoActivity")
                        .getMethod("open", Activity.class)
                        .invoke(null, a);
                return;
            }

            if ("CANELA".equals(code)) {
                // The class loaded by name is used directly as the Intent target, with no open
                // method involved.
                a.startActivity(new Intent(a, Class.forName("app.media.CanelaActivity")));
                return;
            }

            if ("FIXAPP".equals(code)) {
                Class.forName("app.media.ZonaUpdate")
                        .getMethod("open", Activity.class)
                        .invoke(null, a);
                return;
            }

            if ("SETTINGS".equals(code)) {
                if (a instanceof ZonaSettings) {
                    return;
                }

                // Only SETTINGS gets the already-open check among the reflected screens.
                Class.forName("app.media.ZonaSettings")
                        .getMethod("open", Activity.class)
                        .invoke(null, a);
            }
        } catch (Throwable t) {
            // The code string is the log message, so the failing destination shows up next to the
            // stack trace.
            Log.e("ZonaNav", code, t);
            Toast.makeText(a, "No se pudo abrir", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Converts dp to pixels and rounds half up by adding 0.5 before truncating, e.g. 7dp at
     * density 1.5 gives 10.5 + 0.5 = 11 px.
     */
    private static int dp(Activity a, float dp) {
        return (int) (dp * a.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Returns a scroll view holding one row: four text pills for the main screens, a thin
     * separator, then five icon buttons for apps. Only the pills compare against active, so an
     * empty or unknown code highlights nothing, and the icons are never highlighted.
     */
    static View bar(final Activity a, String active) {
        HorizontalScrollView scroll = new HorizontalScrollView(a);
        scroll.setHorizontalScrollBarEnabled(false);

        LinearLayout row = new LinearLayout(a);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(a, 12), dp(a, 4), dp(a, 12), dp(a, 6));

        // Pairs of {code passed to go(), visible label}.
        String[][] items = {
                {"LIVE", "TV"},
                {"MOVIE", "Películas"},
                {"SERIES", "Series"},
                {"SHORT", "Shorts"}
        };

        for (final String[] item : items) {
            boolean current = item[0].equals(active);

            TextView tv = new TextView(a);
            tv.setText(item[1]);
            tv.setTextSize(13.5f);
            // The current pill is inverted to dark text on opaque white. Its background is the
            // same white in both states, so focus shows on it only through the stroke.
            tv.setTextColor(current ? 0xFF000000 : 0xFFFFFFFF);

            if (current) {
                tv.setTypeface(Typeface.DEFAULT_BOLD);
            }

            tv.setPadding(dp(a, 14), dp(a, 7), dp(a, 14), dp(a, 7));

            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(a, 18));
            bg.setColor(current ? 0xFFFFFFFF : 0x26FFFFFF);

            GradientDrawable fg = new GradientDrawable();
            fg.setCornerRadius(dp(a, 18));
            fg.setColor(current ? 0xFFFFFFFF : 0x55FFFFFF);
            // The stroke exists only on the focused/pressed drawable, which is what makes D-pad
            // focus visible on each pill.
            fg.setStroke(dp(a, 2), 0xFFE50914);

            tv.setBackground(states(fg, bg));
            tv.setFocusable(true);
            tv.setClickable(true);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // item is the final loop variable, so each listener keeps its own code.
                    go(a, item[0]);
                }
            });

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = dp(a, 7);
            row.addView(tv, lp);
        }

        View separator = new View(a);
        separator.setBackgroundColor(0x33FFFFFF);

        LinearLayout.LayoutParams lsep = new LinearLayout.LayoutParams(dp(a, 1), dp(a, 24));
        lsep.leftMargin = dp(a, 4);
        lsep.rightMargin = dp(a, 10);
        row.addView(separator, lsep);

        String[][] apps = {
                {"YOUTUBE", "ic_youtube"},
                {"MUSIC", "ic_zona_spotify"},
                {"PLUTO", "ic_pluto"},
                {"CANELA", "ic_canela"},
                {"SETTINGS", "zona_gear"}
        };

        for (final String[] app : apps) {
            ImageView iv = new ImageView(a);
            // Looks up the drawable by name at runtime. It returns 0 when no such resource exists,
            // and the button then stays blank but still clickable.
            int id = a.getResources().getIdentifier(app[1], "drawable", a.getPackageName());

            if (id != 0) {
                iv.setImageResource(id);
            }

            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv.setPadding(dp(a, 6), dp(a, 6), dp(a, 6), dp(a, 6));

            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(a, 12));
            bg.setColor(0x26FFFFFF);

            GradientDrawable fg = new GradientDrawable();
            fg.setCornerRadius(dp(a, 12));
            fg.setColor(0x55FFFFFF);
            fg.setStroke(dp(a, 2), 0xFFFFFFFF);

            iv.setBackground(states(fg, bg));
            iv.setFocusable(true);
            iv.setClickable(true);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    go(a, app[0]);
                }
            });

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    dp(a, 36),
                    dp(a, 36));
            lp.rightMargin = dp(a, 7);
            row.addView(iv, lp);
        }

        // A HorizontalScrollView takes one child. Wrapping the row lets the bar scroll when it is
        // wider than the screen.
        scroll.addView(row);
        return scroll;
    }

    /**
     * Builds a new Dialog and its whole view tree on every call; nothing is cached between
     * openings.
     */
    static void menu(final Activity a) {
        final Dialog d = new Dialog(a);

        try {
            // requestWindowFeature has to come before setContentView, and a failure here only
            // leaves the default title area.
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Throwable ignore) {
        }

        // Wider drawer on TV devices
        boolean tv = a.getResources().getConfiguration().uiMode != Configuration.UI_MODE_TYPE_UNDEFINED
                && (a.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;

        // Stays empty for any other activity type. In that case no row is highlighted and focus
        // stays on the search row.
        String active = "";

        if (a instanceof ZonaLiveActivity) {
            active = "LIVE";
        } else if (a instanceof ZonaMoviesActivity) {
            active = ((ZonaMoviesActivity) a).isSeries() ? "SERIES" : "MOVIE";
        } else if (a instanceof ZonaShortsActivity) {
            active = "SHORT";
        } else if (a instanceof ZonaSettings) {
            active = "SETTINGS";
        }

        ScrollView sc = new ScrollView(a);
        sc.setFillViewport(true);
        sc.setVerticalScrollBarEnabled(false);

        LinearLayout ul = new LinearLayout(a);
        ul.setOrientation(LinearLayout.VERTICAL);
        ul.setPadding(dp(a, 18), dp(a, 22), dp(a, 18), dp(a, 18));

        sc.setBackground(new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0xFF1A0B0D, 0xFF0D0E12, 0xFF08090C}));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. With fillViewport, the list is stretched to
        // at least the dialog's height, so the gradient fills it.
        sc.addView(ul, new FrameLayout.LayoutParams(-1, -2));

        LinearLayout top = new LinearLayout(a);
        top.setGravity(Gravity.CENTER_VERTICAL);

        TextView logo = new TextView(a);
        logo.setText("Z");
        logo.setTextColor(0xFFFFFFFF);
        logo.setTextSize(20f);
        logo.setTypeface(Typeface.DEFAULT_BOLD);
        logo.setGravity(Gravity.CENTER);
        logo.setBackground(round(0xFFE50914, dp(a, 12)));
        top.addView(logo, new LinearLayout.LayoutParams(dp(a, 42), dp(a, 42)));

        LinearLayout titulo = new LinearLayout(a);
        titulo.setOrientation(LinearLayout.VERTICAL);
        titulo.setPadding(dp(a, 12), 0, 0, 0);

        TextView brand = new TextView(a);
        // Html.fromHtml lets one TextView show the brand in two colors.
        brand.setText(Html.fromHtml("<b>ZONA</b><font color='#e50914'><b>TV</b></font>"));
        brand.setTextColor(0xFFFFFFFF);
        brand.setTextSize(22f);
        titulo.addView(brand);

        TextView sub = new TextView(a);
        sub.setText("Menú principal");
        sub.setTextColor(0xFF9B9FAB);
        sub.setTextSize(12f);
        titulo.addView(sub);

        // Zero width with weight 1 makes the title column take all width left after the logo.
        top.addView(titulo, new LinearLayout.LayoutParams(0, -2, 1));
        ul.addView(top);

        LinearLayout find = new LinearLayout(a);
        // View that receives focus once the dialog is shown
        final View[] first = new View[]{find};

        find.setGravity(Gravity.CENTER_VERTICAL);
        find.setFocusable(true);
        find.setClickable(true);
        find.setPadding(dp(a, 14), 0, dp(a, 14), 0);
        // Focused gets a 2dp white border; resting gets a 1dp border in the accent color.
        find.setBackground(states(
                ring(a, 0xFF2A1114, 0xFFFFFFFF, 24, 2),
                ring(a, 0xFF1C1F27, 0xFFE50914, 24, 1)
        ));

        ImageView fic = new ImageView(a);
        fic.setImageDrawable(new ZonaIcon(2, 0xFFFFFFFF));
        find.addView(fic, new LinearLayout.LayoutParams(dp(a, 19), dp(a, 19)));

        TextView fh = new TextView(a);
        fh.setText("Buscar categoría…");
        fh.setTextColor(0xFFC9CCD4);
        fh.setTextSize(15f);
        fh.setPadding(dp(a, 12), 0, 0, 0);
        find.addView(fh, new LinearLayout.LayoutParams(0, -2, 1));

        TextView due = new TextView(a);
        due.setText("TV");
        due.setTextColor(0xFFFFFFFF);
        due.setTextSize(10.5f);
        due.setTypeface(Typeface.DEFAULT_BOLD);
        due.setPadding(dp(a, 8), dp(a, 3), dp(a, 8), dp(a, 3));
        due.setBackground(round(0xFFE50914, dp(a, 8)));
        find.addView(due);

        LinearLayout.LayoutParams fl = new LinearLayout.LayoutParams(-1, dp(a, 48));
        fl.topMargin = dp(a, 20);
        ul.addView(find, fl);

        find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, because go() may finish the activity the dialog belongs to.
                d.dismiss();

                if (a instanceof ZonaLiveActivity) {
                    ((ZonaLiveActivity) a).findCategory();
                } else {
                    // The static flag is set before go() starts the live screen, so it is already
                    // in place when that activity starts.
                    ZonaLiveActivity.findOnOpen = true;
                    go(a, "LIVE");
                }
            }
        });

        LinearLayout zctop = new LinearLayout(a);
        zctop.setGravity(Gravity.CENTER_VERTICAL);
        zctop.setFocusable(true);
        zctop.setClickable(true);
        zctop.setPadding(dp(a, 8), dp(a, 8), dp(a, 12), dp(a, 8));
        zctop.setBackground(states(
                ring(a, 0xFF17331F, 0xFFFFFFFF, 14, 2),
                ring(a, 0xFF122017, 0xFF1DB954, 14, 1)
        ));

        ImageView zm = new ImageView(a);
        zm.setImageDrawable(new ZonaIcon(11, 0xFFFFFFFF));
        zm.setPadding(dp(a, 9), dp(a, 9), dp(a, 9), dp(a, 9));
        zm.setBackground(round(0xFF1DB954, dp(a, 11)));
        zctop.addView(zm, new LinearLayout.LayoutParams(dp(a, 38), dp(a, 38)));

        LinearLayout zt = new LinearLayout(a);
        zt.setOrientation(LinearLayout.VERTICAL);
        zt.setPadding(dp(a, 14), 0, 0, 0);

        TextView ztt = new TextView(a);
        ztt.setText("Actualizar contenido");
        ztt.setTextColor(0xFFFFFFFF);
        ztt.setTextSize(15.5f);
        ztt.setTypeface(Typeface.DEFAULT_BOLD);
        zt.addView(ztt);

        TextView ztd = new TextView(a);
        ztd.setText("Canales, películas y series nuevas");
        ztd.setTextColor(0xFF8FD1A5);
        ztd.setTextSize(11.5f);
        zt.addView(ztd);

        zctop.addView(zt, new LinearLayout.LayoutParams(0, -2, 1));

        LinearLayout.LayoutParams zl = new LinearLayout.LayoutParams(-1, -2);
        zl.topMargin = dp(a, 10);
        ul.addView(zctop, zl);

        // Dismisses the drawer, then hands the activity to ZonaRefresh.run.
        zctop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                ZonaRefresh.run(a);
            }
        });

        // Section headers and rows are added to ul in display order, so this call order is the
        // menu's layout.
        section(a, ul, "VER");

        View lv = item(a, d, ul, "LIVE", "TV en vivo", 22, null,
                0xFFE50914, active);

        // first[0] is replaced only by the row matching the current screen. Otherwise focus stays
        // on the search row.
        if ("LIVE".equals(active)) {
            first[0] = lv;
        }

        View mp = item(a, d, ul, "MOVIE", "Películas", 6, null,
                0xFF8E44FF, active);

        if ("MOVIE".equals(active)) {
            first[0] = mp;
        }

        View sr = item(a, d, ul, "SERIES", "Series", 3, null,
                0xFF2F7CFF, active);

        if ("SERIES".equals(active)) {
            first[0] = sr;
        }

        View sh = item(a, d, ul, "SHORT", "Zona Shorts", 21, null,
                0xFFFF7A1A, active);

        if ("SHORT".equals(active)) {
            first[0] = sh;
        }

        section(a, ul, "APPS");

        item(a, d, ul, "YOUTUBE", "YouTube", 6, null,
                0xFFFF0033, active);
        item(a, d, ul, "MUSIC", "ZONA Música", 19, null,
                0xFF1DB954, active);
        // A non-null letter makes item() draw a letter tile, so the icon index 0 is not used for
        // these two.
        item(a, d, ul, "PLUTO", "Pluto TV", 0, "P",
                0xFFF5C518, active);
        item(a, d, ul, "CANELA", "Canela TV", 0, "C",
                0xFFFF4F9A, active);
        item(a, d, ul, "FIXAPP", "Actualizar YouTube y Música", 11, null,
                0xFF1F6FEB, active);

        section(a, ul, "CUENTA");

        View st = item(a, d, ul, "SETTINGS", "Ajustes", 14, null,
                0xFF5B6070, active);

        if ("SETTINGS".equals(active)) {
            first[0] = st;
        }

        d.setContentView(sc);
        d.setCanceledOnTouchOutside(true);

        try {
            Window w = d.getWindow();
            w.setBackgroundDrawable(new ColorDrawable(0));
            // Width is the smaller of 84% of the screen and 360dp on TV or 330dp elsewhere. For
            // example, a 1080px-wide phone at density 3 gives min(907, 990) = 907px. The height of
            // -1 fills the screen.
            w.setLayout(Math.min((int) (a.getResources().getDisplayMetrics().widthPixels * 0.84f),
                    tv ? dp(a, 360) : dp(a, 330)), -1);
            // Pins the dialog to the left edge at full height so it reads as a side drawer.
            w.setGravity(Gravity.LEFT | Gravity.FILL_VERTICAL);
            w.setDimAmount(0.65f);
            w.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } catch (Throwable ignore) {
        }

        // show() must come first so the views are attached. The post queues requestFocus to run
        // after show() returns rather than during it.
        d.show();

        first[0].post(new Runnable() {
            @Override
            public void run() {
                first[0].requestFocus();
            }
        });
    }

    /**
     * Adds a small bold header that separates groups of rows; the top padding of 20dp spaces it
     * from the previous group.
     */
    private static void section(Activity a, LinearLayout ul, String t) {
        TextView sc = new TextView(a);
        sc.setText(t);
        sc.setTextColor(0xFF666A76);
        sc.setTextSize(11f);
        sc.setTypeface(Typeface.DEFAULT_BOLD);
        sc.setPadding(dp(a, 6), dp(a, 20), 0, dp(a, 8));
        ul.addView(sc);
    }

    /**
     * Builds one drawer row, appends it to ul with a 4dp bottom margin, and wires a click to
     * dismiss the dialog and then call go(code). It returns the row so menu() can pick it as the
     * focus target. The current row gets an accent ring when focused, a translucent accent resting
     * fill, a bold title and a dot in place of the arrow. Other rows rest on color 0, which is
     * fully transparent.
     */
    private static View item(final Activity a, final Dialog d, LinearLayout ul, final String code,
                             String title, int ico, String letter, int color, String active) {
        boolean current = code.equals(active);

        LinearLayout it = new LinearLayout(a);
        it.setGravity(Gravity.CENTER_VERTICAL);
        it.setFocusable(true);
        it.setClickable(true);
        it.setPadding(dp(a, 8), dp(a, 7), dp(a, 12), dp(a, 7));
        it.setBackground(states(
                ring(a, current ? 0xFFE50914 : 0x22FFFFFF, 0xFFFFFFFF, 14, 2),
                round(current ? 0x33E50914 : 0, dp(a, 14))
        ));

        View ic;

        if (letter != null) {
            TextView tp = new TextView(a);
            ic = tp;
            tp.setText(letter);
            // Dark text is used only on the 0xFFF5C518 tile; every other tile gets white text.
            tp.setTextColor(color == 0xFFF5C518 ? 0xFF111111 : 0xFFFFFFFF);
            tp.setTextSize(17f);
            tp.setTypeface(Typeface.DEFAULT_BOLD);
            tp.setGravity(Gravity.CENTER);
        } else {
            ImageView iv = new ImageView(a);
            ic = iv;
            iv.setImageDrawable(new ZonaIcon(ico, 0xFFFFFFFF));
            iv.setPadding(dp(a, 9), dp(a, 9), dp(a, 9), dp(a, 9));
        }

        // Both branches share the colored rounded tile, so text and icon tiles look the same size
        // and shape.
        ic.setBackground(round(color, dp(a, 11)));
        it.addView(ic, new LinearLayout.LayoutParams(dp(a, 38), dp(a, 38)));

        TextView l = new TextView(a);
        l.setText(title);
        l.setTextColor(0xFFFFFFFF);
        l.setTextSize(15.5f);

        if (current) {
            l.setTypeface(Typeface.DEFAULT_BOLD);
        }

        l.setPadding(dp(a, 14), 0, 0, 0);
        it.addView(l, new LinearLayout.LayoutParams(0, -2, 1));

        if (current) {
            View dot = new View(a);
            dot.setBackground(round(0xFFE50914, dp(a, 4)));
            it.addView(dot, new LinearLayout.LayoutParams(dp(a, 8), dp(a, 8)));
        } else {
            TextView arrow = new TextView(a);
            arrow.setText("›");
            arrow.setTextColor(0xFF666A76);
            arrow.setTextSize(20f);
            it.addView(arrow);
        }

        LinearLayout.LayoutParams il = new LinearLayout.LayoutParams(-1, -2);
        il.bottomMargin = dp(a, 4);
        ul.addView(it, il);

        it.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                go(a, code);
            }
        });

        return it;
    }

    /**
     * The radius is taken in pixels as given. Callers convert it with dp() first, unlike ring().
     */
    private static GradientDrawable round(int color, float radius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radius);
        return d;
    }

    /**
     * Takes the radius and border width in dp and converts both here, e.g. ring(a, fill, border,
     * 14, 2) gives a 14dp corner and a 2dp stroke.
     */
    private static GradientDrawable ring(Activity a, int fill, int border, float radius, int width) {
        GradientDrawable d = round(fill, dp(a, radius));
        d.setStroke(dp(a, width), border);
        return d;
    }

    /**
     * StateListDrawable uses the first entry whose states match. The empty set matches everything,
     * so it has to be added last; added earlier, the focused look would never show. Focused and
     * pressed share one drawable.
     */
    private static StateListDrawable states(Drawable focused, Drawable normal) {
        StateListDrawable sl = new StateListDrawable();
        sl.addState(new int[]{android.R.attr.state_focused}, focused);
        sl.addState(new int[]{android.R.attr.state_pressed}, focused);
        sl.addState(new int[]{}, normal);
        return sl;
    }
}
