/*
 * Lists models from the Generative Language models endpoint and turns those that can generate
 * content into AiModel entries for the given provider, sorted by id. The class doubles as a
 * suspend coroutine block whose invoke just calls fetch. A failed request, an empty body or
 * malformed JSON surfaces as a thrown exception.
 */
package unnamed

import com.galrenor.ai.AiProviderSettingsActivity
import org.json.JSONObject

class GeminiModelsFetcher(
    private val apiKey: String,
    private val provider: AiProviderSettingsActivity
) : suspend (kotlinx.coroutines.CoroutineScope) -> List<AiModel> {
    /** The launch block form ModelsLoader constructs. */
    constructor(completion: kotlin.coroutines.Continuation<*>?, provider: AiProviderSettingsActivity, apiKey: String) : this(apiKey, provider)

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): List<AiModel> = fetch()

    suspend fun fetch(): List<AiModel> {
        val response = AuthHelpers.get(
            "https://generativelanguage.googleapis.com/v1beta/models?key=$apiKey",
            null
        )
        // A null body fails as "Empty response" before the status is checked.
        val body = response.body?.string() ?: throw Exception("Empty response")

        if (!response.isSuccessful) {
            throw Exception(
                "API Error: ${response.errorCode} - ${response.errorMessage}"
            )
        }

        val json = JSONObject(body)
        val modelsArray = json.getJSONArray("models")

        // Entries that return null are dropped from the result.
        val models = (0 until modelsArray.length()).mapNotNull { i ->
            val jsonModel = modelsArray.getJSONObject(i)

            // e.g. "models/gemini-pro" becomes "gemini-pro".
            val modelValue = jsonModel.getString("name")
                .removePrefix("models/")

            if (modelValue.contains("gemma", ignoreCase = true)) return@mapNotNull null

            // Both fall back to the id when the key is absent.
            val displayName = jsonModel.optString("displayName", modelValue)
            val description = jsonModel.optString("description", modelValue)
            val contextLength = jsonModel.optInt("inputTokenLimit", 0)
            val outputTokenLimit = jsonModel.optInt("outputTokenLimit", 0)
            val supportedGenerationMethods = jsonModel.optJSONArray("supportedGenerationMethods") ?: return@mapNotNull null

            // This is a substring match, so "streamGenerateContent" alone also qualifies.
            val isSupportedInput = (0 until supportedGenerationMethods.length()).any {
                supportedGenerationMethods.getString(it).contains("generateContent", true)
            }

            if (!isSupportedInput) return@mapNotNull null

            // Image support is inferred only from the id text.
            val supportsImageInput = modelValue.contains("image", true) || modelValue.contains("nano-banana", true)

            AiModel(
                value = modelValue,
                displayName = displayName,
                description = description,
                contextLength = contextLength,
                provider = provider.providerId,
                supportsOutputTokenLimit = true,
                supportsTemperature = true,
                supportsStreamingInput = true,
                supportsImageInput = supportsImageInput
            )
        }

        // Plain string order on the id.
        return models.sortedBy { it.value }
    }
}
