/*
 * Dispatches every WebView callback on kind and casts target to the state type that kind expects:
 * ChatState for 0, OutputActivity for 1, RandomActivity for 2 and PageState for 3. MiniPageState
 * is used for 4 and, in onPageFinished and shouldInterceptRequest, for any other value. Resource
 * requests are served from AssetStore by file name, can have the page's body tag rewritten to
 * carry the 'tb' class, and otherwise go to the ResourceInterceptor. Finished pages get the theme,
 * settings and localized strings pushed in by JavaScript before the state's optional callback
 * runs. Render crashes and link navigation are handled per kind.
 */
package unnamed;

import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galrenor.output.OutputActivity;
import com.galrenor.random.RandomActivity;
import com.galrenor.settings.SettingsActivity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * {@link WebViewClient} shared by several screens: {@code kind} selects the screen-specific
 * behaviour and {@code target} holds that screen's state.
 */
public final class RoutingWebViewClient extends WebViewClient {

    /**
     * Chooses the branch in each callback. A target that does not match the type its kind expects
     * fails with ClassCastException at the first callback that casts it.
     */
    public final int kind;

    /**
     * Read only through the cast for the current kind; kinds 1 and 2 never read it when
     * intercepting requests.
     */
    public final Object target;

    /**
     * Last resort for every kind in shouldInterceptRequest and the only source for kinds 1 and 2;
     * a null result lets the WebView load the URL itself.
     */
    public final ResourceInterceptor assetLoader;

    /**
     * The argument order (target, loader, kind) differs from the field order, so callers must pass
     * kind last.
     */
    public RoutingWebViewClient(Object target, ResourceInterceptor assetLoader, int kind) {
        this.kind = kind;
        this.target = target;
        this.assetLoader = assetLoader;
    }

    /**
     * Every branch calls the base class first. The scripts then run against the state's own
     * WebView, not the view argument.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        switch (kind) {
            case 0: {
                super.onPageFinished(view, url);
                ChatState state = (ChatState) target;
                boolean isDarkTheme = TypefaceUtils.isDarkTheme(state.activity);
                if (isDarkTheme) {
                    // The 'tb' body class is added for a dark theme and removed otherwise, so a
                    // reload or theme change always leaves the class matching the current setting.
                    state.webView.evaluateJavascript("document.body.classList.add('tb');", null);
                } else {
                    state.webView.evaluateJavascript("document.body.classList.remove('tb');", null);
                }
                {
                    // The optional callback runs after the theme script has been queued; a null
                    // callback is skipped.
                    Function0 fn = state.onPageFinished;
                    if (fn != null) {
                        fn.invoke();
                    }
                    return;
                }
            }
            case 1: {
                super.onPageFinished(view, url);
                OutputActivity state = (OutputActivity) target;
                // ready is set before any script runs, so it is already true even if a later step
                // throws.
                state.ready = true;
                {
                    String script;
                    boolean isDark = TypefaceUtils.isDarkTheme(state);
                    if (isDark) {
                        script = "document.body.classList.add('tb');";
                    } else {
                        script = "document.body.classList.remove('tb');";
                    }
                    WebView webView = state.webView;
                    if (webView == null) {
                        // This helper always throws, so the throw null after it is never reached;
                        // it only closes the branch for Java's flow analysis.
                        Intrinsics.throwUninitializedPropertyAccessException("webView");
                        throw null;
                    }
                    webView.evaluateJavascript(script, null);
                }
                // Missing strings are only one failure this catch covers: an unset outputJsApi
                // throws a RuntimeException that is also caught here. The webView checks outside
                // this try still propagate.
                try {
                    WebViewBridge localeHelper = state.outputJsApi;
                    if (localeHelper == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("outputJSAPI");
                        throw null;
                    }
                    String localesJson = localeHelper.getLocalizedStringsJson();
                    // The JSON is passed through escapeJs before it is placed inside single
                    // quotes. The guard on window.WebviewOutput makes the call a no-op on a page
                    // without that object.
                    String script2 = "javascript:if(window.WebviewOutput && window.WebviewOutput.setLocalizedStrings) { window.WebviewOutput.setLocalizedStrings('" + OutputActivity.escapeJs(localesJson) + "'); console.log('Localized strings set'); }";
                    WebView wv = state.webView;
                    if (wv == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("webView");
                        throw null;
                    }
                    wv.evaluateJavascript(script2, null);
                } catch (Exception e) {
                    // the page works without localized strings
                }
                {
                    WebView wv = state.webView;
                    if (wv == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("webView");
                        throw null;
                    }
                    // The fade task is queued on the WebView's handler to run 100 ms later, after
                    // the theme and strings scripts have been queued.
                    wv.postDelayed(new WebViewFadeTask(state, 6), 100L);
                }
                return;
            }
            // Only sets ready and queues a task 300 ms later; no theme class is applied for this
            // kind.
            case 2: {
                super.onPageFinished(view, url);
                RandomActivity state = (RandomActivity) target;
                state.ready = true;
                {
                    WebView wv = state.webView;
                    if (wv == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("webView");
                        throw null;
                    }
                    wv.postDelayed(new ActivityTaskRunnable(state, 6), 300L);
                }
                return;
            }
            case 3: {
                super.onPageFinished(view, url);
                PageState state = (PageState) target;
                // context and webView are cast from the state's fields, so this kind depends on
                // them holding a Context and a WebView.
                boolean isDarkTheme = TypefaceUtils.isDarkTheme((Context) state.context);
                WebView webView = (WebView) state.webView;
                if (isDarkTheme) {
                    webView.evaluateJavascript("document.body.classList.add('tb');", null);
                } else {
                    webView.evaluateJavascript("document.body.classList.remove('tb');", null);
                }
                {
                    SharedPreferences prefs = AppUtils.getPrefs((Context) state.context);
                    // Throws NullPointerException if getPrefs returns null, before any settings
                    // script runs.
                    Intrinsics.checkNotNull(prefs);
                    boolean isCursorBlinkDisabled = prefs.getBoolean("disable_cursor_blink", false);
                    if (isCursorBlinkDisabled) {
                        // Toggles 'static-cursor' on the element with id input-container if one
                        // exists. With the default false, the class is removed.
                        webView.evaluateJavascript("javascript:(function(){ var el = document.getElementById('input-container'); if(el){ el.classList.add('static-cursor'); } })();", null);
                    } else {
                        webView.evaluateJavascript("javascript:(function(){ var el = document.getElementById('input-container'); if(el){ el.classList.remove('static-cursor'); } })();", null);
                    }
                    // Solver timeout and language are pushed only when the state has a bridge; the
                    // cursor and theme scripts above run regardless.
                    if (state.bridge != null) {
                        int initialValue = SettingsActivity.INITIAL_VALUE;
                        // solver timeout setting 0, 1, 2, ... maps to 500 ms, 1000 ms, 1500 ms, ...
                        int value2 = (int) ((prefs.getInt("solver_timeout", 2) + 1) * 0.5 * 1000);
                        // The millisecond value goes into the script as a bare number, and the
                        // guard skips pages without window.WebviewInput.updateMathProcessorTime.
                        webView.evaluateJavascript("javascript:if(window.WebviewInput && window.WebviewInput.updateMathProcessorTime) { window.WebviewInput.updateMathProcessorTime(" + value2 + ");}", null);
                        boolean shortFns = prefs.getBoolean("use_short_functions", false);
                        // A true preference sends 'other' and the default false sends 'en'.
                        String shortFunctionsSource = shortFns ? "other" : "en";
                        webView.evaluateJavascript("javascript:if(window.WebviewInput && window.WebviewInput.updateLanguage) { window.WebviewInput.updateLanguage('" + shortFunctionsSource + "');}", null);
                    }
                    Function0 fn = (Function0) state.onPageFinished;
                    if (fn != null) {
                        fn.invoke();
                    }
                    return;
                }
            }
            // Covers kind 4 and any unknown kind. It only runs the state's optional callback, with
            // no theme or settings scripts.
            default: {
                super.onPageFinished(view, url);
                MiniPageState state = (MiniPageState) target;
                {
                    Function0 fn = state.onPageFinished;
                    if (fn != null) {
                        fn.invoke();
                    }
                    return;
                }
            }
        }
    }

    /**
     * Every branch only calls the base class, so page start behaves the same for all kinds.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        switch (kind) {
            case 0:
                super.onPageStarted(view, url, favicon);
                return;
            case 3:
                super.onPageStarted(view, url, favicon);
                return;
            case 4:
                super.onPageStarted(view, url, favicon);
                return;
            default:
                super.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Every kind calls the base class first. Kinds 0 to 2 build text from the error only when
        // error is non-null, and kinds 3 and above do nothing more.
        switch (kind) {
            case 0: {
                super.onReceivedError(view, request, error);
                if (error != null) {
                    String desc = String.valueOf(error.getDescription());
                    String url = String.valueOf(request != null ? request.getUrl() : null);
                }
                return;
            }
            case 1: {
                super.onReceivedError(view, request, error);
                if (error != null) {
                    String script = null;
                    if (request != null) {
                        Uri uri = request.getUrl();
                        if (uri != null) {
                            script = uri.toString();
                        }
                    }
                    // A null request or URL gives "unknown" as the name.
                    if (script == null) {
                        script = "unknown";
                    }
                    // Keeps the text after the last '/', or the whole string if it has none; for
                    // example a URL ending in "/js/app.js" gives "app.js".
                    String filename = StringsKt.substringAfterLast(script, '/', script);
                    String desc = String.valueOf(error.getDescription());
                }
                return;
            }
            case 2: {
                super.onReceivedError(view, request, error);
                if (error != null) {
                    String desc = String.valueOf(error.getDescription());
                }
                return;
            }
            case 3: {
                super.onReceivedError(view, request, error);
                return;
            }
            default: {
                super.onReceivedError(view, request, error);
                return;
            }
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // Kinds 0, 3 and 4 report the crash, run the state's optional onRenderGone callback and
        // return true to mark the lost renderer as handled. Every other kind returns the base
        // class result.
        switch (kind) {
            case 0: {
                // The detail is reported only on API 26 and above and only when non-null; the
                // callback runs in either case.
                if (Build.VERSION.SDK_INT >= 26 && detail != null) {
                    CrashReporter.report(detail);
                }
                {
                    Function0 fn = ((ChatState) target).onRenderGone;
                    if (fn != null) {
                        fn.invoke();
                    }
                    return true;
                }
            }
            case 3: {
                if (Build.VERSION.SDK_INT >= 26 && detail != null) {
                    CrashReporter.report(detail);
                }
                {
                    Function0 fn = (Function0) ((PageState) target).onRenderGone;
                    if (fn != null) {
                        fn.invoke();
                    }
                    return true;
                }
            }
            case 4: {
                if (Build.VERSION.SDK_INT >= 26 && detail != null) {
                    CrashReporter.report(detail);
                }
                {
                    Function0 fn = ((MiniPageState) target).onRenderGone;
                    if (fn != null) {
                        fn.invoke();
                    }
                    return true;
                }
            }
            default: {
                return super.onRenderProcessGone(view, detail);
            }
        }
    }

    // Kinds 1 and 2 only delegate to the asset loader; the others first serve bundled html/js/css
    // and can mark the page body with the dark theme class.
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Object target = this.target;
        final ResourceInterceptor assetLoader = this.assetLoader;
        switch (kind) {
            case 0: {
                // Throws before any lookup if view or request is null.
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(request, "request");
                Uri url = request.getUrl();
                String pathCandidate = url.getPath();
                // A URL without a path becomes "". That matches none of the suffix checks below,
                // so such a request goes straight to the asset loader with the full URL.
                String path = pathCandidate != null ? pathCandidate : "";
                ChatState target2 = (ChatState) target;
                do {
                    // Only a path ending in "chat.html" enters the injection block. Inside the
                    // do/while(false), break jumps to the generic lookups that follow.
                    if (!StringsKt.endsWith(path, "chat.html", false)) {
                        break;
                    }
                    WebResourceResponse response;
                    // The store is checked with the full path but read by file name; for example
                    // "/web/chat.html" reads "chat.html". If the path is not stored, the leaf is
                    // null and the page comes from the loader.
                    String leaf = AssetStore.contains(path) ? StringsKt.substringAfterLast(path, '/', path) : null;
                    String htmlContent = leaf != null ? AssetStore.read(leaf) : null;
                    ByteArrayInputStream stream = null;
                    if (htmlContent != null) {
                        byte[] bytes = htmlContent.getBytes(Charsets.UTF_8);
                        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                        stream = new ByteArrayInputStream(bytes);
                    }
                    if (stream != null) {
                        response = new WebResourceResponse("text/html", "UTF-8", stream);
                    } else {
                        response = assetLoader.intercept(request.getUrl());
                    }
                    // With neither source, the generic lookups below run. For an .html path the
                    // store check fails again and the loader is asked for the same URL a second
                    // time.
                    if (response == null) {
                        break;
                    }
                    // Without injection, the response goes back unchanged, whether it came from
                    // the store or the loader.
                    if (!target2.injectScript) {
                        return response;
                    }
                    try {
                        // A null body throws NullPointerException here, which the outer catch
                        // turns into a fall-through to the generic lookups.
                        InputStream inputStream = response.getData();
                        Intrinsics.checkNotNull(inputStream);
                        InputStreamReader isr = new InputStreamReader(inputStream, Charsets.UTF_8);
                        BufferedReader reader = new BufferedReader(isr, 8192);
                        Throwable th = null;
                        try {
                            String htmlBuilder = AppUtils.readAll(reader);
                            // This is a literal, case-sensitive replacement: '<body
                            // ontouchstart="">' becomes '<body ontouchstart="" class="tb">'. A
                            // page whose tag differs is returned unchanged, but still as a new
                            // response.
                            String html = StringsKt.replace(htmlBuilder, "<body ontouchstart=\"\">", "<body ontouchstart=\"\" class=\"tb\">", false);
                            byte[] bytes2 = html.getBytes(Charsets.UTF_8);
                            Intrinsics.checkNotNullExpressionValue(bytes2, "getBytes(...)");
                            ByteArrayInputStream newStream = new ByteArrayInputStream(bytes2);
                            return new WebResourceResponse("text/html", "UTF-8", newStream);
                        } catch (Throwable t) {
                            th = t;
                            throw t;
                        } finally {
                            CloseableKt.closeFinally(reader, th);
                        }
                    } catch (Exception ee) {
                        // fall back to the lookups below
                    }
                } while (false);
                // Scripts are served as application/javascript only when the store has the file.
                // Otherwise control falls to the CSS and HTML checks, which a .js path does not
                // match, and then to the loader.
                if (StringsKt.endsWith(path, ".js", false) && StringsKt.endsWith(StringsKt.substringAfterLast(path, '/', path), ".js", false)) {
                    String leaf2 = AssetStore.contains(path) ? StringsKt.substringAfterLast(path, '/', path) : null;
                    String js = leaf2 != null ? AssetStore.read(leaf2) : null;
                    ByteArrayInputStream stream2 = null;
                    if (js != null) {
                        byte[] bytes3 = js.getBytes(Charsets.UTF_8);
                        Intrinsics.checkNotNullExpressionValue(bytes3, "getBytes(...)");
                        stream2 = new ByteArrayInputStream(bytes3);
                    }
                    if (stream2 != null) {
                        return new WebResourceResponse("application/javascript", "UTF-8", stream2);
                    }
                }
                if (StringsKt.endsWith(path, ".css", false) && StringsKt.endsWith(StringsKt.substringAfterLast(path, '/', path), ".css", false)) {
                    String leaf3 = AssetStore.contains(path) ? StringsKt.substringAfterLast(path, '/', path) : null;
                    String css = leaf3 != null ? AssetStore.read(leaf3) : null;
                    ByteArrayInputStream stream3 = null;
                    if (css != null) {
                        byte[] bytes4 = css.getBytes(Charsets.UTF_8);
                        Intrinsics.checkNotNullExpressionValue(bytes4, "getBytes(...)");
                        stream3 = new ByteArrayInputStream(bytes4);
                    }
                    if (stream3 != null) {
                        return new WebResourceResponse("text/css", "UTF-8", stream3);
                    }
                }
                // Serves any stored .html page without the body rewrite, including the main page
                // when its injection block failed or found nothing.
                if (StringsKt.endsWith(path, ".html", false)) {
                    String leaf4 = AssetStore.contains(path) ? StringsKt.substringAfterLast(path, '/', path) : null;
                    String html2 = leaf4 != null ? AssetStore.read(leaf4) : null;
                    ByteArrayInputStream stream4 = null;
                    if (html2 != null) {
                        byte[] bytes5 = html2.getBytes(Charsets.UTF_8);
                        Intrinsics.checkNotNullExpressionValue(bytes5, "getBytes(...)");
                        stream4 = new ByteArrayInputStream(bytes5);
                    }
                    if (stream4 != null) {
                        return new WebResourceResponse("text/html", "UTF-8", stream4);
                    }
                }
                // Last resort for every path. The original URL is passed, and a null result lets
                // the WebView fetch the resource itself.
                return assetLoader.intercept(url);
            }
            case 1: {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(request, "request");
                // The target is never cast here, so a mismatched target type does not fail in this
                // callback.
                return assetLoader.intercept(request.getUrl());
            }
            case 2: {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(request, "request");
                return assetLoader.intercept(request.getUrl());
            }
            case 3: {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(request, "request");
                Uri url = request.getUrl();
                String pathCandidate2 = url.getPath();
                String path3 = pathCandidate2 != null ? pathCandidate2 : "";
                PageState target3 = (PageState) target;
                do {
                    // The page path must end with target3.pathPrefix to take the injection block;
                    // every other path goes straight to the generic lookups.
                    if (!StringsKt.endsWith(path3, target3.pathPrefix, false)) {
                        break;
                    }
                    WebResourceResponse response2;
                    String leaf5 = AssetStore.contains(path3) ? StringsKt.substringAfterLast(path3, '/', path3) : null;
                    String htmlContent2 = leaf5 != null ? AssetStore.read(leaf5) : null;
                    ByteArrayInputStream stream5 = null;
                    if (htmlContent2 != null) {
                        byte[] bytes6 = htmlContent2.getBytes(Charsets.UTF_8);
                        Intrinsics.checkNotNullExpressionValue(bytes6, "getBytes(...)");
                        stream5 = new ByteArrayInputStream(bytes6);
                    }
                    if (stream5 != null) {
                        response2 = new WebResourceResponse("text/html", "UTF-8", stream5);
                    } else {
                        response2 = assetLoader.intercept(request.getUrl());
                    }
                    if (response2 == null) {
                        break;
                    }
                    // Unlike kinds 0 and 4, a page from the AssetStore with injection off is not
                    // returned here. Control goes on to the lookups below and, for a path none of
                    // them serves, to the asset loader.
                    if (!target3.injectScript) {
                        // stream5 records which source produced response2. Only a loader response
                        // is returned unchanged; a store page leaves the block by break.
                        if (stream5 == null) {
                            return response2;
                        }
                        break;
                    }
                    try {
                        InputStream inputStream2 = response2.getData();
                        Intrinsics.checkNotNull(inputStream2);
                        InputStreamReader isr2 = new InputStreamReader(inputStream2, Charsets.UTF_8);
                        BufferedReader reader2 = new BufferedReader(isr2, 8192);
                        Throwable th2 = null;
                        try {
                            String htmlBuilder2 = AppUtils.readAll(reader2);
                            // The rewrite is the same as for kind 0, so a page without the exact
                            // '<body ontouchstart="">' tag keeps its body unchanged.
                            String html3 = StringsKt.replace(htmlBuilder2, "<body ontouchstart=\"\">", "<body ontouchstart=\"\" class=\"tb\">", false);
                            byte[] bytes7 = html3.getBytes(Charsets.UTF_8);
                            Intrinsics.checkNotNullExpressionValue(bytes7, "getBytes(...)");
                            ByteArrayInputStream newStream2 = new ByteArrayInputStream(bytes7);
                            return new WebResourceResponse("text/html", "UTF-8", newStream2);
                        } catch (Throwable t) {
                            th2 = t;
                            throw t;
                        } finally {
                            CloseableKt.closeFinally(reader2, th2);
                        }
                    } catch (Exception ee2) {
                        // fall back to the lookups below
                    }
                } while (false);
                if (StringsKt.endsWith(path3, ".js", false) && StringsKt.endsWith(StringsKt.substringAfterLast(path3, '/', path3), ".js", false)) {
                    String leaf6 = AssetStore.contains(path3) ? StringsKt.substringAfterLast(path3, '/', path3) : null;
                    String js2 = leaf6 != null ? AssetStore.read(leaf6) : null;
                    ByteArrayInputStream stream6 = null;
                    if (js2 != null) {
                        byte[] bytes8 = js2.getBytes(Charsets.UTF_8);
                        Intrinsics.checkNotNullExpressionValue(bytes8, "getBytes(...)");
                        stream6 = new ByteArrayInputStream(bytes8);
                    }
                    if (stream6 != null) {
                        return new WebResourceResponse("application/javascript", "UTF-8", stream6);
                    }
                }
                if (StringsKt.endsWith(path3, ".css", false) && StringsKt.endsWith(StringsKt.substringAfterLast(path3, '/', path3), ".css", false)) {
                    String leaf7 = AssetStore.contains(path3) ? StringsKt.substringAfterLast(path3, '/', path3) : null;
                    String css2 = leaf7 != null ? AssetStore.read(leaf7) : null;
                    ByteArrayInputStream stream7 = null;
                    if (css2 != null) {
                        byte[] bytes9 = css2.getBytes(Charsets.UTF_8);
                        Intrinsics.checkNotNullExpressionValue(bytes9, "getBytes(...)");
                        stream7 = new ByteArrayInputStream(bytes9);
                    }
                    if (stream7 != null) {
                        return new WebResourceResponse("text/css", "UTF-8", stream7);
                    }
                }
                // For kind 3 this is also where a stored main page is served when injection is
                // off, unmodified and only if its path ends in .html.
                if (StringsKt.endsWith(path3, ".html", false)) {
                    String leaf8 = AssetStore.contains(path3) ? StringsKt.substringAfterLast(path3, '/', path3) : null;
                    String html4 = leaf8 != null ? AssetStore.read(leaf8) : null;
                    ByteArrayInputStream stream8 = null;
                    if (html4 != null) {
                        byte[] bytes10 = html4.getBytes(Charsets.UTF_8);
                        Intrinsics.checkNotNullExpressionValue(bytes10, "getBytes(...)");
                        stream8 = new ByteArrayInputStream(bytes10);
                    }
                    if (stream8 != null) {
                        return new WebResourceResponse("text/html", "UTF-8", stream8);
                    }
                }
                return assetLoader.intercept(url);
            }
            default: {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(request, "request");
                Uri url = request.getUrl();
                String pathCandidate3 = url.getPath();
                String path4 = pathCandidate3 != null ? pathCandidate3 : "";
                // Covers kind 4 and any unknown kind, with "mini.html" as the page that can be
                // rewritten.
                MiniPageState target4 = (MiniPageState) target;
                do {
                    if (!StringsKt.endsWith(path4, "mini.html", false)) {
                        break;
                    }
                    WebResourceResponse response3;
                    String leaf9 = AssetStore.contains(path4) ? StringsKt.substringAfterLast(path4, '/', path4) : null;
                    String htmlContent3 = leaf9 != null ? AssetStore.read(leaf9) : null;
                    ByteArrayInputStream stream9 = null;
                    if (htmlContent3 != null) {
                        byte[] bytes11 = htmlContent3.getBytes(Charsets.UTF_8);
                        Intrinsics.checkNotNullExpressionValue(bytes11, "getBytes(...)");
                        stream9 = new ByteArrayInputStream(bytes11);
                    }
                    if (stream9 != null) {
                        response3 = new WebResourceResponse("text/html", "UTF-8", stream9);
                    } else {
                        response3 = assetLoader.intercept(request.getUrl());
                    }
                    if (response3 == null) {
                        break;
                    }
                    if (!target4.injectScript) {
                        return response3;
                    }
                    try {
                        InputStream inputStream3 = response3.getData();
                        Intrinsics.checkNotNull(inputStream3);
                        InputStreamReader isr3 = new InputStreamReader(inputStream3, Charsets.UTF_8);
                        BufferedReader reader3 = new BufferedReader(isr3, 8192);
                        Throwable th3 = null;
                        try {
                            String htmlBuilder3 = AppUtils.readAll(reader3);
                            // Only the tag prefix is matched, so any classes after it survive. For
                            // example '<body class="site-body tw wide">' becomes '<body
                            // class="site-body tb wide">'.
                            String html5 = StringsKt.replace(htmlBuilder3, "<body class=\"site-body tw", "<body class=\"site-body tb", false);
                            byte[] bytes12 = html5.getBytes(Charsets.UTF_8);
                            Intrinsics.checkNotNullExpressionValue(bytes12, "getBytes(...)");
                            ByteArrayInputStream newStream3 = new ByteArrayInputStream(bytes12);
                            return new WebResourceResponse("text/html", "UTF-8", newStream3);
                        } catch (Throwable t) {
                            th3 = t;
                            throw t;
                        } finally {
                            CloseableKt.closeFinally(reader3, th3);
                        }
                    } catch (Exception ee3) {
                        // fall back to the lookups below
                    }
                } while (false);
                if (StringsKt.endsWith(path4, ".js", false) && StringsKt.endsWith(StringsKt.substringAfterLast(path4, '/', path4), ".js", false)) {
                    String leaf10 = AssetStore.contains(path4) ? StringsKt.substringAfterLast(path4, '/', path4) : null;
                    String js3 = leaf10 != null ? AssetStore.read(leaf10) : null;
                    ByteArrayInputStream stream10 = null;
                    if (js3 != null) {
                        byte[] bytes13 = js3.getBytes(Charsets.UTF_8);
                        Intrinsics.checkNotNullExpressionValue(bytes13, "getBytes(...)");
                        stream10 = new ByteArrayInputStream(bytes13);
                    }
                    if (stream10 != null) {
                        return new WebResourceResponse("application/javascript", "UTF-8", stream10);
                    }
                }
                if (StringsKt.endsWith(path4, ".css", false) && StringsKt.endsWith(StringsKt.substringAfterLast(path4, '/', path4), ".css", false)) {
                    String leaf11 = AssetStore.contains(path4) ? StringsKt.substringAfterLast(path4, '/', path4) : null;
                    String css3 = leaf11 != null ? AssetStore.read(leaf11) : null;
                    ByteArrayInputStream stream11 = null;
                    if (css3 != null) {
                        byte[] bytes14 = css3.getBytes(Charsets.UTF_8);
                        Intrinsics.checkNotNullExpressionValue(bytes14, "getBytes(...)");
                        stream11 = new ByteArrayInputStream(bytes14);
                    }
                    if (stream11 != null) {
                        return new WebResourceResponse("text/css", "UTF-8", stream11);
                    }
                }
                if (StringsKt.endsWith(path4, ".html", false)) {
                    String leaf12 = AssetStore.contains(path4) ? StringsKt.substringAfterLast(path4, '/', path4) : null;
                    String html6 = leaf12 != null ? AssetStore.read(leaf12) : null;
                    ByteArrayInputStream stream12 = null;
                    if (html6 != null) {
                        byte[] bytes15 = html6.getBytes(Charsets.UTF_8);
                        Intrinsics.checkNotNullExpressionValue(bytes15, "getBytes(...)");
                        stream12 = new ByteArrayInputStream(bytes15);
                    }
                    if (stream12 != null) {
                        return new WebResourceResponse("text/html", "UTF-8", stream12);
                    }
                }
                // As in the other branches, a null loader result leaves the request to the
                // WebView.
                return assetLoader.intercept(url);
            }
        }
    }

    // Kind 0 opens every link outside the app's asset host externally; kinds 3 and 4 block
    // links containing "example.com".
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        switch (kind) {
            case 0: {
                // Returning true consumes the navigation and false lets the WebView load it; a
                // null request or URL therefore loads in place.
                boolean handled = false;
                if (request != null) {
                    Uri url = request.getUrl();
                    if (url != null) {
                        ChatState state = (ChatState) target;
                        String scheme = url.toString();
                        // The prefix match is case-sensitive and covers the whole URL string. Only
                        // URLs starting with the asset host stay in the WebView; everything else
                        // is handed to the system.
                        if (!StringsKt.startsWith(scheme, "https://appassets.androidplatform.net/", false)) {
                            try {
                                Intent intent = new Intent("android.intent.action.VIEW", url);
                                // A VIEW intent for the URL is started from the chat's activity. A
                                // failure such as no activity being available to handle it is
                                // caught here.
                                state.activity.startActivity(intent);
                            } catch (Exception ex) {
                                // the link is consumed even if no activity could open it
                            }
                            handled = true;
                        }
                    }
                }
                return handled;
            }
            case 3: {
                boolean blocked = false;
                if (request != null) {
                    Uri url2 = request.getUrl();
                    if (url2 != null) {
                        String uriString = url2.toString();
                        // The text can appear anywhere in the URL, including its path or query,
                        // and every match is blocked without opening anything.
                        blocked = StringsKt.contains(uriString, "example.com", false);
                    }
                }
                return blocked;
            }
            case 4: {
                boolean blocked = false;
                if (request != null) {
                    Uri url3 = request.getUrl();
                    if (url3 != null) {
                        String uriString2 = url3.toString();
                        blocked = StringsKt.contains(uriString2, "example.com", false);
                    }
                }
                return blocked;
            }
            default: {
                // Kinds 1 and 2, and any unknown kind, use the base class decision.
                return super.shouldOverrideUrlLoading(view, request);
            }
        }
    }
}
