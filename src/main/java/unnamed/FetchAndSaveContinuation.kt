/*
 * Downloads the text at the given path with a short-timeout HTTP client. A successful, non-empty
 * reply is first written to the document cache and then passed to a main-thread save, in that
 * order. Cancellation and other exceptions end the attempt without saving anything.
 */
package unnamed

import com.galrenor.account.DocumentActivity
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchAndSaveContinuation(
    store: DocumentActivity,
    path: String
) {
    try {
        val url = Hosts.url("https://m.service.example/$path")
        val client = (HttpClientConfig().apply {
            // Connect, read and write are each limited to 6 seconds, so a stalled server fails
            // quickly into the catch blocks.
            setConnectTimeout(6L, TimeUnit.SECONDS)
            setReadTimeout(6L, TimeUnit.SECONDS)
            setWriteTimeout(6L, TimeUnit.SECONDS)
        }).build()
        val response = client.newCall(okhttp3.Request.Builder().apply { url(url) }.build()).execute()
        // A missing body becomes an empty string, which the check below treats the same as an
        // empty reply.
        val text = response.body?.string().orEmpty()
        // Both conditions are required. An error status that carries a body, or a success with an
        // empty body, saves nothing.
        if (response.isSuccessful && text.isNotEmpty()) {
            DocumentActivity.writeDocumentCache(store, path, text)
            withContext(Dispatchers.Main) {
                DocumentActivity.saveDocumentOnMain(store, text)
            }
        }
    } catch (exception: CancellationException) {
        // Cancellation ends the request without further handling
    } catch (exception: Exception) {
        exception.message
    }
}

/** The launch block that runs the function above; callers construct it by this name. */
class FetchAndSaveContinuation(completion: kotlin.coroutines.Continuation<*>?, private val store: DocumentActivity, private val path: String) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Unit = fetchAndSaveContinuation(store, path)
}
