/*
 * Posted work of the YouTube screen (kind 13): once the continue row has been laid out, moves the
 * focus to its first entry, or to the row itself while it has no entry on screen.
 */
package tasks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.raltetix.myempty.createapk.YoutubeActivity;

public final class DelayedAction implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        YoutubeActivity activity = (YoutubeActivity) this.target;
        if (activity.binding == null) {
            return;
        }
        RecyclerView list = (RecyclerView) activity.binding.continueList;
        View first = list.getLayoutManager() == null ? null : list.getLayoutManager().findViewByPosition(0);
        if (first != null) {
            first.requestFocus();
        } else {
            list.requestFocus();
        }
    }
}
