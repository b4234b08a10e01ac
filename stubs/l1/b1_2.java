// Stand-in for androidx.media3.common.Tracks (R8 name l1.b1_2): wraps the real Tracks; a = its groups.
package l1;

import androidx.media3.common.Tracks;
import java.util.ArrayList;
import java.util.List;

public final class b1_2 {
    public final Tracks real;
    /** getGroups() */
    public final List<a1_2> a;

    public b1_2(Tracks real) {
        this.real = real;
        this.a = new ArrayList<>();
        for (Tracks.Group g : real.getGroups()) {
            a.add(new a1_2(g));
        }
    }
}
