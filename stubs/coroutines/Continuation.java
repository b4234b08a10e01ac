// Stand-in for kotlin.coroutines.Continuation (invented name coroutines.Continuation): the real interface; of(..) lets a real Continuation in.
package coroutines;

import kotlin.coroutines.CoroutineContext;

@SuppressWarnings("unchecked")
public interface Continuation extends kotlin.coroutines.Continuation<Object> {
    /**
     * Kotlin's Continuation has no such factory; null or own instances pass through, others get
     * wrapped.
     */
    static Continuation of(kotlin.coroutines.Continuation<?> continuation) {
        if (continuation == null || continuation instanceof Continuation) {
            return (Continuation) continuation;
        }
        kotlin.coroutines.Continuation<Object> real = (kotlin.coroutines.Continuation<Object>) continuation;
        return new Continuation() {
            @Override
            public CoroutineContext getContext() {
                return real.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                real.resumeWith(result);
            }
        };
    }
}
