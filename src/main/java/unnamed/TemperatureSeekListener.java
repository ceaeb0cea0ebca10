/*
 * SeekBar listener for the AI chat settings screen, with mode choosing the slider. Mode 0 handles
 * the context-messages slider, and any other mode the temperature slider. Both update a label on
 * the activity and write the value to its aiChatPrefs, throwing if those preferences were not set
 * up yet. Touch start and stop do nothing.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;
import android.widget.SeekBar;

import com.galrenor.ai.AiChatSettingsActivity;

public final class TemperatureSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final int mode;
    public final AiChatSettingsActivity activity;

    private final void onContextTrackingStarted(SeekBar seekBar) {}

    private final void onTemperatureTrackingStarted(SeekBar seekBar) {}

    private final void onContextTrackingStopped(SeekBar seekBar) {}

    private final void onTemperatureTrackingStopped(SeekBar seekBar) {}

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        float f;
        switch (this.mode) {
            case 0:
                int i2 = AiChatSettingsActivity.INITIAL_INDEX;
                AiChatSettingsActivity aiChatSettingsActivity = this.activity;
                // Runs for programmatic changes too; progress is an index into
                // contextMessageSteps, and the step value, not the index, is stored.
                aiChatSettingsActivity.updateContextMessagesLabel(i);
                SharedPreferences sharedPreferences = aiChatSettingsActivity.aiChatPrefs;
                if (sharedPreferences != null) {
                    sharedPreferences.edit().putInt("context_messages", ((Number) aiChatSettingsActivity.contextMessageSteps.get(i)).intValue()).apply();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
            default:
                // Only changes made by the user are handled.
                if (z) {
                    int i3 = AiChatSettingsActivity.INITIAL_INDEX;
                    AiChatSettingsActivity aiChatSettingsActivity2 = this.activity;
                    aiChatSettingsActivity2.getClass();
                    // Progress maps to temperature: 0 gives -0.1, 16 gives 1.5, and other values
                    // give (progress - 1) / 10. Example: progress 8 gives 0.7.
                    if (i != 0) {
                        f = i != 16 ? (i - 1) / 10.0f : 1.5f;
                    } else {
                        f = -0.1f;
                    }
                    aiChatSettingsActivity2.updateTemperatureLabel(f);
                    // A preset prompt keeps its own temperature, so the user value is not overwritten
                    boolean presetPrompt = false;
                    if (!aiChatSettingsActivity2.customPromptSelected) {
                        int i4 = aiChatSettingsActivity2.promptIndex;
                        presetPrompt = i4 == aiChatSettingsActivity2.mathTutorIndex || i4 == aiChatSettingsActivity2.generalAssistantIndex;
                    }
                    // The top slider step is stored as -0.1
                    float stored = f >= 1.5f ? -0.1f : f;
                    // Both ends of the slider are therefore saved as -0.1, while the label at the
                    // top still shows 1.5.
                    if (!presetPrompt) {
                        // The field and user_temperature change only when no preset is active.
                        aiChatSettingsActivity2.temperature = stored;
                        SharedPreferences sharedPreferences2 = aiChatSettingsActivity2.aiChatPrefs;
                        if (sharedPreferences2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        sharedPreferences2.edit().putFloat("user_temperature", aiChatSettingsActivity2.temperature).apply();
                    }
                    SharedPreferences sharedPreferences3 = aiChatSettingsActivity2.aiChatPrefs;
                    if (sharedPreferences3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    // temperature is written whether or not a preset is active.
                    sharedPreferences3.edit().putFloat("temperature", stored).apply();
                }
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }

    /**
     * mode is 0 for the context slider; any other value means the temperature slider.
     */
    public TemperatureSeekListener(AiChatSettingsActivity aiChatSettingsActivity, int i) {
        this.mode = i;
        this.activity = aiChatSettingsActivity;
    }
}
