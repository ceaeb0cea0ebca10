/*
 * Replaces the activity's WebView with a new one in the same parent slot. It records the old
 * view's index and layout params, then removes and tears down the old view. It builds a fresh
 * WebView with the same params and id, stores it on the activity, adds it back at the old index
 * and sets its client up again. If the parent is not a ViewGroup nothing happens, and any
 * exception is swallowed.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.galrenor.R;
import com.galrenor.ai.ChatActivity;

public final class RecreateWebViewCoroutine extends LambdaBase2 implements PairMapper {
    public final ChatActivity chatView;
    public final ChatActivity context;

    public RecreateWebViewCoroutine(ChatActivity chatView, ChatActivity context, Continuation continuation) {
        super(2, continuation);
        this.chatView = chatView;
        this.context = context;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new RecreateWebViewCoroutine(this.chatView, this.context, continuation);
    }

    @Override
    public final Object combine(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        RecreateWebViewCoroutine coroutine = (RecreateWebViewCoroutine) create((Continuation) obj2, scope);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ChatActivity chatView = this.chatView;
        try {
            ViewParent parent = chatView.getWebView().getParent();
            // A parent that is not a ViewGroup gives null and skips the whole rebuild.
            ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (viewGroup != null) {
                // While the stop button shows, ModelSetupContinuation is
                // launched in the activity's lifecycle scope before the rebuild.
                if (chatView.getStopButton().getVisibility() == View.VISIBLE) {
                    BuildersKt.launch(ChatUiHelpers.lifecycleScopeOf(chatView), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ModelSetupContinuation(chatView, null));
                }
                WebView oldWebView = chatView.getWebView();
                // Index and params are read before removal, since a removed view is no longer
                // found among the parent's children.
                int childIndex = viewGroup.indexOfChild(oldWebView);
                ViewGroup.LayoutParams layoutParams = oldWebView.getLayoutParams();
                viewGroup.removeView(oldWebView);
                // Teardown failures are ignored so the replacement still goes ahead.
                try {
                    oldWebView.stopLoading();
                    oldWebView.getSettings().setJavaScriptEnabled(false);
                    oldWebView.removeAllViews();
                    oldWebView.destroy();
                } catch (Exception ignored) {
                }
                // Built from the context field with the old params and the chat_webview id, so
                // lookups by that id find the new view.
                WebView webView = new WebView(context);
                webView.setLayoutParams(layoutParams);
                webView.setId(R.id.chat_webview);
                chatView.webView = webView;
                // Colour 0 is fully transparent, so whatever is behind the view shows through.
                chatView.getWebView().setBackgroundColor(0);
                // Reinserting at the old index keeps the sibling order.
                viewGroup.addView(chatView.getWebView(), childIndex);
                // A new WebView starts with default client settings, so setup is applied again
                // here.
                AppHelpers2.initWebViewClient(chatView);
            }
        } catch (Exception ignored) {
        }
        return Unit.INSTANCE;
    }
}
