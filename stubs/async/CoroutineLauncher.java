// Stand-in for kotlinx.coroutines BuildersKt.launch / Job.cancel (invented name async.CoroutineLauncher): hands each call to m8.y_2.
package async;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public final class CoroutineLauncher {
    /** launch$default(scope, context, DEFAULT, block) */
    public static LaunchedJob launch(CoroutineScope scope, CoroutineContext context, Object block, int mask) {
        return (LaunchedJob) m8.y_2.p(scope, context, block, mask);
    }

    /** job.cancel(null) */
    public static void cancel(LaunchedJob job) {
        m8.y_2.e(job);
    }
}
