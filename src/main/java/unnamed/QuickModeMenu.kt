package unnamed

import androidx.core.content.edit
import com.galrenor.R
import com.galrenor.ai.ChatActivity

/** The chat's quick-mode popup (r_ahx): math tutor or general assistant. */
object QuickModeMenu {
    /**
     * Makes the preset at [index] of system_prompts the chat's prompt with [temperature], and
     * stores it as the default (default_prompt, prompt_index, temperature), as the chat settings do.
     */
    @JvmStatic
    fun savePromptPreset(chat: ChatActivity, index: Int, temperature: Float) {
        val prompts = chat.resources.getStringArray(R.array.system_prompts)
        val prompt = prompts.getOrNull(index) ?: prompts.firstOrNull() ?: chat.systemPrompt
        chat.systemPrompt = prompt
        chat.temperature = temperature
        chat.isMathModeActive = index == chat.resources.getInteger(R.integer.math_tutor_index)
        chat.sharedPreferences.edit {
            putString("default_prompt", prompt)
            putInt("prompt_index", index)
            putBoolean("is_custom_prompt", false)
            putFloat("temperature", temperature)
        }
        ChatUiHelpers.updateQuickModeButton(chat)
    }
}
