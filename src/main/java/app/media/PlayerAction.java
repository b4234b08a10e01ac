/*
 * Runs one of five PlayerActivity actions, chosen by kind, each time b is called. Kind 0 builds a
 * StreamResolver on the activity's HTTP client. Kind 1 builds a w8.x_2 client with fixed durations
 * and a RequestInterceptor. Kind 2 and the default step through the channel list, and kind 3
 * starts a download dialog for the current channel's YouTube id. Kinds 0 and 1 return the object
 * they build; the others return q7.k_2.a.
 */
package app.media;

import android.widget.ImageButton;

import com.raltetix.myempty.createapk.Channel;
import com.raltetix.myempty.createapk.PlayerActivity;

import databinding.PlayerBinding;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.RequestInterceptor;

public final class PlayerAction implements d8.a_2 {
    public final int kind;
    public final PlayerActivity activity;

    public PlayerAction(PlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object b() {
        int kind = this.kind;
        q7.k_2 result = q7.k_2.a;
        PlayerActivity activity = this.activity;
        switch (kind) {
            case 0:
                int defaultIndex = PlayerActivity.DEFAULT_INDEX;
                return new StreamResolver(activity.getHttpClient());
            case 1:
                int defaultIndex1 = PlayerActivity.DEFAULT_INDEX;
                w8.w_2 builder = new w8.w_2();
                TimeUnit unit = TimeUnit.SECONDS;
                e8.i.e(unit, "unit");
                // Builder fields t, u, v and s receive 12, 90, 30 and 0 converted by x8.b_2.b. The
                // interceptor is added to builder.c before the client is built, so every request
                // it makes passes through it.
                builder.t = x8.b_2.b(12L);
                e8.i.e(unit, "unit");
                builder.u = x8.b_2.b(90L);
                e8.i.e(unit, "unit");
                builder.v = x8.b_2.b(30L);
                RequestInterceptor interceptor = new RequestInterceptor(activity, 3);
                builder.c.add(interceptor);
                e8.i.e(unit, "unit");
                builder.s = x8.b_2.b(0L);
                builder.f = true;
                return new w8.x_2(builder);
            case 2:
                // Moving back needs at least two channels; with one or none, nothing changes.
                if (activity.channels.size() > 1) {
                    activity.switchChannel(-1);
                }
                return result;
            case 3:
                List channels = activity.channels;
                // The channel is looked up at currentIndex with r7.h.C0. A null channel or null id
                // leaves id empty, and the blank check below then skips the download.
                Channel channel = (Channel) r7.h.C0(activity.currentIndex, channels);
                String youtubeId;
                String id;
                if (channel == null || (youtubeId = channel.getYoutubeId()) == null) {
                    id = null;
                } else {
                    id = l8.g_2.S0(youtubeId).toString();
                }
                if (id == null) {
                    id = "";
                }
                // A blank id does nothing. A disabled download button means the tap is ignored.
                // The button is disabled before the task is launched, so repeated taps launch only
                // one task.
                if (!l8.g_2.H0(id)) {
                    PlayerBinding binding = activity.binding;
                    // When binding is still null, e8.i.h is given the field name and the throw
                    // ends the action.
                    if (binding == null) {
                        e8.i.h("binding");
                        throw null;
                    }
                    ImageButton downloadButton = binding.downloadButton;
                    if (!downloadButton.isEnabled()) {
                        return result;
                    }
                    downloadButton.setEnabled(false);
                    m8.y_2.p(androidx.lifecycle.n0_2.d(activity), null, new DownloadDialogTask(activity, downloadButton, id, null), 3);
                }
                return result;
            default:
                // When currentIndex is below r7.i.q0 of the channels, it moves forward by one.
                // Otherwise it reloads the YouTube stream of the channel at currentIndex, if there
                // is one.
                if (activity.currentIndex < r7.i.q0(activity.channels)) {
                    activity.switchChannel(1);
                } else {
                    List channelList = activity.channels;
                    Channel current = (Channel) r7.h.C0(activity.currentIndex, channelList);
                    if (current != null) {
                        activity.loadYoutubeStream(current);
                    }
                }
                return result;
        }
    }
}
