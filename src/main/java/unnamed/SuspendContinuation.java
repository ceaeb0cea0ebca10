/*
 * Continuation frame for ImageInputActivity.recognizeText. When resumed, it stores the result,
 * sets the top bit of resultState, and calls recognizeText again with a null first argument and
 * itself, so the suspended call can continue.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.galrenor.crop.ImageInputActivity;

public final class SuspendContinuation extends ContinuationImpl {
    public final ImageInputActivity owner;
    public int resultState;
    public Object result;

    public SuspendContinuation(ImageInputActivity imageInputActivity, Continuation continuation) {
        super(continuation);
        this.owner = imageInputActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        int i = ImageInputActivity.NO_FLAGS;
        return this.owner.recognizeText(null, this);
    }
}
