// Stand-in for kotlin.SynchronizedLazyImpl (`lazy {}`) under the name app.core.RecentBuffer: a
// lazy.LazyValue whose initializer is a kotlin Function0.
package app.core;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class RecentBuffer extends lazy.LazyValue {
    public RecentBuffer(Object initializer) {
        super(LazyKt.lazy((Function0<Object>) initializer));
    }
}
