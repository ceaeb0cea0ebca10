/*
 * Coroutine body that shows a toast with the failed-to-open-image message on the chat activity it
 * captures. combine ignores its scope argument, builds a fresh instance for the given continuation
 * through create, and runs it at once with Unit.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import com.galrenor.R;
import com.galrenor.ai.ChatActivity;

public final class OpenImageErrorCoroutine extends LambdaBase2 implements PairMapper {
    public final ChatActivity $this_openImagesScreen;

    public OpenImageErrorCoroutine(ChatActivity chatActivity, Continuation continuation) {
        super(2, continuation);
        this.$this_openImagesScreen = chatActivity;
    }

    @Override
    public final Object combine(Object a, Object b) {
        CoroutineScope agentState = (CoroutineScope) a;
        return ((OpenImageErrorCoroutine) create((Continuation) b, agentState)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new OpenImageErrorCoroutine(this.$this_openImagesScreen, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed earlier result is rethrown here, so no toast appears in that case.
        ResultKt.throwOnFailure(obj);
        MathUtils.showToast(this.$this_openImagesScreen, R.string.error_failed_open_image, "getString(...)", 0);
        return Unit.INSTANCE;
    }
}
