package unnamed;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;

/**
 * Sets up the calculator's WebView: the page's bridge (calculatorJSAPI), the routing client for
 * the mini page (kind 4, with the app's assets under /assets/) and the page load.
 */
public final class WebViewController {
    public static final String PAGE_URL = "https://" + ResourceInterceptor.DOMAIN + "/assets/mini.html";

    public final WebView webView;
    public final MiniPageState state;

    /**
     * onPageFinished runs after each load (strings and theme); onRenderGone when the renderer is
     * gone (the WebView is recreated).
     */
    public WebViewController(Context context, WebView webView, ErrorToaster bridge, Function0 onPageFinished, Function0 onRenderGone) {
        this.webView = webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        webView.addJavascriptInterface(bridge, "calculatorJSAPI");
        ArrayList<PathRule> routes = new ArrayList<>();
        routes.add(new PathRule("/assets/", new AssetPathHandler(context)));
        this.state = new MiniPageState(onPageFinished, onRenderGone, TypefaceUtils.isDarkTheme(context));
        webView.setWebViewClient(new RoutingWebViewClient(state, new ResourceInterceptor(routes), 4));
        webView.loadUrl(PAGE_URL);
    }
}
