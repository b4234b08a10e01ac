// Stand-in for kotlinx.coroutines.Dispatchers (invented name dispatch.CoroutineDispatchers): IO = Dispatchers.IO.
package dispatch;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class CoroutineDispatchers {
    public static final CoroutineDispatcher IO = Dispatchers.getIO();
}
