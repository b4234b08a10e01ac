// Stand-in for com.google.android.material.shape.MaterialShapeDrawable (R8 name z5.j_2): a real MaterialShapeDrawable with its R8-named methods; m.a mirrors the shape model, M (resolved corner sizes) stays null, H mirrors shadowBitmapDrawingEnable.
package z5;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.google.android.material.shape.MaterialShapeDrawable;

public class j_2 extends MaterialShapeDrawable {
    /** drawableState; its field a is the shape model. */
    public final State m = new State();
    public float[] M;
    public boolean H;

    public j_2() {
        super();
        m.a = new m_2(getShapeAppearanceModel());
    }

    public j_2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        m.a = new m_2(getShapeAppearanceModel());
    }

    public j_2(m_2 model) {
        super(model.real);
        m.a = model;
    }

    // initializeElevationOverlay
    public void l(Context context) {
        initializeElevationOverlay(context);
    }

    // setShadowColor(Color.DKGRAY)
    public void r() {
        setShadowColor(Color.DKGRAY);
    }

    // getTopLeftCornerResolvedSize
    public float j() {
        return getTopLeftCornerResolvedSize();
    }

    // getBoundsAsRectF
    public RectF g() {
        return getBoundsAsRectF();
    }

    // isRoundRect
    public boolean m() {
        return isRoundRect();
    }

    public void setShapeAppearanceModel(m_2 model) {
        m.a = model;
        setShapeAppearanceModel(model.real);
    }

    public static final class State {
        public m_2 a;
    }
}
