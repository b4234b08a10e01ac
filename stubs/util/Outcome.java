// Stand-in for two merged helpers (name util.Outcome): androidx ViewBindings.findChildViewById and
// kotlin.ResultKt.createFailure (a real kotlin.Result.Failure, which the caller tests with instanceof).
package util;

import android.view.View;

import androidx.viewbinding.ViewBindings;
import kotlin.ResultKt;

public final class Outcome {
    public static View findChildView(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }

    public static Object failureOf(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
