package com.galrenor.output;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.galrenor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import unnamed.CoroutineLauncher;
import unnamed.OutputHolder;
import unnamed.WebViewBridge;

@RunWith(RobolectricTestRunner.class)
public class OutputActivityTest {
    static final String OUTPUT = "{\"output\":[{\"type\":1,\"result\":{\"latex\":\"x=2\"}}]}";

    private static OutputActivity open(Intent intent) {
        return Robolectric.buildActivity(OutputActivity.class, intent).setup().get();
    }

    /** The page gets the output once it has loaded; the bridge's calls do what they say. */
    @Test
    public void outputGoesToPageAndBridgeCallsWork() {
        Context app = ApplicationProvider.getApplicationContext();
        OutputActivity activity = open(new Intent(app, OutputActivity.class).putExtra("extra_output_json", OUTPUT));
        WebView webView = activity.findViewById(R.id.output_webview);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://appassets.androidplatform.net/assets/output.html", shadow.getLastLoadedUrl());

        shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        String js = shadow.getLastEvaluatedJavascript();
        assertTrue(js, js.contains("window.WebviewOutput.setOutput('" + OutputActivity.escapeJs(OUTPUT) + "')"));

        WebViewBridge bridge = (WebViewBridge) shadow.getJavascriptInterface("AndroidAPI");
        bridge.copyFormula("x=2");
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("x=2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.copied_to_clipboard), ShadowToast.getTextOfLatestToast());

        bridge.showToast("hello");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertEquals("", bridge.getCurrentLanguage());

        bridge.shareOutput(OUTPUT);
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://calc.example/app/output/?data="));

        bridge.insertFormulaToInput("x=2");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("x=2", CoroutineLauncher.pendingLatex);
        assertTrue(activity.isFinishing());
    }

    /** Large output comes through OutputHolder, which is cleared when the screen finishes. */
    @Test
    public void largeOutputComesFromHolder() {
        Context app = ApplicationProvider.getApplicationContext();
        OutputHolder.text = OUTPUT;
        OutputActivity activity = open(new Intent(app, OutputActivity.class).putExtra("extra_use_holder", true));
        assertEquals(OUTPUT, activity.pendingOutput);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
        activity.onDestroy();
        assertNull(OutputHolder.text);
    }
}
