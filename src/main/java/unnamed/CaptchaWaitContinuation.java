/*
 * Holds the suspended state of Builders.waitForJsCompletion between resumptions: one saved
 * argument, two saved longs, the last resume result and the state label.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CaptchaWaitContinuation extends ContinuationImpl {
    public Object savedArgument;
    public long savedFirstLong;
    public long savedSecondLong;
    public Object result;
    public int label;

    public CaptchaWaitContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return Builders.waitForJsCompletion(null, 0L, 0L, this);
    }
}
