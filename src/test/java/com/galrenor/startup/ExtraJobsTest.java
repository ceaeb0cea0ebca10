/*
 * Runs jobs that span screens. Each starts from a freshly reset database and a launcher started
 * through its manifest intent. Results enter as the JSON that the input page would pass through
 * its AndroidAPI bridge. The tests follow them into the send-to-AI dialog and a new chat, into the
 * output screen's share link, and into the camera's recognition. One test instead calls the chat's
 * API provider directly, against a server started in the test with the OpenAI host redirected
 * through a system property, and collects its flow of events.
 */
package com.galrenor.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.galrenor.R;
import com.galrenor.ai.ChatActivity;
import com.galrenor.camera.CameraCaptureActivity;
import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import com.galrenor.output.OutputActivity;
import com.galrenor.solver.MainActivity;
import com.galrenor.solver.MainActivityTest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import standin.StandInServer;
import unnamed.AIMessage;
import unnamed.ApiProvider;
import unnamed.FinishEvent;
import unnamed.ImagesAvailableEvent;
import unnamed.JavaScriptBridge;
import unnamed.Role;
import unnamed.WebViewBridge;

/** Jobs that reach across screens, driven from the launcher (image generation at the provider the chat calls). */
@RunWith(RobolectricTestRunner.class)
public class ExtraJobsTest {
    /**
     * Reassigned before every test, so no test sees another's launcher.
     */
    private MainActivity launcher;

    @Before
    public void startFromLauncher() throws Exception {
        com.galrenor.FreshDatabase.reset();
        launcher = MainActivityTest.launch();
    }

    private void pageResult(String json) {
        ((JavaScriptBridge) shadowOf(launcher.webView).getJavascriptInterface("AndroidAPI")).updateOutput(json);
        // The bridge call is handed on to the UI, so the main looper is idled before the
        // launcher's views are checked.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Send-to-AI offers the manual entry and the suggestions; a suggestion opens a new math chat
     * that sends the result with its prompt (the question's first line names the chat).
     */
    @Test
    public void sendToAiOffersSuggestedActions() throws Exception {
        // The list holds an input of type -1 and an answer of type -2. The dialog must offer the
        // integrate action for it. The answer's LaTeX, \frac{x^2}{2}, is what the new chat's title
        // must show at the end.
        pageResult("[{\"type\":-1,\"result\":{\"text\":\"integrate(x,x)\",\"latex\":\"\\\\int x\"}},"
                + "{\"type\":-2,\"result\":{\"text\":\"x^2/2\",\"latex\":\"\\\\frac{x^2}{2}\"}}]");
        launcher.findViewById(R.id.send_to_ai_button).performClick();
        ViewGroup actions = ShadowDialog.getLatestDialog().findViewById(R.id.ai_actions_container);
        // Each action row is a group whose first child is its label. Row 0 is the manual entry and
        // row 1 the first suggestion.
        TextView manual = (TextView) ((ViewGroup) actions.getChildAt(0)).getChildAt(0);
        TextView integrate = (TextView) ((ViewGroup) actions.getChildAt(1)).getChildAt(0);
        assertEquals(launcher.getString(R.string.ai_action_manual), manual.getText().toString());
        assertEquals(launcher.getString(R.string.ai_action_integrate), integrate.getText().toString());
        integrate.performClick();
        ShadowLooper.idleMainLooper();
        Intent chat = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.galrenor.ai.ChatActivity", chat.getComponent().getClassName());
        // Both extras must be true: the chat is forced into math mode and knows it came from
        // send-to-AI.
        assertTrue(chat.getBooleanExtra("force_math_mode", false) && chat.getBooleanExtra("from_input_send_to_ai", false));
        assertEquals(launcher.getString(R.string.ai_prompt_integrate), chat.getStringExtra("prompt_prefix"));
        ChatActivity opened = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        ValueCallback<String> answered = null; // Robolectric runs no script: each one the chat awaits gets "null"
        // The loop runs at most 300 rounds of about 10 ms each, until the title matches. In each
        // round, a new pending script callback is answered once with "null". Comparing against
        // answered keeps the same callback from being answered twice.
        for (int i = 0; i < 300 && !"\\frac{x^2}{2}".contentEquals(opened.getSupportActionBar().getTitle()); i++) {
            ShadowLooper.idleMainLooper();
            ValueCallback<String> pending = shadowOf(opened.getWebView()).getLastEvaluatedJavascriptCallback();
            if (pending != null && pending != answered) (answered = pending).onReceiveValue("null");
            Thread.sleep(10);
        }
        // String.valueOf gives a readable failure message if the title is still null.
        assertEquals("\\frac{x^2}{2}", String.valueOf(opened.getSupportActionBar().getTitle()));
    }

    /** The output screen opened from the launcher shares its result (as the page sends it) as a web link. */
    @Test
    public void outputIsSharedAsALink() {
        String result = "[{\"type\":-2,\"result\":{\"text\":\"x=1\",\"latex\":\"x=1\"}}]";
        pageResult(result);
        launcher.findViewById(R.id.output_button).performClick();
        Intent open = shadowOf(launcher).getNextStartedActivity();
        OutputActivity output = Robolectric.buildActivity(OutputActivity.class, open).setup().get();
        ((WebViewBridge) shadowOf((WebView) output.findViewById(R.id.output_webview)).getJavascriptInterface("AndroidAPI")).shareOutput("{\"output\":" + result + "}");
        ShadowLooper.idleMainLooper();
        // The share is started as a chooser, so the intent that carries the text sits inside
        // EXTRA_INTENT.
        Intent send = shadowOf(output).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri link = Uri.parse(send.getStringExtra(Intent.EXTRA_TEXT));
        // Only the scheme, host and path are compared, so the query may carry anything.
        assertEquals("https://calc.example/app/output/", link.getScheme() + "://" + link.getHost() + link.getPath());
        // The data parameter is URL-safe Base64 of the shared payload. Decoding it and finding x=1
        // shows that the result itself travels in the link.
        String data = new String(Base64.decode(link.getQueryParameter("data"), Base64.URL_SAFE));
        assertTrue(data, data.contains("x=1"));
    }

    /** An image model's prompt goes to images/generations, with an attached image to images/edits; both give images. */
    @Test
    public void imageModelsGenerateAndEdit() throws Exception {
        StandInServer server = StandInServer.start();
        // The property sends requests meant for api.openai.com to the test server. It is cleared
        // in finally so that later tests are not affected.
        System.setProperty("host.api.openai.com", server.urlFor("api.openai.com"));
        try {
            // The image attached to the edit request; the edited result must differ from it.
            String dot = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";
            List<String> made = images(new AIMessage(Role.USER, "a red square", null, null, 12));
            List<String> edited = images(new AIMessage(Role.USER, "invert it", List.of(dot), null, 8));
            assertEquals(1, made.size());
            assertEquals(1, edited.size());
            // Decoded bytes 1 to 3 must read "PNG", the text inside the standard PNG signature
            // after its first byte.
            assertTrue(new String(Base64.decode(edited.get(0), Base64.DEFAULT), 1, 3).equals("PNG"));
            // The result must differ from both the attached image and the first result, so each
            // call returns its own image.
            assertTrue(!edited.get(0).equals(dot) && !edited.get(0).equals(made.get(0)));
        } finally {
            System.clearProperty("host.api.openai.com");
            server.close();
        }
    }

    @SuppressWarnings("unchecked")
    private static List<String> images(AIMessage message) throws Exception {
        // Each call builds its own provider for the gpt-image-1 model.
        ApiProvider provider = new ApiProvider(ApplicationProvider.getApplicationContext(), "sk-good", "gpt-image-1", 3);
        // The cast goes through Object so that the returned flow can be collected as Flow<Object>.
        Flow<Object> flow = (Flow<Object>) (Object) provider.sendRequest(List.of(message), "gpt-image-1", "openai", null);
        // runBlocking collects the whole flow into a list on the test thread before returning.
        List<Object> events = (List<Object>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, k) -> FlowKt.toList(flow, new ArrayList<>(), k));
        // The last event must be a FinishEvent. The first must carry the images, or the cast below
        // fails.
        assertTrue(events.get(events.size() - 1) instanceof FinishEvent);
        return ((ImagesAvailableEvent) events.get(0)).images;
    }

    /**
     * The launcher's camera action opens the camera in LaTeX mode, whose recognition runs the
     * one-argument recognize(Bitmap) through the detector; the model files are not in this build, so
     * the failure reaches the caller, as the code says.
     */
    @Test
    public void cameraRecognitionRunsTheRecognizer() {
        shadowOf(launcher).clickMenuItem(R.id.action_camera);
        Intent open = shadowOf(launcher).getNextStartedActivity();
        assertEquals("mode_latex", open.getStringExtra("extra_mode"));
        // Only create() is run, so the camera screen is never started or resumed; the test calls
        // recognition directly.
        CameraCaptureActivity camera = Robolectric.buildActivity(CameraCaptureActivity.class, open).create().get();
        Bitmap picture = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        try {
            // recognizeLatex is a suspend call, so it runs inside runBlocking with the
            // continuation k.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, k) -> camera.recognizeLatex(picture, k));
            // AssertionError is an Error, not an Exception, so the catch below does not swallow it
            // when recognition unexpectedly succeeds.
            throw new AssertionError("no model to run");
        } catch (Exception e) {
            // toString() compares the exception's class and message together.
            assertEquals("java.io.FileNotFoundException: detector model asset", e.toString());
        }
    }
}
