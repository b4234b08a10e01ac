// Stand-in for androidx.media3.common.util.Util (R8 name o1.x_2): a = Util.SDK_INT.
package o1;

import androidx.media3.common.util.Util;

public final class x_2 {
    public static final int a = Util.SDK_INT;

    private x_2() {}
}
