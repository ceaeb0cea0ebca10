/*
 * Coroutine block bound to a ChatActivity. It calls the page's hideLoadingIndicator() function in
 * the activity's WebView and ignores the JavaScript result.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.galrenor.ai.ChatActivity;

public final class HideLoadingCoroutine extends LambdaBase2 implements PairMapper {
    public final ChatActivity activity;

    public HideLoadingCoroutine(ChatActivity chatActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = chatActivity;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new HideLoadingCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        // invoke builds a fresh copy tied to the given continuation and runs its body at once, so
        // each call evaluates the script exactly once.
        HideLoadingCoroutine hideLoadingCoroutine = (HideLoadingCoroutine) create((Continuation) obj2, scope);
        Unit unit = Unit.INSTANCE;
        hideLoadingCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failure, before the WebView is touched.
        ResultKt.throwOnFailure(obj);
        this.activity.getWebView().evaluateJavascript("javascript:hideLoadingIndicator();", null);
        return Unit.INSTANCE;
    }
}
