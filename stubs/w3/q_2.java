// Stand-in for media3-ui androidx.media3.ui.PlayerControlView (R8 name w3.q_2): a real PlayerControlView; a(view, speed) is its setPlaybackSpeed, v its settings window.
package w3;

import android.content.Context;
import android.widget.PopupWindow;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerControlView;

public class q_2 extends PlayerControlView {
    /** settingsWindow. */
    public PopupWindow v;

    public q_2(Context context) {
        super(context);
    }

    // setPlaybackSpeed
    public static void a(q_2 view, float speed) {
        Player player = view.getPlayer();
        if (player != null) {
            player.setPlaybackSpeed(speed);
        }
    }
}
