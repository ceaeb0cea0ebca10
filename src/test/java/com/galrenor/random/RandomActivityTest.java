/*
 * Tests the random-example screen from the launcher. The more-menu popup opens the screen, and the
 * test checks the page it loads. It then waits for the examples to be pushed into that page. A
 * chosen example is followed back into the solver's input page. A second test checks that back
 * closes the screen.
 */
package com.galrenor.random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.galrenor.R;
import com.galrenor.output.FromLauncher;
import com.galrenor.solver.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import unnamed.RandomJsApi;

/** The more-menu's random entry; random.html gets inputs.json; a chosen example fills the input. */
@RunWith(RobolectricTestRunner.class)
public class RandomActivityTest {

    @Test
    public void examplesReachPageAndChosenOneGoesToInput() throws Exception {
        ActivityController<MainActivity> launcher = FromLauncher.launch();
        MainActivity main = launcher.get();
        shadowOf(main).clickMenuItem(R.id.action_more);
        // The more action shows a popup window rather than a menu, so the popup is fetched from
        // the application's shadow and its random row is clicked directly.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_random_item).performClick();
        RandomActivity activity = FromLauncher.follow(main, RandomActivity.class);

        WebView webView = activity.findViewById(R.id.random_webview);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://appassets.androidplatform.net/assets/random.html", shadow.getLastLoadedUrl());
        // Robolectric loads no page, so the page-finished callback is fired by hand to let the
        // screen go on as if random.html had loaded.
        shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
        String js = "";
        // The test polls up to 50 rounds. Each round advances looper time by 100 ms and then
        // sleeps 20 ms of real time, so the worker thread can finish. js starts empty, so the loop
        // runs at least once.
        for (int i = 0; i < 50 && !js.contains("setExpressions"); i++) {
            // The examples are read on a worker thread and handed back to the UI thread.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            js = String.valueOf(shadow.getLastEvaluatedJavascript());
        }
        assertTrue(js, js.contains("window.WebviewRandom.setExpressions('[") && js.contains("x^2-5x+6=0"));

        ((RandomJsApi) shadow.getJavascriptInterface("AndroidAPI")).insertFormulaToInput("x^2-5x+6=0");
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing an example must close the random screen.
        assertTrue(activity.isFinishing());
        // The launcher is paused and resumed before its input page is checked for the chosen
        // formula.
        launcher.pause().resume();
        WebView input = main.findViewById(R.id.input_webview);
        assertTrue(shadowOf(input).getLastEvaluatedJavascript().contains("x^2-5x+6=0"));
    }

    /** Back closes the screen (BackPressHandler mode 8). */
    @Test
    public void backFinishes() {
        // setup() takes the screen through create, start and resume before back is pressed.
        RandomActivity activity = org.robolectric.Robolectric.buildActivity(RandomActivity.class).setup().get();
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
