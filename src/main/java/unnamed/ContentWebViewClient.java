/*
 * Intercepts a WebView's resource requests and page lifecycle callbacks. shouldInterceptRequest
 * tests the URL path by suffix in a fixed order: render.html, then .js, .css and any .html. A
 * matching bundled text from AssetStore is served; otherwise the URL goes to resourceLoader.
 * render.html may also be rewritten so its body carries the 'tb' class. After each page load,
 * onPageFinished sets or clears that same class from the current theme and hands the Base64 form
 * of injectedScript to ScriptResultCallback. Renderer crashes, and load errors on render.html,
 * both invoke errorHandler.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import android.net.Uri;
import android.util.Base64;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galrenor.ai.ChatActivity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Objects;

/**
 * Serves bundled pages, scripts and styles from AssetStore, passes every other request to
 * resourceLoader, and reports render failures to errorHandler.
 */
public final class ContentWebViewClient extends WebViewClient {

    public final ViewHelper host;
    public final ResourceInterceptor resourceLoader;
    public final MultiTask errorHandler;
    /**
     * When true, render.html responses are read fully and only the exact tag <body
     * ontouchstart=""> is rewritten to carry class tb; any other body tag text passes through
     * unchanged.
     */
    public final boolean rewriteBody;
    /**
     * Must be non-null, since onPageFinished encodes it on every page load without a check.
     */
    public final String injectedScript;

    public ContentWebViewClient(ViewHelper helper, ResourceInterceptor loader, boolean shouldRewriteBody, String script, MultiTask onRenderFailure) {
        this.host = helper;
        this.resourceLoader = loader;
        this.rewriteBody = shouldRewriteBody;
        this.injectedScript = script;
        this.errorHandler = onRenderFailure;
    }

    @Override
    public final void onPageFinished(WebView webView, String s) {
        byte[] scriptBytes = this.injectedScript.getBytes(Charsets.UTF_8);
        // Flag 2 is Base64.NO_WRAP, so the encoded script contains no line breaks.
        String encodedBase64 = Base64.encodeToString(scriptBytes, 2);

        // The theme is read from host.target cast to ChatActivity; any other target type throws
        // ClassCastException here.
        boolean isDark = TypefaceUtils.isDarkTheme((ChatActivity) this.host.target);

        String js = isDark ? "document.body.classList.add('tb');" : "document.body.classList.remove('tb');";

        if (webView != null) {
            webView.evaluateJavascript(js, new ScriptResultCallback(webView, encodedBase64, 1));
        }
    }

    @Override
    public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail detail) {
        this.errorHandler.invoke();
        if (webView != null) {
            webView.destroy();
        }
        // Returning true reports the crash as handled, so the framework does not kill the app
        // process. The crashed WebView must not be used again, which is why it is destroyed above.
        return true;
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        Objects.toString(error != null ? error.getDescription() : null);

        if (request != null) {
            Uri uri = request.getUrl();
            if (uri != null) {
                String urlString = uri.toString();
                // Only failures whose URL contains render.html, matched case-sensitively, reach
                // errorHandler; errors on other resources are ignored.
                if (urlString != null && StringsKt.contains(urlString, "render.html", false)) {
                    this.errorHandler.invoke();
                }
            }
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(request, "request");

        Uri requestUri = request.getUrl();
        String path = requestUri.getPath();
        // A URI without a path becomes empty, which matches none of the suffix checks and goes
        // straight to resourceLoader.
        String cleanPath = path != null ? path : "";

        // Serve render.html, optionally marking its body with the 'tb' class
        if (StringsKt.endsWith(cleanPath, "render.html", false)) {
            Lazy holder = AssetStore.holder;
            WebResourceResponse response;

            // contains receives the full path but read receives only the last segment: for
            // /web/render.html the asset read is render.html.
            if (AssetStore.contains(cleanPath)) {
                String script = AssetStore.read(StringsKt.substringAfterLast(cleanPath, '/', cleanPath));
                ByteArrayInputStream stream = null;

                if (script != null) {
                    byte[] bytes = script.getBytes(Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                    stream = new ByteArrayInputStream(bytes);
                }

                // If the asset is listed but read returns null, the loader is tried instead of
                // serving an empty page.
                response = stream != null
                        ? new WebResourceResponse("text/html", "UTF-8", (InputStream) stream)
                        : this.resourceLoader.loadResource(request.getUrl());
            } else {
                response = this.resourceLoader.loadResource(request.getUrl());
            }

            // Rewriting decodes the whole body as UTF-8 into memory. The new response is always
            // text/html in UTF-8, whatever the original declared.
            if (response != null && this.rewriteBody) {
                try {
                    Reader reader = new InputStreamReader(response.getData(), Charsets.UTF_8);
                    BufferedReader buffered = reader instanceof BufferedReader
                            ? (BufferedReader) reader
                            : new BufferedReader(reader, 8192);
                    String html;
                    try {
                        html = AppUtils.readAll(buffered);
                    } catch (Throwable t) {
                        // closeFinally closes the reader on both paths; when reading threw, a
                        // close failure is added as suppressed to the read error.
                        CloseableKt.closeFinally(buffered, t);
                        throw t;
                    }
                    CloseableKt.closeFinally(buffered, null);
                    String modifiedHtml = StringsKt.replace(html, "<body ontouchstart=\"\">", "<body ontouchstart=\"\" class=\"tb\">", false);
                    byte[] encodedBytes = modifiedHtml.getBytes(Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(encodedBytes, "getBytes(...)");
                    ByteArrayInputStream modifiedStream = new ByteArrayInputStream(encodedBytes);
                    return new WebResourceResponse("text/html", "UTF-8", (InputStream) modifiedStream);
                } catch (Exception ignored) {
                    // Fall through to the local asset lookups below
                }
            } else if (response != null) {
                // Without rewriting, a non-null response is returned as is. A null one falls
                // through to the suffix checks below, where the .html branch and the final loader
                // call run again.
                return response;
            }
        }

        // Serve bundled scripts, styles and pages by file name
        if (StringsKt.endsWith(cleanPath, ".js", false) && StringsKt.endsWith(StringsKt.substringAfterLast(cleanPath, '/', cleanPath), ".js", false)) {
            Lazy holder = AssetStore.holder;
            // Each suffix branch answers only when contains succeeds and read returns text;
            // otherwise control moves on to the next check and finally to the loader.
            if (AssetStore.contains(cleanPath)) {
                String content = AssetStore.read(StringsKt.substringAfterLast(cleanPath, '/', cleanPath));
                ByteArrayInputStream stream = null;
                if (content != null) {
                    byte[] bytes = content.getBytes(Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                    stream = new ByteArrayInputStream(bytes);
                }
                if (stream != null) {
                    return new WebResourceResponse("application/javascript", "UTF-8", (InputStream) stream);
                }
            }
        }

        if (StringsKt.endsWith(cleanPath, ".css", false) && StringsKt.endsWith(StringsKt.substringAfterLast(cleanPath, '/', cleanPath), ".css", false)) {
            Lazy holder = AssetStore.holder;
            if (AssetStore.contains(cleanPath)) {
                String content = AssetStore.read(StringsKt.substringAfterLast(cleanPath, '/', cleanPath));
                ByteArrayInputStream stream = null;
                if (content != null) {
                    byte[] bytes = content.getBytes(Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                    stream = new ByteArrayInputStream(bytes);
                }
                if (stream != null) {
                    return new WebResourceResponse("text/css", "UTF-8", (InputStream) stream);
                }
            }
        }

        // Checked last; it also matches render.html paths that arrive here after a failed rewrite
        // or a null first response, and serves the asset unmodified.
        if (StringsKt.endsWith(cleanPath, ".html", false)) {
            Lazy holder = AssetStore.holder;
            if (AssetStore.contains(cleanPath)) {
                String content = AssetStore.read(StringsKt.substringAfterLast(cleanPath, '/', cleanPath));
                ByteArrayInputStream stream = null;
                if (content != null) {
                    byte[] bytes = content.getBytes(Charsets.UTF_8);
                    Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                    stream = new ByteArrayInputStream(bytes);
                }
                if (stream != null) {
                    return new WebResourceResponse("text/html", "UTF-8", (InputStream) stream);
                }
            }
        }

        // Fall back to the resource loader
        return this.resourceLoader.loadResource(requestUri);
    }
}
