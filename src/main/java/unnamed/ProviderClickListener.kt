/*
 * Handles the provider settings screen's buttons with one listener class, its behaviour chosen by
 * kind, where any kind above 3 opens the chat. Verifying and loading both go through fetchModels,
 * which picks a fetcher by the activity's providerId; a fetch that returns without throwing is
 * what counts as an accepted key.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.text.InputType
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.galrenor.ai.AiProviderSettingsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The provider screen's buttons: 0 opens the provider's website, 1 shows or hides the API key,
 * 2 verifies the key against the provider (and stores it as "<providerId>_api_key" when the
 * provider accepts it), 3 stores the key and fetches the provider's models, 4 goes back to the chat.
 */
class ProviderClickListener(private val activity: AiProviderSettingsActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> if (activity.providerUrl.isNotEmpty()) {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.providerUrl)))
            }
            1 -> {
                val input = activity.apiKeyInput
                // Compares only the variation bits of the input type, so the toggle works whatever
                // class flags are set; a password field becomes visible text and anything else
                // becomes a password field.
                val hidden = input.inputType and InputType.TYPE_MASK_VARIATION == InputType.TYPE_TEXT_VARIATION_PASSWORD
                input.inputType = InputType.TYPE_CLASS_TEXT or
                    if (hidden) InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD else InputType.TYPE_TEXT_VARIATION_PASSWORD
                input.setSelection(input.text.length)
            }
            2 -> {
                val key = apiKey()
                if (key.isEmpty()) {
                    Toast.makeText(activity, "Enter an API key", Toast.LENGTH_SHORT).show()
                    return
                }
                // Disabled until the request ends so a second tap cannot start a parallel check;
                // the finally block re-enables it on success and on failure alike.
                activity.verifyKeyButton.isEnabled = false
                activity.lifecycleScope.launch {
                    try {
                        // lifecycleScope runs on the main thread, so only the request moves to IO
                        // and the flag and toasts are set back on the main thread; any exception
                        // from the fetcher lands in the catch.
                        withContext(Dispatchers.IO) { fetchModels(activity, key) }
                        activity.isKeyVerified = true
                        saveKey(key)
                        Toast.makeText(activity, "API key verified", Toast.LENGTH_SHORT).show()
                    } catch (e: Exception) {
                        activity.isKeyVerified = false
                        Toast.makeText(activity, "Invalid API key: ${e.message}", Toast.LENGTH_LONG).show()
                    } finally {
                        activity.verifyKeyButton.isEnabled = true
                    }
                }
            }
            3 -> {
                // Unlike kind 2, this stores the key before any check, even when the trimmed field
                // is empty.
                val key = apiKey()
                saveKey(key)
                activity.lifecycleScope.launch { loadModels(activity, key) }
            }
            else -> AiProviderSettingsActivity.openChat(activity)
        }
    }

    private fun apiKey(): String = activity.apiKeyInput.text.toString().trim()

    /** Stores the key; the chat's provider registry is then made anew with it (clearCacheCoroutine). */
    private fun saveKey(key: String) {
        activity.prefs.edit().putString(activity.providerId + "_api_key", key).apply()
        activity.lifecycleScope.launch(Dispatchers.IO) { clearCacheCoroutine(activity) }
    }

    companion object {
        /** The provider's model list, fetched as ModelsLoader fetches it; throws when refused. */
        suspend fun fetchModels(activity: AiProviderSettingsActivity, key: String): List<*> {
            // DeepSeek's fetcher receives no key and reads the field itself; an id outside these
            // six gets the activity's known models without a network request.
            val fetcher: (suspend (CoroutineScope) -> List<*>)? = when (activity.providerId) {
                "anthropic" -> FetchAnthropicModels(null, activity, key)
                "google" -> GeminiModelsFetcher(null, activity, key)
                "openai" -> OpenAiModelLister(null, activity, key)
                "xai" -> GrokModelFetcher(null, activity, key)
                "deepseek" -> DeepSeekModelFetcher(activity, null)
                "openrouter" -> OpenRouterModelFetcher(null, activity, key)
                else -> null
            }
            return if (fetcher == null) activity.getKnownModels() else withContext(Dispatchers.IO) { fetcher(this) }
        }
    }
}
