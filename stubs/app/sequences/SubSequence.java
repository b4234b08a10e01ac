// Stand-in for kotlin.sequences.SubSequence (name app.sequences.SubSequence, read by SliceIterator.kt):
// iterates through the real SequencesKt drop/take.
package app.sequences;

import java.util.Iterator;

import kotlin.sequences.SequencesKt;

public final class SubSequence<T> implements Sequence<T> {
    public final kotlin.sequences.Sequence<T> sequence;
    public final int startIndex;
    public final int endIndex;

    /**
     * Unlike Kotlin's SubSequence, bad indices throw only once iterator() runs.
     */
    public SubSequence(kotlin.sequences.Sequence<T> sequence, int startIndex, int endIndex) {
        this.sequence = sequence;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public Iterator<T> iterator() {
        return SequencesKt.take(SequencesKt.drop(sequence, startIndex), endIndex - startIndex).iterator();
    }
}
