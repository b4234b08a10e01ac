// Stand-in for kotlin.sequences.SequencesKt statics (R8 name k8.m_2): hands each call to the real class.
package k8;

import java.util.List;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class m_2 {
    public static Object y0(Sequence sequence) {
        return SequencesKt.firstOrNull(sequence);
    }

    public static List A0(Sequence sequence) {
        return SequencesKt.toList(sequence);
    }
}
