/*
 * Continuation state for PagerUtilsV2.execute: on resume it stores the result, sets the top bit of
 * flags, and calls execute again with null and zero arguments, passing itself as the continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation2 extends ContinuationImpl {
    public Object result;
    public int flags;
    public long position;

    public SuspendContinuation2(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return PagerUtilsV2.execute(null, 0L, 0L, this);
    }
}
