// Stand-in for kotlin.ResultKt (name results.Outcome): hands each call to the real class.
package results;

import kotlin.ResultKt;

public final class Outcome {
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
