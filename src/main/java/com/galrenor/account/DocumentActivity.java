/*
 * Displays a legal document, the privacy policy or terms of service, in a WebView with scripts
 * off. onCreate takes the document type from the intent and a language folder from the saved app
 * language or the user's country. It joins them into a relative path such as "privacy/index.html"
 * and shows a non-empty cached copy under the app's files directory if one exists, else the
 * bundled asset at that path. It then launches a coroutine on the IO dispatcher with that path,
 * kept in loadJob so onDestroy can cancel it before tearing down the WebView. writeDocumentCache
 * and saveDocumentOnMain are static helpers that take the activity explicitly: one writes HTML
 * into the same cache layout onCreate reads, the other loads HTML into the live view.
 */
package com.galrenor.account;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.android.material.appbar.MaterialToolbar;
import com.galrenor.R;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.Map;

import unnamed.ButtonAction;
import unnamed.ClickHandler;
import unnamed.NavClickHandler;
import unnamed.ClientHost;
import androidx.activity.EdgeToEdge;
import unnamed.FetchAndSaveContinuation;
import unnamed.LocaleHelper;
import unnamed.AppWebViewClient;
import unnamed.SubscriptionManager;
import androidx.appcompat.app.ActionBar;

public final class DocumentActivity extends ClientHost {
    public static final Map fontMap = MapsKt.mapOf(new Pair("fonts/roboto_regular.ttf", "fonts/roboto_regular.ttf"));
    /**
     * Handle of the coroutine started at the end of onCreate; null until then, cancelled in
     * onDestroy.
     */
    public Job loadJob;
    public MaterialToolbar toolbar;
    public WebView webView;

    /**
     * Writes html as UTF-8 to files/document_cache/<key>. Parent folders are created first because
     * key holds subfolders: "terms/ru/index.html" needs document_cache/terms/ru to exist. Any
     * exception is swallowed, so a failed write is silent to the caller.
     */
    public static final void writeDocumentCache(DocumentActivity activity, String key, String html) {
        try {
            File cacheDir = new File(activity.getFilesDir(), "document_cache");
            File file = new File(cacheDir, key);
            File parentFile = file.getParentFile();
            if (parentFile != null) {
                parentFile.mkdirs();
            }
            Charset charset = Charsets.UTF_8;
            Intrinsics.checkNotNullParameter(charset, "charset");
            byte[] bytes = html.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            FilesKt.writeBytes(file, bytes);
            file.getAbsolutePath();
        } catch (Exception unused) {
        }
    }

    /** Shows the document text that the background fetch brought (on the main thread). */
    public static final void saveDocumentOnMain(DocumentActivity activity, String html) {
        WebView webView = activity.webView;
        if (webView != null && !activity.isFinishing() && !activity.isDestroyed()) {
            webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_abu);
        // Edge-to-edge only on API 34 and higher; finish() uses the same API split for its exit
        // transition.
        if (Build.VERSION.SDK_INT >= 34) {
            EdgeToEdge.enable(this);
        }
        View findViewById = findViewById(R.id.topAppBar);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.toolbar = (MaterialToolbar) findViewById;
        View findViewById2 = findViewById(R.id.webView);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.webView = (WebView) findViewById2;
        String str = getIntent().getStringExtra("document_type");
        if (str == null) {
            // A missing extra means the privacy document.
            str = "privacy";
        }
        WebView webView = null;
        MaterialToolbar materialToolbar = this.toolbar;
        if (materialToolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            materialToolbar = null;
        }
        setToolbar(materialToolbar);
        ActionBar supportBar = supportBar();
        if (supportBar != null) {
            supportBar.setDisplayHomeAsUpEnabled(true);
        }
        MaterialToolbar materialToolbar2 = this.toolbar;
        if (materialToolbar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            materialToolbar2 = null;
        }
        // "terms" gets the terms title; "privacy" and any other value get the privacy title. The
        // path below still uses the raw value, so another type would load from its own folder,
        // e.g. "faq/index.html".
        materialToolbar2.setTitle(Intrinsics.areEqual(str, "privacy") ? getString(R.string.privacy_policy) : Intrinsics.areEqual(str, "terms") ? getString(R.string.terms_of_service) : getString(R.string.privacy_policy));
        MaterialToolbar materialToolbar3 = this.toolbar;
        if (materialToolbar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            materialToolbar3 = null;
        }
        materialToolbar3.setNavigationOnClickListener(new NavClickHandler(8, this));
        WebView webView2 = this.webView;
        if (webView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            webView2 = null;
        }
        WebSettings settings = webView2.getSettings();
        // Static rendering: scripts and DOM storage off. Wide viewport with overview mode fits the
        // page to screen width, and pinch zoom works without on-screen zoom buttons.
        settings.setJavaScriptEnabled(false);
        settings.setDomStorageEnabled(false);
        settings.setAllowFileAccess(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        WebView webView3 = this.webView;
        if (webView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
        } else {
            webView = webView3;
        }
        webView.setWebViewClient(new AppWebViewClient(this, 2));
        // The Russian version is used when the app language or the user's country is Russian.
        String str2;
        // The saved language "ru" wins. Otherwise the country code decides, upper-cased with
        // Locale.ROOT so "ru" and "Ru" both match. Language "en" with country "ru" gives
        // "/ru/index.html"; language "en" with country "DE" gives "/index.html".
        if (!Intrinsics.areEqual(LocaleHelper.getSavedLanguage(this), "ru")) {
            SubscriptionManager subscriptionManager = SubscriptionManager.instance;
            String upperCase = SubscriptionManager.getUserCountryCode(this).toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
            str2 = !Intrinsics.areEqual(upperCase, "RU") ? "/index.html" : "/ru/index.html";
        } else {
            str2 = "/ru/index.html";
        }
        // "terms" + "/ru/index.html" gives "terms/ru/index.html", the key used for both the cache
        // file and the asset URL.
        String combine = str.concat(str2);
        String cachedText;
        try {
            // A cached copy counts only if it exists and is non-empty; a read error is treated the
            // same as no cache.
            File file = new File(getFilesDir(), "document_cache/" + combine);
            if (file.exists() && file.length() > 0L) {
                cachedText = FilesKt.readText(file, Charsets.UTF_8);
                file.getAbsolutePath();
            } else {
                file.getAbsolutePath();
                cachedText = null;
            }
        } catch (Exception unused) {
            cachedText = null;
        }
        // Cache first, bundled asset second.
        if (cachedText != null) {
            webView.loadDataWithBaseURL("file:///android_asset/", cachedText, "text/html", "UTF-8", null);
        } else {
            webView.loadUrl("file:///android_asset/".concat(combine));
        }
        // The scope is not tied to the activity lifecycle, so the cancel in onDestroy is its only
        // stop. The continuation receives this activity and the path key.
        this.loadJob = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FetchAndSaveContinuation(null, this, combine));
    }

    @Override
    public final void onDestroy() {
        // Cancelling before destroying the WebView ends the background work first.
        // saveDocumentOnMain's isDestroyed check covers results already in flight.
        Job job = this.loadJob;
        WebView webView = null;
        if (job != null) {
            job.cancel(null);
        }
        WebView web = this.webView;
        if (web == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            web = null;
        }
        web.stopLoading();
        WebView web2 = this.webView;
        if (web2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
        } else {
            webView = web2;
        }
        webView.destroy();
        super.onDestroy();
    }

    @Override // android.app.Activity
    public final void finish() {
        super.finish();
        // Below API 34 the exit uses a slide-out-right animation through
        // overridePendingTransition; on 34 and higher the call is skipped.
        if (Build.VERSION.SDK_INT < 34) {
            overridePendingTransition(R.anim.custom_no_animation, R.anim.custom_slide_out_right);
        }
    }
}
