package app.sequences

/** Appends all elements to the given [destination] collection. */
public fun <T, C : MutableCollection<in T>> Sequence<T>.toCollection(destination: C): C {
    // Existing contents of destination are kept, and the same instance is returned.
    for (item in this) {
        destination.add(item)
    }
    return destination
}

/**
 * Returns a sequence containing the results of applying the given [transform] function
 * to each element in the original sequence.
 */
public fun <T, R> Sequence<T>.map(transform: (T) -> R): Sequence<R> {
    // Lazy: transform runs only while the result is iterated, once per element on each pass.
    return TransformingSequence(this, transform)
}

/**
 * Returns a [List] containing all elements.
 */
public fun <T> Sequence<T>.toList(): List<T> {
    // This consumes the sequence, so a once-constrained source cannot be iterated again
    // afterwards.
    val list = this.toArrayList()
    // Empty and single-element results use the shared read-only lists
    return when (list.size) {
        0 -> emptyList()
        1 -> listOf(list[0])
        else -> list
    }
}

/**
 * Returns an [ArrayList] containing all elements.
 */
public fun <T> Sequence<T>.toArrayList(): ArrayList<T> {
    return toCollection(ArrayList<T>())
}
