// Stand-in for androidx.media3 TrackSelectionParameters.Builder (R8 name i2.j_2): wraps the real builder; q holds added overrides by track group.
package i2;

import androidx.media3.common.TrackSelectionParameters;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class j_2 {
    public final TrackSelectionParameters.Builder real;
    /** overrides: l1.v0_2 track group -> l1.w0_2 override */
    public final Map q = new HashMap();

    /** parameters.buildUpon() */
    public j_2(k_2 parameters) {
        this.real = parameters.real.buildUpon();
    }

    /** clearOverridesOfType(trackType) */
    public j_2 b(int trackType) {
        real.clearOverridesOfType(trackType);
        for (Iterator it = q.keySet().iterator(); it.hasNext(); ) {
            if (((l1.v0_2) it.next()).c == trackType) {
                it.remove();
            }
        }
        return this;
    }

    /** setTrackTypeDisabled(trackType, disabled) */
    public j_2 i(int trackType, boolean disabled) {
        real.setTrackTypeDisabled(trackType, disabled);
        return this;
    }
}
