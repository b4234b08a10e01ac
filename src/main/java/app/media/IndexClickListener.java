/*
 * Forwards a click on a list row, identified by its position, to the adapter that owns it, with
 * kind choosing the adapter type.
 */
package app.media;

import android.view.View;

public final class IndexClickListener implements View.OnClickListener {
    public IndexClickListener(z3.m0_2 owner, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        int selectedPosition = this.position;
        z3.m0_2 owner = this.owner;
        switch (kind) {
            case 0:
                ((ChannelListAdapter) owner).listener.a(selectedPosition);
                return;
            case 1:
                ((EpisodeAdapter) owner).onEpisodeClick.a(selectedPosition);
                return;
            default: {
                w3.j_2 adapter = (w3.j_2) owner;
                w3.q_2 parent = adapter.g;
                int current = adapter.f;
                // w3.q_2.a runs only when the row differs from adapter.f, yet the parent's dialog
                // is dismissed either way.
                if (selectedPosition != current) {
                    w3.q_2.a(parent, adapter.e[selectedPosition]);
                }
                parent.v.dismiss();
                return;
            }
        }
    }

    /**
     * Selects which adapter cast onClick applies to owner.
     */
    public final int kind;

    public final z3.m0_2 owner;

    public final int position;
}
