/*
 * Coroutine body that shows the failed-to-load-image toast on the captured ChatActivity. combine
 * builds a fresh instance bound to the given continuation and runs its body at once, ignoring the
 * scope. invokeSuspend rethrows a failed result before showing the toast.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import com.galrenor.R;
import com.galrenor.ai.ChatActivity;

public final class ImageLoadFailureNotifier extends LambdaBase2
    implements PairMapper {
    public final ChatActivity activity;

    public ImageLoadFailureNotifier(ChatActivity chatActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = chatActivity;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new ImageLoadFailureNotifier(this.activity, continuation);
    }

    @Override
    public final Object combine(Object obj, Object obj2) {
        return ((ImageLoadFailureNotifier) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        this.activity.showToastResource(R.string.failed_to_load_image);
        return Unit.INSTANCE;
    }
}
