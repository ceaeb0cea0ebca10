package unnamed;

import com.galrenor.R;
import com.galrenor.ai.ChatActivity;

/**
 * Coroutine block that shows the image-load failure toast. create copies only the activity, so
 * every run targets the same activity.
 */
public final class ImageLoadFailureNotifier extends LambdaBase2
    implements PairMapper {
    public final ChatActivity activity;

    public ImageLoadFailureNotifier(ChatActivity chatActivity, CoroutineContinuation continuation) {
        super(2, continuation);
        this.activity = chatActivity;
    }

    @Override
    public final CoroutineContinuation create(CoroutineContinuation continuation, Object obj) {
        return new ImageLoadFailureNotifier(this.activity, continuation);
    }

    @Override
    public final Object combine(Object obj, Object obj2) {
        return ((ImageLoadFailureNotifier) create((CoroutineContinuation) obj2, (ModelProvider) obj)).invokeSuspend(VoidResult.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultUtils.throwOnFailure(obj);
        this.activity.showToastResource(R.string.failed_to_load_image);
        return VoidResult.INSTANCE;
    }
}
