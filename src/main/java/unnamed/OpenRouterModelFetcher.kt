/*
 * Downloads the model catalogue from OpenRouter with the given key and maps each entry to an
 * enabled ModelItem for the activity's provider. Vision and file support come from the entry's
 * architecture data. Image-model status comes only from substrings of the model id. A missing
 * field falls back to a default, but a missing data array or model id aborts the whole list.
 */
package unnamed

import com.galrenor.ai.AiProviderSettingsActivity
import org.json.JSONObject

class OpenRouterModelFetcher(
    private val apiKey: String,
    private val activity: AiProviderSettingsActivity
) : suspend (kotlinx.coroutines.CoroutineScope) -> List<ModelItem> {
    /** The launch block form ModelsLoader constructs. */
    constructor(completion: kotlin.coroutines.Continuation<*>?, activity: AiProviderSettingsActivity, apiKey: String) : this(apiKey, activity)

    /**
     * Ignores the scope and delegates to the no-argument invoke.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): List<ModelItem> = invoke()

    suspend operator fun invoke(): MutableList<ModelItem> {
        val resp = AuthHelpers.get(
            "https://openrouter.ai/api/v1/models",
            mapOf("Authorization" to "Bearer $apiKey")
        )
        // The body is read before the status check, so an empty body fails as "Empty response"
        // even when the status is an error.
        val bodyStr = resp.body?.string() ?: throw Exception("Empty response")
        if (!resp.isSuccessful) throw Exception("API Error: ${resp.error}")

        return JSONObject(bodyStr).getJSONArray("data").let { arr ->
            val list = mutableListOf<ModelItem>()
            for (i in 0 until arr.length()) {
                val item = arr.getJSONObject(i)
                // getString throws on an entry without an id, so one malformed entry makes the
                // whole fetch fail.
                val apiId = item.getString("id")

                val supportsVisionFromApi = try {
                    // A missing architecture or modality counts as "text". A modality such as
                    // "text+image->text" contains "image" and marks the model multimodal.
                    val archModality = item.optJSONObject("architecture")?.optString("modality", "text") ?: "text"
                    archModality.contains("multimodal", ignoreCase = true) ||
                            archModality.contains("vision", ignoreCase = true) ||
                            archModality.contains("image", ignoreCase = true)
                } catch (e: Exception) {
                    false
                }

                val supportsFilesFromApi = try {
                    // Files count as supported when any listed format contains "file" or
                    // "document", ignoring case. A missing or empty list gives false.
                    val formats = item.optJSONObject("architecture")?.optJSONArray("supported_formats")
                    formats != null && formats.length() > 0 &&
                            (0 until formats.length()).any { j ->
                                val fmt = formats.optString(j, "")
                                fmt.contains("file", ignoreCase = true) ||
                                        fmt.contains("document", ignoreCase = true)
                            }
                } catch (e: Exception) {
                    false
                }

                val isImageModelFromApi =
                    apiId.contains("image", ignoreCase = true) ||
                            apiId.contains("nano-banana", ignoreCase = true) ||
                            apiId.contains("imagine", ignoreCase = true)

                val displayName = item.optString("name", apiId)
                val description = item.optString("description", "")
                // The context length defaults to 4096 when the entry has none.
                val maxTokens = item.optInt("context_length", 4096)
                list.add(
                    ModelItem(
                        id = apiId,
                        displayName = displayName,
                        description = description,
                        maxTokens = maxTokens,
                        providerId = activity.providerId,
                        enabled = true,
                        isMultimodal = supportsVisionFromApi,
                        supportsFiles = supportsFilesFromApi,
                        isImageModel = isImageModelFromApi,
                    )
                )
            }
            list
        }
    }
}
