/*
 * Shows an overlay panel at the bottom of the screen when back is pressed while the current item
 * has a YouTube id. The panel has a header with a "keep watching" pill and an "exit" pill, and
 * below it a horizontal strip of up to 60 cards, each with a thumbnail and a name. back() works as
 * a toggle: the first press adds the panel and returns true, and a second press removes it and
 * returns false. The item list and the current index come from the activity's public fields P and
 * Q, read by reflection. Thumbnails go through a shared LruCache, which ThumbnailLoader fills on a
 * pool of three threads.
 */
package app.media;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ZonaBackPanel {
    /**
     * TAG is also set as the panel's view tag, and back() uses findViewWithTag with it to find a
     * panel that is already showing.
     */
    private static final String TAG = "zona_back_panel";
    private static final int RED = 0xffe2231a;
    private static final int WHITE = 0xffffffff;
    private static final int GRAY = 0xffb0b0b8;
    /**
     * The budget is 12 MiB in bytes, and sizeOf charges rowBytes times height for each bitmap. A
     * 480x270 RGB_565 thumbnail with 960-byte rows costs 259,200 bytes, so about 48 of them fit
     * before the least recently used are evicted.
     */
    static final LruCache<String, Bitmap> thumbs = new LruCache<String, Bitmap>(12 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getRowBytes() * value.getHeight();
        }
    };
    /**
     * At most three thumbnail downloads run at once, and further ones wait in the queue in the
     * order they were submitted.
     */
    private static final ExecutorService images = Executors.newFixedThreadPool(3);
    /**
     * ThumbnailLoader posts to this handler to touch views from its worker thread, and show() uses
     * it to delay the initial focus.
     */
    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns true only when this call has just added a new panel.
     */
    public static boolean back(final Activity a) {
        boolean inPip = false;
        try {
            // Picture-in-picture mode is checked by reflection; if the lookup or the call fails,
            // inPip stays false and the panel can still open.
            inPip = (Boolean) Activity.class.getMethod("isInPictureInPictureMode").invoke(a);
        } catch (Throwable ignored) {
        }
        try {
            final FrameLayout root = (FrameLayout) a.findViewById(android.R.id.content);
            // A panel already attached means this is a repeated back press, so it is removed at
            // once, with no animation, and false is returned.
            View existing = root.findViewWithTag(TAG);
            if (existing != null) {
                root.removeView(existing);
                return false;
            }
            // Nothing is shown in picture-in-picture mode or when the current item has no YouTube
            // id.
            if (inPip || !isYoutube(a)) {
                return false;
            }
            show(a, root);
            return true;
        } catch (Throwable t) {
            Log.e("ZonaBack", "back", t);
            try {
                Toast.makeText(a, "Panel: " + t, Toast.LENGTH_LONG).show();
            } catch (Throwable ignored) {
            }
            return false;
        }
    }

    /**
     * Reads public field P of the activity's runtime class; this throws if the field does not
     * exist.
     */
    private static List<?> list(Activity a) throws Exception {
        return (List<?>) a.getClass().getField("channels").get(a);
    }

    private static int index(Activity a) throws Exception {
        return a.getClass().getField("currentIndex").getInt(a);
    }

    /**
     * Invokes a public no-argument method by name; any failure, including a missing method or a
     * null o, gives null, so callers must accept null.
     */
    private static Object call(Object o, String method) {
        try {
            return o.getClass().getMethod(method).invoke(o);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Returns true only when Q lies inside P and that item's getYoutubeId returns a non-empty
     * String; every reflective failure gives false.
     */
    private static boolean isYoutube(Activity a) {
        try {
            List<?> q = list(a);
            int idx = index(a);
            if (q != null && idx >= 0 && idx < q.size()) {
                Object item = q.get(idx);
                Object ytId = call(item, "getYoutubeId");
                return ytId instanceof String && ((String) ytId).length() > 0;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Converts dp to pixels and rounds half up, so 5 dp at density 1.5 gives 7.5 + 0.5, which
     * becomes 8.
     */
    private static int toPixels(Activity a, float value) {
        return (int) (value * a.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static GradientDrawable round(Activity a, int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(toPixels(a, radius));
        return drawable;
    }

    private static TextView text(Activity a, String value, float size, int color, boolean bold) {
        TextView view = new TextView(a);
        view.setText(value);
        view.setTextSize(size);
        view.setTextColor(color);
        if (bold) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return view;
    }

    /**
     * Slides the panel down by its own height while fading it out over 200 ms, then detaches it,
     * and finishes the activity if finishAfter is set. Until the end action runs, the panel is
     * still attached and can still be found by its tag.
     */
    private static void close(final Activity a, final View panel, final boolean finishAfter) {
        panel.animate()
                .translationY(panel.getHeight())
                .alpha(0f)
                .setDuration(200)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup parent = (ViewGroup) panel.getParent();
                        if (parent != null) {
                            parent.removeView(panel);
                        }
                        if (finishAfter) {
                            a.finish();
                        }
                    }
                })
                .start();
    }

    /**
     * The focused state must be added first, because StateListDrawable picks the first entry that
     * matches and the empty state array matches every state. In the other order the red or white
     * focus ring would never appear.
     */
    private static TextView pill(Activity a, String value, boolean primary, int icon) {
        TextView view = text(a, value, 15, primary ? 0xff000000 : WHITE, true);
        view.setGravity(Gravity.CENTER);
        view.setPadding(toPixels(a, 20), toPixels(a, 10), toPixels(a, 22), toPixels(a, 10));
        ZonaIcon drawable = new ZonaIcon(icon, primary ? 0xff000000 : WHITE);
        drawable.setBounds(0, 0, toPixels(a, 16), toPixels(a, 16));
        view.setCompoundDrawables(drawable, null, null, null);
        view.setCompoundDrawablePadding(toPixels(a, 8));
        view.setFocusable(true);
        view.setClickable(true);
        StateListDrawable state = new StateListDrawable();
        GradientDrawable focus = round(a, primary ? WHITE : 0x55ffffff, 22);
        focus.setStroke(toPixels(a, 3), primary ? RED : WHITE);
        state.addState(new int[]{android.R.attr.state_focused}, focus);
        state.addState(new int[0], round(a, primary ? WHITE : 0x33ffffff, 22));
        view.setBackground(state);
        return view;
    }

    private static void show(final Activity a, final FrameLayout root) throws Exception {
        final List<?> q = list(a);
        final int pos = index(a);
        DisplayMetrics metrics = a.getResources().getDisplayMetrics();
        // Landscape counts as tablet here, which gives a 19 sp heading instead of 16 and 220 dp
        // cards instead of 170.
        final boolean tablet = metrics.widthPixels > metrics.heightPixels;
        final LinearLayout panel = new LinearLayout(a);
        panel.setTag(TAG);
        panel.setOrientation(LinearLayout.VERTICAL);
        // Making the panel clickable makes it consume touches, so taps on the panel do not fall
        // through to sibling views behind it.
        panel.setClickable(true);
        panel.setPadding(toPixels(a, 24), toPixels(a, 40), toPixels(a, 0), toPixels(a, 18));
        // The background runs from nearly opaque black at the bottom to fully transparent at the
        // top.
        GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{0xf2000000, 0xd9000000, 0x00000000});
        panel.setBackground(bg);
        LinearLayout headerRow = new LinearLayout(a);
        headerRow.setGravity(Gravity.CENTER_VERTICAL);
        headerRow.setPadding(0, 0, toPixels(a, 24), toPixels(a, 12));
        LinearLayout heading = new LinearLayout(a);
        heading.setOrientation(LinearLayout.VERTICAL);
        heading.addView(text(a, "Sigue viendo o elige otro video",
                tablet ? 19 : 16, WHITE, true));
        heading.addView(text(a, "Presiona ATR\u00c1S otra vez para salir", 12, GRAY, false));
        // Zero width with weight 1 gives the heading all the leftover width and pushes both pills
        // to the right edge.
        headerRow.addView(heading, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        final TextView keep = pill(a, "Seguir viendo", true, 6);
        TextView exit = pill(a, "Salir", false, 18);
        headerRow.addView(keep);
        LinearLayout.LayoutParams exitLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        exitLp.leftMargin = toPixels(a, 10);
        headerRow.addView(exit, exitLp);
        panel.addView(headerRow);
        keep.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                close(a, panel, false);
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                close(a, panel, true);
            }
        });
        final HorizontalScrollView scroller = new HorizontalScrollView(a);
        scroller.setHorizontalScrollBarEnabled(false);
        scroller.setClipToPadding(false);
        LinearLayout row = new LinearLayout(a);
        row.setPadding(0, toPixels(a, 6), toPixels(a, 40), toPixels(a, 6));
        final int cardWidth = toPixels(a, tablet ? 220 : 170);
        // Keeps the thumbnail at 16:9 with integer division: 170 dp at density 2 is 340 px wide
        // and 340*9/16 = 191 px high.
        final int cardHeight = cardWidth * 9 / 16;
        View firstCard = null;
        // Only the first 60 items get cards. If Q is 60 or more, no card is marked current and
        // focus falls back to the keep pill.
        for (int i = 0; i < q.size() && i < 60; i++) {
            final Object episode = q.get(i);
            LinearLayout card = new LinearLayout(a);
            card.setOrientation(LinearLayout.VERTICAL);
            card.setFocusable(true);
            card.setClickable(true);
            card.setPadding(toPixels(a, 4), toPixels(a, 4), toPixels(a, 4), toPixels(a, 6));
            FrameLayout frame = new FrameLayout(a);
            frame.setPadding(toPixels(a, 3), toPixels(a, 3), toPixels(a, 3), toPixels(a, 3));
            final ImageView image = new ImageView(a);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackground(round(a, 0xff1d1d22, 8));
            Object logo = call(episode, "getLogo");
            // A logo that is not a String is treated as null, which leaves only the dark rounded
            // placeholder.
            load(image, logo instanceof String ? (String) logo : null);
            frame.addView(image, new FrameLayout.LayoutParams(cardWidth, cardHeight));
            if (i == pos) {
                TextView tag = text(a, "\u25b6 AHORA", 11, WHITE, true);
                tag.setPadding(toPixels(a, 6), toPixels(a, 2), toPixels(a, 6), toPixels(a, 2));
                tag.setBackground(round(a, RED, 4));
                FrameLayout.LayoutParams tagLp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.TOP);
                tagLp.setMargins(toPixels(a, 8), toPixels(a, 8), 0, 0);
                frame.addView(tag, tagLp);
            }
            card.addView(frame);
            Object name = call(episode, "getName");
            TextView title = text(a, name == null ? "" : String.valueOf(name), 13, i == pos ? 0xffffb4ae : WHITE, i == pos);
            title.setMaxLines(2);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setPadding(toPixels(a, 3), toPixels(a, 4), 0, 0);
            card.addView(title, new LinearLayout.LayoutParams(cardWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            final int idx = i;
            // A focused card scales to 107% and gets a white rounded background on its frame; the
            // 3 dp frame padding makes it show as a border around the thumbnail.
            card.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    v.animate().scaleX(hasFocus ? 1.07f : 1f).scaleY(hasFocus ? 1.07f : 1f).setDuration(140).start();
                    frame.setBackground(hasFocus ? round(a, WHITE, 11) : null);
                }
            });
            // Every click closes the panel without finishing the activity. Only when a different
            // index is chosen does it reflectively call Q(int) on the activity with that index,
            // and failures are only logged.
            card.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    close(a, panel, false);
                    if (idx == pos) {
                        return;
                    }
                    try {
                        a.getClass().getMethod("selectChannel", int.class).invoke(a, idx);
                    } catch (Throwable t) {
                        Log.e("ZonaBack", "Q", t);
                    }
                }
            });
            LinearLayout.LayoutParams cardLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cardLp.rightMargin = toPixels(a, 8);
            row.addView(card, cardLp);
            if (i == pos) {
                firstCard = card;
            }
        }
        scroller.addView(row);
        panel.addView(scroller);
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // The panel starts 260 dp low and fully transparent, then rises and fades in over 240 ms.
        panel.setTranslationY(toPixels(a, 260));
        panel.setAlpha(0f);
        panel.animate().translationY(0f).alpha(1f).setDuration(240).start();
        final View target = firstCard == null ? keep : firstCard;
        // getLeft() only has a real value once the row has been laid out, which is why this runs
        // as a delayed post. The scroll puts the current card 40 dp from the left edge, clamped at
        // 0 for cards near the start.
        mainHandler.postDelayed(new Runnable() {
            public void run() {
                target.requestFocus();
                if (target != keep) {
                    scroller.smoothScrollTo(Math.max(0, target.getLeft() - toPixels(a, 40)), 0);
                }
            }
        }, 80);
    }

    /**
     * The tag is set first, even when the url is null, so that a ThumbnailSetter still pending for
     * an earlier URL no longer matches this view. A cache hit sets the bitmap at once; a miss
     * leaves the view empty until the download finishes.
     */
    private static void load(ImageView view, String url) {
        view.setTag(url);
        if (url == null || url.length() == 0) {
            return;
        }
        Bitmap cached = thumbs.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        images.submit(new ThumbnailLoader(url, view));
    }

}
