/*
 * Continuation used while collecting a StateFlowImpl; its fields keep the collector's locals and
 * current state across suspensions.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumableContinuation extends ContinuationImpl {

    public int label;

    public Object state;

    public Object result;

    public Producer producer;

    public StateFlowImpl stateFlow;

    public OnceState onceState;

    public final StateFlowImpl body;

    public CoroutineJob job;

    public ResumableContinuation(StateFlowImpl stateFlowImpl, Continuation continuation) {
        super(continuation);
        this.body = stateFlowImpl;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label before re-entering collect with this same object, which marks
        // the call as a resume rather than a fresh start. It then reports suspension regardless of
        // what collect returns.
        this.label |= 0x80000000;
        this.body.collect(null, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
