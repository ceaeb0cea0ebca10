package unnamed;

/**
 * RoutingWebViewClient's state for a page named by its path (kind 3, the input page). The client
 * casts context to a Context, webView to a WebView and both callbacks to kotlin Function0.
 */
public final class PageState {
    public final Object context;
    public final Object webView;
    /** The page's bridge; the solver settings are pushed to the page only while one is set. */
    public final Object bridge;
    public final Object onPageFinished;
    public final Object onRenderGone;
    /** The page is the request whose path ends with this. */
    public final String pathPrefix;
    /** Serve the page with the dark body class. */
    public final boolean injectScript;

    public PageState(Object context, Object webView, Object bridge, Object onPageFinished, Object onRenderGone, String pathPrefix, boolean injectScript) {
        this.context = context;
        this.webView = webView;
        this.bridge = bridge;
        this.onPageFinished = onPageFinished;
        this.onRenderGone = onRenderGone;
        this.pathPrefix = pathPrefix;
        this.injectScript = injectScript;
    }
}
