// Stand-in for R8-merged kotlin.sequences classes (R8 name k8.c_2): TransformingSequence (map), and by
// kind 0 DistinctSequence (distinctBy), 1 GeneratorSequence (generateSequence), 2 sortedWith.
// Each builds the real Sequence through SequencesKt.
package k8;

import java.util.Comparator;
import java.util.Iterator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public class c_2 implements Sequence<Object> {
    private final Sequence<Object> real;

    public c_2(Sequence source, Function1 transform) {
        this.real = SequencesKt.map(source, transform);
    }

    public c_2(Object first, int kind, Object second) {
        switch (kind) {
            case 0:
                this.real = SequencesKt.distinctBy((Sequence) first, (Function1) second);
                break;
            case 1: {
                Function0<Object> seed = (Function0<Object>) first;
                Function1<Object, Object> next = (Function1<Object, Object>) second;
                this.real = () -> SequencesKt.generateSequence(seed.invoke(), next).iterator();
                break;
            }
            default:
                this.real = SequencesKt.sortedWith((Sequence) first, (Comparator) second);
                break;
        }
    }

    @Override
    public Iterator<Object> iterator() {
        return real.iterator();
    }
}
