/*
 * Checks the iterator-backed sequence helpers: one-pass use, lazy map, and the toList and
 * toCollection terminals.
 */
package app

import app.sequences.asSequence
import app.sequences.constrainOnce
import app.sequences.map
import app.sequences.toCollection
import app.sequences.toList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class SequencesTest {
    @Test
    fun iteratorSequenceMapsToListOnce() {
        val sequence = listOf(1, 2, 3).iterator().asSequence()
        assertEquals(listOf(2, 4, 6), sequence.map { it * 2 }.toList())
        // A sequence made from an iterator can be walked once; the map above used that pass, so a
        // second toList throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { sequence.toList() }
        // constrainOnce on an already one-shot sequence returns the same object.
        assertSame(sequence, sequence.constrainOnce())
    }

    @Test
    fun mapIsLazy() {
        var calls = 0
        val mapped = listOf(1, 2).iterator().asSequence().map { calls++; it }
        assertEquals(0, calls)
        val iterator = mapped.iterator()
        // hasNext does not run the mapping; only next does, which moves calls from 0 to 1.
        iterator.hasNext()
        assertEquals(0, calls)
        iterator.next()
        assertEquals(1, calls)
    }

    @Test
    fun toListAndToCollection() {
        assertEquals(emptyList<Int>(), emptyList<Int>().iterator().asSequence().toList())
        assertEquals(listOf(7), listOf(7).iterator().asSequence().toList())
        val destination = mutableListOf(0)
        // toCollection appends to the given list and returns it, so the existing 0 stays in front:
        // [0, 1, 2].
        assertSame(destination, listOf(1, 2).iterator().asSequence().toCollection(destination))
        assertEquals(listOf(0, 1, 2), destination)
    }
}
