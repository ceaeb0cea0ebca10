package com.galrenor.output;

import static com.galrenor.Reflective.call;
import static com.galrenor.Reflective.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.activity.ComponentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.galrenor.R;
import com.galrenor.Reflective;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import unnamed.CoroutineLauncher;
import unnamed.OutputHolder;

/** The output screen (issue 16), opened directly; skipped while it is left out of the build. */
@RunWith(RobolectricTestRunner.class)
public class OutputActivityTest {
    static final String SCREEN = "com.galrenor.output.OutputActivity";
    static final String OUTPUT = "{\"output\":[{\"type\":1,\"result\":{\"latex\":\"x=2\"}}]}";

    static Intent intent() {
        return new Intent().setClassName(ApplicationProvider.getApplicationContext(), SCREEN);
    }

    /** The page gets the output once loaded; each bridge call does what it says. */
    @Test
    public void outputGoesToPageAndBridgeCallsWork() {
        Context app = ApplicationProvider.getApplicationContext();
        Activity activity = Reflective.start(SCREEN, intent().putExtra("extra_output_json", OUTPUT)).get();
        WebView webView = activity.findViewById(R.id.output_webview);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://appassets.androidplatform.net/assets/output.html", shadow.getLastLoadedUrl());

        shadow.getWebViewClient().onPageFinished(webView, shadow.getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        String escaped = (String) Reflective.callStatic(SCREEN, "escapeJs", OUTPUT);
        assertTrue(shadow.getLastEvaluatedJavascript().contains("window.WebviewOutput.setOutput('" + escaped + "')"));

        Object bridge = shadow.getJavascriptInterface("AndroidAPI");
        call(bridge, "copyFormula", "x=2");
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("x=2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.copied_to_clipboard), ShadowToast.getTextOfLatestToast());

        call(bridge, "showToast", "hello");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // The language names are hidden in the code, so no saved or system language is known.
        assertEquals("", call(bridge, "getCurrentLanguage"));

        call(bridge, "shareOutput", OUTPUT);
        shadowOf(Looper.getMainLooper()).idle();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://calc.example/app/output/?data="));

        call(bridge, "insertFormulaToInput", "x=2");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("x=2", CoroutineLauncher.pendingLatex);
        assertTrue(activity.isFinishing());
    }

    /** Large output comes through OutputHolder; back closes the screen and clears the holder. */
    @Test
    public void largeOutputComesFromHolder() {
        OutputHolder.text = OUTPUT;
        ActivityController<Activity> controller = Reflective.start(SCREEN, intent().putExtra("extra_use_holder", true));
        assertEquals(OUTPUT, get(controller.get(), "pendingOutput"));
        ((ComponentActivity) controller.get()).getOnBackPressedDispatcher().onBackPressed();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        assertNull(OutputHolder.text);
    }
}
