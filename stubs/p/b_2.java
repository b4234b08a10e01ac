// Stand-in for androidx.cardview.widget.RoundRectDrawableWithShadow's padding statics (R8 name p.b_2): own code, the library methods are package-private.
package p;

public final class b_2 {
    private static final double COS_45 = Math.cos(Math.toRadians(45));

    // calculateHorizontalPadding
    public static float a(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (maxShadowSize + (1 - COS_45) * cornerRadius);
        }
        return maxShadowSize;
    }

    // calculateVerticalPadding
    public static float b(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (maxShadowSize * 1.5f + (1 - COS_45) * cornerRadius);
        }
        return maxShadowSize * 1.5f;
    }
}
