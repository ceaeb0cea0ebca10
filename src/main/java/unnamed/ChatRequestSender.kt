/*
 * Turns a list of chat messages into a streaming JSON chat request and posts it to the active chat
 * URL with the subscriber's key. Text-only messages carry plain string content; messages with
 * images or files carry an array of typed parts. The enqueued call reports to a SessionHolder that
 * feeds the producer scope, and invoke then suspends until that channel closes.
 */
package unnamed

import android.util.Base64
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import okhttp3.EventListener
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request.Builder as RequestBuilder
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

class ChatRequestSender(
    private val provider: ApiProvider2,
    private val messages: List<AiMessage>,
    private val model: String?,
    private val temperature: Float?
) {
    suspend operator fun invoke(scope: ProducerScope<Chunk?>) {
        // Without a key, invoke throws before any JSON is built or any network call is made.
        val apiKey = SubscriptionManager.getApiKey(provider.context)
            ?: throw ApiException("GUEST_AI_ACCESS_DENIED", null)

        // Check if image upload is allowed
        if (messages.any { it.images?.isNotEmpty() == true }) {
            // The tier is looked up only when at least one message carries a non-empty image list,
            // and only the FREE tier is refused.
            val tier = SubscriptionManager.instance.getTier(provider.context)
            if (tier == OcrLimitType.FREE) {
                throw ApiException("FREE_TIER_IMAGE_UPLOAD_DENIED", null)
            }
        }

        // Uses the same fallback as provider.getLocale, so the URL follows the last resolveBaseUrl
        // result.
        val targetUrl = provider.activeBaseUrl ?: Hosts.url("https://m.calcapp.example/api/v1/chat/calcapp")

        val jsonPayload = JSONObject()
        // A null model falls back to the same id that getBaseUrl returns.
        jsonPayload.put("model", model ?: "gemini-3-flash-preview")
        jsonPayload.put("stream", true)

        val messagesArray = JSONArray()
        messages.forEach { m ->
            val messageObj = JSONObject()
            messageObj.put("role", m.role.kind)

            val textContent = m.content
            val imageList = m.images
            val fileList = m.files

            // The part array always starts with the text part, followed by any image parts and
            // then any file parts.
            if (!imageList.isNullOrEmpty() || !fileList.isNullOrEmpty()) {
                val contentArray = JSONArray()

                val textObj = JSONObject()
                textObj.put("type", "text")
                textObj.put("text", textContent)
                contentArray.put(textObj)

                imageList?.forEach { img ->
                    val imageObj = JSONObject()
                    imageObj.put("type", "image_url")
                    val urlObj = JSONObject()
                    // Detect the image type from the leading magic bytes
                    val mimeType = try {
                        // Only the first 100 characters are decoded, which gives at most 75 bytes
                        // and covers the longest check of 12. Each branch checks the size before
                        // it indexes, and invalid base64 throws into the catch, which gives jpeg.
                        val bytes = Base64.decode(img.take(100), 0)
                        if (bytes.size >= 8 && bytes[0] == (-119).toByte() && bytes[1] == 80.toByte() &&
                            bytes[2] == 78.toByte() && bytes[3] == 71.toByte()
                        ) {
                            "image/png"
                        } else if (bytes.size >= 3 && bytes[0] == (-1).toByte() && bytes[1] == (-40).toByte() &&
                            bytes[2] == (-1).toByte()
                        ) {
                            "image/jpeg"
                        } else if (bytes.size >= 12 && bytes[0] == 82.toByte() && bytes[1] == 73.toByte() &&
                            bytes[2] == 70.toByte() && bytes[3] == 70.toByte() && bytes[8] == 87.toByte() &&
                            bytes[9] == 69.toByte() && bytes[10] == 66.toByte() && bytes[11] == 80.toByte()
                        ) {
                            "image/webp"
                        } else if (bytes.size >= 6 && bytes[0] == 71.toByte() && bytes[1] == 73.toByte() &&
                            bytes[2] == 70.toByte()
                        ) {
                            "image/gif"
                        } else {
                            "image/jpeg"
                        }
                    } catch (e: Exception) {
                        "image/jpeg"
                    }
                    // The full image string goes into the data URL, not the 100-character slice
                    // decoded above.
                    urlObj.put("url", "data:$mimeType;base64,$img")
                    imageObj.put("image_url", urlObj)
                    contentArray.put(imageObj)
                }

                fileList?.forEach { file ->
                    val fileObj = JSONObject()
                    fileObj.put("type", "text")
                    // For example, a file named a.txt with content x becomes "[File: a.txt]\nx".
                    fileObj.put("text", "[File: ${file.name}]\n${file.content}")
                    contentArray.put(fileObj)
                }

                messageObj.put("content", contentArray)
            } else {
                messageObj.put("content", textContent)
            }
            messagesArray.put(messageObj)
        }
        jsonPayload.put("messages", messagesArray)

        val tempRes = temperature
        // Null or negative temperatures leave the key out. The float is widened, so 0.7f is sent
        // as 0.699999988079071.
        if (tempRes != null && tempRes >= 0) {
            jsonPayload.put("temperature", tempRes.toDouble())
        }

        val body = jsonPayload.toString().toRequestBody("application/json".toMediaType())

        val protoReq = RequestBuilder().apply {
            url(targetUrl)
            method("POST", body)
            addHeader("Content-Type", "application/json")
            addHeader("Authorization", "Bearer $apiKey")
        }.build()

        val isConnected = AtomicBoolean(false)
        val requestClient = provider.longTimeoutClient

        val closer = SessionHolder(isConnected, 24, scope)
        // protoReq sets no Accept header, so text/event-stream is always added here.
        val finalRequest = if (protoReq.headers.get("Accept") == null) protoReq.newBuilder().addHeader("Accept", "text/event-stream").build() else protoReq

        val holder = SessionHolder(finalRequest, closer)

        // Copy the client's settings and give the stream its own event listener factory
        val clientConfig = requestClient.newBuilder()
        // These lists are appended to the new config's own lists, so the source client's lists are
        // not mutated.
        // This is the only field not taken from the source client.
        clientConfig.eventListener(EventListener.NONE)
        val call = clientConfig.build().newCall(finalRequest)
        // The call is stored on the holder before enqueue, so it is in place before any callback
        // can run.
        holder.call = call
        call.enqueue(holder)

        // Suspends until the channel is closed or the collector cancels, then cancels through the
        // holder. callbackFlow throws if its block returns without awaitClose.
        scope.awaitClose { holder.cancel() }
    }
}
