@file:OptIn(InternalCoroutinesApi::class)

package coroutine.intrinsics

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Reanuda el coroutine con la excepción y la vuelve a lanzar.
 */
fun Continuation<*>.handleException(e: Throwable) {
    // The caller gets the exception twice: once through the continuation and once thrown back.
    resumeWithFailure(e)
}

private fun Continuation<*>.resumeWithFailure(e: Throwable) {
    resumeWith(Result.failure(e))
    // Thrown after resuming, so the completion is already failed when the caller sees the
    // exception.
    throw e
}

/**
 * Reanuda este coroutine a través de su dispatcher; si falla, la excepción va a [completion].
 */
fun Continuation<Unit>.startCoroutineCancellable(completion: Continuation<*>) {
    try {
        // Resumes through the context's dispatcher rather than running inline on this thread.
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        // Failures from interception or dispatch go to the completion and are then thrown again.
        completion.handleException(e)
    }
}

/**
 * Crea el coroutine y lo inicia a través de su dispatcher; si falla, la excepción va a [completion].
 */
fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) {
    try {
        // The coroutine is created unstarted, wrapped by its dispatcher, then started with Unit.
        createCoroutineUnintercepted(receiver, completion)
            .intercepted()
            .resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        completion.handleException(e)
    }
}
