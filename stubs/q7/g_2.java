// Stand-in for kotlin.Result (R8 name q7.g_2): a box of a result value and exceptionOrNull over both
// failure kinds (q7.f_2 and the real kotlin.Result.Failure).
package q7;

import kotlin.Result;

public final class g_2 {
    public final Object value;

    public g_2(Object value) {
        this.value = value;
    }

    public static Throwable a(Object result) {
        if (result instanceof f_2) {
            return ((f_2) result).a;
        }
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}
