package unnamed;

import android.webkit.WebView;

import com.galrenor.ai.ChatActivity;

import kotlin.jvm.functions.Function0;

/** RoutingWebViewClient's state for the chat page (kind 0). */
public final class ChatState {
    public final ChatActivity activity;
    public final WebView webView;
    /** Run after each page load (the page is ready: strings, avatar, first chat). */
    public final Function0 onPageFinished;
    /** Run when the WebView's renderer is gone (the WebView is recreated). */
    public final Function0 onRenderGone;
    /** Serve chat.html with the dark body class. */
    public final boolean injectScript;

    public ChatState(ChatActivity activity, WebView webView, Function0 onPageFinished, Function0 onRenderGone, boolean injectScript) {
        this.activity = activity;
        this.webView = webView;
        this.onPageFinished = onPageFinished;
        this.onRenderGone = onRenderGone;
        this.injectScript = injectScript;
    }
}
