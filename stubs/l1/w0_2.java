// Stand-in for androidx.media3.common.TrackSelectionOverride (R8 name l1.w0_2): wraps a real override; a = its track group.
package l1;

import androidx.media3.common.TrackSelectionOverride;
import java.util.List;

public final class w0_2 {
    public final TrackSelectionOverride real;
    /** mediaTrackGroup */
    public final v0_2 a;

    public w0_2(v0_2 group, List<Integer> trackIndices) {
        this.real = new TrackSelectionOverride(group.real, trackIndices);
        this.a = group;
    }
}
