// Stand-in for kotlinx.coroutines BuildersKt.launch / Job.cancel (invented name app.coroutines.CoroutineLauncher): hands each call to m8.y_2.
package app.coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public final class CoroutineLauncher {
    /** launch$default(scope, context, DEFAULT, block) */
    public static Job launch(CoroutineScope scope, CoroutineContext context, Object block, int mask) {
        return (Job) m8.y_2.p(scope, context, block, mask);
    }

    /** job.cancel(null) */
    public static void cancel(Job job) {
        m8.y_2.e(job);
    }
}
