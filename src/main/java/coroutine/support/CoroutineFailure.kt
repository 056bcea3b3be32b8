package coroutine.support

import kotlin.coroutines.CoroutineContext

/**
 * Elemento de contexto que guarda una excepción.
 */
class CoroutineFailure(
    @JvmField val cause: Throwable
) : CoroutineContext.Element {
    /**
     * Returning the shared companion key is what lets a context lookup find this element.
     */
    override val key: CoroutineContext.Key<*> = KEY

    /**
     * The companion object itself is the key, so `context[CoroutineFailure]` returns this element
     * or null.
     */
    companion object KEY : CoroutineContext.Key<CoroutineFailure>
}
