package unnamed;

import com.galrenor.ai.ChatActivity;

/**
 * Coroutine body that tells the chat web page to hide its loading indicator.
 */
public final class HideLoadingCoroutine extends lO implements Er {
    public final ChatActivity activity;

    public HideLoadingCoroutine(ChatActivity chatActivity, Wj continuation) {
        super(2, continuation);
        this.activity = chatActivity;
    }

    @Override
    public final Wj e(Wj continuation, Object obj) {
        return new HideLoadingCoroutine(this.activity, continuation);
    }

    /**
     * Builds a fresh instance for the given continuation and runs its body immediately with unit.
     */
    @Override
    public final Object i(Object obj, Object obj2) {
        rk scope = (rk) obj;
        HideLoadingCoroutine hideLoadingCoroutine = (HideLoadingCoroutine) e((Wj) obj2, scope);
        JQ unit = JQ.a;
        hideLoadingCoroutine.m(unit);
        return unit;
    }

    @Override
    public final Object m(Object obj) {
        ZQ.w(obj);
        // WebView calls must run on its UI thread. The script result is ignored because no
        // callback is given.
        this.activity.getWebView().evaluateJavascript("javascript:hideLoadingIndicator();", null);
        return JQ.a;
    }
}
