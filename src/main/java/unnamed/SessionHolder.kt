package unnamed

import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/** The element type of the own chat service's stream (ChatRequestSender). */
typealias Chunk = StreamEvent

/**
 * The own chat service's server-sent-event stream, as ChatRequestSender builds it (the same pair as
 * MultiStateHolder's kinds 29 and 24, which does not compile yet): built from (request, listener)
 * it is the event source, the OkHttp callback that reads the "data:" events; built from
 * (finished flag, kind, scope) it is the listener, which turns each event into a StreamEvent on
 * the scope and closes the scope once, at the end of the stream or on the first failure.
 */
class SessionHolder private constructor(
    private val finished: AtomicBoolean?,
    private val scope: ProducerScope<Chunk?>?,
    private val listener: SessionHolder?,
) : Callback {
    /** Set to the active call before it is enqueued. */
    var call: Call? = null

    constructor(finished: AtomicBoolean, kind: Int, scope: ProducerScope<Chunk?>) : this(finished, scope, null)

    constructor(request: Request, listener: SessionHolder) : this(null, null, listener)

    fun cancel() {
        call?.cancel()
    }

    // ---- event source ----

    override fun onFailure(call: Call, e: IOException) {
        listener!!.fail(e, null)
    }

    /** Accepts only a successful text/event-stream response and reads its events to the end. */
    override fun onResponse(call: Call, response: Response) {
        val target = listener!!
        response.use {
            if (!response.isSuccessful) return target.fail(null, response)
            val type = response.body?.contentType()
            if (type == null || type.type != "text" || type.subtype != "event-stream") {
                return target.fail(IllegalStateException("Invalid content-type: $type"), response)
            }
            try {
                val source = response.body!!.source()
                val data = StringBuilder()
                while (true) {
                    val line = source.readUtf8Line() ?: break
                    if (line.isEmpty()) {
                        if (data.isNotEmpty()) target.onEvent(data.toString())
                        data.setLength(0)
                    } else if (line.startsWith("data:")) {
                        if (data.isNotEmpty()) data.append('\n')
                        data.append(line.removePrefix("data:").removePrefix(" "))
                    }
                }
                if (data.isNotEmpty()) target.onEvent(data.toString())
            } catch (e: Exception) {
                return target.fail(e, null)
            }
            target.close(null)
        }
    }

    // ---- listener ----

    /** One "data:" event: a chat-completion chunk, or "[DONE]". */
    fun onEvent(data: String) {
        if (finished!!.get()) return
        // The answer ends at "[DONE]" or at the first finish reason, which closes the stream.
        if (data == "[DONE]") return finish(null)
        val choice = JSONObject(data).optJSONArray("choices")?.optJSONObject(0) ?: return
        val delta = choice.optJSONObject("delta")
        if (delta != null) {
            val images = delta.optJSONArray("images")
            if (images != null) {
                val list = (0 until images.length()).mapNotNull {
                    images.optJSONObject(it)?.optJSONObject("image_url")?.optString("url", "")
                        ?.substringAfter("base64,", "")?.takeIf { b64 -> b64.isNotEmpty() }
                }
                if (list.isNotEmpty()) send(ImagesAvailableEvent(list))
            }
            val reasoning = delta.optString("reasoning_content", "").ifEmpty { delta.optString("reasoning", "") }
            if (reasoning.isNotEmpty() && reasoning != "null") send(ReasoningEvent(reasoning))
            val content = if (delta.isNull("content")) "" else delta.optString("content", "")
            if (content.isNotEmpty()) send(ContentEvent(content))
        }
        val reason = if (choice.isNull("finish_reason")) null else choice.optString("finish_reason", null)
        if (reason != null) finish(reason)
    }

    private fun finish(reason: String?) {
        send(FinishEvent(reason))
        close(null)
    }

    private fun send(event: StreamEvent) {
        scope!!.trySendBlocking(event)
    }

    /** Closes the scope once, with [failure] as the cause when there is one. */
    fun close(failure: Throwable?) {
        if (finished!!.compareAndSet(false, true)) scope!!.close(failure)
    }

    /**
     * A failed request becomes one ApiException: the body's known errorCode with its metadata
     * (see [detail]), else its "message", else
     * its "error", else "Unknown error"; a body that is not JSON gives the HTTP status message, or
     * "Connection failed"; with no response, the throwable's message.
     */
    fun fail(error: Throwable?, response: Response?) {
        if (finished!!.get()) return
        var message = error?.message ?: "Connection failed"
        if (response != null) {
            val text = try { response.body?.string() } catch (e: Exception) { null }
            val fallback = response.message.ifEmpty { "Connection failed" }
            message = if (text.isNullOrEmpty()) fallback else try {
                val json = JSONObject(text)
                detail(json.optString("errorCode", ""), json.optJSONObject("metadata"))
                    ?: json.optString("message", json.optString("error", "Unknown error"))
            } catch (e: Exception) {
                fallback
            }
        }
        close(ApiException(message, null))
    }

    /**
     * The message of a known error code, as MultiStateHolder.onFailure builds it: the code, then
     * the metadata fields its readers split on "|" (e.g. "DAILY_LIMIT_REACHED|24|0|5"); null for
     * an unknown code.
     */
    private fun detail(code: String, meta: JSONObject?): String? {
        fun int(key: String, default: Int) = meta?.optInt(key, default) ?: default
        fun text(key: String) = meta?.optString(key, "")
        val reset = "${int("resetInHours", 24)}|${int("resetInMinutes", 0)}"
        return when (code) {
            "ONLINE_MODE_NOT_AVAILABLE" -> "$code|${text("name")}"
            "DAILY_LIMIT_REACHED" -> "$code|$reset|${int("limit", 5)}"
            "MODEL_NOT_AVAILABLE_FOR_TIER" -> "$code|${text("tier")}|${meta?.optBoolean("upgradeRequired", false) ?: false}"
            "ECONOMY_MODE_BASIC_LIMIT_REACHED", "ONLINE_MODE_DAILY_LIMIT_REACHED", "ECONOMY_MODE_PREMIUM_LIMIT_REACHED" ->
                "$code|${int("used", 0)}|${int("limit", 0)}|$reset"
            "MODEL_DAILY_LIMIT_REACHED" -> "$code|${text("model")}|${text("name")}|${int("used", 0)}|${int("limit", 0)}|$reset"
            "ECONOMY_MODE_PREMIUM_MODEL_UNAVAILABLE", "FREE_TIER_IMAGE_UPLOAD_DENIED", "ECONOMY_MODE_BASIC_MODEL_UNAVAILABLE",
            "GUEST_AI_ACCESS_DENIED", "INTERNET_MODE_PREMIUM_REQUIRED" -> code
            else -> null
        }
    }
}
