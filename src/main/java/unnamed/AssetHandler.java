package unnamed;

import android.webkit.WebResourceResponse;

/** Answers a WebView request for a path below a route's prefix; null when it has no answer. */
public interface AssetHandler {
    WebResourceResponse handle(String path);
}
