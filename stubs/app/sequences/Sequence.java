// Stand-in for kotlin.sequences.Sequence (name app.sequences.Sequence): is the real interface.
package app.sequences;

public interface Sequence<T> extends kotlin.sequences.Sequence<T> {
}
