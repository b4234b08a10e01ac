// Stand-in for R8-merged statics (R8 name f9.l_2): kotlin.io.CloseableKt.closeFinally, AndroidX
// Preconditions.checkArgument and Material MotionUtils theme lookups.
package f9;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;

import java.io.Closeable;

import androidx.core.util.Preconditions;
import kotlin.io.CloseableKt;

public final class l_2 {
    public static void m(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    public static void g(String message, boolean ok) {
        Preconditions.checkArgument(ok, message);
    }

    // MotionUtils.resolveThemeInterpolator: Material 1.2.1 has no MotionUtils, so the theme
    // attribute is read here; the interpolator resource it names is loaded, anything else gives the default.
    public static TimeInterpolator U(Context context, int attr, TimeInterpolator fallback) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.resourceId != 0) {
            return AnimationUtils.loadInterpolator(context, value.resourceId);
        }
        return fallback;
    }

    // MotionUtils.resolveThemeDuration: the theme's integer value of attr, or the default.
    public static int T(Context context, int attr, int fallback) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_DEC) {
            return value.data;
        }
        return fallback;
    }
}
