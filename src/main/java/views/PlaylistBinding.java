// View binding of activity_playlist.
package views;

import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Holds five views the caller has already found. Nothing is looked up or checked, so null
 * arguments are kept as null.
 */
public final class PlaylistBinding {
    public final ConstraintLayout root;
    public final ImageButton backButton;
    public final LinearLayout emptyState;
    public final TextInputEditText searchInput;
    public final RecyclerView channelList;

    /**
     * Arguments are stored in the order given. The two ImageButton and LinearLayout arguments have
     * distinct types, so the compiler catches most swaps here.
     */
    public PlaylistBinding(ConstraintLayout root, ImageButton backButton, LinearLayout emptyState,
            TextInputEditText searchInput, RecyclerView channelList) {
        this.root = root;
        this.backButton = backButton;
        this.emptyState = emptyState;
        this.searchInput = searchInput;
        this.channelList = channelList;
    }
}
