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
        if (data == "[DONE]") return send(FinishEvent(null))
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
        if (reason != null) send(FinishEvent(reason))
    }

    private fun send(event: StreamEvent) {
        scope!!.trySendBlocking(event)
    }

    /** Closes the scope once, with [failure] as the cause when there is one. */
    fun close(failure: Throwable?) {
        if (finished!!.compareAndSet(false, true)) scope!!.close(failure)
    }

    /**
     * A failed request becomes one ApiException: the body's errorCode, else its "message", else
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
                json.optString("errorCode", "").ifEmpty {
                    json.optString("message", json.optString("error", "Unknown error"))
                }
            } catch (e: Exception) {
                fallback
            }
        }
        close(ApiException(message, null))
    }
}
