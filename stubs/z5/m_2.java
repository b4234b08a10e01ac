// Stand-in for com.google.android.material.shape.ShapeAppearanceModel (R8 name z5.m_2): wraps a real model and mirrors its corners (a..d treatments) and corner sizes (f top-right, g bottom-right, h bottom-left).
package z5;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

public final class m_2 {
    public final ShapeAppearanceModel real;
    public final w3.f_2 a, b, c, d;
    public final a_2 f, g, h;

    public m_2(ShapeAppearanceModel real) {
        this.real = real;
        a = corner(real.getTopLeftCorner());
        b = corner(real.getTopRightCorner());
        c = corner(real.getBottomRightCorner());
        d = corner(real.getBottomLeftCorner());
        f = new a_2(real.getTopRightCornerSize());
        g = new a_2(real.getBottomRightCornerSize());
        h = new a_2(real.getBottomLeftCornerSize());
    }

    private static w3.f_2 corner(CornerTreatment treatment) {
        if (treatment instanceof RoundedCornerTreatment) return new l_2();
        if (treatment instanceof CutCornerTreatment) return new e();
        return new w3.f_2();
    }

    // toBuilder
    public m7.d_2 f() {
        return new m7.d_2(real.toBuilder());
    }
}
