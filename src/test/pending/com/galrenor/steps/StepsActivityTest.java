package com.galrenor.steps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.galrenor.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import standin.StandInServer;
import unnamed.Hosts;
import unnamed.StepsBridge;

@RunWith(RobolectricTestRunner.class)
public class StepsActivityTest {

    /** The steps page loads from the stand-in through the routing client; the bridge closes it. */
    @Test
    public void stepsPageLoadsAndBridgeCloses() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            System.setProperty("host.steps.example", server.urlFor("steps.example"));
            String url = Hosts.url("https://steps.example/app/equ/?expr=x%2B1%3D2&theme=light&subs=guest");
            HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(200, http.getResponseCode());
            try (InputStream in = http.getInputStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Stand-in page for steps.example/app/equ/"));
            }

            Context app = ApplicationProvider.getApplicationContext();
            StepsActivity activity = Robolectric.buildActivity(StepsActivity.class, new Intent(app, StepsActivity.class).putExtra("extra_url", url)).setup().get();
            WebView webView = activity.findViewById(R.id.steps_webview);
            ShadowWebView shadow = shadowOf(webView);
            assertEquals(url, shadow.getLastLoadedUrl());

            shadow.getWebViewClient().onPageStarted(webView, url, null);
            shadow.getWebViewClient().onPageFinished(webView, url);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            assertTrue(activity.pageFinished);
            assertEquals(0, activity.pendingTimeouts.size());

            StepsBridge bridge = (StepsBridge) shadow.getJavascriptInterface("AndroidSteps");
            bridge.close();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
        } finally {
            System.clearProperty("host.steps.example");
        }
    }

    /** A page that never finishes shows the connection message after the timeout; back closes. */
    @Test
    public void timeoutShowsErrorAndBackCloses() {
        Context app = ApplicationProvider.getApplicationContext();
        StepsActivity activity = Robolectric.buildActivity(StepsActivity.class, new Intent(app, StepsActivity.class).putExtra("extra_url", "https://steps.example/app/equ/?subs=guest")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(activity.timedOut);
        assertEquals(View.VISIBLE, activity.loadingText.getVisibility());
        assertEquals(app.getString(R.string.server_connection_failed), activity.loadingText.getText().toString());

        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
