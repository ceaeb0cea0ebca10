package com.galrenor.random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.galrenor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import unnamed.CoroutineLauncher;
import unnamed.RandomJsApi;

@RunWith(RobolectricTestRunner.class)
public class RandomActivityTest {

    /** random.html gets examples from inputs.json; a chosen one goes to the solver's input. */
    @Test
    public void examplesReachPageAndChosenOneGoesToInput() throws Exception {
        RandomActivity activity = Robolectric.buildActivity(RandomActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.random_webview);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://appassets.androidplatform.net/assets/random.html", shadow.getLastLoadedUrl());

        shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
        String js = "";
        for (int i = 0; i < 50 && !js.contains("setExpressions"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            js = String.valueOf(shadow.getLastEvaluatedJavascript());
        }
        assertTrue(js, js.contains("window.WebviewRandom.setExpressions('["));
        assertTrue(js, js.contains("x^2-5x+6=0"));

        RandomJsApi bridge = (RandomJsApi) shadow.getJavascriptInterface("AndroidAPI");
        bridge.insertFormulaToInput("x^2-5x+6=0");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("x^2-5x+6=0", CoroutineLauncher.pendingLatex);
        assertTrue(activity.isFinishing());
    }

    /** Back closes the screen (BackPressHandler mode 8). */
    @Test
    public void backFinishes() {
        RandomActivity activity = Robolectric.buildActivity(RandomActivity.class).setup().get();
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
