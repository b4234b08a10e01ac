// Stand-in for R8-merged statics (R8 name n9.g_2): kotlin Result throwOnFailure/createFailure,
// androidx ViewBindings.findChildViewById and ContextCompat.checkSelfPermission.
package n9;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;
import kotlin.Result;
import kotlin.ResultKt;

public final class g_2 {
    public static void V(Object result) {
        if (result instanceof q7.f_2) {
            ResultKt.throwOnFailure(new Result.Failure(((q7.f_2) result).a));
        }
        ResultKt.throwOnFailure(result);
    }

    /**
     * Unlike Kotlin's createFailure, which returns a Result.Failure, this returns a q7.f_2, which
     * V turns back into a Result.Failure before throwing.
     */
    public static Object r(Throwable exception) {
        return new q7.f_2(exception);
    }

    public static View t(View root, int id) {
        return ViewBindings.findChildViewById(root, id);
    }

    public static int m(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
