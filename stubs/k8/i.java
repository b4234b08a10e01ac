// Stand-in for kotlin.sequences.FilteringSequence (R8 name k8.i): a real Sequence built with
// SequencesKt.filter / filterNot.
package k8;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public class i implements Sequence<Object> {
    private final Sequence<Object> real;

    public i(Sequence source, boolean sendWhen, Function1 predicate) {
        this.real = sendWhen ? SequencesKt.filter(source, predicate) : SequencesKt.filterNot(source, predicate);
    }

    @Override
    public Iterator<Object> iterator() {
        return real.iterator();
    }
}
