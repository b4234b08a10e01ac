// Stand-in for com.google.android.material.shape.AbsoluteCornerSize / CornerSize (R8 name z5.a_2): wraps a real CornerSize.
package z5;

import android.graphics.RectF;

import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CornerSize;

public final class a_2 {
    public final CornerSize real;

    public a_2(float size) {
        this(new AbsoluteCornerSize(size));
    }

    a_2(CornerSize real) {
        this.real = real;
    }

    // getCornerSize
    public float a(RectF bounds) {
        return real.getCornerSize(bounds);
    }
}
