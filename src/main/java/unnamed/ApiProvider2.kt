/*
 * Supplies the chat bridge with its key, chat URL and model id, and turns each chat request into a
 * cold flow of chunks. resolveBaseUrl pings the primary host, then the alternative one, and stores
 * the result in activeBaseUrl. getLocale and ChatRequestSender both read activeBaseUrl, so
 * resolveBaseUrl must run before any request meant for the alternative host.
 */
package unnamed

import android.content.Context
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.callbackFlow

class ApiProvider2(val context: Context) : ChatBridge {
var activeBaseUrl: String? = null

val shortTimeoutClient = (
    HttpClientConfig().apply {
        setConnectTimeout(3, TimeUnit.SECONDS)
        setReadTimeout(3, TimeUnit.SECONDS)
    }
).build()

/**
 * ChatRequestSender uses this client for streamed chats; the 120-second read limit allows long
 * gaps between streamed chunks.
 */
val longTimeoutClient = (
    HttpClientConfig().apply {
        setConnectTimeout(30, TimeUnit.SECONDS)
        setReadTimeout(120, TimeUnit.SECONDS)
        setWriteTimeout(30, TimeUnit.SECONDS)
        maxIdleConnections = TimeUnit.SECONDS.toMillis(300).toInt()
    }
).build()

override fun getApiKey(): String = SubscriptionManager.getApiKey(context) ?: ""

/** The chat URL in use: the alternative one after its ping answered, else the primary one. */
override fun getLocale(): String = activeBaseUrl ?: Hosts.url("https://m.calcapp.example/api/v1/chat/calcapp")

override fun getBaseUrl(): String = "gemini-3-flash-preview"
/**
 * Removes one trailing ":online". encodeParam does the reverse: "m" becomes "m:online", and a name
 * that already ends in it is left unchanged.
 */
override fun buildUrl(modelId: String): String = modelId.removeSuffix(":online")
override fun encodeParam(modelId: String): String {
    return if (!modelId.endsWith(":online")) "$modelId:online" else modelId
}

override fun sendRequest(
    messages: List<*>?,
    model: String?,
    extra: String?,
    temperature: Float?
): Any {
    val requestBuilder = ChatRequestSender(this, messages as List<AiMessage>, model, temperature)
    // callbackFlow: the sender feeds the channel and closes it when the stream ends.
    return callbackFlow<Chunk?> { requestBuilder(this) }
}

/**
 * The primary host is tried first and wins when it answers. If both fail, activeBaseUrl is reset
 * to null, so callers fall back to the primary chat URL.
 */
suspend fun resolveBaseUrl(): Boolean {
    if (pingEndpoint(Hosts.url("https://m.calcapp.example/api/v1/ping"), "primary")) {
        activeBaseUrl = null // Use the default hardcoded url
        return true
    }

    if (pingEndpoint(Hosts.url("https://w.calcapp.example/api/v1/ping"), "alternative")) {
        activeBaseUrl = Hosts.url("https://w.calcapp.example/api/v1/chat/calcapp")
        return true
    }

    activeBaseUrl = null
    return false
}

suspend fun pingEndpoint(url: String, name: String): Boolean {
    return try {
        val checker = PingRequest(url, this, name)
        // When the time runs out, TimeoutCancellationException is thrown and the catch turns it
        // into false, as it does a failed ping or a non-Boolean result.
        withTimeout(3000L) { // 3 seconds timeout
            checker()
        } as Boolean
    } catch (e: Exception) {
        false
    }
}
}
