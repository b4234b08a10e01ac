/*
 * Iterates two kinds of sequence through one class, chosen by mode. For a GeneratorSequence it
 * computes values lazily: the first comes from the initial-value callback, each later one from
 * getNextValue applied to the previous value, and a null result ends iteration. For a SubSequence
 * it wraps the source iterator and counts consumed items, so only positions from startIndex up to
 * endIndex are yielded.
 */
package app.sequences

import callbacks.ActionCallback
import java.util.NoSuchElementException

class SliceIterator<T> private constructor(
    // 0 = GeneratorSequence iterator, 1 = SubSequence iterator
    val mode: Int,
    val sequence: Sequence<*>
) : Iterator<T> {

    // GeneratorSequence state: -2 = not started, -1 = next value pending, 0 = done, 1 = next value ready
    // SubSequence state: count of items consumed from the source iterator
    var count = -2

    // GeneratorSequence: the next value; SubSequence: the source iterator
    var nextElem: Any? = null

    constructor(sequence: SubSequence<*>) : this(1, sequence) {
        count = 0
        nextElem = sequence.sequence.iterator()
    }

    constructor(sequence: GeneratorSequence<*>) : this(0, sequence) {
        count = -2
        nextElem = null
    }

    /**
     * Uses the initial-value callback when nothing has started (-2), otherwise derives the value
     * from the previous one that next() left in nextElem. A null result marks the sequence done
     * (0) for good.
     */
    fun calcNext() {
        @Suppress("UNCHECKED_CAST")
        val gen = sequence as GeneratorSequence<Any>
        nextElem = if (count == -2) {
            (gen.getInitialValue as ActionCallback).value
        } else {
            gen.getNextValue(nextElem!!)
        }
        count = if (nextElem == null) 0 else 1
    }

    override fun hasNext(): Boolean {
        when (mode) {
            0 -> {
                // Computes only when no value is ready, so repeated hasNext calls do not advance
                // the generator.
                if (count < 0) calcNext()
                return count == 1
            }
            else -> {
                val seq = sequence as SubSequence<*>
                @Suppress("UNCHECKED_CAST")
                val iter = nextElem as Iterator<T>
                // Skip elements before startIndex
                while (count < seq.startIndex && iter.hasNext()) {
                    iter.next()
                    count++
                }
                // Example: with startIndex 2 and endIndex 5, source items 0 and 1 are skipped and
                // items 2, 3 and 4 are yielded; a shorter source ends iteration early.
                return count < seq.endIndex && iter.hasNext()
            }
        }
    }

    override fun next(): T {
        when (mode) {
            0 -> {
                if (count < 0) calcNext()
                if (count == 0) throw NoSuchElementException()
                @Suppress("UNCHECKED_CAST")
                val result = nextElem as T
                // The value stays in nextElem because calcNext derives the following value from
                // it.
                count = -1 // Not computed yet
                return result
            }
            else -> {
                val seq = sequence as SubSequence<*>
                @Suppress("UNCHECKED_CAST")
                val iter = nextElem as Iterator<T>

                // Skip elements before startIndex
                while (count < seq.startIndex && iter.hasNext()) {
                    iter.next()
                    count++
                }

                // Once endIndex items are consumed, nothing more is yielded even if the source has
                // more.
                if (count >= seq.endIndex) throw NoSuchElementException()
                count++
                return iter.next()
            }
        }
    }
}
