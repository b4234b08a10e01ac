/*
 * Handles a menu item click by changing the player's track selection: it copies the current
 * selection parameters from the player into a builder, adds an override built from the
 * PlayerTrackSelector's track group and track index, pushes the rebuilt parameters back to the
 * player and refreshes the activity's quality label. The group and index are read from the
 * selector when the click happens, not when the listener is built.
 */
package app.media;

import android.view.MenuItem;

import androidx.media3.exoplayer.ExoPlayer;

import com.raltetix.myempty.createapk.PlayerActivity;

public final class TrackSelectionMenuListener implements MenuItem.OnMenuItemClickListener {
    public final PlayerActivity activity;
    public final ExoPlayer player;
    public final PlayerTrackSelector trackSelector;

    /**
     * The controller is kept in the ExoPlayer field and cast back to t1.z_2 on every click.
     */
    public TrackSelectionMenuListener(PlayerActivity playerActivity, PlayerTrackSelector playerTrackSelector, t1.z_2 playerController) {
        this.activity = playerActivity;
        this.trackSelector = playerTrackSelector;
        this.player = playerController;
    }

    @Override // android.view.MenuItem.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int i = PlayerActivity.DEFAULT_INDEX;
        e8.i.e(menuItem, "it");
        t1.z_2 playerController = (t1.z_2) this.player;
        i2.k_2 trackSelectionParameters = (i2.k_2) playerController.Z();
        trackSelectionParameters.getClass();
        i2.j_2 trackSelectionParametersBuilder = new i2.j_2(trackSelectionParameters);
        trackSelectionParametersBuilder.b(2);
        trackSelectionParametersBuilder.i(2, false);
        PlayerTrackSelector playerTrackSelector = this.trackSelector;
        // The override pairs the selector's track group with its track index wrapped by g6.g0_2.n.
        l1.w0_2 trackSelectionOverride = new l1.w0_2(playerTrackSelector.trackGroup, g6.g0_2.n(playerTrackSelector.trackIndex));
        // The override goes straight into the builder's override map under its a field, so a later
        // put with the same key replaces this one.
        trackSelectionParametersBuilder.q.put(trackSelectionOverride.a, trackSelectionOverride);
        playerController.L(new i2.k_2(trackSelectionParametersBuilder));
        this.activity.updateQualityLabel();
        // Returning true tells Android the click was consumed.
        return true;
    }
}
