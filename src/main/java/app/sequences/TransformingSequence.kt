package app.sequences

/**
 * A sequence which returns the results of applying the given [transformer] function
 * to the values in the underlying [sequence]
 */
public class TransformingSequence<T, R>
constructor(
        private val sequence: Sequence<T>,
        private val transformer: (T) -> R
) : Sequence<R> {
    /**
     * Each call asks the underlying sequence for a new iterator, so a once-constrained source
     * throws on the second call.
     */
    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val iterator = sequence.iterator()
        override fun next(): R {
            // The transformer runs on every next() with no caching; hasNext() never calls it.
            return transformer(iterator.next())
        }

        override fun hasNext(): Boolean {
            return iterator.hasNext()
        }
    }
}
