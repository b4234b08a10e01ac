/*
 * A click listener shared by several buttons on the YouTube screen, where the action number given
 * at construction picks the behavior: 0 closes the screen, 1 shows or hides the continue-watching
 * section, 2 opens the downloads screen, and any other value runs the search. All state it reads
 * or writes lives on the activity it was given, mainly its binding and its continueVisible flag.
 * The binding and continueAdapter must be set before any click, because a null value at any check
 * ends the click with an exception.
 */
package app.media;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.raltetix.myempty.createapk.DownloadsActivity;
import com.raltetix.myempty.createapk.YoutubeActivity;

public final class YoutubeClickListener implements View.OnClickListener {
    public final int action;

    public YoutubeClickListener(YoutubeActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    public final YoutubeActivity activity;

    @Override
    public final void onClick(View view) {
        YoutubeActivity ytActv = activity;
        switch (action) {
            case 0: {
                int zero = YoutubeActivity.zero;
                ytActv.finish();
                return;
            }
            case 1: {
                z3.d0 continueAdapter = ytActv.continueAdapter;
                if (continueAdapter == null) {
                    e8.i.h("continueAdapter");
                    throw null;
                }
                // The toggle only runs when the collection reached through continueAdapter.d.f is
                // non-empty, so with nothing to continue a click leaves the screen unchanged.
                if (!continueAdapter.d.f.isEmpty()) {
                    // The flag is flipped before anything else so every later step uses the new
                    // state; the visibility values 0 and 8 are View.VISIBLE and View.GONE.
                    boolean showContinue = !ytActv.continueVisible;
                    ytActv.continueVisible = showContinue;
                    bindings.InputHolder labelBinding = ytActv.binding;
                    if (labelBinding == null) {
                        e8.i.h("binding");
                        throw null;
                    }
                    ((TextView) labelBinding.continueHeader).setVisibility(showContinue ? 0 : 8);
                    bindings.InputHolder listBinding = ytActv.binding;
                    if (listBinding == null) {
                        e8.i.h("binding");
                        throw null;
                    }
                    ((RecyclerView) listBinding.continueList).setVisibility(showContinue ? 0 : 8);
                    bindings.InputHolder searchBinding = ytActv.binding;
                    if (searchBinding == null) {
                        e8.i.h("binding");
                        throw null;
                    }
                    ((MaterialButton) searchBinding.continueButton).setNextFocusDownId(((TextInputEditText) searchBinding.searchInput).getId());
                    bindings.InputHolder buttonBinding = ytActv.binding;
                    if (buttonBinding == null) {
                        e8.i.h("binding");
                        throw null;
                    }
                    ((MaterialButton) buttonBinding.searchButton).setNextFocusDownId(((RecyclerView) (showContinue ? buttonBinding.continueList : buttonBinding.resultsList)).getId());
                    // When shown, the focus work is posted to the list so it runs after the list
                    // has been laid out; when hidden, focus goes back to the search input so it
                    // does not stay on a view that is gone.
                    if (showContinue) {
                        bindings.InputHolder binding = ytActv.binding;
                        if (binding == null) {
                            e8.i.h("binding");
                            throw null;
                        }
                        ((RecyclerView) binding.continueList).post(new tasks.DelayedAction(ytActv, 13));
                    } else {
                        bindings.InputHolder binding = ytActv.binding;
                        if (binding == null) {
                            e8.i.h("binding");
                            throw null;
                        }
                        ((TextInputEditText) binding.searchInput).requestFocus();
                    }
                }
                return;
            }
            case 2: {
                int zero = YoutubeActivity.zero;
                ytActv.startActivity(new Intent(ytActv, DownloadsActivity.class));
                return;
            }
            default: {
                int zero = YoutubeActivity.zero;
                ytActv.onSearchClicked();
                return;
            }
        }
    }
}
