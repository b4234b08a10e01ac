// Stand-in for kotlin.sequences.SequencesKt toList/take (name app.sequences.Sequences).
package app.sequences;

import kotlin.sequences.SequencesKt;

public final class Sequences extends SequenceUtils {
    public static kotlin.sequences.Sequence take(kotlin.sequences.Sequence sequence, int n) {
        return SequencesKt.take(sequence, n);
    }
}
