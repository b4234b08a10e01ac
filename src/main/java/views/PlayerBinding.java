// View binding of activity_player; holds the fields of PlayerActivity.binding under all its names.
package views;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.raltetix.myempty.createapk.vpn.R;

/**
 * Each view is looked up by id inside the given root during construction, and the lookup fails
 * fast if any is absent. Once an instance exists, every final field is non-null.
 */
public class PlayerBinding {
    public final View root;
    public final PlayerView playerView;
    /**
     * overlay, focusView, topBar and vlcButton are kept as plain View and are not cast, so callers
     * must cast them if they need a subtype.
     */
    public final View overlay;
    public final View focusView;
    public final ProgressBar loadingIndicator;
    public final LinearLayout errorLayout;
    public final ImageButton youtubeButton;
    public final ImageButton downloadButton;
    public final ImageButton qualityButton;
    public final LinearLayout listPanel;
    public final TextView listTitle;
    public final RecyclerView channelList;
    public final LinearLayout controlsPanel;
    public final ImageButton playButton;
    public final TextInputLayout searchLayout;
    public final MaterialButton searchButton;
    public final RecyclerView resultsView;
    public final TextView emptyText;
    public final View topBar;
    public final ImageButton closeButton;
    public final ImageButton listButton;
    public final ImageButton prevButton;
    public final ImageButton nextButton;
    public final ImageButton favoriteButton;
    public final ImageButton searchOpenButton;
    public final ImageButton backgroundButton;
    public final ImageButton pipButton;
    public final ImageButton rotateButton;
    public final View vlcButton;
    public final TextView qualityLabel;
    public final ImageButton searchCloseButton;
    public final TextView errorText;
    public final MaterialButton retryButton;

    // The same views under the other names callers use.
    public final ProgressBar loadingView;
    public final ProgressBar loading;
    public final LinearLayout errorView;

    /**
     * Protected, so instances come only from subclasses. A missing id throws NullPointerException
     * from need, and the fields after it are never set. A view of the wrong class fails instead
     * with ClassCastException at its cast.
     */
    protected PlayerBinding(View root) {
        this.root = root;
        playerView = (PlayerView) need(root, R.id.playerView);
        overlay = need(root, R.id.overlay);
        focusView = need(root, R.id.focusView);
        loadingIndicator = (ProgressBar) need(root, R.id.loadingIndicator);
        errorLayout = (LinearLayout) need(root, R.id.errorLayout);
        youtubeButton = (ImageButton) need(root, R.id.youtubeButton);
        downloadButton = (ImageButton) need(root, R.id.downloadButton);
        qualityButton = (ImageButton) need(root, R.id.qualityButton);
        listPanel = (LinearLayout) need(root, R.id.listPanel);
        listTitle = (TextView) need(root, R.id.listTitle);
        channelList = (RecyclerView) need(root, R.id.channelList);
        controlsPanel = (LinearLayout) need(root, R.id.controlsPanel);
        playButton = (ImageButton) need(root, R.id.playButton);
        searchLayout = (TextInputLayout) need(root, R.id.searchLayout);
        searchButton = (MaterialButton) need(root, R.id.searchButton);
        resultsView = (RecyclerView) need(root, R.id.resultsView);
        emptyText = (TextView) need(root, R.id.emptyText);
        topBar = need(root, R.id.topBar);
        closeButton = (ImageButton) need(root, R.id.closeButton);
        listButton = (ImageButton) need(root, R.id.listButton);
        prevButton = (ImageButton) need(root, R.id.prevButton);
        nextButton = (ImageButton) need(root, R.id.nextButton);
        favoriteButton = (ImageButton) need(root, R.id.favoriteButton);
        searchOpenButton = (ImageButton) need(root, R.id.searchOpenButton);
        backgroundButton = (ImageButton) need(root, R.id.backgroundButton);
        pipButton = (ImageButton) need(root, R.id.pipButton);
        rotateButton = (ImageButton) need(root, R.id.rotateButton);
        vlcButton = need(root, R.id.vlcButton);
        qualityLabel = (TextView) need(root, R.id.qualityLabel);
        searchCloseButton = (ImageButton) need(root, R.id.searchCloseButton);
        errorText = (TextView) need(root, R.id.errorText);
        retryButton = (MaterialButton) need(root, R.id.retryButton);
        // These must come after the assignments they copy, because Java rejects reading a blank
        // final field before it is set. Each alias is the same object as its source.
        loadingView = loadingIndicator;
        loading = loadingIndicator;
        errorView = errorLayout;
    }

    /**
     * Wraps ViewBindings.findChildViewById, which searches the root's descendants. A null result
     * becomes a NullPointerException whose message names the resource behind the id, so the broken
     * layout entry is visible in the error.
     */
    private static View need(View root, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            // getResourceName throws Resources.NotFoundException if the id is unknown to the
            // resources, and that exception then replaces this message.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }
}
