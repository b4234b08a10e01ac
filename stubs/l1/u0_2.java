// Stand-in for androidx.media3.common.Timeline (R8 name l1.u0_2): wraps the real timeline.
package l1;

import androidx.media3.common.Timeline;

public final class u0_2 {
    public final Timeline real;

    public u0_2(Timeline real) {
        this.real = real;
    }

    /** isEmpty() */
    public boolean p() {
        return real.isEmpty();
    }

    /** getNextWindowIndex(windowIndex, repeatMode, shuffleModeEnabled) */
    public int e(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        return real.getNextWindowIndex(windowIndex, repeatMode, shuffleModeEnabled);
    }
}
