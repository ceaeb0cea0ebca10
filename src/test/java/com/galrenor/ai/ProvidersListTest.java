/*
 * Opens ProfileActivity and checks its provider list: one row for the app itself, then six
 * provider rows in a fixed order. Each row's second line shows either a model count or whether a
 * key is stored. A key saved under openai_api_key in ai_providers before the screen is built makes
 * the second row read API key set, while the third row, with no key, reads No API key. Clicking
 * the third row must start AiProviderSettingsActivity with that provider's id as provider_id. That
 * screen, built from the same intent, then shows the provider's name and an empty key field.
 */
package com.galrenor.ai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.galrenor.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The providers list: the app's own service and the six external providers, each with
 * whether its key is set; a provider opens in the provider screen, which shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProvidersListTest {

    @Test
    public void listsProvidersAndOpensOne() throws Exception {
        Class<? extends Activity> listClass = ProfileActivity.class;
        Context app = ApplicationProvider.getApplicationContext();
        // Written before the activity is built, so the list sees the key when it fills its rows.
        app.getSharedPreferences("ai_providers", 0).edit().putString("openai_api_key", "sk-test").commit();
        Activity screen = Robolectric.buildActivity(listClass).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayout list = ((ProfileActivity) screen).list;
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first child of each row is its title text.
            titles.add(text(list.getChildAt(i), 0));
        }
        assertEquals(List.of(app.getString(R.string.app_name), "OpenAI", "Anthropic", "Google Gemini", "xAI Grok", "DeepSeek", "OpenRouter"), titles);
        // The app's own row reports a model count instead of key status, zero in this test.
        assertEquals("Models: 0", text(list.getChildAt(0), 1));
        assertEquals("API key set", text(list.getChildAt(1), 1));
        assertEquals("No API key", text(list.getChildAt(2), 1));

        // Index 2 is the third row, the one whose provider has no key stored, which is why the
        // opened screen's key field is empty.
        list.getChildAt(2).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(AiProviderSettingsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("anthropic", opened.getStringExtra("provider_id"));
        Activity provider = Robolectric.buildActivity(AiProviderSettingsActivity.class, opened).setup().get();
        assertEquals("Anthropic", ((TextView) provider.findViewById(R.id.provider_name_text)).getText().toString());
        assertEquals("", ((TextView) provider.findViewById(R.id.api_key_input)).getText().toString());
    }

    /**
     * Returns the text of a row's index-th child. Each row must be a ViewGroup whose child at that
     * index is a TextView, or the casts throw and fail the test.
     */
    private static String text(View row, int index) {
        return ((TextView) ((ViewGroup) row).getChildAt(index)).getText().toString();
    }
}
