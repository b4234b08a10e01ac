// Stand-in for kotlin.sequences.SequencesKt.toList (name app.sequences.SequenceUtils).
package app.sequences;

import java.util.List;

import kotlin.sequences.SequencesKt;

public class SequenceUtils {
    public static List toList(kotlin.sequences.Sequence sequence) {
        return SequencesKt.toList(sequence);
    }
}
