// Stand-in for androidx.media3.common.VideoSize (R8 name l1.e1_2): wraps the real value.
package l1;

import androidx.media3.common.VideoSize;

public final class e1_2 {
    public final VideoSize real;

    public e1_2(VideoSize real) {
        this.real = real;
    }
}
