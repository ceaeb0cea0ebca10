package com.galrenor.random;

import static com.galrenor.Reflective.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import androidx.activity.ComponentActivity;

import com.galrenor.R;
import com.galrenor.Reflective;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import unnamed.CoroutineLauncher;

/** The random-example screen (issue 16), opened directly; skipped while it is left out. */
@RunWith(RobolectricTestRunner.class)
public class RandomActivityTest {
    static final String SCREEN = "com.galrenor.random.RandomActivity";

    /** random.html gets examples from inputs.json; a chosen one goes to the solver's input. */
    @Test
    public void examplesReachPageAndChosenOneGoesToInput() throws Exception {
        Activity activity = Reflective.start(SCREEN, null).get();
        WebView webView = activity.findViewById(R.id.random_webview);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://appassets.androidplatform.net/assets/random.html", shadow.getLastLoadedUrl());

        shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
        String js = "";
        for (int i = 0; i < 50 && !js.contains("setExpressions"); i++) {
            // The examples are read on a worker thread and handed back to the UI thread.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            js = String.valueOf(shadow.getLastEvaluatedJavascript());
        }
        assertTrue(js, js.contains("window.WebviewRandom.setExpressions('["));
        assertTrue(js, js.contains("x^2-5x+6=0"));

        call(shadow.getJavascriptInterface("AndroidAPI"), "insertFormulaToInput", "x^2-5x+6=0");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("x^2-5x+6=0", CoroutineLauncher.pendingLatex);
        assertTrue(activity.isFinishing());
    }

    /** Back closes the screen (BackPressHandler mode 8). */
    @Test
    public void backFinishes() {
        Activity activity = Reflective.start(SCREEN, null).get();
        ((ComponentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
