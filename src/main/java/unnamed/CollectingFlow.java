/*
 * Wraps an upstream flow and, on each collect, passes its elements through a CollectingCollector
 * that also receives this flow and the downstream collector. Construction fixes the two extra
 * settings to ModeFunction's pass-through value and IdentityMapper. Each collect call builds its
 * own FlowRelay, so separate collections of the same instance share no mutable state.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.NullSurrogateKt;

public final class CollectingFlow implements Flow {
    public final Flow upstream;
    public final Function1 coroutineContext;
    public final PairMapper defaultValue;

    public CollectingFlow(Flow productFlow) {
        ModeFunction defaultMode = ModeFunction.Companion.getPassThrough();
        IdentityMapper defaultValue = IdentityMapper.INSTANCE;
        this.upstream = productFlow;
        this.coroutineContext = defaultMode;
        this.defaultValue = defaultValue;
    }

    @Override
    public Object collect(FlowCollector downstream, Continuation continuation) {
        // The relay starts at the kotlinx NULL surrogate marker rather than Java null, and the
        // collector gets it together with this flow and the downstream.
        FlowRelay ref2 = new FlowRelay();
        ref2.value = NullSurrogateKt.NULL;

        CollectingCollector collector = new CollectingCollector(this, ref2, downstream);
        Object result = upstream.collect(collector, continuation);

        CoroutineSingletons boundaryType = CoroutineSingletons.COROUTINE_SUSPENDED;

        // A suspended upstream hands the COROUTINE_SUSPENDED marker back to the caller so the
        // coroutine can resume later. Any finished upstream result is replaced by Unit.
        if (result == boundaryType) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
