// Stand-in for kotlin.coroutines.CoroutineContext.plus (invented name context.Comparisons).
package context;

import kotlin.coroutines.CoroutineContext;

public final class Comparisons {
    public static CoroutineContext plus(CoroutineContext a, CoroutineContext b) {
        return a.plus(b);
    }
}
