package app.flow;

import core.Unit;
import coroutines.Continuation;
import functions.FlowBlock;

public final class FlowBuildersKt {
    /**
     * Wraps flowBlock as a Flow; the block gets the collector.
     */
    public static final <T> Flow<T> flow(FlowBlock<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> flowBlock) {
        return SafeFlow.create(flowBlock);
    }
}
