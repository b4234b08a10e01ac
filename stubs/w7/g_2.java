// Stand-in for kotlin.coroutines.jvm.internal.SuspendLambda (R8 name w7.g_2): the real class; g = create, h = invokeSuspend, and invoke runs a copy without the app's f (which casts to m8.v_2 / u7.c_2).
package w7;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class g_2 extends SuspendLambda implements u7.c_2, Function2<Object, Object, Object> {
    public g_2(u7.c_2 completion) {
        super(2, completion);
    }

    /** create(value, completion) */
    public abstract u7.c_2 g(Object value, u7.c_2 completion);

    /** invokeSuspend(result) */
    public abstract Object h(Object result);

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation) g(value, u7.c_2.of(completion));
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        return h(result);
    }

    @Override
    public Object invoke(Object receiver, Object completion) {
        return ((g_2) g(receiver, u7.c_2.of((Continuation<?>) completion))).h(Unit.INSTANCE);
    }
}
