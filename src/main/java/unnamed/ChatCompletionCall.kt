/*
 * Builds a single POST request for a chat or image call on an ApiProvider and returns the reply as
 * a cold Flow of StreamEvent, so nothing runs until the flow is collected. The provider string and
 * the model name pick one of three endpoints: chat completions, image generation, or image editing
 * when a message carries images. The body is either a JSON string or a multipart form, and that
 * value's runtime type later decides the headers and the encoding. Streamed chat replies go
 * through readStream and whole image replies go through parseResponse, and both emit into the same
 * flow.
 */
package unnamed

import android.util.Base64
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

internal fun ApiProvider.sendRequest(
    messages: List<AiMessage>,
    model: String?,
    provider: String?,
    temperature: Float?,
): Flow<StreamEvent> = flow {
    // When model is null, the value returned by getBaseUrl() is sent as the model name.
    val finalModel = model ?: this@sendRequest.getBaseUrl()

    // Determine if this is an image generation request
    val isImageGenerationRequest = when {
        provider.isNullOrBlank() -> false // Use default chat completions endpoint
        provider == "xai" && finalModel.lowercase().let { it.contains("grok") && (it.contains("imagine") || it.contains("image")) } -> true
        provider == "openai" && finalModel.lowercase().contains("image") -> true
        else -> false
    }

    // Check if this is an image editing request (has images)
    val hasImages = isImageGenerationRequest && messages.any { !it.images.isNullOrEmpty() }

    // Choose the appropriate endpoint
    val endpoint = when {
        isImageGenerationRequest && hasImages -> "/images/edits"
        isImageGenerationRequest -> "/images/generations"
        else -> "/chat/completions"
    }

    // The value is a MultipartBody for openai image edits and a String in every other branch, so
    // its type is Any.
    val jsonBody = when {
        isImageGenerationRequest && hasImages -> {
            // The prompt is the content of the last USER message, and the image is the first image
            // of the newest message that has any. Both throws happen before the try below, so
            // collectors receive them as IllegalArgumentException and not as ApiException.
            val lastUserMessage = messages.lastOrNull { it.role == Role.USER }?.content
                ?: throw IllegalArgumentException("No user message found for image editing")

            // Get the most recent image for editing
            val imageBase64 = messages.reversed().firstNotNullOfOrNull { it.images?.firstOrNull() }
                ?: throw IllegalArgumentException("No image found for image editing")

            when (provider) {
                "openai" -> {
                    // OpenAI uses a multipart body for image editing
                    val imageBytes = Base64.decode(imageBase64, Base64.DEFAULT)
                    // The random UUID is the part boundary, and the single image part is always
                    // labelled image.png with type image/png.
                    val boundary = UUID.randomUUID().toString()

                    MultipartBody.Builder(boundary)
                        .setType(MultipartBody.MIXED)
                        // Add prompt
                        .addFormDataPart("prompt", lastUserMessage)
                        // Add image
                        .addFormDataPart(
                            "image",
                            "image.png",
                            imageBytes.toRequestBody("image/png".toMediaTypeOrNull())
                        )
                        // Add model
                        .addFormDataPart("model", finalModel)
                        // Add n (number of images to generate)
                        .addFormDataPart("n", "1")
                        // Add size
                        .addFormDataPart("size", "1024x1024")
                        .build()
                }
                else -> {
                    // XAI and others use JSON for image editing
                    JSONObject().apply {
                        put("prompt", lastUserMessage)
                        put("image", JSONObject().apply {
                            // The image goes in as a data URL labelled jpeg, and b64_json asks for
                            // the result as base64 text instead of a link.
                            put("url", "data:image/jpeg;base64,$imageBase64")
                        })
                        put("response_format", "b64_json")
                        put("model", finalModel)
                    }.toString()
                }
            }
        }
        isImageGenerationRequest -> {
            // For image generation, build JSON body
            val lastUserMessage = messages.lastOrNull { it.role == Role.USER }?.content
                ?: throw IllegalArgumentException("No user message found for image generation")

            when {
                // xai gets response_format b64_json with no size, while every other provider gets
                // a fixed 1024x1024 size.
                provider == "xai" -> JSONObject().apply {
                    put("prompt", lastUserMessage)
                    put("model", finalModel)
                    put("response_format", "b64_json")
                    put("n", 1)
                }.toString()
                else -> JSONObject().apply {
                    put("model", finalModel)
                    put("prompt", lastUserMessage)
                    put("n", 1)
                    put("size", "1024x1024")
                }.toString()
            }
        }
        else -> JSONObject().apply {
            put("model", finalModel)
            put("stream", true)

            // Temperature is sent only when it is non-null, not negative and not exactly 1f; for
            // example 0.7 is sent, while 1.0 and -0.5 are omitted, leaving the server default.
            if (temperature != null && temperature >= 0 && temperature != 1f) {
                put("temperature", temperature)
            }

            val messagesArray = JSONArray()
            for (msg in messages) {
                val msgObj = JSONObject()
                msgObj.put("role", msg.role.apiName)
                val textContent = msg.content
                // Messages with attachments become a content array holding one text part, then one
                // image_url part per image, then one text part per file shaped "[File:
                // name]\ncontent"; messages without attachments send content as a plain string.
                if (!msg.images.isNullOrEmpty() || !msg.files.isNullOrEmpty()) {
                    val contentArray = JSONArray()
                    contentArray.put(JSONObject().apply {
                        put("type", "text")
                        put("text", textContent)
                    })
                    msg.images?.forEach { base64 ->
                        contentArray.put(JSONObject().apply {
                            put("type", "image_url")
                            put("image_url", JSONObject().apply {
                                put("url", "data:image/jpeg;base64,$base64")
                            })
                        })
                    }
                    msg.files?.forEach { (name, content) ->
                        contentArray.put(JSONObject().apply {
                            put("type", "text")
                            put("text", "[File: $name]\n$content")
                        })
                    }
                    msgObj.put("content", contentArray)
                } else {
                    msgObj.put("content", textContent)
                }
                messagesArray.put(msgObj)
            }
            put("messages", messagesArray)
        }.toString()
    }

    val request = Request.Builder().apply {
        // The full URL is Hosts.url applied to getLocale() joined with the endpoint path, for
        // example getLocale() + "/images/edits".
        url(Hosts.url(getLocale() + endpoint))
        addHeader("Authorization", "Bearer $apiKey")
        // Note: For multipart requests, we don't set Content-Type (it's set automatically with boundary)
        if (jsonBody is String) {
            addHeader("Content-Type", "application/json")
        }
        method("POST", when (jsonBody) {
            is MultipartBody -> jsonBody
            is String -> jsonBody.toRequestBody("application/json".toMediaTypeOrNull())
            else -> throw IllegalStateException("Unexpected request body type")
        })
    }.build()

    try {
        val call = AuthHelpers.client.newCall(request)

        // Cancel the HTTP call once the collecting coroutine completes
        val job = coroutineContext[Job]
        // Cancelling the call aborts a blocked execute() or body read, so stopping collection
        // frees the thread; when the context has no Job, no hook is registered.
        job?.invokeOnCompletion {
            call.cancel()
        }

        call.execute().use { response ->
            val bodySource = response.body

            if (!response.isSuccessful) {
                // The error body is read into the message, for example "API request failed: 401 -
                // " followed by the server text.
                throw ApiException("API request failed: ${response.code} - ${bodySource?.string() ?: "Unknown error"}", null)
            }

            val responseBody = bodySource
                ?: throw ApiException("Empty response body", null)

            // Image endpoints return one JSON document, so it is read in full, while chat requests
            // set stream to true and are read incrementally.
            if (isImageGenerationRequest) {
                val jsonResponse = responseBody.string()
                parseResponse(jsonResponse) { emit(it) }
            } else {
                responseBody.byteStream().bufferedReader().use { reader ->
                    readStream(reader) { emit(it) }
                }
            }
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown unchanged so that stopping the flow is not reported as a
        // network error.
        throw e
    } catch (e: ApiException) {
        throw e
    } catch (e: Exception) {
        // Any other failure, including IO errors and exceptions from parsing or from downstream
        // emit, is wrapped as ApiException with the original cause attached.
        throw ApiException("Network error: ${e.message}", e)
    }
}
