/*
 * Callback that turns the Integer it receives into a channel position and calls selectChannel on
 * the activity. The offset is added only when useOffset is set: value 3 with offset 10 selects 13,
 * or selects 3 when useOffset is false.
 */
package app.media;

import com.raltetix.myempty.createapk.PlayerActivity;

public final class PlayerSeekCallback implements d8.l_2 {
    public final PlayerActivity activity;
    public final int offset;
    public final boolean useOffset;

    public PlayerSeekCallback(PlayerActivity playerActivity, boolean useOffset, int offset) {
        this.activity = playerActivity;
        this.useOffset = useOffset;
        this.offset = offset;
    }

    @Override // d8.l_2
    public final Object a(Object obj) {
        int value = ((Integer) obj).intValue();
        int i = PlayerActivity.DEFAULT_INDEX;
        int position = this.useOffset ? value + this.offset : value;
        this.activity.selectChannel(position);
        return q7.k_2.a;
    }
}
