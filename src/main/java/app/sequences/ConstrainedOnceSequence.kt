package app.sequences

import java.util.concurrent.atomic.AtomicReference

/**
 * A wrapper for sequence that ensures the sequence is constrained to be iterated only one time.
 */
internal class ConstrainedOnceSequence<T>(
        sequence: Sequence<T>
) : Sequence<T> {
    private val sequenceRef = AtomicReference(sequence)
    override fun iterator(): Iterator<T> {
        // getAndSet hands the sequence to exactly one caller. Any later call, even a concurrent
        // one, throws.
        val sequence = sequenceRef.getAndSet(null)
                ?: throw IllegalStateException("This sequence can be consumed only once.")
        return sequence.iterator()
    }
}
