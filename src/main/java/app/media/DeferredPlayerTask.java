/*
 * Runnable with two behaviors chosen by the constructor. Built with a PlayerActivity, it scrolls
 * the channel list to the top or to the current channel and queues an ActivityIndexRunnable for
 * the same index 80 ms later. Built with an l2.a0_2, it copies the flag into m0 on the controller
 * reached through that object's b field, and calls w.e only when the value changes.
 */
package app.media;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.raltetix.myempty.createapk.PlayerActivity;

import a6.ActivityIndexRunnable;
import m7.PlayerBinding;

public final class DeferredPlayerTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public DeferredPlayerTask(boolean flag, PlayerActivity playerActivity) {
        this.kind = 0;
        this.target = playerActivity;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i;
        int kind = this.kind;
        boolean flag = this.flag;
        Object obj = this.target;
        switch (kind) {
            case 0:
                PlayerActivity playerActivity = (PlayerActivity) obj;
                // A flag of true targets position 0; false targets currentIndex.
                if (flag) {
                    i = 0;
                } else {
                    i = playerActivity.currentIndex;
                }
                PlayerBinding playerBinding = playerActivity.binding;
                if (playerBinding == null) {
                    // binding must be set before this runs; otherwise e8.i.h is called and throw
                    // null raises a NullPointerException.
                    e8.i.h("binding");
                    throw null;
                }
                androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = playerBinding.channelList.getLayoutManager();
                // Only a LinearLayoutManager is repositioned. Any other manager skips the scroll,
                // but the delayed task is still queued.
                LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                if (linearLayoutManager != null) {
                    // scroll to the position with no offset, dropping any pending saved anchor
                    linearLayoutManager.scrollToPositionWithOffset(i, 0);
                }
                PlayerBinding playerBinding2 = playerActivity.binding;
                if (playerBinding2 != null) {
                    // The follow-up runnable gets the same index i and the value 2, and it runs 80
                    // ms after the scroll was requested.
                    playerBinding2.channelList.postDelayed(new ActivityIndexRunnable(playerActivity, i, 2), 80L);
                } else {
                    e8.i.h("binding");
                    throw null;
                }
                break;
            default:
                t1.w_2 playerSession = ((l2.a0_2) obj).b;
                int i2 = o1.x_2.a;
                t1.z_2 playerController = playerSession.l;
                // Comparing first means repeated runs with an unchanged flag send no duplicate
                // w.e(23, ...) call.
                if (playerController.m0 != flag) {
                    playerController.m0 = flag;
                    playerController.w.e(23, new t1.t_2(1, flag));
                }
                break;
        }
    }

    /**
     * kind 1 sends run into its default branch.
     */
    public DeferredPlayerTask(l2.a0_2 playerAction, boolean flag) {
        this.kind = 1;
        this.target = playerAction;
        this.flag = flag;
    }
}
