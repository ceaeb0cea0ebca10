package unnamed;

import com.galrenor.ai.ChatActivity;

/**
 * State object handed to ThreadAssertions.awaitCompletion when it resumes.
 */
public final class SuspendCallState extends BaseContinuation {
    public ChatActivity scope;
    public Object result;
    public int label;

    public SuspendCallState(Wj continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The result is stored and the sign bit of label is set before awaitCompletion is
        // re-entered with this object.
        this.label |= Integer.MIN_VALUE;
        return ThreadAssertions.awaitCompletion(null, this);
    }
}
