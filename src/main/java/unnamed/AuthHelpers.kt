package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

/** A provider's reply to a GET: the status and the body, read once by the caller. */
class ProviderResponse(val code: Int, val message: String, val body: okhttp3.ResponseBody?) {
    val isSuccessful: Boolean get() = code in 200..299

    @JvmName("successful")
    fun isSuccessful(): Boolean = isSuccessful

    val errorCode: Int get() = code
    val errorMessage: String get() = message
    val error: String get() = "$code - $message"
}

/** The GET requests the model fetchers send to the AI providers, with their auth headers. */
object AuthHelpers {
    /** Also the client of the providers' chat completions (ChatCompletionCall). */
    val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30L, TimeUnit.SECONDS)
        .readTimeout(100L, TimeUnit.SECONDS)
        .writeTimeout(60L, TimeUnit.SECONDS)
        .build()

    /** GETs [url] (through Hosts.url) with [headers] on the IO dispatcher. */
    suspend fun get(url: String, headers: Map<String, String>?): ProviderResponse = withContext(Dispatchers.IO) {
        val builder = Request.Builder().url(Hosts.url(url))
        headers?.forEach { (name, value) -> builder.addHeader(name, value) }
        val response = client.newCall(builder.build()).execute()
        ProviderResponse(response.code, response.message, response.body)
    }
}
