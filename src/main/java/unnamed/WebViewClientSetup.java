package unnamed;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galrenor.ai.ChatActivity;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

/**
 * Sets up the chat's WebView: the page's bridge (AndroidAPI), the routing client for the chat
 * page (kind 0, with the app's assets under /assets/) and the load of chat.html.
 */
public final class WebViewClientSetup {
    public static final String PAGE_URL = "https://" + ResourceInterceptor.DOMAIN + "/assets/chat.html";

    public final ChatState state;

    /**
     * onPageFinished runs after each load (the page is ready); onRenderGone when the renderer is
     * gone (the WebView is recreated).
     */
    public WebViewClientSetup(ChatActivity activity, WebView webView, ChatJsBridge bridge, Function0 onPageFinished, Function0 onRenderGone) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        webView.addJavascriptInterface(bridge, "AndroidAPI");
        ArrayList<PathRule> routes = new ArrayList<>();
        routes.add(new PathRule("/assets/", new AssetPathHandler(activity)));
        this.state = new ChatState(activity, webView, onPageFinished, onRenderGone, TypefaceUtils.isDarkTheme(activity));
        webView.setWebViewClient(new RoutingWebViewClient(state, new ResourceInterceptor(routes), 0));
        webView.loadUrl(PAGE_URL);
    }
}
