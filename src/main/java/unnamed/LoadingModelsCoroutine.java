package unnamed;

import com.galrenor.R;
import com.galrenor.ai.ChatActivity;

/**
 * Coroutine body that shows the loading AI models message over the chat.
 */
public final class LoadingModelsCoroutine extends lO implements Er {
    public final ChatActivity activity;

    public LoadingModelsCoroutine(ChatActivity chatActivity, Wj continuation) {
        super(2, continuation);
        this.activity = chatActivity;
    }

    @Override
    public final Wj e(Wj continuation, Object obj) {
        return new LoadingModelsCoroutine(this.activity, continuation);
    }

    /**
     * Builds a fresh instance for the given continuation and runs its body immediately with unit.
     */
    @Override
    public final Object i(Object obj, Object obj2) {
        rk scope = (rk) obj;
        LoadingModelsCoroutine loadingModelsCoroutine = (LoadingModelsCoroutine) e((Wj) obj2, scope);
        JQ unit = JQ.a;
        loadingModelsCoroutine.m(unit);
        return unit;
    }

    @Override
    public final Object m(Object obj) {
        ZQ.w(obj);
        // The message is shown from the coroutine body, which is started by whoever launches this
        // coroutine.
        MathUtils.showMessage(this.activity, R.string.loading_ai_models, "getString(...)", 1);
        return JQ.a;
    }
}
