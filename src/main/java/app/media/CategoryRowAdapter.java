/*
 * The category rows of the home tabs and the adult screen: one row per key of rows, in the map's
 * order, each a title over its own RecyclerView that shares one view pool. A row is a horizontal
 * poster carousel (HomeAdapter); in the adult screen the live row (its key starts with liveLabel)
 * is a channel list instead. A tap hands (item, the row's items, the row's key) to onItemClick, a
 * long press (key, item) to onLongClick. titles and rows let the owner patch one row in place.
 */
package app.media;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class CategoryRowAdapter extends z3.m0_2 {
    public final Map rows;
    public final List<String> titles;
    public final RecyclerView.RecycledViewPool pool;
    public final Function3 onItemClick;
    public final Function2 onLongClick;
    public final LifecycleCoroutineScope scope;
    public final boolean adultMode;
    public final String liveLabel;

    public CategoryRowAdapter(Map rows, RecyclerView.RecycledViewPool pool, Function3 onItemClick,
            Function2 onLongClick, LifecycleCoroutineScope scope, boolean adultMode, String liveLabel) {
        this.rows = rows;
        this.titles = new ArrayList<String>(rows.keySet());
        this.pool = pool;
        this.onItemClick = onItemClick;
        this.onLongClick = onLongClick;
        this.scope = scope;
        this.adultMode = adultMode;
        this.liveLabel = liveLabel;
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setPadding(0, (int) (8 * density), 0, (int) (8 * density));
        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(0xFFFFFFFF);
        title.setPadding((int) (16 * density), 0, (int) (16 * density), (int) (6 * density));
        RecyclerView list = new RecyclerView(context);
        list.setRecycledViewPool(pool);
        list.setNestedScrollingEnabled(false);
        row.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(row, title, list);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RowHolder row = (RowHolder) holder;
        String key = titles.get(position);
        List items = (List) rows.get(key);
        List rowItems = items != null ? items : new ArrayList();
        row.title.setText(key);
        d8.l_2 click = item -> onItemClick.invoke(item, rowItems, key);
        d8.l_2 longClick = item -> {
            onLongClick.invoke(key, item);
            return q7.k_2.a;
        };
        boolean liveRow = adultMode && liveLabel != null && key.startsWith(liveLabel);
        row.list.setLayoutManager(new LinearLayoutManager(row.itemView.getContext(),
                liveRow ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false));
        row.list.setAdapter(liveRow
                ? new HomeAdapter(rowItems, click, liveLabel, longClick)
                : new HomeAdapter(rowItems, click, longClick, scope));
    }

    /** One row: its title and its list. */
    public static final class RowHolder extends z3.j1_2 {
        public final TextView title;
        public final RecyclerView list;

        public RowHolder(LinearLayout row, TextView title, RecyclerView list) {
            super(row);
            this.title = title;
            this.list = list;
        }
    }
}
