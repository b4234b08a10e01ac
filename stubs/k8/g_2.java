// Stand-in for kotlin.sequences.EmptySequence (R8 name k8.g_2): the real empty sequence.
package k8;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class g_2 {
    public static final Sequence a = SequencesKt.emptySequence();
}
