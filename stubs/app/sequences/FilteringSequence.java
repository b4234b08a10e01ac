// Stand-in for kotlin.sequences.FilteringSequence (name app.sequences.FilteringSequence): the same class as k8.i.
package app.sequences;

import kotlin.jvm.functions.Function1;

public class FilteringSequence extends k8.i implements Sequence<Object> {
    public FilteringSequence(kotlin.sequences.Sequence source, boolean sendWhen, Function1 predicate) {
        super(source, sendWhen, predicate);
    }
}
