package com.galrenor.steps;

import static com.galrenor.Reflective.call;
import static com.galrenor.Reflective.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.galrenor.R;
import com.galrenor.Reflective;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import standin.StandInServer;
import unnamed.Hosts;

/** The steps screen (issue 16), opened directly; skipped while it is left out of the build. */
@RunWith(RobolectricTestRunner.class)
public class StepsActivityTest {
    static final String SCREEN = "com.galrenor.steps.StepsActivity";

    static Intent intent(String url) {
        return new Intent().setClassName(ApplicationProvider.getApplicationContext(), SCREEN).putExtra("extra_url", url);
    }

    /** The steps page (the stand-in for steps.example) loads; the AndroidSteps bridge closes it. */
    @Test
    public void stepsPageLoadsAndBridgeCloses() throws Exception {
        Reflective.classOrSkip(SCREEN);
        try (StandInServer server = StandInServer.start()) {
            System.setProperty("host.steps.example", server.urlFor("steps.example"));
            String url = Hosts.url("https://steps.example/app/equ/?expr=x%2B1%3D2&theme=light&subs=guest");
            HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(200, http.getResponseCode());
            try (InputStream in = http.getInputStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Stand-in page for steps.example/app/equ/"));
            }

            Activity activity = Reflective.start(SCREEN, intent(url)).get();
            WebView webView = activity.findViewById(R.id.steps_webview);
            ShadowWebView shadow = shadowOf(webView);
            assertEquals(url, shadow.getLastLoadedUrl());

            shadow.getWebViewClient().onPageStarted(webView, url, null);
            shadow.getWebViewClient().onPageFinished(webView, url);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            assertEquals(true, get(activity, "pageFinished"));
            assertTrue(((Map<?, ?>) get(activity, "pendingTimeouts")).isEmpty());

            call(shadow.getJavascriptInterface("AndroidSteps"), "close");
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
        } finally {
            System.clearProperty("host.steps.example");
        }
    }

    /** A page that never finishes shows the connection message after the timeout; back closes. */
    @Test
    public void timeoutShowsErrorAndBackCloses() {
        Activity activity = Reflective.start(SCREEN, intent("https://steps.example/app/equ/?subs=guest")).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(true, get(activity, "timedOut"));
        TextView loadingText = (TextView) get(activity, "loadingText");
        assertEquals(View.VISIBLE, loadingText.getVisibility());
        assertEquals(activity.getString(R.string.server_connection_failed), loadingText.getText().toString());

        ((ComponentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
