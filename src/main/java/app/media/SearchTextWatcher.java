/*
 * Routes text edits from a search field to one of five screens, chosen once by the type given at
 * construction and reused on every callback. The adult, category-grid and playlist screens react
 * in onTextChanged, filtering locally on each keystroke. The player and YouTube screens react in
 * afterTextChanged, where the query from g_2.S0 must reach two characters before a search starts.
 * Both callbacks cast owner to the activity matching the type. The watcher keeps no state between
 * calls; pending work lives in the activity's playJob or searchJob field.
 */
package app.media;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.raltetix.myempty.createapk.AdultActivity;
import com.raltetix.myempty.createapk.CategoryGridActivity;
import com.raltetix.myempty.createapk.PlayerActivity;
import com.raltetix.myempty.createapk.PlaylistActivity;
import com.raltetix.myempty.createapk.YoutubeActivity;

import databinding.InputHolder;
import databinding.PlayerBinding;
import kotlin.jvm.internal.Intrinsics;
import l8.g_2;
import m8.j1_2;
import m8.y_2;
import r7.p_2;
import z3.d0;

import java.util.ArrayList;
import java.util.List;

/*
 * type: 0 adult, 1 category grid, 2 player, 3 playlist, anything else YouTube.
 */
public final class SearchTextWatcher implements TextWatcher {
    /**
     * Fixed for the watcher's lifetime and switched on in every callback, so one watcher always
     * serves a single screen.
     */
    public final int type;
    /**
     * Held as BaseActivity and narrowed by a cast inside each branch. If it does not match type,
     * the first edit throws ClassCastException.
     */
    public final BaseActivity owner;

    public SearchTextWatcher(BaseActivity owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    private final void afterAdultTextChanged(Editable editable) {}

    private final void afterCategoryTextChanged(Editable editable) {}

    private final void afterPlaylistTextChanged(Editable editable) {}

    private final void beforeAdultTextChanged(int start, int count, int after, CharSequence text) {}

    private final void beforeCategoryTextChanged(int start, int count, int after, CharSequence text) {}

    private final void beforePlayerTextChanged(int start, int count, int after, CharSequence text) {}

    private final void beforePlaylistTextChanged(int start, int count, int after, CharSequence text) {}

    private final void beforeYoutubeTextChanged(int start, int count, int after, CharSequence text) {}

    private final void onPlayerTextChanged(int start, int before, int count, CharSequence text) {}

    private final void onYoutubeTextChanged(int start, int before, int count, CharSequence text) {}

    /**
     * Types 0, 1 and 3 return at once here, because their screens filter in onTextChanged. Type 2
     * and the default branch share one shape: read the text, pass any pending job to y_2.e, then
     * either reset the results for a short query or start a search.
     */
    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        int type = this.type;
        // The same p_2.l instance is handed to the adapters and stored in results, so every reset
        // shares one object.
        p_2 emptyList = p_2.l;
        String empty = "";
        BaseActivity owner = this.owner;
        switch (type) {
            case 0:
            case 1:
                return;
            case 2: {
                PlayerActivity playerActivity = (PlayerActivity) owner;
                // A null Editable is read as an empty string, so it takes the short-query branch.
                String strValueOf = editable != null ? editable.toString() : null;
                String text = strValueOf != null ? strValueOf : empty;
                int stable = PlayerActivity.stable;
                String trimmed = g_2.S0(text).toString();
                j1_2 job = playerActivity.playJob;
                // Any playJob left from an earlier keystroke goes to y_2.e before the length
                // check, on both branches.
                if (job != null) {
                    y_2.e(job);
                }
                // Below two characters no search runs. For example, "a" hides resultsView
                // (GONE), gives the adapter p_2.l and shows emptyText with
                // the prompt to type to search YouTube.
                if (trimmed.length() < 2) {
                    PlayerBinding playerBinding = playerActivity.binding;
                    if (playerBinding == null) {
                        // binding is a lateinit property: reading it before the activity sets it
                        // throws UninitializedPropertyAccessException, so the throw null after the
                        // call is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    playerBinding.resultsView.setVisibility(View.GONE);
                    d0 searchAdapter = playerActivity.youtubeSearchAdapter;
                    if (searchAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("youtubeSearchAdapter");
                        throw null;
                    }
                    searchAdapter.s(emptyList);
                    PlayerBinding playerBinding2 = playerActivity.binding;
                    if (playerBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    playerBinding2.emptyText.setVisibility(View.VISIBLE);
                    PlayerBinding playerBinding3 = playerActivity.binding;
                    if (playerBinding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    playerBinding3.emptyText.setText("Escribe para buscar en YouTube");
                } else {
                    PlayerBinding playerBinding = playerActivity.binding;
                    if (playerBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // A long enough query first clears any error shown on searchLayout.
                    playerBinding.searchLayout.setError(null);
                    // playJob is read again and handed to y_2.e. It is then replaced by the job
                    // from y_2.p, which runs SearchResultsCoroutine with the 350 ms delay, the
                    // activity and the query, so the next keystroke reaches this job through
                    // playJob.
                    j1_2 previousJob = playerActivity.playJob;
                    if (previousJob != null) {
                        y_2.e(previousJob);
                    }
                    // Debounced search, 350 ms.
                    playerActivity.playJob = y_2.p(androidx.lifecycle.n0_2.d(playerActivity), null, new SearchResultsCoroutine(350L, playerActivity, trimmed, null, 0), 3);
                }
                return;
            }
            case 3:
                return;
            default: {
                // Any type other than 0 to 3 lands here, so owner must then be a YoutubeActivity.
                YoutubeActivity youtubeActivity = (YoutubeActivity) owner;
                String strValueOf = editable != null ? editable.toString() : null;
                String text = strValueOf != null ? strValueOf : empty;
                int stable = YoutubeActivity.stable;
                String trimmed = g_2.S0(text).toString();
                // searchJob plays the same role as playJob in the player branch and goes to y_2.e
                // on every change.
                j1_2 job = youtubeActivity.searchJob;
                if (job != null) {
                    y_2.e(job);
                }
                // For a query of 0 or 1 characters, loading is switched off, results and the
                // adapter both get p_2.l, and infoText is hidden before the two sub-cases below.
                if (trimmed.length() < 2) {
                    youtubeActivity.setLoading(false);
                    youtubeActivity.results = emptyList;
                    d0 adapter = youtubeActivity.adapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    adapter.s(emptyList);
                    InputHolder inputHolder = youtubeActivity.binding;
                    if (inputHolder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((TextView) inputHolder.recommendedLabel).setVisibility(View.GONE);
                    // An emptied field hides statusText and calls loadContinueSuggestion instead
                    // of showing a hint.
                    if (trimmed.length() == 0) {
                        InputHolder inputHolder2 = youtubeActivity.binding;
                        if (inputHolder2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((TextView) inputHolder2.emptyText).setVisibility(View.GONE);
                        youtubeActivity.loadContinueSuggestion();
                    } else {
                        InputHolder inputHolder2 = youtubeActivity.binding;
                        if (inputHolder2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((TextView) inputHolder2.emptyText).setVisibility(View.VISIBLE);
                        InputHolder inputHolder3 = youtubeActivity.binding;
                        if (inputHolder3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        ((TextView) inputHolder3.emptyText).setText("Escribe al menos 2 caracteres");
                    }
                } else {
                    InputHolder inputHolder = youtubeActivity.binding;
                    if (inputHolder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((TextInputLayout) inputHolder.searchLayout).setError(null);
                    // search receives the query and a 350 ms delay. The error on inputLayout is
                    // cleared first so a stale message does not stay over a valid query.
                    youtubeActivity.search(trimmed, 350L);
                }
                return;
            }
        }
    }

    /**
     * Does nothing for any type; all reactions happen in onTextChanged and afterTextChanged.
     */
    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        int type = this.type;
    }

    /**
     * Runs on every keystroke for types 0, 1 and 3, and a null CharSequence becomes an empty
     * string. Type 2 and other types have no effect here.
     */
    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        int type = this.type;
        String empty = "";
        BaseActivity owner = this.owner;
        switch (type) {
            // The raw text goes straight to applyFilter. No length minimum applies, unlike the
            // player and YouTube branches.
            case 0: {
                AdultActivity adultActivity = (AdultActivity) owner;
                String strValueOf = charSequence != null ? charSequence.toString() : null;
                String text = strValueOf != null ? strValueOf : empty;
                int stable = AdultActivity.stable;
                adultActivity.applyFilter(text);
                return;
            }
            // Filtering always starts from visibleItems, so deleting characters widens the result
            // again instead of narrowing an already filtered list.
            case 1: {
                CategoryGridActivity categoryGridActivity = (CategoryGridActivity) owner;
                String strValueOf = charSequence != null ? charSequence.toString() : null;
                String query = strValueOf != null ? strValueOf : empty;
                List filtered;
                // When g_2.H0 accepts the query, visibleItems itself goes to showItems with no
                // copy. Otherwise a new ArrayList keeps, in their original order, the items whose
                // getDisplayName and the query pass g_2.z0 with true as the third argument.
                // visibleItems is never modified.
                if (g_2.H0(query)) {
                    filtered = categoryGridActivity.visibleItems;
                } else {
                    Iterable iterable = categoryGridActivity.visibleItems;
                    ArrayList arrayList = new ArrayList();
                    for (Object obj : iterable) {
                        if (g_2.z0(((MediaItem) obj).getDisplayName(), query, true)) {
                            arrayList.add(obj);
                        }
                    }
                    filtered = arrayList;
                }
                int stable = CategoryGridActivity.STABLE;
                categoryGridActivity.updateItems(filtered);
                return;
            }
            case 2:
                break;
            // Same filter as type 1, but over playlistActivity.items. With three items and a query
            // that passes for one display name, showItems receives a one-element list while items
            // keeps all three.
            case 3: {
                PlaylistActivity playlistActivity = (PlaylistActivity) owner;
                String strValueOf = charSequence != null ? charSequence.toString() : null;
                String query = strValueOf != null ? strValueOf : empty;
                int stable = PlaylistActivity.stable;
                List filtered;
                if (g_2.H0(query)) {
                    filtered = playlistActivity.items;
                } else {
                    Iterable iterable = playlistActivity.items;
                    ArrayList arrayList = new ArrayList();
                    for (Object obj : iterable) {
                        if (g_2.z0(((MediaItem) obj).getDisplayName(), query, true)) {
                            arrayList.add(obj);
                        }
                    }
                    filtered = arrayList;
                }
                playlistActivity.updateItems(filtered);
                break;
            }
            default:
                return;
        }
    }
}
