// Stand-in for com.google.android.material.shape.ShapeAppearanceModel.Builder (R8 name m7.d_2): wraps a real Builder; corner sizes set in e..h are applied on a() (build).
package m7;

import com.google.android.material.shape.ShapeAppearanceModel;

public final class d_2 {
    private final ShapeAppearanceModel.Builder real;
    /** Top-left, top-right, bottom-right and bottom-left corner sizes; null keeps the builder's own. */
    public z5.a_2 e, f, g, h;

    public d_2(ShapeAppearanceModel.Builder real) {
        this.real = real;
    }

    // build
    public z5.m_2 a() {
        if (e != null) real.setTopLeftCornerSize(e.real);
        if (f != null) real.setTopRightCornerSize(f.real);
        if (g != null) real.setBottomRightCornerSize(g.real);
        if (h != null) real.setBottomLeftCornerSize(h.real);
        return new z5.m_2(real.build());
    }
}
