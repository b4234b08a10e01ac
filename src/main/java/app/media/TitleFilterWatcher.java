/*
 * Filters a category grid whenever the text changes. The grid is rebuilt from the full items list,
 * keeping only entries whose display name passes l8.g_2.z0 against the query. All entries are kept
 * when l8.g_2.H0 flags the query.
 */
package app.media;

import android.text.Editable;
import android.text.TextWatcher;

import com.raltetix.myempty.createapk.CategoryGridActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TitleFilterWatcher implements TextWatcher {
    public final ActionCallback adapter;
    public final CategoryGridActivity activity;
    public final List items;

    public TitleFilterWatcher(CategoryGridActivity categoryGridActivity, List list, ActionCallback actionCallback) {
        this.items = list;
        this.activity = categoryGridActivity;
        this.adapter = actionCallback;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // A null CharSequence is treated as an empty query, which shows the whole list.
        String query = charSequence != null ? charSequence.toString() : null;
        if (query == null) {
            query = "";
        }
        List activityCC = this.items;
        if (!l8.g_2.H0(query)) {
            // A fresh list is built on every change and items itself is never modified, so
            // deleting characters widens the result again.
            ArrayList filtered = new ArrayList();
            Iterator it = activityCC.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                if (l8.g_2.z0(((MediaItem) next).getDisplayName(), query, true)) {
                    filtered.add(next);
                }
            }
            activityCC = filtered;
        }
        CategoryGridActivity.setupGrid(activity, activityCC, adapter);
    }
}
