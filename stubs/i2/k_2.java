// Stand-in for androidx.media3 TrackSelectionParameters / DefaultTrackSelector.Parameters (R8 name i2.k_2): wraps the real parameters.
package i2;

import androidx.media3.common.TrackSelectionParameters;

public final class k_2 {
    public final TrackSelectionParameters real;

    public k_2(TrackSelectionParameters real) {
        this.real = real;
    }

    /** builder.build(): the overrides put into b.q are added first. */
    public k_2(j_2 b) {
        for (Object o : b.q.values()) {
            b.real.addOverride(((l1.w0_2) o).real);
        }
        this.real = b.real.build();
    }
}
