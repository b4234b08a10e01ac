// Stand-in for kotlin.coroutines.jvm.internal.SuspendLambda (invented name continuations.SuspendLambda, completions typed coroutines.Continuation): the real class.
package continuations;

import kotlin.Unit;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class SuspendLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements coroutines.Continuation {
    public SuspendLambda(coroutines.Continuation completion) {
        // Arity is always 2; Kotlin's SuspendLambda takes it as a parameter.
        super(2, completion);
    }

    public abstract coroutines.Continuation create(Object value, coroutines.Continuation completion);

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        return (kotlin.coroutines.Continuation) create(value, coroutines.Continuation.of(completion));
    }
}
