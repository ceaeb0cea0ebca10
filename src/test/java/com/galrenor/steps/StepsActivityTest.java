/*
 * Drives the steps screen in two ways. The first test starts from the solver's launcher screen,
 * sends a steps request through the input page's JavaScript bridge, and clicks solve. The second
 * builds the screen directly with an "extra_url" extra. The first test points the
 * "host.steps.example" system property at a local server, so the loaded URL can be fetched over
 * real HTTP. The second test cancels the application's scope before it moves the clock. Both tests
 * move the main looper's clock by hand, so delayed work runs only inside idle and idleFor.
 */
package com.galrenor.steps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.galrenor.R;
import com.galrenor.output.FromLauncher;
import com.galrenor.solver.MainActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWebView;

import standin.StandInServer;
import unnamed.JavaScriptBridge;
import unnamed.StepsBridge;

/** The solver's steps request opens the steps screen on the steps page; its bridge and back. */
@RunWith(RobolectricTestRunner.class)
public class StepsActivityTest {
    /**
     * Runs after a failing test too, so a later test never sees the host mapping left over from
     * this one.
     */
    @After
    public void clearHost() {
        System.clearProperty("host.steps.example");
    }

    @Test
    public void solverStepsRequestOpensTheStepsPage() throws Exception {
        // The try-with-resources closes the server even when an assertion inside throws.
        try (StandInServer server = StandInServer.start()) {
            // Set before the launch, so the steps URL that is built later uses the server's
            // address, as the URL assertion below requires.
            System.setProperty("host.steps.example", server.urlFor("steps.example"));
            MainActivity main = FromLauncher.start();
            WebView input = main.findViewById(R.id.input_webview);
            ((JavaScriptBridge) shadowOf(input).getJavascriptInterface("AndroidAPI")).updateStepsRequest("{\"operationType\":\"equation\",\"arguments\":[\"x+1=2\"]}");
            // Registers Wi-Fi capabilities for the active network before the solve click, so
            // anything the app reads about the network at that moment shows a Wi-Fi transport.
            ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
            main.findViewById(R.id.solve_button).performClick();
            // Carries on with the StepsActivity that the solve click opened, not with a new one.
            StepsActivity activity = FromLauncher.follow(main, StepsActivity.class);

            WebView webView = activity.findViewById(R.id.steps_webview);
            ShadowWebView shadow = shadowOf(webView);
            String url = shadow.getLastLoadedUrl();
            // The URL must begin with the server's address plus "/app/" and carry an "expr="
            // parameter. The URL is the assertion message, so a failure prints it.
            assertTrue(url, url.startsWith(server.urlFor("steps.example") + "/app/") && url.contains("expr="));
            // A real HTTP request proves that the loaded URL reaches the server and not the public
            // host.
            HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = http.getInputStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Stand-in page for steps.example/app/"));
            }

            // the page loads through the routing client: its timeout is cancelled, the cover dims,
            // and the page's ready() takes the cover away
            shadow.getWebViewClient().onPageStarted(webView, url, null);
            shadow.getWebViewClient().onPageFinished(webView, url);
            // Five seconds is well under the 11 seconds after which the second test finds an
            // unfinished page timed out, so no timeout can fire here.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertTrue(activity.pageFinished && activity.pendingTimeouts.isEmpty());
            StepsBridge bridge = (StepsBridge) shadow.getJavascriptInterface("AndroidSteps");
            bridge.ready();
            // The extra second lets a delayed hide of the cover run before its visibility is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.GONE, activity.loadingContainer.getVisibility());
            bridge.close();
            // The close call from the page only takes effect once the posted main-thread work has
            // run.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(activity.isFinishing());
        }
    }

    /** A page that never finishes shows the connection message after the timeout; back closes. */
    @Test
    public void timeoutShowsErrorAndBackCloses() {
        // the clock passes the signature guard's delay: its scope is cancelled first
        kotlinx.coroutines.CoroutineScopeKt.cancel(((com.galrenor.cas) ApplicationProvider.getApplicationContext()).appScope, null);
        // setup() drives create, start and resume, so the page load and its timeout begin without
        // the launcher.
        StepsActivity activity = Robolectric.buildActivity(StepsActivity.class, new android.content.Intent(ApplicationProvider.getApplicationContext(), StepsActivity.class)
                .putExtra("extra_url", "https://steps.example/app/equ/?subs=guest")).setup().get();
        // onPageFinished is never called here, so 11 seconds carries the clock past the load
        // timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(activity.timedOut);
        assertEquals(View.VISIBLE, activity.loadingText.getVisibility());
        assertEquals(activity.getString(R.string.server_connection_failed), activity.loadingText.getText().toString());
        // back (BackPressHandler's web mode) goes back in the page's history first, then closes
        ShadowWebView web = shadowOf(activity.stepsWebView);
        // With two history entries canGoBack is true. Robolectric's goBack steps back one entry,
        // so after the first press nothing is left to go back to and the second press closes the
        // screen.
        web.pushEntryToHistory("https://steps.example/app/equ/?subs=guest");
        web.pushEntryToHistory("https://steps.example/app/equ/step2");
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(1, web.getGoBackInvocations());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
