/*
 * Keeps the locals of a suspended Builders.collect call between resumptions. invokeSuspend saves
 * the resumed value, sets the top bit of state to mark a resumption, and re-enters
 * Builders.collect with this object.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;

public final class FlowCollectState extends ContinuationImpl {
    public ChatDao collector;
    public Iterator iterator;
    public long result;
    public Object resultState;
    public int state;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultState = obj;
        this.state |= Integer.MIN_VALUE;
        return Builders.collect(null, 0L, 0L, this);
    }

    public FlowCollectState(Continuation continuation) {
        super(continuation);
    }
}
