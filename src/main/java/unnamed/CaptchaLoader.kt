/*
 * Fetches a captcha with a blocking GET on the host dialog's HTTP client, then switches to the
 * main thread. There it hands the response and its body text to applyCaptcha, or calls
 * showCaptchaError if any exception is thrown; both get the same optional sessionStore callback.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.CaptchaDialog as CaptchaHost

internal class CaptchaLoader(
    private val chatRepo: CaptchaHost,
    private val sessionStore: (() -> Unit)?,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        try {
            val request = okhttp3.Request.Builder()
                .url(Hosts.url("https://m.service.example/api/v1/auth/captcha"))
                .method("GET", null)
                .build()
            // execute() blocks until the response arrives; only the two UI steps below move to
            // Dispatchers.Main.
            val response = chatRepo.httpClient.newCall(request).execute()
            val body = response.body?.string()
            withContext(Dispatchers.Main) { applyCaptcha(chatRepo, response, body, sessionStore) }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { showCaptchaError(chatRepo, sessionStore) }
        }
    }
}
