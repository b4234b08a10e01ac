// Stand-in for kotlinx.coroutines.scheduling.DefaultIoScheduler (R8 name t8.d_2): n = Dispatchers.IO.
package t8;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class d_2 {
    public static final CoroutineDispatcher n = Dispatchers.getIO();
}
