/*
 * Offers Java callers a static flow builder that hands the suspending block to SafeFlow.create and
 * returns its Flow.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowBuildersKt {
    /**
     * The block takes the collector and a Continuation, which is how Java sees a suspending
     * lambda.
     */
    public static final <T> Flow<T> flow(Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> flowBlock) {
        return SafeFlow.create(flowBlock);
    }
}
