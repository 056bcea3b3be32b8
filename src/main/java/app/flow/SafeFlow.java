package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.AbstractFlow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * The flow that FlowBuildersKt.flow builds: each collect runs the block with the collector, which
 * AbstractFlow wraps in a safe collector.
 */
public final class SafeFlow<T> extends AbstractFlow<T> {
    private final Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> block;

    private SafeFlow(Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
        this.block = block;
    }

    public static <T> SafeFlow<T> create(Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
        return new SafeFlow<>(block);
    }

    @Override
    public Object collectSafely(FlowCollector<? super T> collector, Continuation<? super Unit> continuation) {
        return block.invoke(collector, continuation);
    }
}
