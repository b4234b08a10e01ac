// Stand-in for androidx.media3.common.MediaItem (R8 name l1.a0_2): wraps the real item.
package l1;

import androidx.media3.common.MediaItem;

public final class a0_2 {
    public final MediaItem real;

    public a0_2(MediaItem real) {
        this.real = real;
    }
}
