// Stand-in for kotlinx.coroutines.BuildersKt and Job helpers (R8 name m8.y_2): launch, withContext and cancel go to the real kotlinx-coroutines.
package m8;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class y_2 {
    /** launch$default(scope, context, DEFAULT, block): the coroutine is started as launch starts it and is itself the Job. */
    public static j1_2 p(CoroutineScope scope, CoroutineContext context, Object block, int mask) {
        StandaloneCoroutine job = new StandaloneCoroutine(CoroutineContextKt.newCoroutineContext(scope,
                context == null ? EmptyCoroutineContext.INSTANCE : context));
        job.start(CoroutineStart.DEFAULT, job, block(block));
        return job;
    }

    /** job.cancel(null) */
    public static void e(j1_2 job) {
        job.cancel((CancellationException) null);
    }

    /** withContext(context, block, continuation) */
    public static Object v(CoroutineContext context, Object block, Object continuation) {
        return BuildersKt.withContext(context, block(block), (Continuation) continuation);
    }

    /** A block is a Function2 (scope, continuation), or an object with a Kotlin {@code suspend fun run()}. */
    static Function2 block(Object block) {
        if (block instanceof Function2) {
            return (Function2) block;
        }
        return (Function2<Object, Object, Object>) (scope, continuation) -> {
            try {
                return block.getClass().getMethod("run", Continuation.class).invoke(block, continuation);
            } catch (InvocationTargetException e) {
                return y_2.<RuntimeException>rethrow(e.getCause());
            } catch (ReflectiveOperationException e) {
                return y_2.<RuntimeException>rethrow(e);
            }
        };
    }

    private static <T extends Throwable> Object rethrow(Throwable t) throws T {
        throw (T) t;
    }

    /** kotlinx's StandaloneCoroutine (what launch returns), typed as every Job name of the app. */
    public static final class StandaloneCoroutine extends AbstractCoroutine<Object>
            implements async.LaunchedJob, coroutines.Job, app.coroutines.Job {
        StandaloneCoroutine(CoroutineContext context) {
            super(context, true, true);
        }

        @Override
        protected boolean handleJobException(Throwable exception) {
            CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), exception);
            return true;
        }
    }
}
