/*
 * Shows a searchable list of channels chosen by the launching intent. Once ZonaGuard allows the
 * screen and the views are bound, onCreate builds the items in one of two ways. If the 'type'
 * extra names a ContentType, they come from ChannelCatalog; otherwise they come from the
 * 'channels' parcelable list. A HomeAdapter gets that list, a click handler, the optional
 * 'subtitle' extra and, in favorites mode only, a second handler. updateItems is the only place
 * that swaps the adapter's list and toggles the empty-state view, and onCreate calls it once so
 * the view fits the first list.
 */
package com.raltetix.myempty.createapk;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.raltetix.myempty.createapk.vpn.R;

import java.util.ArrayList;
import java.util.List;

import app.media.ChannelCatalog;
import app.media.HomeAdapter;
import media.Host;
import app.media.PlaylistItemHandler;
import app.media.SearchTextWatcher;
import app.media.ZonaGuard;

import n9.g_2;

import q7.f_2;

import r7.j_2;
import r7.n_2;
import r7.p_2;

import e8.i;

import ui.ClickHandler;

import views.PlaylistBinding;

public final class PlaylistActivity extends Host {
    public static final int DEFAULT_TYPE = 0;
    public static final int stable = 0;

    /**
     * Null until onCreate binds the views; updateItems and the setup steps throw if it is still
     * null.
     */
    public PlaylistBinding binding;
    public HomeAdapter adapter;
    /**
     * Read from the 'favorites_mode' extra, false when absent; it decides whether the adapter gets
     * the second PlaylistItemHandler.
     */
    public boolean favoritesMode;
    /**
     * Holds p_2.l until onCreate replaces it with the built list.
     */
    public List items = p_2.l;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When ZonaGuard refuses, onCreate returns with no content view and binding null, so
        // updateItems must not be called after that.
        if (!ZonaGuard.allow(this)) {
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.activity_playlist, null, false);
        // missingId is moved on before each lookup, so the exception after the nesting names the
        // first view that was not found.
        int missingId = R.id.btnBack;
        ImageButton backButton = (ImageButton) g_2.t(view, R.id.btnBack);
        if (backButton != null) {
            missingId = R.id.emptyState;
            LinearLayout emptyState = (LinearLayout) g_2.t(view, R.id.emptyState);
            if (emptyState != null) {
                missingId = R.id.etSearch;
                TextInputEditText searchInput = (TextInputEditText) g_2.t(view, R.id.etSearch);
                if (searchInput != null) {
                    missingId = R.id.rvChannels;
                    RecyclerView channelList = (RecyclerView) g_2.t(view, R.id.rvChannels);
                    if (channelList != null) {
                        missingId = R.id.tilSearch;
                        // The search layout, top bar and empty text only have to exist; the
                        // binding keeps just the root, back button, empty state, search input and
                        // list.
                        if ((TextInputLayout) g_2.t(view, R.id.tilSearch) != null) {
                            missingId = R.id.topBar;
                            if ((LinearLayout) g_2.t(view, R.id.topBar) != null) {
                                missingId = R.id.tvEmpty;
                                if ((TextView) g_2.t(view, R.id.tvEmpty) != null) {
                                    ConstraintLayout root = (ConstraintLayout) view;
                                    this.binding = new PlaylistBinding(root, backButton, emptyState, searchInput, channelList);
                                    setContentView(root);
                                    String string = getIntent().getStringExtra("type");
                                    this.favoritesMode = getIntent().getBooleanExtra("favorites_mode", false);
                                    ContentType type;
                                    // A name that is not a ContentType constant makes valueOf
                                    // throw, and the catch continues. The result is used as the
                                    // type only if it is not an f_2 instance. A null type sends
                                    // the code to the 'channels' extra branch.
                                    if (string != null) {
                                        Object parsed;
                                        try {
                                            parsed = ContentType.valueOf(string);
                                        } catch (Throwable e) {
                                            parsed = g_2.r(e);
                                        }
                                        type = (ContentType) (parsed instanceof f_2 ? null : parsed);
                                    } else {
                                        type = null;
                                    }
                                    ArrayList homeItems;
                                    if (type != null) {
                                        Iterable channels = ChannelCatalog.channels;
                                        // SERIES and SHORT are built from the values of the
                                        // catalog's grouped map, group after group, instead of one
                                        // HomeItem.Single per matching channel.
                                        switch (type) {
                                            case SERIES:
                                            case SHORT: {
                                                Iterable groups = ChannelCatalog.groupedItems(type).values();
                                                homeItems = new ArrayList<>();
                                                for (Iterable group : (Iterable<Iterable>) groups) {
                                                    n_2.w0(group, homeItems);
                                                }
                                                break;
                                            }
                                            default: {
                                                // Filters by exact type, keeping catalog order, and
                                                // wraps each match. Example: for type T and a
                                                // catalog of A (T), B (other), C (T), the list
                                                // becomes Single(A), Single(C).
                                                Iterable allChannels = ChannelCatalog.channels;
                                                ArrayList matching = new ArrayList<>();
                                                for (Object channel : allChannels) {
                                                    if (((Channel) channel).getType() == type) {
                                                        matching.add(channel);
                                                    }
                                                }
                                                homeItems = new ArrayList<>(j_2.t0(matching));
                                                for (Channel channel : (ArrayList<Channel>) matching) {
                                                    homeItems.add(new HomeItem.Single(channel));
                                                }
                                                break;
                                            }
                                        }
                                    } else {
                                        // A missing extra falls back to p_2.l; each channel that
                                        // was sent is wrapped in HomeItem.Single, in its sent
                                        // order.
                                        Iterable parcelableChannels = getIntent().getParcelableArrayListExtra("channels");
                                        if (parcelableChannels == null) {
                                            parcelableChannels = p_2.l;
                                        }
                                        homeItems = new ArrayList<>(j_2.t0(parcelableChannels));
                                        for (Channel channel : (Iterable<Channel>) parcelableChannels) {
                                            homeItems.add(new HomeItem.Single(channel));
                                        }
                                    }
                                    this.items = homeItems;
                                    PlaylistBinding iVar = this.binding;
                                    if (iVar == null) {
                                        i.h("binding");
                                        throw null;
                                    }
                                    ((RecyclerView) iVar.channelList).setLayoutManager(new LinearLayoutManager(this));
                                    PlaylistBinding iVar2 = this.binding;
                                    if (iVar2 == null) {
                                        i.h("binding");
                                        throw null;
                                    }
                                    ((RecyclerView) iVar2.channelList).setHasFixedSize(true);
                                    // The second handler is passed only in favorites mode, and
                                    // null otherwise; the subtitle extra may also be null.
                                    HomeAdapter created = new HomeAdapter((List) this.items, new PlaylistItemHandler(this, 0), getIntent().getStringExtra("subtitle"), this.favoritesMode ? new PlaylistItemHandler(this, 1) : null);
                                    this.adapter = created;
                                    PlaylistBinding iVar3 = this.binding;
                                    if (iVar3 == null) {
                                        i.h("binding");
                                        throw null;
                                    }
                                    ((RecyclerView) iVar3.channelList).setAdapter(created);
                                    // Runs after the adapter is attached so the empty-state view
                                    // matches the first list; with no channels it becomes visible.
                                    updateItems((List) this.items);
                                    PlaylistBinding iVar4 = this.binding;
                                    if (iVar4 == null) {
                                        i.h("binding");
                                        throw null;
                                    }
                                    ((ImageButton) iVar4.backButton).setOnClickListener(new ClickHandler(this, 10));
                                    PlaylistBinding iVar5 = this.binding;
                                    if (iVar5 == null) {
                                        i.h("binding");
                                        throw null;
                                    }
                                    ((TextInputEditText) iVar5.searchInput).addTextChangedListener(new SearchTextWatcher(this, 3));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * Replaces the adapter's list wholesale and refreshes every row with notifyDataSetChanged. The
     * empty state is VISIBLE (0) for an empty list and GONE (8) otherwise; for example, an empty
     * list shows the empty state and a list with no rows. binding must already be set or this
     * throws; if the adapter doesn't exist yet, only the empty state changes.
     */
    public final void updateItems(List items) {
        PlaylistBinding iVar = this.binding;
        if (iVar != null) {
            ((LinearLayout) iVar.emptyState).setVisibility(items.isEmpty() ? 0 : 8);
            HomeAdapter homeAdapter = this.adapter;
            if (homeAdapter != null) {
                homeAdapter.items = items;
                homeAdapter.notifyDataSetChanged();
            }
        } else {
            i.h("binding");
            throw null;
        }
    }
}
