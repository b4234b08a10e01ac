// Stand-in for kotlinx.coroutines.scheduling.DefaultScheduler (R8 name t8.e), the type of Dispatchers.Default: dispatches on the real one.
package t8;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class e extends CoroutineDispatcher {
    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        Dispatchers.getDefault().dispatch(context, block);
    }
}
