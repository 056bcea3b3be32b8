package coroutine.support

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Continuation vacía: ignora cualquier resultado que reciba.
 */
internal object EmptyContinuation : Continuation<Any> {
    /**
     * An empty context has no dispatcher or job, so nothing is intercepted on its behalf.
     */
    override val context: CoroutineContext = EmptyCoroutineContext
    /**
     * Success and failure are both dropped.
     */
    override fun resumeWith(result: Result<Any>) {
        // noop
    }
}
