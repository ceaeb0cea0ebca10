/*
 * A continuation frame for a suspended step on ChatActivity. It keeps the activity, a timestamp,
 * the resumed result and a label that runStep uses.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.galrenor.ai.ChatActivity;

public final class SuspendState extends ContinuationImpl {
    public ChatActivity activity;
    public long timestamp;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks a resumption before runStep is re-entered with this
        // frame.
        this.label |= Integer.MIN_VALUE;
        return ThreadAssertions.runStep(0L, this, null);
    }

    public SuspendState(Continuation continuation) {
        super(continuation);
    }
}
