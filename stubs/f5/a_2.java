// Stand-in for com.google.android.material.animation.AnimationUtils (R8 name f5.a_2): a = LINEAR_INTERPOLATOR.
package f5;

import android.animation.TimeInterpolator;

import com.google.android.material.animation.AnimationUtils;

public final class a_2 {
    public static final TimeInterpolator a = AnimationUtils.LINEAR_INTERPOLATOR;
}
