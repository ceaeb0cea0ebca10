package unnamed;

import kotlin.jvm.functions.Function0;

/** RoutingWebViewClient's state for the mini calculator page (kind 4). */
public final class MiniPageState {
    /** Run after each page load; may be null. */
    public final Function0 onPageFinished;
    /** Run when the WebView's renderer is gone; may be null. */
    public final Function0 onRenderGone;
    /** Serve mini.html with the dark body class ("tb" instead of "tw"). */
    public final boolean injectScript;

    public MiniPageState(Function0 onPageFinished, Function0 onRenderGone, boolean injectScript) {
        this.onPageFinished = onPageFinished;
        this.onRenderGone = onRenderGone;
        this.injectScript = injectScript;
    }
}
