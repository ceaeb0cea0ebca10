/*
 * Sends a Yandex authorization code as a JSON POST and hands the response to the activity on the
 * main thread, stopping early when awaitVerification returns false. A timeout, another I/O failure
 * and any other exception each get their own error display on the main thread.
 */
package unnamed

import com.galrenor.login.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.IOException
import java.net.SocketTimeoutException

class YandexLoginRequest(private val activity: LoginActivity, private val code: String, completion: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {
        try {
            if (!activity.awaitVerification()) return
            val json = JSONObject().apply { put("code", code) }
            val requestBody = json.toString()
                .toRequestBody("application/json".toMediaType())
            val request = Request.Builder().apply {
                url(Hosts.url("https://m.service.example/api/v1/auth/yandex"))
                method("POST", requestBody)
            }.build()
            // execute() blocks the calling thread until the response arrives.
            val response = activity.httpClient.newCall(request).execute()
            val responseBody = response.body?.string()
            withContext(Dispatchers.Main) {
                handleResponse(activity, response, responseBody)
            }
        } catch (_: SocketTimeoutException) {
            withContext(Dispatchers.Main) { showTimeout(activity) }
        } catch (_: IOException) {
            withContext(Dispatchers.Main) { showNetworkError(activity) }
        } catch (_: Exception) {
            withContext(Dispatchers.Main) { showUnknownError(activity) }
        }
    }
}
