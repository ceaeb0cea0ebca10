package com.galrenor.output;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.material.appbar.MaterialToolbar;
import com.galrenor.R;

import java.util.ArrayList;

import unnamed.AssetHandler;
import unnamed.AssetPathHandler;
import unnamed.BackPressHandler;
import unnamed.ClientHost;
import androidx.activity.EdgeToEdge;
import unnamed.OutputHolder;
import unnamed.PairEntry;
import unnamed.PathRule;
import unnamed.ResourceInterceptor;
import unnamed.RoutingWebViewClient;
import androidx.appcompat.app.ActionBar;
import unnamed.TypefaceUtils;
import unnamed.WebViewBridge;
import unnamed.ToastOrShareTask;
import unnamed.WebViewFadeTask;

public final class OutputActivity extends ClientHost {
    public FrameLayout loadingContainer;
    /**
     * Bridge object, also passed into the share and insert tasks below.
     */
    public WebViewBridge outputJsApi;
    /**
     * Output waiting to be sent. It is cleared after one send attempt, even a failed one.
     */
    public String pendingOutput;
    /**
     * While false, handleIntent holds output in pendingOutput and onResume leaves the page's theme
     * class alone.
     */
    public boolean ready;
    public WebView webView;

    public static final int EMPTY_FLAG = 0;

    // Escapes a string so it can be placed inside a single-quoted JavaScript literal.
    public static String escapeJs(String s) {
        // Backslash must be replaced first; replacing it later would double the backslashes that
        // the quote and control-character steps add. Example: a'b, newline, c becomes the
        // characters a\'b\nc, fit for the '...' argument built in sendOutputToWebView.
        return StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(s, "\\", "\\\\", false), "'", "\\'", false), "\"", "\\\"", false), "\n", "\\n", false), "\r",
                "\\r", false), "\t", "\\t", false), "\b", "\\b", false), "\f", "\\f", false);
    }

    /** The page has drawn the output: the loading container fades out. */
    public final void onRenderComplete() {
        runOnUiThread(new WebViewFadeTask(this, 0));
    }

    /** Shares the output as a link to the web version of the page. */
    public final void shareOutput(String outputJson) {
        new ToastOrShareTask(this.outputJsApi, outputJson, 2).run();
    }

    public final void showFormulaCopied() {
        Toast.makeText(this, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
    }

    /** Hands the formula to the solver's input (CoroutineLauncher.pendingLatex) and closes. */
    public final void insertFormulaToInput(String latex) {
        new ToastOrShareTask(latex, this.outputJsApi).run();
    }

    /**
     * Back from the host closes the screen and reports the press as handled.
     */
    @Override // unnamed.ClientHost
    public final boolean handleBack() {
        finish();
        return true;
    }

    public final void sendOutputToWebView() {
        String str = this.pendingOutput;
        // Nothing to send when null, as after an earlier send.
        if (str != null) {
            try {
                // The script checks that window.WebviewOutput.setOutput exists before calling it.
                // A call made before the page defines it does nothing instead of raising an error.
                String concat = "javascript:if(window.WebviewOutput && window.WebviewOutput.setOutput) { window.WebviewOutput.setOutput('" + escapeJs(str) + "'); console.log('Output data set'); }";
                WebView webView = this.webView;
                if (webView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    webView = null;
                }
                webView.evaluateJavascript(concat, null);
            } catch (Exception unused) {
            }
            // Cleared whether or not evaluation succeeded, so each output is sent at most once;
            // exceptions above are swallowed.
            this.pendingOutput = null;
        }
    }

    public final void handleIntent(Intent intent) {
        // With extra_use_holder true the text comes from the static OutputHolder.text, otherwise
        // from extra_output_json; either source may give null.
        this.pendingOutput = intent.getBooleanExtra("extra_use_holder", false) ? OutputHolder.text : intent.getStringExtra("extra_output_json");
        if (this.pendingOutput == null) {
            // With no output nothing will be sent, so the same task onRenderComplete runs (mode 0)
            // runs right away.
            runOnUiThread(new WebViewFadeTask(this, 0));
        } else if (this.ready) {
            // Page ready: send now. Otherwise pendingOutput stays set for a later send.
            sendOutputToWebView();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_abl);
        if (Build.VERSION.SDK_INT >= 34) {
            EdgeToEdge.enable(this);
        }
        View findViewById = findViewById(R.id.topAppBar);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        setToolbar((MaterialToolbar) findViewById);
        ActionBar supportBar = supportBar();
        if (supportBar != null) {
            supportBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar supportBar2 = supportBar();
        if (supportBar2 != null) {
            supportBar2.setHomeButtonEnabled(true);
        }
        View findViewById2 = findViewById(R.id.output_webview);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.webView = (WebView) findViewById2;
        View findViewById3 = findViewById(R.id.loading_container);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.loadingContainer = (FrameLayout) findViewById3;
        // Task mode 2 is queued before the page starts loading; onNewIntent queues the same mode
        // ahead of mode 1.
        runOnUiThread(new WebViewFadeTask(this, 2));
        this.outputJsApi = new WebViewBridge(this, this);
        WebViewBridge webViewBridge = null;
        // Serve the bundled assets under the "/assets/" path.
        ArrayList<PairEntry> handlerPairs = new ArrayList<>();
        AssetPathHandler assetPathHandler = new AssetPathHandler(this);
        handlerPairs.add(new PairEntry("/assets/", assetPathHandler));
        // Each (path, handler) pair becomes a PathRule for the interceptor; here there is one
        // rule, the /assets/ prefix.
        ArrayList<PathRule> pathRules = new ArrayList<>();
        for (PairEntry entry : handlerPairs) {
            String path = (String) entry.first;
            AssetHandler handler = (AssetHandler) entry.second;
            pathRules.add(new PathRule(path, handler));
        }
        ResourceInterceptor resourceInterceptor = new ResourceInterceptor(pathRules);
        WebView webView = this.webView;
        if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            webView = null;
        }
        webView.setWebViewClient(new RoutingWebViewClient(this, resourceInterceptor, 1));
        WebView webView2 = this.webView;
        if (webView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            webView2 = null;
        }
        WebSettings settings = webView2.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Cache mode 2 is WebSettings.LOAD_NO_CACHE, so the WebView cache is never used for this
        // page.
        settings.setCacheMode(2);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        WebView webView3 = this.webView;
        if (webView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            webView3 = null;
        }
        WebViewBridge webViewBridge2 = this.outputJsApi;
        if (webViewBridge2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("outputJSAPI");
        } else {
            webViewBridge = webViewBridge2;
        }
        // Registered before loadUrl, because an interface added with addJavascriptInterface
        // becomes visible to the page only from its next load.
        webView3.addJavascriptInterface(webViewBridge, "AndroidAPI");
        WebView webView4 = this.webView;
        if (webView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            webView4 = null;
        }
        webView4.loadUrl("https://appassets.androidplatform.net/assets/output.html");
        getBackPressedDispatcher().addCallback(this, new BackPressHandler(this, 7));
        Intent intent = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "getIntent(...)");
        // The launch intent is handled last, after the bridge and page load are set up; output
        // that arrives before ready waits in pendingOutput.
        handleIntent(intent);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The shared OutputHolder state is wiped only when leaving for good. A destroy for a
        // configuration change keeps it, so the recreated activity can still read it through
        // extra_use_holder.
        if (isFinishing()) {
            OutputHolder.sessions.clear();
            OutputHolder.text = null;
        }
        WebView webView = this.webView;
        if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            webView = null;
        }
        // Teardown order: drop history and cache, switch to about:blank, detach child views, then
        // destroy.
        webView.clearHistory();
        WebView webView2 = this.webView;
        if (webView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            webView2 = null;
        }
        webView2.clearCache(true);
        WebView webView3 = this.webView;
        if (webView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            webView3 = null;
        }
        webView3.loadUrl("about:blank");
        WebView webView4 = this.webView;
        if (webView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            webView4 = null;
        }
        ((ViewGroup) webView4).removeAllViews();
        WebView webView5 = this.webView;
        if (webView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            webView5 = null;
        }
        webView5.destroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newest intent.
        setIntent(intent);
        runOnUiThread(new WebViewFadeTask(this, 2));
        // onNewIntent runs on the main thread, where runOnUiThread executes at once, so mode 2
        // then mode 1 run before the new output is read.
        runOnUiThread(new WebViewFadeTask(this, 1));
        handleIntent(intent);
    }

    @Override // android.app.Activity
    public final void onResume() {
        super.onResume();
        // The dark-theme class 'tb' is added or removed on every resume, so a theme change made
        // while away shows up; skipped until ready.
        if (this.ready) {
            if (TypefaceUtils.isDarkTheme(this)) {
                WebView webView = this.webView;
                if (webView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                    webView = null;
                }
                webView.evaluateJavascript("document.body.classList.add('tb');", null);
                return;
            }
            WebView webView2 = this.webView;
            if (webView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                webView2 = null;
            }
            webView2.evaluateJavascript("document.body.classList.remove('tb');", null);
        }
    }

    @Override // android.app.Activity
    public final void finish() {
        super.finish();
        // Below API 34 the exit uses a slide-out-right animation; on 34 and higher the call is
        // skipped.
        if (Build.VERSION.SDK_INT < 34) {
            overridePendingTransition(R.anim.custom_no_animation, R.anim.custom_slide_out_right);
        }
    }
}
