// Stand-in for kotlin.sequences.FilteringSequence (name app.sequences.FilteredSequence): the same as FilteringSequence.
package app.sequences;

import kotlin.jvm.functions.Function1;

public final class FilteredSequence extends FilteringSequence {
    public FilteredSequence(kotlin.sequences.Sequence source, boolean sendWhen, Function1 predicate) {
        super(source, sendWhen, predicate);
    }
}
