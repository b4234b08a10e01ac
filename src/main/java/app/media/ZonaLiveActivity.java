/*
 * The live TV screen that ZonaNav opens for LIVE. Built in code like the other Zona screens: a
 * header (side menu, logo, title, refresh, category search), the shared nav bar, then two lists
 * side by side, the live categories with their channel counts on the left and the channels of
 * the chosen category on the right. A channel plays through ChannelHelper.playChannel over the
 * channels of its category. The counts are computed once from the catalog and kept for every
 * later opening until resetCounts, which ZonaRefresh calls after a refresh. While the parental
 * lock is on, adult categories and adult channels are left out. Back leaves through ZonaNav.exit,
 * as on the movies screen.
 */
package app.media;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.myempty.createapk.Channel;
import com.raltetix.myempty.createapk.ContentType;
import com.raltetix.myempty.createapk.HomeItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Shows the live categories on the left and, on the right, the channels of whichever category is
 * picked. onCreate turns the shared counts into the names list, and select copies the picked
 * category's channels into shown. The two adapters only read names, shown, selected and counts, so
 * every change must go through select and then notify both. findCategory filters a copy of names
 * and maps the pick back to its index in names. The locked flag and the category list are fixed
 * for the life of one instance.
 */
public class ZonaLiveActivity extends Activity {

    /**
     * Opaque ARGB colours used for the window, the input and channel-row surfaces, and the white
     * and gray text.
     */
    static final int BG = 0xFF0B0B0D, SURF = 0xFF17171B, WHITE = 0xFFFFFFFF, GRAY = 0xFFB3B3B3, RED = 0xFFE50914;

    /**
     * Set by the drawer's "Buscar categoría…" before it opens this screen; onCreate clears it and
     * opens the category search once the screen is built.
     */
    static boolean findOnOpen;

    /**
     * Category name to channel count, in catalog order, shared by every instance. Null means not
     * counted yet.
     */
    private static LinkedHashMap<String, Integer> counts;

    /** Drops the counts, so the next opening counts the refreshed catalog again. */
    static void resetCounts() {
        // An open instance keeps its names list, but its CategoryAdapter reads counts directly, so
        // after a reset its count column shows blank until the screen is recreated.
        counts = null;
    }

    /**
     * The tab the home screen shows for a requested type. The home keeps its own tabs, so the
     * requested type is returned as it is.
     */
    public static Object route(Activity home, ContentType type) {
        return type;
    }

    /**
     * Main-thread handler for the deferred category search; onDestroy clears its queue so a
     * pending post never runs on a destroyed screen.
     */
    private final Handler ui = new Handler(Looper.getMainLooper());
    /**
     * Visible category names in catalog order, without zero-count categories and, while locked,
     * without adult names; a position in this list is also a row of the category list and a value
     * of selected.
     */
    private final ArrayList<String> names = new ArrayList<String>();
    /**
     * Channels of the selected category; a tap on channel row pos plays shown.get(pos), and select
     * refills this list in place.
     */
    private final ArrayList<Channel> shown = new ArrayList<Channel>();
    private Map<?, ?> grouped;
    /**
     * Read once in onCreate; changing the parental lock while the screen is open does not change
     * its lists.
     */
    private boolean locked;
    /**
     * Landscape and at least 640dp wide; for example 1920x1080 px at density 2 gives 960dp, so
     * true, while any portrait phone gives false. It drives padding, text sizes and the column
     * weights.
     */
    private boolean tv;
    /**
     * Index into names of the highlighted category, -1 before the first select.
     */
    private int selected = -1;
    private ListView categories;
    private BaseAdapter categoryAdapter, channelAdapter;
    private TextView empty;

    /**
     * Rounds to the nearest pixel: 10dp at density 2.75 is 27.5 + 0.5, so 28 px.
     */
    private int dp(float v) { return (int) (v * getResources().getDisplayMetrics().density + 0.5f); }

    private TextView text(String s, float sp, int color, boolean bold) {
        TextView t = new TextView(this);
        t.setText(s); t.setTextSize(sp); t.setTextColor(color); t.setIncludeFontPadding(false);
        if (bold) t.setTypeface(Typeface.DEFAULT_BOLD);
        return t;
    }

    private GradientDrawable round(int fill, float radiusDp) {
        GradientDrawable g = new GradientDrawable(); g.setColor(fill); g.setCornerRadius(dp(radiusDp)); return g;
    }

    /**
     * The focused state makes the icon visible under D-pad navigation; the empty state set is
     * added last because StateListDrawable uses the first state that matches.
     */
    private ImageView headerIcon(int kind, View.OnClickListener click) {
        ImageView b = new ImageView(this); b.setImageDrawable(new ZonaIcon(kind, WHITE));
        b.setPadding(dp(9), dp(9), dp(9), dp(9));
        b.setFocusable(true); b.setClickable(true);
        StateListDrawable d = new StateListDrawable();
        d.addState(new int[]{android.R.attr.state_focused}, round(0x40FFFFFF, 20));
        d.addState(new int[]{android.R.attr.state_pressed}, round(0x40FFFFFF, 20));
        d.addState(new int[]{}, new ColorDrawable(0));
        b.setBackground(d);
        b.setOnClickListener(click);
        return b;
    }

    @Override protected void onCreate(Bundle b) {
        super.onCreate(b);
        // ZonaGuard.allow has already opened the block screen when it refuses, so nothing below
        // may run.
        if (!ZonaGuard.allow(this)) { finish(); return; }
        // Must come before setContentView, since Android rejects window features once content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(BG));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        tv = dm.widthPixels > dm.heightPixels && (dm.widthPixels / dm.density) >= 640;

        // Categorías con su conteo (una sola vez por catálogo; ZonaRefresh las reinicia).
        grouped = ChannelCatalog.groupedItems(ContentType.LIVE);
        // Counted only on the first opening after start or after resetCounts; later instances
        // reuse the map even though grouped is fetched again each time.
        if (counts == null) {
            LinkedHashMap<String, Integer> c = new LinkedHashMap<String, Integer>();
            // A count is the size of the category's whole item list, so it can be larger than what
            // select shows, because select keeps only HomeItem.Single entries and drops adult
            // channels while locked.
            for (Map.Entry<?, ?> e : grouped.entrySet()) c.put(String.valueOf(e.getKey()), ((List<?>) e.getValue()).size());
            counts = c;
        }
        locked = ZonaParental.locked(this);
        // Sums every count, hidden categories included, and autoIfEmpty receives this total.
        int live = 0;
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            live += e.getValue();
            if (e.getValue() == 0) continue;
            if (locked && ZonaParental.isAdultName(e.getKey())) continue;   // bajo PIN: sin categorías adultas
            names.add(e.getKey());
        }

        LinearLayout root = new LinearLayout(this); root.setOrientation(LinearLayout.VERTICAL); root.setBackgroundColor(BG);
        LinearLayout header = new LinearLayout(this); header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(dp(tv ? 24 : 10), dp(10), dp(tv ? 24 : 12), dp(4));
        // Icon numbers are ZonaIcon's: 20 menu, 11 refresh, 2 search.
        header.addView(headerIcon(20, new View.OnClickListener() { public void onClick(View v) { ZonaNav.menu(ZonaLiveActivity.this); } }),
                new LinearLayout.LayoutParams(dp(40), dp(40)));
        ImageView logo = new ImageView(this);
        // getIdentifier returns 0 when no such drawable exists, and the logo view then stays
        // empty.
        int logoRes = getResources().getIdentifier("zona_icon", "drawable", getPackageName());
        if (logoRes != 0) logo.setImageResource(logoRes);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(dp(34), dp(34)); llp.leftMargin = dp(6);
        header.addView(logo, llp);
        TextView title = text("TV en vivo", tv ? 22 : 19, WHITE, true); title.setPadding(dp(10), 0, 0, 0);
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(headerIcon(11, new View.OnClickListener() { public void onClick(View v) { ZonaRefresh.run(ZonaLiveActivity.this); } }),
                new LinearLayout.LayoutParams(dp(40), dp(40)));
        header.addView(headerIcon(2, new View.OnClickListener() { public void onClick(View v) { findCategory(); } }),
                new LinearLayout.LayoutParams(dp(40), dp(40)));
        root.addView(header);
        root.addView(ZonaNav.bar(this, "LIVE"));

        LinearLayout body = new LinearLayout(this);
        body.setPadding(dp(tv ? 24 : 8), dp(6), dp(tv ? 24 : 8), 0);
        categories = list();
        categoryAdapter = new CategoryAdapter();
        categories.setAdapter(categoryAdapter);
        categories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> p, View v, int pos, long id) { select(pos); } });
        // Column weights add up to 1 with the right side: 0.32 and 0.68 on TV, 0.42 and 0.58
        // otherwise.
        body.addView(categories, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, tv ? 0.32f : 0.42f));
        android.widget.FrameLayout right = new android.widget.FrameLayout(this);
        ListView channels = list();
        channelAdapter = new ChannelAdapter();
        channels.setAdapter(channelAdapter);
        channels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                // Passes a copy, so a later select that clears shown does not alter the list
                // already handed to playChannel.
                ChannelHelper.playChannel(ZonaLiveActivity.this, new ArrayList<Channel>(shown), pos, null); } });
        right.addView(channels);
        // The empty message covers the whole right side, but it is only set when no category is
        // visible at all.
        empty = text(names.isEmpty() ? "Sin canales en vivo.\nActualiza el contenido desde el menú." : "", 15, GRAY, false);
        empty.setGravity(Gravity.CENTER);
        right.addView(empty, new android.widget.FrameLayout.LayoutParams(-1, -1));
        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, tv ? 0.68f : 0.58f);
        rlp.leftMargin = dp(8);
        body.addView(right, rlp);
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        // Fills the channel list with the first visible category so the screen never opens with a
        // blank right side when categories exist.
        if (!names.isEmpty()) select(0);
        // Each refresh hook is wrapped separately, so a throw in one neither skips the other nor
        // stops the screen from opening.
        try { ZonaRefresh.firstEntry(this); } catch (Throwable t) {}
        try { ZonaRefresh.autoIfEmpty(this, live); } catch (Throwable t) {}
        if (findOnOpen) {
            findOnOpen = false;
            // Posted so the dialog opens after the content view is set; the isFinishing check
            // covers a screen closed in between.
            ui.post(new Runnable() { public void run() { if (!isFinishing()) findCategory(); } });
        }
    }

    @Override public void onBackPressed() { ZonaNav.exit(this); }
    @Override protected void onDestroy() { ui.removeCallbacksAndMessages(null); super.onDestroy(); }

    private ListView list() {
        ListView l = new ListView(this);
        // A transparent 4dp divider works as the gap between rows.
        l.setDivider(new ColorDrawable(0)); l.setDividerHeight(dp(4));
        l.setVerticalScrollBarEnabled(false); l.setCacheColorHint(0);
        l.setSelector(round(0x40FFFFFF, 10)); l.setDrawSelectorOnTop(false);
        return l;
    }

    /** Shows the channels of category i (adult channels left out while locked). */
    void select(int i) {
        // Also absorbs -1 from names.indexOf in findCategory.
        if (i < 0 || i >= names.size()) return;
        selected = i;
        shown.clear();
        Object items = grouped.get(names.get(i));
        if (items instanceof List) for (Object o : (List<?>) items) {
            // Only HomeItem.Single entries carry a channel; other entries are skipped.
            if (!(o instanceof HomeItem.Single)) continue;
            Channel ch = ((HomeItem.Single) o).getChannel();
            // An adult channel is hidden either by its own flag or by its name, so a channel
            // inside a non-adult category can still be hidden.
            if (locked && (ch.isAdult() || ZonaParental.isAdultName(ch.getName()))) continue;
            shown.add(ch);
        }
        // Both adapters change: the category list for the highlight, and the channel list for the
        // new contents.
        categoryAdapter.notifyDataSetChanged();
        channelAdapter.notifyDataSetChanged();
        // Scrolls the category list so row i is in view, which matters when the search dialog
        // picks a category far down the list.
        categories.setSelection(i);
    }

    /** "Buscar categoría…": a search box over the category names; a pick shows that category. */
    void findCategory() {
        final Dialog d = new Dialog(this);
        try { d.requestWindowFeature(Window.FEATURE_NO_TITLE); } catch (Throwable ignored) {}
        LinearLayout box = new LinearLayout(this); box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(dp(16), dp(16), dp(16), dp(12));
        box.setBackground(round(0xFF15161B, 16));
        final EditText q = new EditText(this);
        q.setHint("Buscar categoría…"); q.setHintTextColor(0xFF74747C); q.setTextColor(WHITE);
        q.setSingleLine(true); q.setTextSize(16);
        q.setBackground(round(SURF, 10)); q.setPadding(dp(14), 0, dp(14), 0);
        box.addView(q, new LinearLayout.LayoutParams(-1, dp(46)));
        // The ArrayAdapter holds this very list, so the text watcher edits it in place and then
        // notifies the adapter.
        final ArrayList<String> found = new ArrayList<String>(names);
        final android.widget.ArrayAdapter<String> adapter = new android.widget.ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, found) {
            @Override public View getView(int pos, View cv, ViewGroup parent) {
                TextView t = (TextView) super.getView(pos, cv, parent);
                t.setTextColor(WHITE);
                return t;
            }
        };
        ListView l = list();
        l.setAdapter(adapter);
        // The result list is 55 percent of the screen height, for example 594 px on a 1080 px tall
        // screen.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, (int) (getResources().getDisplayMetrics().heightPixels * 0.55f));
        lp.topMargin = dp(10);
        box.addView(l, lp);
        q.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
            public void onTextChanged(CharSequence s, int a, int b, int c) {
                // The match is trimmed, case-insensitive and a plain substring test, so "dep"
                // finds "Deportes"; empty text restores every name.
                String w = s.toString().trim().toLowerCase(Locale.ROOT);
                found.clear();
                for (String n : names) if (w.length() == 0 || n.toLowerCase(Locale.ROOT).contains(w)) found.add(n);
                adapter.notifyDataSetChanged();
            }
            public void afterTextChanged(Editable s) {}
        });
        l.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                d.dismiss();
                // found holds names, not positions, so the pick is mapped back through names;
                // names come from map keys and hold no duplicates, so indexOf finds the right row.
                select(names.indexOf(found.get(pos)));
            }
        });
        d.setContentView(box);
        d.setCanceledOnTouchOutside(true);
        try {
            Window w = d.getWindow();
            w.setBackgroundDrawable(new ColorDrawable(0));
            // The dialog is 32dp narrower than the screen but never wider than 480dp.
            w.setLayout(Math.min(getResources().getDisplayMetrics().widthPixels - dp(32), dp(480)), ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Throwable ignored) {}
        d.show();
        // Focus goes to the field after show so the user can type at once.
        q.requestFocus();
    }

    private final class CategoryAdapter extends BaseAdapter {
        public int getCount() { return names.size(); }
        public Object getItem(int i) { return names.get(i); }
        public long getItemId(int i) { return i; }
        public View getView(int i, View cv, ViewGroup parent) {
            // Rows are recycled; a row's child 0 is the name and child 1 is the count, and the
            // code below relies on that order.
            LinearLayout row = (LinearLayout) cv;
            if (row == null) {
                row = new LinearLayout(ZonaLiveActivity.this); row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(dp(12), dp(11), dp(12), dp(11));
                TextView n = text("", tv ? 16 : 14.5f, WHITE, false); n.setSingleLine(true); n.setEllipsize(TextUtils.TruncateAt.END);
                row.addView(n, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                TextView c = text("", 12, GRAY, true); c.setPadding(dp(8), 0, 0, 0);
                row.addView(c);
            }
            String name = names.get(i);
            boolean on = i == selected;
            // Set on every bind because a recycled row may still carry the highlight of another
            // category.
            row.setBackground(on ? round(0x55E50914, 10) : null);
            TextView n = (TextView) row.getChildAt(0);
            n.setText(name);
            n.setTypeface(on ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            // counts is null after resetCounts, and the count then shows as blank instead of
            // failing.
            Integer c = counts == null ? null : counts.get(name);
            ((TextView) row.getChildAt(1)).setText(c == null ? "" : String.valueOf(c));
            return row;
        }
    }

    private final class ChannelAdapter extends BaseAdapter {
        public int getCount() { return shown.size(); }
        public Object getItem(int i) { return shown.get(i); }
        public long getItemId(int i) { return i; }
        public View getView(int i, View cv, ViewGroup parent) {
            LinearLayout row = (LinearLayout) cv;
            if (row == null) {
                row = new LinearLayout(ZonaLiveActivity.this); row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(dp(10), dp(8), dp(10), dp(8));
                row.setBackground(round(SURF, 10));
                ImageView img = new ImageView(ZonaLiveActivity.this); img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                row.addView(img, new LinearLayout.LayoutParams(dp(tv ? 56 : 46), dp(tv ? 40 : 34)));
                TextView n = text("", tv ? 16 : 14.5f, WHITE, true); n.setSingleLine(true); n.setEllipsize(TextUtils.TruncateAt.END);
                n.setPadding(dp(12), 0, 0, 0);
                row.addView(n, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            Channel ch = shown.get(i);
            ImageView img = (ImageView) row.getChildAt(0);
            // Reset to the dim live-TV icon on each bind, so a recycled row starts from the
            // placeholder rather than the previous channel's picture before ZonaMedia.image
            // handles the logo.
            img.setImageDrawable(new ZonaIcon(22, 0x66FFFFFF));
            ZonaMedia.image(img, ch.getLogo());
            ((TextView) row.getChildAt(1)).setText(ch.getName());
            return row;
        }
    }
}
