/*
 * Follows a solver result into the output screen and exercises the page's bridge. The result is
 * pushed through the input page's JavaScript interface, and the output button then opens
 * OutputActivity. The test plays the WebView's part itself: it asks the routing client for assets
 * and calls onPageFinished, because Robolectric's WebView loads no page. Each bridge method is
 * then called as the page would call it. Effects are read from the clipboard, toasts, started
 * intents and the main screen's evaluated JavaScript.
 */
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

import com.galrenor.R;
import com.galrenor.solver.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import unnamed.CoroutineLauncher;
import unnamed.JavaScriptBridge;
import unnamed.OutputHolder;
import unnamed.WebViewBridge;

/** The solver's result opens the output screen, the page gets it, its bridge calls work. */
@RunWith(RobolectricTestRunner.class)
public class OutputActivityTest {
    /**
     * One result entry in the JSON array form that setOutput receives; escapeJs makes it fit
     * inside a single-quoted JavaScript string.
     */
    static final String OUTPUT = "[{\"type\":-2,\"result\":{\"text\":\"x=1\",\"latex\":\"x=1\"}}]";

    @Test
    public void solverResultGoesToPageAndBridgeCallsWork() throws Exception {
        ActivityController<MainActivity> launcher = FromLauncher.launch();
        MainActivity main = launcher.get();
        WebView input = main.findViewById(R.id.input_webview);
        ((JavaScriptBridge) shadowOf(input).getJavascriptInterface("AndroidAPI")).updateOutput(OUTPUT);
        // Advancing the clock a second runs the delayed main-thread work that stores the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.output_button).performClick();
        OutputActivity activity = FromLauncher.follow(main, OutputActivity.class);

        WebView webView = activity.findViewById(R.id.output_webview);
        ShadowWebView shadow = shadowOf(webView);
        // The page is loaded from the asset host over https rather than from a file path.
        assertEquals("https://appassets.androidplatform.net/assets/output.html", shadow.getLastLoadedUrl());
        // the routing client serves the page and its font from the assets
        for (String[] asset : new String[][]{{"output.html", "text/html"}, {"fonts/roboto_regular.ttf", "font/ttf"}}) {
            android.net.Uri uri = android.net.Uri.parse("https://appassets.androidplatform.net/assets/" + asset[0]);
            // A minimal GET request for the main frame, with no headers, is enough to ask the
            // client for an asset.
            android.webkit.WebResourceResponse page = shadow.getWebViewClient().shouldInterceptRequest(webView, new android.webkit.WebResourceRequest() {
                public android.net.Uri getUrl() { return uri; }
                public boolean isForMainFrame() { return true; }
                public boolean isRedirect() { return false; }
                public boolean hasGesture() { return false; }
                public String getMethod() { return "GET"; }
                public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
            });
            // Both the MIME prefix and at least one readable byte are required; read returns -1 on
            // an empty stream.
            assertTrue(asset[0] + " " + page.getMimeType(), page.getMimeType().startsWith(asset[1]) && page.getData().read() >= 0);
        }
        // Calling onPageFinished by hand fires the client's hook that sends the output; the 150 ms
        // idle lets its delayed post run.
        shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        // The output must reach the page escaped, inside the call to setOutput.
        assertTrue(shadow.getLastEvaluatedJavascript().contains("window.WebviewOutput.setOutput('" + OutputActivity.escapeJs(OUTPUT) + "')"));

        WebViewBridge bridge = (WebViewBridge) shadow.getJavascriptInterface("AndroidAPI");
        bridge.copyFormula("x=1");
        // Bridge calls post their work to the main thread, so each one is followed by an idle
        // before its effect is checked.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("x=1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copied_to_clipboard), ShadowToast.getTextOfLatestToast());
        bridge.showToast("hello");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // The language names are hidden in the code, so no saved or system language is known.
        assertEquals("", bridge.getCurrentLanguage());

        // The page shares its output object as a link; what is not one makes no link.
        bridge.shareOutput(OUTPUT);
        shadowOf(Looper.getMainLooper()).idle();
        // A bare array is refused as share input; the next call wraps it in an object with an
        // output key, which does produce a link.
        assertEquals(activity.getString(R.string.output_link_creation_error), ShadowToast.getTextOfLatestToast());
        bridge.shareOutput("{\"output\":" + OUTPUT + "}");
        shadowOf(Looper.getMainLooper()).idle();
        // The started activity is a chooser; the send intent with the link travels inside it as
        // EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://calc.example/app/output/?data="));

        bridge.insertFormulaToInput("x=2");
        shadowOf(Looper.getMainLooper()).idle();
        // Inserting a formula closes the output screen and leaves the formula pending for the main
        // screen.
        assertTrue(activity.isFinishing());
        // Pausing and resuming the main screen makes it pick up the pending formula, clear
        // pendingLatex and evaluate JavaScript that contains the formula.
        launcher.pause().resume();
        assertNull(CoroutineLauncher.pendingLatex);
        assertTrue(shadowOf(input).getLastEvaluatedJavascript().contains("x=2"));
    }

    /** Large output comes through OutputHolder; back closes the screen and clears the holder. */
    @Test
    public void largeOutputComesFromHolder() {
        // With extra_use_holder set, the screen reads its output from OutputHolder instead of from
        // the intent.
        OutputHolder.text = OUTPUT;
        Intent intent = new Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), OutputActivity.class).putExtra("extra_use_holder", true);
        ActivityController<OutputActivity> controller = Robolectric.buildActivity(OutputActivity.class, intent).setup();
        assertEquals(OUTPUT, controller.get().pendingOutput);
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        assertTrue(controller.get().isFinishing());
        // Running the lifecycle down to destroy is what clears OutputHolder.text, checked next.
        controller.pause().stop().destroy();
        assertNull(OutputHolder.text);
    }
}
