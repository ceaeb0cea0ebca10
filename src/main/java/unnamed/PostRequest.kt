/*
 * Builds an OkHttp request to url with the given headers, enqueues it on the shared client, and
 * suspends until the CacheStore2 callback resumes it with a String.
 */
package unnamed

import kotlin.coroutines.suspendCoroutine
import okhttp3.Request.Builder as RequestBuilder

private class PostRequest(
    private val url: String,
    private val headers: Map<String, String>?
) {
    suspend operator fun invoke(): String = suspendCoroutine { cont ->
        val builder = RequestBuilder()
        builder.url(url)
        headers?.forEach { (k, v) -> builder.addHeader(k, v) }
        val request = builder.build()
        HttpClientHolder.client.newCall(request).enqueue(CacheStore2(27, cont))
    }
}
