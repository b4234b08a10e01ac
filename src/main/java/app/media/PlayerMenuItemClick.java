/*
 * Menu click handler that rebuilds the player's i2.k_2 parameters through an i2.j_2 builder,
 * applies them to the player and refreshes the activity's quality label.
 */
package app.media;

import android.view.MenuItem;

import androidx.media3.exoplayer.ExoPlayer;

import com.raltetix.myempty.createapk.PlayerActivity;

public final class PlayerMenuItemClick implements MenuItem.OnMenuItemClickListener {
    public final PlayerActivity activity;
    public final ExoPlayer player;

    public PlayerMenuItemClick(PlayerActivity activity, t1.z_2 player) {
        this.activity = activity;
        this.player = player;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        int defaultIndex = PlayerActivity.DEFAULT_INDEX;
        e8.i.e(it, "it");
        // The stored ExoPlayer is cast back to t1.z_2 to read and set the parameters; the
        // constructor already receives it as a t1.z_2.
        t1.z_2 exoPlayer = (t1.z_2) this.player;
        i2.k_2 parameters = (i2.k_2) exoPlayer.Z();
        parameters.getClass();
        i2.j_2 builder = new i2.j_2(parameters);
        builder.b(2);
        builder.i(2, false);
        exoPlayer.L(new i2.k_2(builder));
        // The label is updated only after the new parameters have been set. Returning true marks
        // the click as handled.
        this.activity.updateQualityLabel();
        return true;
    }
}
