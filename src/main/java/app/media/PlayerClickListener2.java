/*
 * Stateless view click listener: onClick reads no instance fields and ignores the clicked view, so
 * every instance behaves the same.
 */
package app.media;

import android.view.View;

import com.raltetix.myempty.createapk.PlayerActivity;

public final class PlayerClickListener2 implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only touches PlayerActivity's static state.
        int stable = PlayerActivity.stable;
    }
}
