// Stand-in for kotlin.InitializedLazyImpl (`lazyOf(value)`) under the name text.RegexPattern: a
// lazy.LazyValue over kotlin.LazyKt.lazyOf.
package text;

import kotlin.LazyKt;

public final class RegexPattern extends lazy.LazyValue {
    public RegexPattern(Object value) {
        super(LazyKt.lazyOf(value));
    }
}
