// Stand-in for kotlin.SynchronizedLazyImpl (`lazy {}`): a kotlin.Lazy that hands getValue to the real
// lazy built by kotlin.LazyKt.
package lazy;

import kotlin.Lazy;
import kotlin.LazyKt;

public class LazyValue implements Lazy<Object> {
    private final Lazy<Object> real;

    public LazyValue(functions.Factory factory) {
        this.real = LazyKt.lazy(factory);
    }

    protected LazyValue(Lazy<Object> real) {
        this.real = real;
    }

    @Override
    public Object getValue() {
        return real.getValue();
    }

    @Override
    public boolean isInitialized() {
        return real.isInitialized();
    }
}
