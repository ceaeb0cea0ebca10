/*
 * Extends WebViewClient so that one client serves several screens, with kind choosing each
 * callback's behaviour and host cast to the activity that kind expects. For kind 1 it runs a
 * page-load watchdog on a StepsActivity. Page starts schedule timeouts and page finishes cancel
 * them and set pageFinished once. Main-frame errors, main-frame HTTP errors of 400 or more and
 * renderer crashes go to handleTimeout with an error string, while the timedOut flag suppresses
 * error reports. Kind 1 also serves requests through the host's assetLoader and cancels navigation
 * to URLs containing "example.com". Kind 0 sends navigations into the host's stepsWebView, and
 * kind 2 serves bundled fonts from DocumentActivity.fontMap and opens links outside the app.
 */
package unnamed;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galrenor.R;
import com.galrenor.account.DocumentActivity;
import com.galrenor.steps.StepsActivity;

import java.io.InputStream;
import java.util.Map;
import java.util.Objects;

public final class AppWebViewClient extends WebViewClient {
    /**
     * Chooses each override's behaviour: kinds 0 and 1 cast host to StepsActivity, and kind 2
     * casts it to DocumentActivity (so does any kind other than 0 or 1 in
     * shouldOverrideUrlLoading); a host of the wrong type fails with ClassCastException at the
     * first cast.
     */
    public final int kind;

    public AppWebViewClient(ClientHost host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    /**
     * Shared activity whose timedOut and pageFinished flags and timeout scheduling the callbacks
     * read and change.
     */
    public final ClientHost host;

    @Override
    public void onPageFinished(WebView view, String url) {
        int kind = this.kind;
        super.onPageFinished(view, url);
        switch (kind) {
            case 1:
                StepsActivity clientctx = (StepsActivity) this.host;
                if (url != null) {
                    int i = StepsActivity.INITIAL_VALUE;
                    // A finished URL first clears its own timeout; the block below then runs only
                    // while pageFinished is false, so the blanket cancelTimeouts(null) and
                    // animator step 2 happen once.
                    clientctx.cancelTimeouts(url);
                }
                if (!clientctx.pageFinished) {
                    clientctx.pageFinished = true;
                    clientctx.cancelTimeouts(null);
                    clientctx.runOnUiThread(new LoadingViewAnimator(clientctx, 2));
                }
                break;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        int kind = this.kind;
        super.onPageStarted(view, url, favicon);
        switch (kind) {
            case 1:
                StepsActivity clientctx = (StepsActivity) this.host;
                // Clearing timedOut lets a new load be watched even after an earlier one timed
                // out; the error callbacks skip their reporting while this flag is true.
                clientctx.timedOut = false;
                clientctx.runOnUiThread(new LoadingViewAnimator(clientctx, 0));
                if (!clientctx.timedOut && url != null) {
                    // A null URL gets no timeout scheduled.
                    clientctx.scheduleTimeout(url);
                }
                break;
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        switch(this.kind) {
            default:
                super.onReceivedError(view, request, error);
                break;
            case 1:
                // reqUrl stays "" when the request or its URL is null.
                String reqUrl = "";
                if (request != null) {
                    Uri reqUri = request.getUrl();
                    if (reqUri != null) {
                        String rawUrl = reqUri.toString();
                        if (rawUrl != null) {
                            reqUrl = rawUrl;
                        }
                    }
                }
                // Only main-frame failures end the load; failed subresources are ignored, and for
                // kind 1 super is not called at all.
                if (request != null && request.isForMainFrame()) {
                    StepsActivity clientctx = (StepsActivity) this.host;
                    // A failure after a timeout was already handled, or with no error object,
                    // raises nothing further.
                    if (clientctx.timedOut || error == null) {
                        break;
                    }
                    error.getErrorCode();
                    error.getDescription().toString();
                    clientctx.cancelTimeouts(reqUrl);
                    // Loading is stopped before handleTimeout so the failed page does not keep
                    // loading behind the error.
                    if (view != null) {
                        view.stopLoading();
                    }
                    String err = clientctx.getString(R.string.server_connection_failed);
                    Intrinsics.checkNotNullExpressionValue(err, "getString(...)");
                    clientctx.handleTimeout(err);
                }
                break;
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        int kind = this.kind;
        super.onReceivedHttpError(view, request, errorResponse);
        switch (kind) {
            case 1:
                String reqUrl = "";
                if (request != null) {
                    Uri reqUri = request.getUrl();
                    if (reqUri != null) {
                        String rawUrl = reqUri.toString();
                        if (rawUrl != null) {
                            reqUrl = rawUrl;
                        }
                    }
                }
                // statusCode falls back to 0 when there is no response, and 0 never passes the >=
                // 400 check below.
                boolean reqMainFrame = request != null ? request.isForMainFrame() : false;
                int statusCode = errorResponse != null ? errorResponse.getStatusCode() : 0;
                if (!reqMainFrame) {
                    break;
                }
                StepsActivity clientctx = (StepsActivity) this.host;
                // A main-frame HTTP error still ends the page load, so the same once-only finish
                // step as onPageFinished runs, then this URL's timeout is cleared.
                if (!clientctx.timedOut) {
                    if (!clientctx.pageFinished) {
                        clientctx.pageFinished = true;
                        clientctx.cancelTimeouts(null);
                        clientctx.runOnUiThread(new LoadingViewAnimator(clientctx, 2));
                    }
                    clientctx.cancelTimeouts(reqUrl);
                }
                // Example: a main-frame 503 gives 503 >= 400, so loading stops and
                // server_connection_failed goes to handleTimeout.
                if (statusCode >= 400 && !clientctx.timedOut) {
                    if (view != null) {
                        view.stopLoading();
                    }
                    String err = clientctx.getString(R.string.server_connection_failed);
                    Intrinsics.checkNotNullExpressionValue(err, "getString(...)");
                    clientctx.handleTimeout(err);
                }
                break;
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        switch(this.kind) {
            default:
                return super.onRenderProcessGone(view, detail);
            case 1:
                // RenderProcessGoneDetail exists only from API 26, so older devices skip the
                // report.
                if (Build.VERSION.SDK_INT >= 26 && detail != null) {
                    CrashReporter.report(detail);
                }
                // A WebView whose renderer is gone cannot be reused, so it is destroyed, and
                // returning true tells the system the app handled the crash rather than letting
                // the process be killed.
                if (view != null) {
                    view.destroy();
                }
                StepsActivity clientctx = (StepsActivity) this.host;
                String err = clientctx.getString(R.string.connection_error);
                Intrinsics.checkNotNullExpressionValue(err, "getString(...)");
                clientctx.handleTimeout(err);
                return true;
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        switch (this.kind) {
            default:
                return super.shouldInterceptRequest(view, request);
            case 1: {
                // Kind 1 requires non-null view and request; a null one throws from these checks.
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(request, "request");
                Uri url = request.getUrl();
                Intrinsics.checkNotNullExpressionValue(url.toString(), "toString(...)");
                StepsActivity clientctx = (StepsActivity) this.host;
                // With no assetLoader, null is returned and the WebView loads the request itself.
                ResourceInterceptor interceptor = clientctx.assetLoader;
                return interceptor != null ? interceptor.intercept(request.getUrl()) : null;
            }
            case 2: {
                // Serve bundled font assets for the first matching URL pattern.
                WebResourceResponse response = null;
                if (request != null) {
                    Uri uri = request.getUrl();
                    if (uri != null) {
                        String urlS = uri.toString();
                        if (urlS != null) {
                            // The first fontMap entry whose key occurs in the URL (a
                            // case-sensitive substring test) wins, so overlapping patterns depend
                            // on the map's iteration order.
                            for (Map.Entry entry : (java.util.Set<Map.Entry>) DocumentActivity.fontMap.entrySet()) {
                                String pattern = (String) entry.getKey();
                                String assetPath = (String) entry.getValue();
                                if (StringsKt.contains(urlS, pattern, false)) {
                                    DocumentActivity clientctx = (DocumentActivity) this.host;
                                    Objects.requireNonNull(clientctx);
                                    try {
                                        AssetManager aman = clientctx.getAssets();
                                        
                                        InputStream open = aman.open(assetPath);
                                        Intrinsics.checkNotNullExpressionValue(open, "open(...)");
                                                                         
                                        // Example: "fonts/x.woff2" fails the .ttf, .otf and .woff
                                        // tests and gets font/woff2; an unknown extension keeps
                                        // application/octet-stream.
                                        String mime = "application/octet-stream";
                                        if (StringsKt.endsWith(assetPath, ".ttf", false)) mime = "font/ttf";
                                        else if (StringsKt.endsWith(assetPath, ".otf", false)) mime = "font/otf";
                                        else if (StringsKt.endsWith(assetPath, ".woff", false)) mime = "font/woff";
                                        else if (StringsKt.endsWith(assetPath, ".woff2", false)) mime = "font/woff2";
                                        Map headers;
                                        // The wildcard CORS header lets pages from any origin use
                                        // the font, and max-age=31536000 seconds lets it be cached
                                        // for 365 days.
                                        headers = MapsKt.mapOf(
                                                new Pair("Access-Control-Allow-Origin", "*"),
                                                new Pair("Cache-Control", "max-age=31536000")
                                        );
                                        response = new WebResourceResponse(mime, null, 200, "OK", headers, open);
                                    }
                                    catch (Exception ignored) {
                                    }
                                    // A missing asset or other failure leaves response null, so
                                    // the WebView fetches the URL normally; later entries are not
                                    // tried once a pattern matches.
                                    return response;
                                }
                            }
                            // No pattern matched, so default handling applies.
                            return super.shouldInterceptRequest(view, request);
                        }
                    }
                }
                // Reached only when the request, its URL or the URL string is null; null means no
                // interception.
                return response;
            }
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        ClientHost clientctx = this.host;
        switch(this.kind) {
            // Kind 0 loads each navigation that has a URL into the host's stepsWebView with a
            // fresh timeout; returning true stops this WebView from loading it itself.
            case 0:
                if (request != null) {
                    Uri uri = request.getUrl();
                    if (uri != null) {
                        String url = uri.toString();
                        Intrinsics.checkNotNullExpressionValue(url, "toString(...)");
                        StepsActivity steCtx = (StepsActivity) clientctx;
                        WebView webView = steCtx.stepsWebView;
                        // An unset stepsWebView throws the uninitialized-property exception for
                        // "webView"; the throw null after it is not reached.
                        if (webView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("webView");
                            throw null;
                        }

                        webView.loadUrl(url);
                        steCtx.scheduleTimeout(url);
                    }
                }
                return true;
            case 1:
                if (request != null) {
                    Uri uri = request.getUrl();
                    if (uri != null) {
                        String url = uri.toString();
                        Intrinsics.checkNotNullExpressionValue(url, "toString(...)");
                        // Case-sensitive substring test: a URL with "example.com" anywhere, even
                        // in its path or query, is cancelled by returning true, with no timeout
                        // scheduled.
                        if (StringsKt.contains(url, "example.com", false)) {
                            return true;
                        }
                        // Other URLs get a timeout, and returning false lets this WebView load
                        // them.
                        int i = StepsActivity.INITIAL_VALUE;
                        ((StepsActivity) clientctx).scheduleTimeout(url);
                        return false;
                    }
                }
                return false;
            default:
                boolean external;
                Uri uri = request != null ? request.getUrl() : null;
                if (uri != null) {
                    String scheme = uri.getScheme();
                    if (!Intrinsics.areEqual(scheme, "file") && !Intrinsics.areEqual(scheme, "data")) {
                        external = true;
                    } else {
                        external = false;
                    }
                } else {
                    external = false;
                }
                if (uri != null && external) {
                    try {
                        uri.toString();
                        // Hands the URI to an app that handles ACTION_VIEW; if that fails, the
                        // exception is swallowed and the navigation is still cancelled by
                        // returning true.
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        DocumentActivity clientctx1 = (DocumentActivity) clientctx;
                        clientctx1.startActivity(intent);
                    } catch (Exception e) {
                        uri.toString();
                    }
                    return true;
                } else {
                    return false;
                }
        }
    }
}
