/*
 * Fetches the OpenAI model list with the given key and keeps ids that look like chat models. Each
 * kept id becomes an AiModelInfo with a display name, a thinking flag and a context window, and
 * the list is returned sorted by id. The class holds the provider and key and forwards to the
 * function when invoked as a coroutine block.
 */
package unnamed

import com.galrenor.ai.AiProviderSettingsActivity
import org.json.JSONObject
import java.util.regex.Pattern

suspend fun openAiModelLister(apiKey: String, provider: AiProviderSettingsActivity): List<AiModelInfo> {
    val headers = mapOf("Authorization" to "Bearer $apiKey")
    val response = AuthHelpers.get("https://api.openai.com/v1/models", headers)
    // The body is read before the status check, so a missing body throws "Empty response" even for
    // an error status.
    val body = response.body?.string() ?: throw Exception("Empty response")
    if (!response.isSuccessful()) throw Exception("API Error: ${response.code} - ${response.message}")
    val jsonResponse = JSONObject(body)
    val dataArray = jsonResponse.getJSONArray("data")
    dataArray.length()
    val modelList = mutableListOf<AiModelInfo>()

        for (i in 0 until dataArray.length()) {
            val modelObject = dataArray.getJSONObject(i)
            val modelId = modelObject.getString("id")
            // A chat id contains gpt anywhere or starts with o and a digit, e.g. o3-mini matches
            // while omni does not.
            val isChatModel = modelId.contains("gpt", ignoreCase = true) || Pattern.compile("^o\\d.*", Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE).matcher(modelId).matches()
            val isAudioModel = modelId.contains("audio", ignoreCase = true)
            val isTranscribeModel = modelId.contains("transcribe", ignoreCase = true)
            val isTtsModel = modelId.contains("tts", ignoreCase = true)
            val isInstructModel = modelId.contains("instruct", ignoreCase = true)
            val isRealtimeModel = modelId.contains("realtime", ignoreCase = true)

            // Audio, transcription, speech, instruct and realtime variants are dropped even after
            // passing the chat test, e.g. gpt-4o-audio-preview.
            if (isChatModel && !isAudioModel && !isTranscribeModel && !isTtsModel && !isInstructModel && !isRealtimeModel) {
                // Thinking unless the id has a dash, 3, an optional dot, an optional 5 and a dash,
                // so gpt-3.5-turbo is not thinking while gpt-4o is.
                val isThinking = !Pattern.compile("-3\\.?5?-").matcher(modelId).find()
                val isImageCapable = modelId.contains("image", ignoreCase = true)

                // Falls back to the id when the object has no description.
                val description = modelObject.optString("description", modelId)

                // Falls back to max_tokens when no positive context_length is given
                val contextWindow = modelObject.optInt("context_length", 0).takeIf { it > 0 }
                    ?: modelObject.optInt("max_tokens", 0).takeIf { it > 0 }

                val flags = AiProviderSettingsActivity.DEFAULT_FLAGS
                // Display name: dashes become spaces, but a date in the id keeps its dashes
                val namePlainText = run {
                    val datePattern = Pattern.compile("(\\d{4}-\\d{2}-\\d{2})")
                    val dateMatcher = datePattern.matcher(modelId)
                    // Example: gpt-4o-2024-08-06 becomes gpt-4o-§DATE§, then GPT 4o §DATE§, then
                    // GPT 4o 2024-08-06, and o3-mini becomes O3 mini; every placeholder receives
                    // the first date found.
                    var temp = datePattern.matcher(modelId).replaceAll("§DATE§")
                    temp = Pattern.compile("^o").matcher(temp).replaceAll("O")
                    temp = temp.replace("gpt-", "GPT-").replace("-", " ")
                    temp = temp.replace("§DATE§", if (dateMatcher.find()) dateMatcher.group(0)!! else "")
                    AiProviderSettingsActivity.collapseWhitespace(temp)
                }
                modelList.add(
                    AiModelInfo(
                        id = modelId,
                        name = namePlainText,
                        description = description,
                        contextWindow = contextWindow ?: 0,
                        providerId = provider.providerId,
                        isRecommended = true,
                        isThinkingModel = isThinking,
                        canProvideFirstThought = true,
                        canGenerateImages = isImageCapable
                    )
                )
            }
        }
    modelList.size
    // Descending string order puts o-series ids before gpt ones and gpt-4o before gpt-3.5-turbo.
    return modelList.sortedByDescending { it.id }
}

/** The launch block that runs the function above; callers construct it by this name. */
class OpenAiModelLister(completion: kotlin.coroutines.Continuation<*>?, private val provider: AiProviderSettingsActivity, private val apiKey: String) : suspend (kotlinx.coroutines.CoroutineScope) -> List<AiModelInfo> {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): List<AiModelInfo> = openAiModelLister(apiKey, provider)
}
