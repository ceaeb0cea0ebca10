package unnamed

import android.content.Context
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withTimeout

class ApiProvider2(val context: Context) : ChatBridge {
var activeBaseUrl: String? = null

/**
 * Used for reachability pings, where three seconds is enough.
 */
val shortTimeoutClient = HttpClient(
    HttpClientConfig().apply {
        setConnectTimeout(3, TimeUnit.SECONDS)
        setReadTimeout(3, TimeUnit.SECONDS)
    }
)

val longTimeoutClient = HttpClient(
    HttpClientConfig().apply {
        setConnectTimeout(30, TimeUnit.SECONDS)
        // The long read timeout allows slow streamed replies between chunks.
        setReadTimeout(120, TimeUnit.SECONDS)
        setWriteTimeout(30, TimeUnit.SECONDS)
        maxIdleConnections = eR.b(300, TimeUnit.SECONDS)
    }
)

override fun getBaseUrl(): String = "gemini-3-flash-preview"
/**
 * Strips a trailing ":online" marker from the id.
 */
override fun buildUrl(modelId: String): String = modelId.removeSuffix(":online")
override fun encodeParam(modelId: String): String {
    // Appends ":online" only when StringUtils2.u returns false.
    return if (!StringUtils2.u(modelId, ":online")) "$modelId:online" else modelId
}

override fun sendRequest(
    messages: List<AiMessage>,
    model: String?,
    extra: String?,
    temperature: Float?
): Any {
    val requestBuilder = ChatRequestSender(this, messages, model, temperature)
    return Be(requestBuilder, Zn.d, -2, 1)
}

suspend fun resolveBaseUrl(): Boolean {
    // The primary endpoint is tried first. It is selected by leaving the URL null.
    if (pingEndpoint(Hosts.url("https://m.calcapp.example/api/v1/ping"), "primary")) {
        activeBaseUrl = null // Use the default hardcoded url
        return true
    }

    if (pingEndpoint(Hosts.url("https://w.calcapp.example/api/v1/ping"), "alternative")) {
        activeBaseUrl = Hosts.url("https://w.calcapp.example/api/v1/chat/calcapp")
        return true
    }

    // If both pings fail, the URL is reset to null and false is returned.
    activeBaseUrl = null
    return false
}

suspend fun pingEndpoint(url: String, name: String): Boolean {
    return try {
        val checker = PingRequest(url, this, name)
        // A timeout throws, which the catch turns into false, like any other failure.
        withTimeout(3000L) { // 3 seconds timeout
            checker()
        } as Boolean
    } catch (e: Exception) {
        false
    }
}
}
