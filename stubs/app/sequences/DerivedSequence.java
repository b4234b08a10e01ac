// Stand-in for R8-merged kotlin.sequences classes (name app.sequences.DerivedSequence): the same class as k8.c_2
// (map; by kind 0 distinctBy, 1 generateSequence, 2 sortedWith).
package app.sequences;

import kotlin.jvm.functions.Function1;

public final class DerivedSequence extends k8.c_2 implements Sequence<Object> {
    public DerivedSequence(kotlin.sequences.Sequence source, Function1 transform) {
        super(source, transform);
    }

    public DerivedSequence(Object first, int kind, Object second) {
        super(first, kind, second);
    }
}
