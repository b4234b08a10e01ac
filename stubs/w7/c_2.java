// Stand-in for kotlin.coroutines.jvm.internal.ContinuationImpl (R8 name w7.c_2): the real class; h(result) is invokeSuspend.
package w7;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class c_2 extends ContinuationImpl implements u7.c_2 {
    public c_2(u7.c_2 completion) {
        super(completion);
    }

    /** invokeSuspend(result) */
    public abstract Object h(Object result);

    @Override
    protected final Object invokeSuspend(Object result) {
        return h(result);
    }
}
