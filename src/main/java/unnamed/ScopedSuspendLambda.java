/*
 * A ChannelFlowOperator that hands collection straight to the wrapped upstream flow. create builds
 * a new instance over the same flow with a different context, capacity or overflow policy, which
 * lets the flow machinery fuse operators.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.ChannelFlow;
import kotlinx.coroutines.flow.internal.ChannelFlowOperator;

public final class ScopedSuspendLambda extends ChannelFlowOperator {
    @Override // unnamed.ProducingFlow
    public final ChannelFlow create(CoroutineContext coroutineContext, int i, BufferOverflow i2) {
        // Keeps this.flow and swaps only the context, capacity and overflow strategy.
        return new ScopedSuspendLambda(this.flow, coroutineContext, i, i2);
    }

    @Override // unnamed.ProducingFlow
    public final Object flowCollect(FlowCollector producer, Continuation continuation) {
        Object object;
        object = flow.collect(producer, continuation);
        // Follows the suspend-function convention: the COROUTINE_SUSPENDED marker is passed
        // through unchanged, and any completed result is reported as Unit.
        return object == CoroutineSingletons.COROUTINE_SUSPENDED ? object : Unit.INSTANCE;
    }

    public ScopedSuspendLambda(final Flow flow, final CoroutineContext coroutineContext, final int n, final BufferOverflow n2) {
        super(flow, coroutineContext, n, n2);
    }
}
