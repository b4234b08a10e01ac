/*
 * One click listener class serves many views. The branch is chosen by variant, and each branch
 * casts the two Object fields to the types it expects. payload and target must therefore be given
 * in the types the variant needs, or onClick fails with a ClassCastException. Branches dismiss
 * dialogs, close activities, forward an item to an adapter callback, or call into DetailActivity,
 * HomeActivity and PlayerActivity.
 */
package app.media;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.raltetix.myempty.createapk.AdultActivity;
import com.raltetix.myempty.createapk.Channel;
import com.raltetix.myempty.createapk.DetailActivity;
import com.raltetix.myempty.createapk.HomeActivity;
import com.raltetix.myempty.createapk.PlayerActivity;

import databinding.ActivityHomeBinding;

public final class ClickHandler implements View.OnClickListener {
    public final int variant;
    public final Object payload;
    public final Object target;

    /**
     * Shortcut for variant 7, with the dialog as payload and the PlayerActivity as target.
     */
    public ClickHandler(Dialog dialog, PlayerActivity playerActivity) {
        this.variant = 7;
        this.target = playerActivity;
        this.payload = dialog;
    }

    /**
     * General form: payload first, then variant, then target.
     */
    public ClickHandler(Object obj, int i, Object obj2) {
        this.variant = i;
        this.payload = obj;
        this.target = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.variant) {
            case 0:
                Dialog dialog = (Dialog) this.payload;
                AdultActivity adultActivity = (AdultActivity) this.target;
                int i = AdultActivity.DEFAULT_INDEX;
                dialog.dismiss();
                adultActivity.finish();
                return;
            case 1:
                ((d8.l_2) ((HomeAdapter) this.payload).onItemClick).a((MediaItem) this.target);
                return;
            case 2:
                DetailActivity detailActivity = (DetailActivity) this.payload;
                Channel channel = (Channel) this.target;
                int i2 = DetailActivity.DEFAULT_SEASON;
                // Plays index 0 of the list that f9.d_2.N builds from this single channel.
                detailActivity.playChannel(0, f9.d_2.N(channel));
                return;
            case 3:
                DetailActivity detailActivity2 = (DetailActivity) this.payload;
                LazyShowSource contentItem = (LazyShowSource) this.target;
                int i3 = DetailActivity.DEFAULT_SEASON;
                detailActivity2.loadLazySource(contentItem);
                return;
            case 4:
                DetailActivity detailActivity3 = (DetailActivity) this.payload;
                int i4 = DetailActivity.DEFAULT_SEASON;
                detailActivity3.loadPoster(this.target);
                return;
            case 5:
                DetailActivity detailActivity4 = (DetailActivity) this.payload;
                String str = (String) this.target;
                // The String target is the first argument, null is the second, and the activity's
                // current seriesMode is passed through unchanged.
                detailActivity4.bindItem(str, (String) null, detailActivity4.seriesMode);
                return;
            case 6:
                Dialog dialog2 = (Dialog) this.payload;
                HomeActivity homeActivity = (HomeActivity) this.target;
                int i5 = HomeActivity.INITIAL_INDEX;
                dialog2.dismiss();
                // remoteLoaded is set and the button disabled before the session refresh starts. A
                // null binding ends in e8.i.h followed by throw null.
                homeActivity.remoteLoaded = true;
                ActivityHomeBinding binding = homeActivity.binding;
                if (binding == null) {
                    e8.i.h("binding");
                    throw null;
                }
                binding.button.setEnabled(false);
                SessionGuardActivity.refreshSession$default(homeActivity, null, 1);
                return;
            case 7:
                PlayerActivity playerActivity2 = (PlayerActivity) this.target;
                Dialog dialog3 = (Dialog) this.payload;
                int i6 = PlayerActivity.DEFAULT_INDEX;
                // Nothing is downloaded here. It opens an option dialog whose action is a
                // PlayerAction built with code 3.
                playerActivity2.showOptionDialog(dialog3, "Descargar música en MP3", "Solo audio\nSe guardará en Música/YouTube Premium", new PlayerAction(playerActivity2, 3));
                return;
            case 8:
                ((d8.l_2) ((HomeAdapter) this.payload).onItemClick).a((MediaItem) this.target);
                return;
            case 9:
                g.f_2 alertDialog = (g.f_2) this.payload;
                Activity activity = (g.i) this.target;
                alertDialog.dismiss();
                // finishAffinity finishes this activity and those below it in the same task that
                // share its affinity.
                activity.finishAffinity();
                return;
            case 10:
                YoutubeListAdapter adapter = (YoutubeListAdapter) this.payload;
                Video video = (Video) this.target;
                d8.l_2 onItemClick = adapter.onItemClick;
                // e8.i.b is applied to the video before it reaches onItemClick.
                e8.i.b(video);
                onItemClick.a(video);
                return;
            default:
                ((ProgressClickCallback) ((YoutubeListAdapter) this.payload).onItemClick).a((WatchProgress) this.target);
                return;
        }
    }
}
