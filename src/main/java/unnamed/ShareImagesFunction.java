/*
 * A coroutine block that, when run, shows the failed-to-share-images toast on the ChatActivity it
 * was created with.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import com.galrenor.R;
import com.galrenor.ai.ChatActivity;

public final class ShareImagesFunction extends LambdaBase2 implements PairMapper {
    public final ChatActivity activity;

    public ShareImagesFunction(ChatActivity chatActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = chatActivity;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        return new ShareImagesFunction(this.activity, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope scope = (CoroutineScope) p1;
        // Each invoke builds a fresh copy bound to the given completion, runs its body at once and
        // returns Unit.
        ShareImagesFunction shareImagesFunction = (ShareImagesFunction) create((Continuation) p2, scope);
        Unit unit = Unit.INSTANCE;
        shareImagesFunction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the result it was resumed with is a failure, before any toast is shown.
        ResultKt.throwOnFailure(result);
        MathUtils.showToast(this.activity, R.string.failed_share_images, "getString(...)", 0);
        return Unit.INSTANCE;
    }
}
