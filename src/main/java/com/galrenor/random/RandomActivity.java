package com.galrenor.random;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.galrenor.R;

import java.util.ArrayList;

import unnamed.AssetHandler;
import unnamed.AssetPathHandler;
import unnamed.BackPressHandler;
import unnamed.ClientHost;
import androidx.activity.EdgeToEdge;
import unnamed.ActivityTaskRunnable;
import unnamed.PairEntry;
import unnamed.PathRule;
import unnamed.RandomJsApi;
import unnamed.ResourceInterceptor;
import unnamed.RoutingWebViewClient;
import androidx.appcompat.app.ActionBar;
import unnamed.TypefaceUtils;
import unnamed.ValueFactory;

public final class RandomActivity extends ClientHost {
    public FrameLayout loadingContainer;
    /**
     * The factory runs once, on the first access to the value, not at construction.
     */
    public final Lazy randomState = LazyKt.lazy(ValueFactory.PARSER_CONFIG);
    /**
     * Gates theme updates and new-intent reruns; cleared at the start of onDestroy's teardown.
     */
    public boolean ready;
    public RandomJsApi randomJsApi;
    public WebView webView;

    public static final int EMPTY_FLAG = 0;

    // Escapes a string so it can be placed inside a single-quoted JavaScript literal.
    public static String escapeJs(String s) {
        // Same escaping as OutputActivity's copy: backslash first, so the escapes added afterwards
        // are not doubled. A tab or form feed becomes the two characters \t or \f.
        return StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(StringsKt.replace(s, "\\", "\\\\", false), "'", "\\'", false), "\"", "\\\"", false), "\n", "\\n", false), "\r",
                "\\r", false), "\t", "\\t", false), "\b", "\\b", false), "\f", "\\f", false);
    }

    /**
     * Back from the host closes the screen and reports the press as handled.
     */
    @Override // unnamed.ClientHost
    public final boolean handleBack() {
        finish();
        return true;
    }

    public final void applyThemeClass() {
        // Dark theme adds body class 'tb', light theme removes it. classList.add and remove are
        // idempotent, so repeated calls are harmless.
        if (TypefaceUtils.isDarkTheme(this)) {
            WebView webView = this.webView;
            if (webView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                webView = null;
            }
            webView.evaluateJavascript("document.body.classList.add('tb');", null);
        } else {
            WebView webView2 = this.webView;
            if (webView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                webView2 = null;
            }
            webView2.evaluateJavascript("document.body.classList.remove('tb');", null);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_abp);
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
        // The callback is tied to this activity's lifecycle, so it is removed automatically on
        // destroy.
        getBackPressedDispatcher().addCallback(this, new BackPressHandler(this, 8));
        View findViewById2 = findViewById(R.id.random_webview);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.webView = (WebView) findViewById2;
        View findViewById3 = findViewById(R.id.loading_container);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.loadingContainer = (FrameLayout) findViewById3;
        // Task mode 1 is queued before the page starts loading; onNewIntent queues the same mode
        // again.
        runOnUiThread(new ActivityTaskRunnable(this, 1));
        this.randomJsApi = new RandomJsApi(this, this);
        WebView webView = null;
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
        WebView webView2 = this.webView;
        if (webView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            webView2 = null;
        }
        // The same /assets/ routing as the output screen, matching the random.html URL loaded
        // below.
        webView2.setWebViewClient(new RoutingWebViewClient(this, resourceInterceptor, 2));
        WebView webView3 = this.webView;
        if (webView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            webView3 = null;
        }
        WebSettings settings = webView3.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Cache mode -1 is WebSettings.LOAD_DEFAULT, unlike the output screen's no-cache mode, so
        // cached responses may be reused under normal HTTP rules.
        settings.setCacheMode(-1);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        WebView webView4 = this.webView;
        if (webView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            webView4 = null;
        }
        RandomJsApi randomJsApi = this.randomJsApi;
        if (randomJsApi == null) {
            Intrinsics.throwUninitializedPropertyAccessException("randomJSAPI");
            randomJsApi = null;
        }
        // Registered before loadUrl, because a JavaScript interface becomes visible to the page
        // only from its next load.
        webView4.addJavascriptInterface(randomJsApi, "AndroidAPI");
        WebView webView5 = this.webView;
        if (webView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
        } else {
            webView = webView5;
        }
        webView.loadUrl("https://appassets.androidplatform.net/assets/random.html");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // ready is cleared first, so the callbacks that check it stop touching the WebView being
        // torn down.
        this.ready = false;
        WebView webView = this.webView;
        if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            webView = null;
        }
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
        // Only once ready: mode 1 runs at once on the main thread, and mode 0 is posted on the
        // WebView 100 ms later, so it always runs after mode 1. Unlike the output screen,
        // getIntent is not updated here.
        if (this.ready) {
            runOnUiThread(new ActivityTaskRunnable(this, 1));
            WebView webView = this.webView;
            if (webView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                webView = null;
            }
            webView.postDelayed(new ActivityTaskRunnable(this, 0), 100L);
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

    @Override // android.app.Activity, android.content.ComponentCallbacks
    public final void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        // This callback fires only for changes the activity handles itself instead of being
        // recreated. Reapplying the class keeps the page in step with a night-mode switch.
        if (this.ready) {
            applyThemeClass();
        }
    }
}
