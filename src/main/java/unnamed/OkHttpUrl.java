/*
 * A two-argument coroutine body. invoke uses create to build a fresh copy bound to the given
 * completion, then runs that copy. invokeSuspend is a two-state machine: label 0 calls
 * processCapturedImage, and label 1 is where it resumes if that call suspended.
 */
package unnamed;

import android.graphics.Bitmap;

import com.galrenor.drawing.DrawActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * The drawing screen's recognition job, launched on its lifecycle scope: runs
 * processCapturedImage on the combined drawing.
 */
public final class OkHttpUrl extends LambdaBase2 implements PairMapper {
    public final DrawActivity activity;
    public final Bitmap bitmap;
    /**
     * Resume point of the state machine: 0 before the call, 1 once processCapturedImage has
     * started, so a later resume lands in case 1 and finishes.
     */
    public int label;

    public OkHttpUrl(DrawActivity activity, Bitmap bitmap, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // p1 is the coroutine scope and p2 the completion; create receives the scope but does not
        // keep it.
        return ((OkHttpUrl) create((Continuation) p2, (CoroutineScope) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new OkHttpUrl(activity, bitmap, completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                // throwOnFailure rethrows the exception carried by a failed result before any work
                // is done.
                ResultKt.throwOnFailure(result);
                this.label = 1;
                if (ProcessCapturedImageKt.processCapturedImage(this.activity, this.bitmap, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
