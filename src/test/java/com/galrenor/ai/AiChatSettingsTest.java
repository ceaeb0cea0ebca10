package com.galrenor.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galrenor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppUtils;

/**
 * The chat settings, opened from the chat's drawer: the start screen, the system
 * prompt, the history length and the temperature are saved, and the chat reads them back; custom
 * prompts are added, edited and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class AiChatSettingsTest {
    @Before
    public void freshDatabase() throws Exception {
        com.galrenor.FreshDatabase.reset();
    }

    @Test
    public void settingsAreSavedAndReadBackByTheChat() {
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class).setup();
        ChatActivity chat = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        chat.findViewById(R.id.settings_button).performClick();
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(AiChatSettingsActivity.class.getName(), opened.getComponent().getClassName());
        AiChatSettingsActivity settings = Robolectric.buildActivity(AiChatSettingsActivity.class, opened).setup().get();
        SharedPreferences prefs = settings.getSharedPreferences("ai_chat_prefs", 0);

        // The start screen: the picker's AI chat row.
        settings.findViewById(R.id.default_screen_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.screen_ai_chat).performClick();
        assertEquals("ai_chat", AppUtils.getPrefs(settings).getString("default_screen", null));
        assertEquals(settings.getResources().getStringArray(R.array.default_screen_entries)[2],
                ((TextView) settings.findViewById(R.id.default_screen_value)).getText().toString());

        // The next system prompt.
        String[] prompts = settings.getResources().getStringArray(R.array.system_prompts);
        settings.findViewById(R.id.prompt_next_button).performClick();
        assertEquals(1, prefs.getInt("prompt_index", -1));
        assertEquals(prompts[1], prefs.getString("default_prompt", null));
        assertEquals(prompts[1], ((TextView) settings.findViewById(R.id.prompt_preview_text)).getText().toString());

        // History: slider step 3 is 4 messages; temperature: a drag to step 6 is 0.5.
        ((SeekBar) settings.findViewById(R.id.context_messages_seekbar)).setProgress(3);
        assertEquals(4, prefs.getInt("context_messages", 0));
        SeekBar temperature = settings.findViewById(R.id.temperature_seekbar);
        shadowOf(temperature).getOnSeekBarChangeListener().onProgressChanged(temperature, 6, true);
        assertEquals(0.5f, prefs.getFloat("temperature", 0f), 0.001f);

        controller.pause().resume();
        assertEquals(4, chat.getHistoryLimit());
        assertEquals(0.5f, chat.getTemperature(), 0.001f);
        assertEquals(prompts[1], chat.getSystemPrompt());
    }

    @Test
    public void aCustomPromptIsAddedEditedAndDeleted() {
        AiChatSettingsActivity settings = Robolectric.buildActivity(AiChatSettingsActivity.class).setup().get();
        SharedPreferences prefs = settings.getSharedPreferences("ai_chat_prefs", 0);
        // A given prompt is not changed in place: saved from its dialog, it becomes a custom one.
        promptDialog(settings, "Mine", "Answer in rhymes.").findViewById(R.id.save_button).performClick();
        assertTrue(prefs.getBoolean("is_custom_prompt", false));
        assertEquals("Answer in rhymes.", prefs.getString("default_prompt", null));
        assertEquals(1, settings.customPrompts.size());

        promptDialog(settings, "Mine", "Answer in haiku.").findViewById(R.id.save_button).performClick();
        assertEquals("Answer in haiku.", prefs.getString("default_prompt", null));
        assertTrue(prefs.getString("custom_prompts", "").contains("Answer in haiku."));
        assertEquals(1, settings.customPrompts.size());

        promptDialog(settings, "Mine", "Answer in haiku.").findViewById(R.id.delete_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_button).performClick();
        assertTrue(settings.customPrompts.isEmpty());
        assertFalse(prefs.getString("custom_prompts", "[]").contains("haiku"));
        assertFalse(prefs.getBoolean("is_custom_prompt", true));
    }

    private static Dialog promptDialog(AiChatSettingsActivity settings, String name, String text) {
        settings.findViewById(R.id.edit_prompt_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.prompt_name_input)).setText(name);
        ((EditText) dialog.findViewById(R.id.prompt_text_input)).setText(text);
        return dialog;
    }
}
