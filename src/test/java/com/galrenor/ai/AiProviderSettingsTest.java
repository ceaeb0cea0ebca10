package com.galrenor.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import androidx.test.core.app.ApplicationProvider;

import com.galrenor.R;
import com.galrenor.database.AppDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AiProviders;
import standin.StandInServer;
import unnamed.AiProviderRegistry;
import unnamed.ModelDao;
import unnamed.ModelDaoQueriesKt;
import unnamed.ModelInfo;

/**
 * The provider screen: an API key is verified against the provider (a wrong one is
 * refused and not stored), stored as "openai_api_key", the provider's models are fetched, listed
 * and saved (prefs and the ai_models table).
 */
@RunWith(RobolectricTestRunner.class)
public class AiProviderSettingsTest {
    @org.junit.Before
    public void freshDatabase() throws Exception {
        com.galrenor.FreshDatabase.reset();
    }

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty("host.api.openai.com", server.urlFor("api.openai.com"));
    }

    @After
    public void stopServer() {
        System.clearProperty("host.api.openai.com");
        System.clearProperty("host.api.anthropic.com");
        // The database outlives the test in this JVM: leave no model rows for the next one.
        AppDatabase.Companion.getInstance(ApplicationProvider.getApplicationContext()).getOpenHelper().getWritableDatabase().execSQL("DELETE FROM ai_models");
        AiProviders.REFUSED_KEYS.clear();
        server.close();
    }

    /** Runs the main looper until the condition holds (the screen's requests run on IO threads). */
    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(what, condition.getAsBoolean());
    }

    @Test
    public void verifiesKeyFetchesAndSavesModels() throws Exception {
        Class<? extends Activity> screenClass = AiProviderSettingsActivity.class;
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), screenClass)
                .putExtra("provider_id", "openai").putExtra("provider_name", "OpenAI").putExtra("provider_url", "https://openai.com");
        Activity screen = Robolectric.buildActivity(screenClass, intent).setup().get();
        SharedPreferences prefs = screen.getSharedPreferences("ai_providers", 0);
        EditText key = screen.findViewById(R.id.api_key_input);
        RecyclerView list = screen.findViewById(R.id.selected_models_recycler);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_models_text).getVisibility());

        // A key the provider refuses is reported and not stored.
        AiProviders.REFUSED_KEYS.add("sk-wrong");
        key.setText("sk-wrong");
        screen.findViewById(R.id.verify_key_button).performClick();
        waitFor("refusal reported", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Invalid API key"));
        assertFalse(prefs.contains("openai_api_key"));

        // A good key is verified and stored.
        key.setText("sk-good");
        screen.findViewById(R.id.verify_key_button).performClick();
        waitFor("key verified", () -> "API key verified".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("sk-good", prefs.getString("openai_api_key", null));

        // Get models: the chat models of the list, newest ids first; shown and stored.
        screen.findViewById(R.id.get_models_button).performClick();
        waitFor("models listed", () -> prefs.contains("openai_models"));
        JSONArray saved = new JSONArray(prefs.getString("openai_models", "[]"));
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < saved.length(); i++) {
            ids.add(saved.getJSONObject(i).getString("id"));
        }
        assertEquals(List.of("o3-mini", "gpt-image-1", "gpt-4o-mini", "gpt-4o", "gpt-3.5-turbo"), ids);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(View.GONE, screen.findViewById(R.id.no_models_text).getVisibility());
        ModelDao dao = AppDatabase.Companion.getInstance(screen).modelDao();
        waitFor("rows saved", () -> rows(dao).size() == 5);
        ModelInfo row = rows(dao).get(0);
        assertEquals("openai:gpt-3.5-turbo", row.id);
        assertEquals("GPT 3.5 turbo", row.displayName);

        // Show and hide the key; the provider's website.
        screen.findViewById(R.id.toggle_password_button).performClick();
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, key.getInputType() & InputType.TYPE_MASK_VARIATION);
        screen.findViewById(R.id.toggle_password_button).performClick();
        assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, key.getInputType() & InputType.TYPE_MASK_VARIATION);
        screen.findViewById(R.id.visit_website_button).performClick();
        assertEquals("https://openai.com", shadowOf(screen).getNextStartedActivity().getDataString());

        // Back to the chat.
        screen.findViewById(R.id.return_to_chat_button).performClick();
        assertEquals(ChatActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /** An Anthropic key is checked as that provider takes it (x-api-key); once stored, the chat's providers have it. */
    @Test
    public void anAnthropicKeyIsVerifiedAndReachesTheChat() throws Exception {
        System.setProperty("host.api.anthropic.com", server.urlFor("api.anthropic.com"));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AiProviderSettingsActivity.class).putExtra("provider_id", "anthropic");
        Activity screen = Robolectric.buildActivity(AiProviderSettingsActivity.class, intent).setup().get();
        AiProviderRegistry.instance = null; // an earlier test's registry reads that test's prefs
        AiProviderRegistry.getInstance(screen).loadProviders(); // as the open chat made them, before the key
        ((EditText) screen.findViewById(R.id.api_key_input)).setText("sk-ant-good");
        screen.findViewById(R.id.verify_key_button).performClick();
        waitFor("key verified", () -> "API key verified".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        waitFor("the chat's provider", () -> AiProviderRegistry.getInstance(screen).getProvider("anthropic") != null);
    }

    @SuppressWarnings("unchecked")
    private static List<ModelInfo> rows(ModelDao dao) {
        try {
            return (List<ModelInfo>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, k) -> ModelDaoQueriesKt.getModelsForProvider(dao, "openai", (Continuation) k));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
