/*
 * Resume state for ThreadAssertions.awaitCompletion. invokeSuspend saves the resumed result, sets
 * label's sign bit to mark a resumption, and calls awaitCompletion again with a null first
 * argument and this.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.galrenor.ai.ChatActivity;

public final class SuspendCallState extends ContinuationImpl {
    public ChatActivity scope;
    public Object result;
    public int label;

    public SuspendCallState(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ThreadAssertions.awaitCompletion(null, this);
    }
}
