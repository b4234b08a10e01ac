// Stand-in for androidx.cardview.widget.RoundRectDrawable (R8 name p.a_2): own fields, the library class is package-private.
package p;

public class a_2 {
    /** mRadius. */
    public float a;
    /** mPadding (the maximum elevation). */
    public float e;
}
