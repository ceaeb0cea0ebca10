/*
 * Coroutine block bound to a ChatActivity that shows the loading_ai_models string through
 * MathUtils.showMessage each time it runs.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.galrenor.R;
import com.galrenor.ai.ChatActivity;

public final class LoadingModelsCoroutine extends LambdaBase2 implements PairMapper {
    public final ChatActivity activity;

    public LoadingModelsCoroutine(ChatActivity chatActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = chatActivity;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new LoadingModelsCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        // Each invoke creates a new instance on the supplied continuation and runs its body
        // immediately with Unit, then returns Unit.
        LoadingModelsCoroutine loadingModelsCoroutine = (LoadingModelsCoroutine) create((Continuation) obj2, scope);
        Unit unit = Unit.INSTANCE;
        loadingModelsCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is rethrown here, so no message is shown in that case.
        ResultKt.throwOnFailure(obj);
        MathUtils.showMessage(this.activity, R.string.loading_ai_models, "getString(...)", 1);
        return Unit.INSTANCE;
    }
}
