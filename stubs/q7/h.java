// Stand-in for kotlin.SynchronizedLazyImpl (`lazy {}`, R8 name q7.h): a lazy.LazyValue over kotlin.LazyKt.lazy.
package q7;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class h extends lazy.LazyValue {
    public h(Object initializer) {
        super(LazyKt.lazy((Function0<Object>) initializer));
    }
}
