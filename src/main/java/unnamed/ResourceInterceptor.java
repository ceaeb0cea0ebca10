package unnamed;

import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.util.List;

/**
 * Serves a WebView's requests to https://appassets.androidplatform.net from local handlers: the
 * first route whose prefix the request path starts with gets the rest of the path. Other requests
 * get null, so the WebView loads them itself.
 */
public final class ResourceInterceptor {
    public static final String DOMAIN = "appassets.androidplatform.net";

    private final List<PathRule> routes;

    public ResourceInterceptor(List<PathRule> routes) {
        this.routes = routes;
    }

    public WebResourceResponse intercept(Uri url) {
        if (url == null || !"https".equals(url.getScheme()) || !DOMAIN.equals(url.getAuthority())) {
            return null;
        }
        String path = url.getPath();
        if (path == null) {
            return null;
        }
        for (PathRule route : routes) {
            if (path.startsWith(route.path)) {
                WebResourceResponse response = route.handler.handle(path.substring(route.path.length()));
                if (response != null) {
                    return response;
                }
            }
        }
        return null;
    }

    public WebResourceResponse loadResource(Uri url) {
        return intercept(url);
    }
}
