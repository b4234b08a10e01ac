// Stand-in for kotlin.coroutines.Continuation (R8 name u7.c_2): the real interface; of(..) lets a real Continuation into the app's code.
package u7;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

@SuppressWarnings("unchecked")
public interface c_2 extends Continuation<Object> {
    static c_2 of(Continuation<?> continuation) {
        if (continuation == null || continuation instanceof c_2) {
            return (c_2) continuation;
        }
        Continuation<Object> real = (Continuation<Object>) continuation;
        return new c_2() {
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
