package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

/**
 * One reachability ping of the own chat service (ApiProvider2.pingEndpoint): a GET of [url] on the
 * provider's short-timeout client. True when the server answers 2xx; a failure throws, which the
 * caller turns into false. [name] only labels the endpoint.
 */
class PingRequest(val url: String, val provider: ApiProvider2, val name: String) {
    suspend operator fun invoke(): Boolean = withContext(Dispatchers.IO) {
        provider.shortTimeoutClient.newCall(Request.Builder().url(url).build()).execute().use { it.isSuccessful }
    }
}
