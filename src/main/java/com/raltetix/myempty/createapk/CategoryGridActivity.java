/*
 * Shows the media items of one category, either as a single-column list of live channels or as a
 * grid for every other kind. onCreate binds the layout views and then takes items from one of two
 * sources: a pending adult section handed over through AdultSectionHolder, or the catalog grouped
 * by the Intent's "type" and "section_key" extras. showLinearList and showGrid each give the same
 * RecyclerView its layout manager, adapter and search watcher. updateItems later swaps the
 * adapter's items and toggles the empty-state view. onStop clears the session's adult unlock when
 * a pending section was shown.
 */
package com.raltetix.myempty.createapk;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.n0_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.ActionCallback;
import app.media.AdultSection;
import app.media.HomeStateCache;
import app.media.ChannelCatalog;
import app.media.ChannelHelper;
import app.media.HomeAdapter;
import app.media.MediaItem;
import app.media.SearchTextWatcher;
import app.media.SessionGuardActivity;
import app.media.AppState;
import app.media.TitleFilterWatcher;
import app.media.ZonaGuard;

import binding.CategoryGridBinding;

import handlers.ClickHandler;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.raltetix.myempty.createapk.vpn.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import callbacks.ErrorCallback;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import androidx.viewbinding.ViewBindings;

/**
 * Muestra una categoría en grid.
 * Recibe el type (ContentType name) vía Intent extra "type".
 */
public final class CategoryGridActivity extends SessionGuardActivity {

    public static final int STABLE = 0;

    public CategoryGridBinding binding;
    public HomeAdapter adapter;
    /**
     * Filtered items shown by the linear list. It starts as the shared empty list and is replaced
     * on every showLinearList call.
     */
    public List visibleItems = EmptyList.INSTANCE;
    /**
     * Set only when the screen was opened from a pending adult section; onStop reads it to clear
     * the adult unlock.
     */
    public boolean hasPendingSection;

    /**
     * Single channels count as adult when flagged or when their name, group or URL passes
     * ChannelHelper.isAdultText. Series groups use their own flag, and more-tiles never count. Any
     * other item kind throws NoWhenBranchMatchedException, so a new kind needs a branch here.
     */
    public static boolean isAdultItem(MediaItem item) {
        if (item instanceof HomeItem.Single) {
            HomeItem.Single single = (HomeItem.Single) item;
            return single.getChannel().isAdult() || AppState.isAdultContent(single.getChannel().getName())
                    || AppState.isAdultContent(single.getChannel().getGroup())
                    || AppState.isAdultContent(single.getChannel().getUrl());
        }
        if (item instanceof HomeItem.SeriesGroup) {
            return ((HomeItem.SeriesGroup) item).isAdult();
        }
        if (!(item instanceof HomeItem.MoreTile)) {
            throw new NoWhenBranchMatchedException();
        }
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When ZonaGuard refuses, nothing is inflated or set as content and the binding stays
        // null.
        if (!ZonaGuard.allow(this)) return;

        View root = getLayoutInflater().inflate(R.layout.activity_category_grid, null, false);
        // Enlaza las vistas del layout; el id de la primera que falte se informa en la excepción
        CategoryGridBinding bind = null;
        int missingId = R.id.btnBack;
        ImageButton btnBack = (ImageButton) ViewBindings.findChildViewById(root, R.id.btnBack);
        if (btnBack != null) {
            missingId = R.id.emptyState;
            LinearLayout emptyState = (LinearLayout) ViewBindings.findChildViewById(root, R.id.emptyState);
            if (emptyState != null) {
                missingId = R.id.etGridSearch;
                TextInputEditText etGridSearch = (TextInputEditText) ViewBindings.findChildViewById(root, R.id.etGridSearch);
                if (etGridSearch != null) {
                    missingId = R.id.rvGrid;
                    RecyclerView rvGrid = (RecyclerView) ViewBindings.findChildViewById(root, R.id.rvGrid);
                    if (rvGrid != null) {
                        missingId = R.id.tilGridSearch;
                        TextInputLayout tilGridSearch = (TextInputLayout) ViewBindings.findChildViewById(root, R.id.tilGridSearch);
                        if (tilGridSearch != null) {
                            missingId = R.id.topBar;
                            // topBar is only checked for presence; it is not passed to the
                            // binding.
                            if ((LinearLayout) ViewBindings.findChildViewById(root, R.id.topBar) != null) {
                                missingId = R.id.tvGridTitle;
                                TextView tvGridTitle = (TextView) ViewBindings.findChildViewById(root, R.id.tvGridTitle);
                                if (tvGridTitle != null) {
                                    bind = new CategoryGridBinding((ConstraintLayout) root, btnBack, emptyState,
                                            etGridSearch, rvGrid, tilGridSearch, tvGridTitle, 4);
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId always holds the id of the last lookup tried. For example, if rvGrid is
        // absent, the message names R.id.rvGrid's resource.
        if (bind == null) {
            String resourceName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        this.binding = bind;
        setContentView((ConstraintLayout) root);

        ((ImageButton) bind.btnBack).setOnClickListener(new ClickHandler(this, 4));

        // The pending section is read and cleared at once, so only this creation consumes it. Any
        // later launch falls back to the Intent extras.
        AdultSection section = HomeStateCache.cachedSection;
        HomeStateCache.cachedSection = null;

        if (section != null) {
            this.hasPendingSection = true;
            CategoryGridBinding bind2 = this.binding;
            if (bind2 == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
            ((TextView) bind2.tvGridTitle).setText(section.title);
            CategoryGridBinding bind3 = this.binding;
            if (bind3 == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
            ((TextView) bind3.tvGridTitle).setVisibility(View.VISIBLE);
            ArrayList list = section.items;
            // Scanning stops at the first single item of type LIVE; one such channel is enough to
            // switch the whole section to the linear list.
            boolean hasLiveChannel = false;
            for (Object next : list) {
                if ((next instanceof HomeItem.Single)
                        && ((HomeItem.Single) next).getChannel().getType() == ContentType.LIVE) {
                    hasLiveChannel = true;
                    break;
                }
            }
            CategoryGridBinding bind4 = this.binding;
            if (bind4 == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
            ((TextInputLayout) bind4.tilGridSearch).setVisibility(View.VISIBLE);
            // The linear list keeps only single items, so series groups and tiles of a mixed
            // section are left out there, while the grid would show them all.
            if (hasLiveChannel) showLinearList(list, "Canales adultos");
            else showGrid(list);
            return;
        }

        String rawType = getIntent().getStringExtra("type");
        String categoryName = getIntent().getStringExtra("section_key");

        String type = rawType == null ? "" : rawType;
        Object co;
        // A missing extra becomes an empty string, which valueOf rejects. Any parse failure is
        // captured instead of thrown and leaves typeEnum null.
        try {
            co = ContentType.valueOf(type);
        } catch (Throwable th) {
            co = ResultKt.createFailure(th);
        }
        ContentType typeEnum = (ContentType) (co instanceof Result.Failure ? null : co);

        boolean isLiveChannel = typeEnum == ContentType.LIVE;
        CategoryGridBinding bind5 = this.binding;
        if (bind5 == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
        ((TextView) bind5.tvGridTitle).setText(categoryName != null ? categoryName : "");
        CategoryGridBinding bind6 = this.binding;
        if (bind6 == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
        ((TextView) bind6.tvGridTitle).setVisibility(isLiveChannel ? 8 : 0);
        CategoryGridBinding bind7 = this.binding;
        if (bind7 == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
        ((TextInputLayout) bind7.tilGridSearch).setVisibility(View.VISIBLE);

        // Items stay empty when the type is unknown, the section key is missing or the grouped
        // catalog has no such key; the empty-state view then shows.
        List items = EmptyList.INSTANCE;
        if (typeEnum != null && categoryName != null) {
            Map grouped = ChannelCatalog.groupedItems(typeEnum);
            List sectionItems = (List) grouped.get(categoryName);
            if (sectionItems != null) {
                items = sectionItems;
            }
        }

        if (isLiveChannel) {
            showLinearList(items, categoryName);
        } else {
            showGrid(items);
        }
    }

    /**
     * Builds a vertical list from only the single items, storing them in visibleItems and in a new
     * adapter that this.adapter keeps, so later updateItems calls reach it.
     */
    public final void showLinearList(List<MediaItem> items, String title) {
        List livePlayables = new ArrayList();
        for (Object obj : items) {
            if (obj instanceof HomeItem.Single) {
                livePlayables.add(obj);
            }
        }
        this.visibleItems = livePlayables;

        // Layout lineal
        CategoryGridBinding bind = this.binding;
        if (bind == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
        ((RecyclerView) bind.rvGrid).setLayoutManager(new LinearLayoutManager(this));
        CategoryGridBinding bind2 = this.binding;
        if (bind2 == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
        ((RecyclerView) bind2.rvGrid).setHasFixedSize(true);

        // The title is passed to the adapter here, while the grid's adapter gets null for it.
        this.adapter = new HomeAdapter((List) this.visibleItems, new ErrorCallback(this, 1), title, null);
        CategoryGridBinding bind3 = this.binding;
        if (bind3 == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
        ((RecyclerView) bind3.rvGrid).setAdapter(this.adapter);

        // Refreshes the empty-state view for the filtered list; the adapter already holds the same
        // items.
        updateItems((List) this.visibleItems);

        // A new SearchTextWatcher is added on every call, and earlier watchers are not removed.
        CategoryGridBinding bind4 = this.binding;
        if (bind4 == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
        ((TextInputEditText) bind4.etGridSearch).addTextChangedListener(new SearchTextWatcher(this, 1));
    }

    /**
     * Lays out items in columns of about 130dp, with at least three columns.
     */
    public final void showGrid(List<MediaItem> items) {
        float screenWidthDp = getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().density;
        // Example: 1080 px at density 2.75 gives about 392.7dp and 3 columns. A 360dp screen gives
        // 2, raised to 3, and 800dp gives 6.
        int columns = (int)(screenWidthDp / 130);
        if (columns < 3) {
            columns = 3;
        }

        CategoryGridBinding bind = this.binding;
        if (bind == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
        ((RecyclerView) bind.rvGrid).setLayoutManager(new GridLayoutManager(this, columns));
        CategoryGridBinding bind2 = this.binding;
        if (bind2 == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
        ((RecyclerView) bind2.rvGrid).setHasFixedSize(true);

        // The same items and callback go to both the adapter and the title filter, so filtering
        // and clicks work on one source list.
        ActionCallback callback = new ActionCallback(this, 1, items);
        setupGrid(this, items, callback);

        CategoryGridBinding bind3 = this.binding;
        if (bind3 == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
        ((TextInputEditText) bind3.etGridSearch).addTextChangedListener(
            new TitleFilterWatcher(this, items, callback)
        );
    }

    /**
     * Puts a fresh HomeAdapter on the grid and shows the empty state when the list is empty. The
     * adapter is not stored in this.adapter, so in grid mode updateItems only toggles the
     * empty-state view.
     */
    public static final void setupGrid(CategoryGridActivity categoryGridActivity, List<MediaItem> list, ActionCallback callback) {
        CategoryGridBinding bind = categoryGridActivity.binding;
        if (bind == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
        HomeAdapter homeAdapter = new HomeAdapter((List) list, callback, null, n0_2.d(categoryGridActivity));
        ((RecyclerView) bind.rvGrid).setAdapter(homeAdapter);
        CategoryGridBinding bind2 = categoryGridActivity.binding;
        if (bind2 == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
        ((LinearLayout) bind2.emptyState).setVisibility(list.isEmpty() ? 0 : 8);
    }

    @Override
    public final void onStop() {
        // Only a screen opened from a pending adult section clears adultUnlocked; category screens
        // opened through the extras leave it as it is.
        if (this.hasPendingSection) {
            App app = App.instance;
            app.adultUnlocked = false;
        }
        super.onStop();
    }

    /**
     * Shows the empty state for an empty list and otherwise hides it. When a linear-list adapter
     * exists, it then swaps in the list and redraws every row.
     */
    public final void updateItems(List list) {
        CategoryGridBinding bind = this.binding;
        if (bind == null) Intrinsics.throwUninitializedPropertyAccessException("binding");
        ((LinearLayout) bind.emptyState).setVisibility(list.isEmpty() ? 0 : 8);

        HomeAdapter homeAdapter = this.adapter;
        if (homeAdapter != null) {
            homeAdapter.items = list;
            homeAdapter.notifyDataSetChanged();
        }
    }
}
