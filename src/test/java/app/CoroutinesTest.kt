/*
 * Checks the coroutine and flow helpers against plain JUnit assertions. A counting Dispatcher and
 * completions that append each Result to a list make each start observable. Every dispatch runs
 * its block at once on the test thread, so each assertion can follow its call directly.
 */
package app

import app.flow.FlowBuildersKt
import coroutine.intrinsics.startCoroutineCancellable
import coroutine.intrinsics.startCoroutineUndispatched
import coroutine.support.CoroutineFailure
import coroutine.support.EmptyContinuation
import coroutine.support.emitFunction
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.createCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class CoroutinesTest {
    /**
     * Each dispatch is counted first. With a failure given, the dispatch then throws it. Otherwise
     * it runs the block on the calling thread, so a dispatched coroutine finishes before dispatch
     * returns.
     */
    private class Dispatcher(private val failure: RuntimeException? = null) : CoroutineDispatcher() {
        var dispatched = 0

        override fun dispatch(context: CoroutineContext, block: Runnable) {
            dispatched++
            failure?.let { throw it }
            block.run()
        }
    }

    /**
     * The context passed in decides whether resuming this completion goes through a Dispatcher or
     * through EmptyCoroutineContext.
     */
    private fun <T> completion(context: CoroutineContext, results: MutableList<Result<T>>) =
        Continuation<T>(context) { results.add(it) }

    @Test
    fun flowRunsTheBlockOnEachCollect() {
        var runs = 0
        // runs counts how often the block starts. The flow is cold: the block does not run at
        // build time (0 runs), and two collects give 2 runs, each emitting 1 then 2.
        val block: suspend FlowCollector<Int>.() -> Unit = { runs++; emit(1); emit(2) }
        @Suppress("UNCHECKED_CAST")
        val flow = FlowBuildersKt.flow(block as Function2<FlowCollector<Int>, Continuation<Unit>, Any?>)
        assertEquals(0, runs)
        runBlocking {
            assertEquals(listOf(1, 2), flow.toList())
            assertEquals(listOf(1, 2), flow.toList())
        }
        assertEquals(2, runs)
    }

    @Test
    fun startCoroutineCancellableGoesThroughTheDispatcher() {
        val dispatcher = Dispatcher()
        val results = ArrayList<Result<String>>()
        val block: suspend String.() -> String = { "$this!" }
        // The receiver "hi" yields "hi!". Starting goes through the completion's Dispatcher once,
        // so dispatched becomes 1.
        block.startCoroutineCancellable("hi", completion(dispatcher, results))
        assertEquals(listOf(Result.success("hi!")), results)
        assertEquals(1, dispatcher.dispatched)

        val units = ArrayList<Result<Unit>>()
        // A coroutine made with createCoroutine and then started cancellable is dispatched again,
        // which raises the count to 2.
        suspend { }.createCoroutine(completion(dispatcher, units)).startCoroutineCancellable(completion(dispatcher, units))
        assertEquals(listOf(Result.success(Unit)), units)
        assertEquals(2, dispatcher.dispatched)
    }

    @Test
    fun startCoroutineCancellableFailsTheCompletionAndThrows() {
        val failure = IllegalStateException("dispatch failed")
        val context = Dispatcher(failure)
        val results = ArrayList<Result<Unit>>()
        val thrown = assertThrows(Throwable::class.java) {
            // The created coroutine carries the failing Dispatcher. The dispatch throws, and the
            // same throwable is also handed to a completion as its only result, as assertSame on
            // results.single() checks.
            suspend { }.createCoroutine(completion(context, results)).startCoroutineCancellable(completion(EmptyCoroutineContext, results))
        }
        assertSame(thrown, results.single().exceptionOrNull())
    }

    @Test
    fun startCoroutineUndispatchedRunsAtOnceAndFailsTheCompletion() {
        val results = ArrayList<Result<Thread>>()
        val block: suspend Unit.() -> Thread = { Thread.currentThread() }
        // Undispatched start ignores the Dispatcher in the context, so the block returns the
        // test's own thread.
        block.startCoroutineUndispatched(Unit, completion(Dispatcher(), results))
        assertEquals(listOf(Result.success(Thread.currentThread())), results)

        val failure = IllegalArgumentException()
        val failing: suspend Unit.() -> Thread = { throw failure }
        // The block's exception reaches the completion as a failure instead of escaping the call;
        // if it escaped, the test would fail here.
        failing.startCoroutineUndispatched(Unit, completion(EmptyCoroutineContext, results))
        assertSame(failure, results.last().exceptionOrNull())
    }

    @Test
    fun supportFindsFailuresEmitsAndIgnores() {
        val cause = RuntimeException()
        // CoroutineFailure is looked up by its companion key. Added to an empty context it is
        // found with its cause; the empty context alone gives null.
        assertSame(cause, (EmptyCoroutineContext + CoroutineFailure(cause))[CoroutineFailure]!!.cause)
        assertNull(EmptyCoroutineContext[CoroutineFailure])
        val emitted = ArrayList<Any?>()
        runBlocking { emitFunction(FlowCollector { emitted.add(it) }, 7) }
        assertEquals(listOf<Any?>(7), emitted)
        // Resuming EmptyContinuation with a failure must return without throwing.
        EmptyContinuation.resumeWith(Result.failure(cause))
    }
}
