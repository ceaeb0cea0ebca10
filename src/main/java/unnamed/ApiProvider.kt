/*
 * Implements ChatBridge for one of several chat providers chosen by an integer code, which picks
 * the host and whether model ids carry an ":online" suffix. Requests go through the imported
 * sendRequest, moved onto the IO dispatcher. readStream reads a streamed reply line by line. It
 * turns each "data: " payload into image, reasoning, content and finish events, in that order, and
 * stops at the first finish. parseResponse handles a whole image-generation reply instead: it
 * gathers every base64 image into one event and then finishes with "completed".
 */
package unnamed

import android.content.Context
import java.io.BufferedReader
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import unnamed.sendRequest as chatCompletion
import org.json.JSONArray
import org.json.JSONObject

/**
 * The context parameter is not stored; provider is the code tested in every when below, and codes
 * other than 0 to 4 fall to the else branches.
 */
class ApiProvider(context: Context, private val apiKey: String, private val defaultModel: String, private val provider: Int) : ChatBridge {

    override fun getApiKey() = apiKey

    override fun getBaseUrl(): String = defaultModel

    /**
     * For code 4 the suffix is stripped here and added back by encodeParam, so "m:online" becomes
     * "m" and "m" becomes "m:online"; other codes pass ids unchanged.
     */
    override fun buildUrl(modelId: String): String = when (provider) {
        4 -> modelId.removeSuffix(":online")
        else -> modelId
    }

    override fun encodeParam(modelId: String): String = when (provider) {
        // The endsWith check keeps the suffix from being doubled when an id already has it.
        4 -> if (!modelId.endsWith(":online")) modelId + ":online" else modelId
        else -> modelId
    }

    override fun getLocale(): String {
        return when (provider) {
            // Each code maps to one host string passed through Hosts.url; code 5 or any unknown
            // code gets the last one.
            0 -> Hosts.url("https://api.anthropic.com/v1")
            1 -> Hosts.url("https://api.deepseek.com")
            2 -> Hosts.url("https://generativelanguage.googleapis.com/v1beta")
            3 -> Hosts.url("https://api.openai.com/v1")
            4 -> Hosts.url("https://openrouter.ai/api/v1")
            else -> Hosts.url("https://api.x.ai/v1")
        }
    }

    // The chat completion itself is ChatCompletionCall.kt's sendRequest (imported as chatCompletion).
    @Suppress("UNCHECKED_CAST")
    override fun sendRequest(seen: List<*>?, locale: String, tout: String, tMaxTokens: Float?): Flow<StreamEvent> =
        chatCompletion(seen as List<AiMessage>, locale, tout, tMaxTokens).flowOn(Dispatchers.IO)

    /**
     * Reads the "data: " lines of a streamed chat completion and passes on images, reasoning,
     * content and the finish reason. Stops at "[DONE]" or at the first finish reason.
     */
    suspend fun readStream(reader: BufferedReader, onEvent: suspend (StreamEvent) -> Unit) {
        while (true) {
            // A null from readLine means the stream ended without "[DONE]" or a finish reason, and
            // the method returns without sending any FinishEvent.
            val line = reader.readLine() ?: break
            // Kept outside the try so that a cancelled coroutine stops reading, instead of its
            // CancellationException being swallowed by the catch below.
            coroutineContext.ensureActive()
            // Blank keep-alive lines and any other SSE field are skipped.
            if (!line.startsWith("data: ")) continue

            val payloadExtract = line.removePrefix("data: ").trim().toString()
            // The end marker gives a FinishEvent with a null reason, unlike the named reason sent
            // at a finish_reason.
            if (payloadExtract == "[DONE]") {
                onEvent(FinishEvent(null))
                return
            }

            try {
                val pJson = JSONObject(payloadExtract)
                pJson.toString()

                // Payloads without choices, or with an empty array, send nothing; only the first
                // choice is read.
                val choices = pJson.optJSONArray("choices") ?: continue
                if (choices.length() == 0) continue

                val firstChoice = choices.getJSONObject(0)
                val delta = firstChoice.optJSONObject("delta")

                if (delta != null) {
                    if (delta.has("images")) {
                        val images = delta.optJSONArray("images")
                        if (images != null && images.length() > 0) {
                            images.length()
                            val base64List = extractBase64Images(images)
                            if (base64List.isNotEmpty()) {
                                base64List.size
                                onEvent(ImagesAvailableEvent(base64List))
                            }
                        }
                    }

                    // reasoning_content wins over reasoning when both exist, and an explicit JSON
                    // null in either yields "" and no event. For {"reasoning":"a","content":"b"}
                    // this sends ReasoningEvent("a") then ContentEvent("b").
                    val reasoningVal = when {
                        delta.has("reasoning_content") && !delta.isNull("reasoning_content") -> {
                            delta.getString("reasoning_content") ?: ""
                        }

                        delta.has("reasoning") -> {
                            if (delta.isNull("reasoning")) "" else delta.getString("reasoning") ?: ""
                        }

                        else -> ""
                    }

                    if (reasoningVal.isNotEmpty()) {
                        onEvent(ReasoningEvent(reasoningVal))
                    }

                    val contentVal = when {
                        delta.has("content") && !delta.isNull("content") -> delta.getString("content") ?: ""
                        else -> ""
                    }

                    if (contentVal.isNotEmpty()) {
                        onEvent(ContentEvent(contentVal))
                    }
                }

                // With a null fallback, a missing key gives null, but org.json returns a JSON null
                // value as the string "null", which is why both are tested.
                val fr = firstChoice.optString("finish_reason", null)
                if (fr != null && fr != "null") {
                    onEvent(FinishEvent(fr))
                    return
                }
            } catch (e: Exception) {
                // Any exception from this line's handling, including one thrown by onEvent, drops
                // the line and the loop moves on to the next.
                coroutineContext[Job]?.isActive
            }
        }
    }

    /**
     * Images in a streamed delta look like: "images": [{"image_url":{"url":"data:image/png;base64,..."}}].
     * Returns the base64 payload after "base64," of each data:image URL.
     */
    fun extractBase64Images(images: JSONArray): List<String> {
        val result = mutableListOf<String>()
        images.length()
        // Each entry is read in its own try, so one malformed item is skipped while the rest are
        // still collected.
        for (index in 0 until images.length()) {
            try {
                val item = images.getJSONObject(index)
                item.keys().asSequence().toList().toString()
                // {"image_url": {"url": "data:image/png;base64,..."}}
                val imgUrl = item.optJSONObject("image_url")
                if (imgUrl != null) {
                    val url = imgUrl.optString("url", "")
                    url.take(50)
                    // Only image data URLs are kept; plain http URLs are ignored.
                    if (url.isNotEmpty() && url.startsWith("data:image/")) {
                        // Takes the text after the first "base64,", so
                        // "data:image/png;base64,AAAA" gives "AAAA"; a data URL without that
                        // marker yields "" and is dropped.
                        val base64 = url.substringAfter("base64,", "")
                        if (base64.isNotEmpty()) result.add(base64)
                    }
                }
            } catch (e: Exception) {
                // skip malformed entries
            }
        }
        result.size
        return result
    }

    /**
     * Parses a non-streaming image generation response of the shape
     *   { "data": [ { "b64_json": "...", "revised_prompt": "..." }, ... ] }
     * The whole response is one JSON object with the images as base64.
     */
    suspend fun parseResponse(responseBody: String, onEvent: suspend (StreamEvent) -> Unit) {
        try {
            // Unlike in readStream, failures here are not swallowed: any exception, including one
            // from onEvent, is rethrown wrapped in ApiException.
            val json = JSONObject(responseBody)
            val data = json.optJSONArray("data")

            if (data != null && data.length() > 0) {
                val images = mutableListOf<String>()

                for (index in 0 until data.length()) {
                    val item = data.getJSONObject(index)
                    val b64Json = item.optString("b64_json", null)
                    val revisedPrompt = item.optString("revised_prompt", null)

                    // Items whose b64_json is missing or empty add no image.
                    if (!b64Json.isNullOrEmpty()) {
                        images.add(b64Json)
                        b64Json.take(50)
                        if (revisedPrompt != null) {
                            revisedPrompt.length
                        }
                    }
                }

                if (images.isNotEmpty()) {
                    images.size
                    onEvent(ImagesAvailableEvent(images))
                }
            }

            // Sent even when data is missing or holds no images, so callers see a finish after
            // every successful parse.
            onEvent(FinishEvent("completed"))
        } catch (e: Exception) {
            throw ApiException("Failed to parse image generation response: ${e.message}", e)
        }
    }

}
