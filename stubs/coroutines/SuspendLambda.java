// Stand-in for kotlin.coroutines.jvm.internal.SuspendLambda (invented name coroutines.SuspendLambda, completions typed continuation.Continuation): the real class; execute(r) runs invokeSuspend(r) directly.
package coroutines;

import kotlin.Unit;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class SuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements continuation.Continuation {
    public SuspendLambda(continuation.Continuation completion) {
        super(2, completion);
    }

    public abstract continuation.Continuation create(Object value, continuation.Continuation completion);

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        return (kotlin.coroutines.Continuation) create(value, continuation.Continuation.of(completion));
    }

    // Not on Kotlin's class: invokeSuspend without resumeWith, so completion isn't resumed.
    public final Object execute(Object result) {
        return invokeSuspend(result);
    }
}
