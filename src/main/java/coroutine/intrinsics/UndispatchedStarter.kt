@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine.intrinsics

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

/**
 * Inicia el coroutine en el hilo actual, sin despacharlo,
 * con el contexto de hilo de [completion].
 *
 */
fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(
    receiver: R,
    completion: Continuation<T>
) {
    // This line of code is purely for probes.
    val actualCompletion = probeCoroutineCreated(completion)
    // Holds either the block's return value or COROUTINE_SUSPENDED.
    val result = try {
        val context = completion.context
        // The returned value is the token that restoreThreadContext needs to undo this change.
        val value = updateThreadContext(context, null)
        try {
            @Suppress("UNCHECKED_CAST")
            (this as (R, Continuation<T>) -> Any?).invoke(receiver, actualCompletion)
        } finally {
            // Runs even when the block throws, so the thread's context is restored before
            // completion is resumed.
            restoreThreadContext(context, value)
        }
    } catch (e: Throwable) {
        // A synchronous throw fails the completion instead of propagating. The return stops a
        // second resume.
        actualCompletion.resumeWithException(e)
        return
    }
    // If the block suspended, it resumes the completion itself later. Resuming here as well would
    // resume it twice.
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resume(result as T)
    }
}
