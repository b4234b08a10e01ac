/*
 * Gives focus to one row of PlayerActivity's channel panel (kind 2), so a remote control starts on
 * the current channel once the list has been laid out.
 */
package a6;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.myempty.createapk.PlayerActivity;

public final class ActivityIndexRunnable implements Runnable {
    public final PlayerActivity activity;
    public final int index;
    public final int kind;

    public ActivityIndexRunnable(PlayerActivity activity, int index, int kind) {
        this.activity = activity;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void run() {
        RecyclerView.ViewHolder holder = this.activity.binding.channelList.findViewHolderForAdapterPosition(this.index);
        if (holder != null) {
            holder.itemView.requestFocus();
        }
    }
}
