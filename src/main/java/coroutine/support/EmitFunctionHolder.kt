@file:JvmName("EmitFunctionHolder")

package coroutine.support

import kotlinx.coroutines.flow.FlowCollector

/**
 * Referencia al método emit() de FlowCollector como función.
 */
val emitFunction: suspend (FlowCollector<Any?>, Any?) -> Unit =
    FlowCollector<Any?>::emit
