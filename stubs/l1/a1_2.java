// Stand-in for androidx.media3.common.Tracks.Group (R8 name l1.a1_2): wraps the real group; a = length, b = media track group.
package l1;

import androidx.media3.common.Tracks;

public final class a1_2 {
    public final Tracks.Group real;
    /** length */
    public final int a;
    /** getMediaTrackGroup() */
    public final v0_2 b;

    public a1_2(Tracks.Group real) {
        this.real = real;
        this.a = real.length;
        this.b = new v0_2(real.getMediaTrackGroup());
    }
}
