// Stand-in for androidx.media3.common.Player.PositionInfo (invented name playback.PositionInfo): wraps the real (final) value.
package playback;

import androidx.media3.common.Player;

public final class PositionInfo {
    public final Player.PositionInfo real;

    public PositionInfo(Player.PositionInfo real) {
        this.real = real;
    }
}
