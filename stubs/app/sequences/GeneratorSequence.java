// Stand-in for kotlin.sequences.GeneratorSequence (name app.sequences.GeneratorSequence, read by SliceIterator.kt):
// iterates through the real SequencesKt.generateSequence.
package app.sequences;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.SequencesKt;

public final class GeneratorSequence<T> implements Sequence<T> {
    public final Function0<T> getInitialValue;
    public final Function1<T, T> getNextValue;

    public GeneratorSequence(Function0<T> getInitialValue, Function1<T, T> getNextValue) {
        this.getInitialValue = getInitialValue;
        this.getNextValue = getNextValue;
    }

    @Override
    public Iterator<T> iterator() {
        return SequencesKt.generateSequence(getInitialValue, getNextValue).iterator();
    }
}
