package unnamed;

import com.galrenor.ai.ChatActivity;

/**
 * Resuming this continuation only refreshes the owner's action bar title.
 */
public final class ClearCacheContinuation extends lO implements Er {

    public final ChatActivity owner;

    public ClearCacheContinuation(ChatActivity owner, Continuation2 continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation2 e(Continuation2 continuation, Object obj) {
        return new ClearCacheContinuation(owner, continuation);
    }

    /**
     * Runs m at once on a fresh copy and returns the unit value, so this path never yields a
     * suspension marker.
     */
    @Override
    public final Object i(Object input, Object completion) {
        rk scope = (rk)input;
        ClearCacheContinuation create = (ClearCacheContinuation)e((Continuation2)completion, scope);
        JQ unit = JQ.a;
        create.m(unit);
        return unit;
    }

    @Override
    public final Object m(Object result) {
        // ZQ.w runs on the incoming result before the title is updated.
        ZQ.w(result);
        owner.updateActionBarTitle();
        return JQ.a;
    }
}
