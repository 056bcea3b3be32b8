package app.sequences

/**
 * Creates a sequence that returns all elements from this iterator. The sequence is constrained to be iterated only once.
 */
public fun <T> Iterator<T>.asSequence(): Sequence<T> {
    // The lambda returns the same iterator every time. Constraining makes a second pass throw
    // instead of silently yielding nothing.
    return Sequence { this }.constrainOnce()
}

/**
 * Wraps this sequence into a sequence that can be iterated only one time.
 */
public fun <T> Sequence<T>.constrainOnce(): Sequence<T> {
    // Avoids wrapping an already constrained sequence twice.
    return if (this is ConstrainedOnceSequence<*>) this else ConstrainedOnceSequence(this)
}
