/*
 * Shows a web page named by the extra_url intent extra in a WebView, with a loading overlay, a
 * back button that fades in and a ten-second load timeout. scheduleTimeout posts a TimeoutTask for
 * each URL on a main-thread handler and records it in pendingTimeouts. cancelTimeouts removes one
 * or all of these tasks, and handleTimeout, guarded by timedOut, cancels them all and runs a
 * TimeoutTask on the UI thread. assetLoader holds a rule that maps the /assets/ prefix to an
 * AssetPathHandler, a JavaScript object is exposed as AndroidSteps, and back moves through the
 * WebView history before closing the activity.
 */
package com.galrenor.steps;

import kotlin.text.StringsKt;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galrenor.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import unnamed.ButtonClickListener;
import unnamed.BackPressHandler;
import unnamed.ResourceInterceptor;
import unnamed.PathRule;
import unnamed.AssetHandler;
import unnamed.AssetPathHandler;
import unnamed.PairEntry;
import unnamed.ClientHost;
import unnamed.TimeoutTask;
import unnamed.LoadingViewAnimator;
import unnamed.StepsBridge;
import unnamed.AppWebViewClient;
import unnamed.StepsChromeClient;

public final class StepsActivity extends ClientHost {

    public static final int INITIAL_VALUE = 0;

    public WebView stepsWebView;
    public FrameLayout loadingContainer;
    public ProgressBar progressBar;
    public TextView loadingText;
    public ImageButton btnBack;
    public String url;
    public boolean loadingVisible = true;
    public ResourceInterceptor assetLoader;

    /**
     * Delay in milliseconds before a scheduled TimeoutTask runs.
     */
    private static final long TIMEOUT_MS = 10_000L;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Pending timeout runnables keyed by URL; there is at most one per URL because scheduleTimeout
     * replaces an existing entry.
     */
    public final LinkedHashMap<String, Runnable> pendingTimeouts = new LinkedHashMap<>();
    /**
     * scheduleTimeout resets both flags to false; timedOut then lets handleTimeout act only once
     * per scheduled load.
     */
    public boolean pageFinished = false;
    public boolean timedOut = false;

    /**
     * Picks a MIME type from the file suffix. StringsKt.endsWith with ignoreCase false is
     * case-sensitive, so style.CSS or app.js?v=1 fall through to application/octet-stream.
     */
    public static final String mimeTypeFor(final StepsActivity activity, final String url) {
        if (StringsKt.endsWith(url, ".css", false)) return "text/css";
        if (StringsKt.endsWith(url, ".js", false)) return "application/javascript";
        if (StringsKt.endsWith(url, ".woff2", false)) return "font/woff2";
        if (StringsKt.endsWith(url, ".woff", false)) return "font/woff";
        if (StringsKt.endsWith(url, ".ttf", false)) return "font/ttf";
        if (StringsKt.endsWith(url, ".otf", false)) return "font/otf";
        if (StringsKt.endsWith(url, ".eot", false)) return "application/vnd.ms-fontobject";
        if (StringsKt.endsWith(url, ".svg", false)) return "image/svg+xml";
        return "application/octet-stream";
    }

    /** The page's WebView, under the name BackPressHandler reads. */
    public final WebView getWebView() {
        return stepsWebView;
    }

    @Override
    public final boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * A null URL clears every pending timeout; otherwise only that URL's runnable is removed from
     * the handler and the map, and an unknown URL changes nothing.
     */
    public final void cancelTimeouts(@org.jetbrains.annotations.Nullable String url) {
        if (url != null) {
            Runnable r = pendingTimeouts.get(url);
            if (r != null) {
                mainHandler.removeCallbacks(r);
                pendingTimeouts.remove(url);
            }
        } else {
            for (Runnable r : pendingTimeouts.values()) mainHandler.removeCallbacks(r);
            pendingTimeouts.clear();
        }
    }

    public final void handleTimeout(String url) {
        // After the first call, further calls return at once until scheduleTimeout resets the
        // flag.
        if (timedOut) return;
        timedOut = true;
        // Pending timeouts are cleared before the task runs, so no other scheduled TimeoutTask
        // fires afterwards.
        cancelTimeouts(null);
        runOnUiThread(new TimeoutTask(this, url, 0));
    }

    public final void scheduleTimeout(String url) {
        // Rescheduling the same URL cancels its earlier runnable first, so only the newest
        // ten-second window counts.
        Runnable existing = pendingTimeouts.get(url);
        if (existing != null) mainHandler.removeCallbacks(existing);
        pageFinished = false;
        timedOut = false;
        Runnable r = new TimeoutTask(this, url, 1);
        pendingTimeouts.put(url, r);
        mainHandler.postDelayed(r, TIMEOUT_MS);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_abs);

        // A null URL makes onCreate finish without loading anything.
        url = getIntent().getStringExtra("extra_url");
        getIntent().getStringExtra("extra_operation_type");

        stepsWebView = findViewById(R.id.steps_webview);
        stepsWebView.setBackgroundColor(Color.TRANSPARENT);
        loadingContainer = findViewById(R.id.loading_container);
        progressBar = findViewById(R.id.progress_bar);
        loadingText = findViewById(R.id.loading_text);

        btnBack = findViewById(R.id.btn_back);
        // The back button fades from transparent to opaque over 500 ms.
        btnBack.setAlpha(0f);
        btnBack.animate().alpha(1f).setDuration(500).start();
        btnBack.setOnClickListener(new ButtonClickListener(7, this));

        runOnUiThread(new LoadingViewAnimator(this, 0));

        WebSettings settings = stepsWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        // Mixed content is never loaded and file URLs cannot be read, while content URLs can.
        settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setUserAgentString("Mozilla/5.0 (Linux; Android 15; FT-KSM-18) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.6099.230 Mobile Safari/537.36");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        // Route pairs are converted to PathRule entries; only the /assets/ prefix is mapped, to an
        // AssetPathHandler that also receives this activity.
        final ArrayList<PairEntry> assetRoutes = new ArrayList<>();
        final AssetPathHandler assetHandler = new AssetPathHandler(this, this);
        assetRoutes.add(new PairEntry("/assets/", assetHandler));
        final ArrayList<PathRule> intercepted = new ArrayList<>();
        for (PairEntry entry : assetRoutes) {
            intercepted.add(new PathRule((String) entry.path, (AssetHandler) entry.handler));
        }
        assetLoader = new ResourceInterceptor(intercepted);

        // Page scripts reach StepsBridge under the name AndroidSteps, which depends on JavaScript
        // being enabled above.
        stepsWebView.addJavascriptInterface(new StepsBridge(this), "AndroidSteps");

        stepsWebView.setWebViewClient(new AppWebViewClient(this, 1));

        stepsWebView.setWebChromeClient(new StepsChromeClient(this));

        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, 9));

        if (url != null) {
            // The timer starts before loadUrl, so it covers the whole load.
            scheduleTimeout(url);
            stepsWebView.loadUrl(url);
        } else {
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pending runnables are removed so that none runs after destruction, and then the WebView
        // is released.
        cancelTimeouts(null);
        stepsWebView.destroy();
    }

    @Override
    public final void finish() {
        super.finish();
        // Zero resource ids turn off the exit animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onBackPressed() {
        // Back steps through the WebView history first and closes the activity, without animation,
        // only when no history remains.
        if (stepsWebView.canGoBack()) {
            stepsWebView.goBack();
        } else {
            super.onBackPressed();
            overridePendingTransition(0, 0);
        }
    }
}
