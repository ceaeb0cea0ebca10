package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.internal.NullSurrogateKt;

/**
 * The collector CollectingFlow hands upstream: a value goes downstream only when its key is not
 * equivalent to the last key passed on (previous holds that key; NULL before the first value).
 */
public final class CollectingCollector implements FlowCollector {
    public final CollectingFlow flow;
    public final FlowRelay previous;
    public final FlowCollector downstream;

    public CollectingCollector(CollectingFlow flow, FlowRelay previous, FlowCollector downstream) {
        this.flow = flow;
        this.previous = previous;
        this.downstream = downstream;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        Object key = flow.coroutineContext.invoke(value);
        Object last = previous.value;
        if (last == NullSurrogateKt.NULL || !((Boolean) flow.defaultValue.invoke(last, key))) {
            previous.value = key;
            return downstream.emit(value, continuation);
        }
        return Unit.INSTANCE;
    }
}
