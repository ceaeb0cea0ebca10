/*
 * Activates a promo token off the main thread, then applies the returned subscription or shows an
 * error toast. VerifyButtonCoroutine wraps this function as a coroutine launch block.
 */
package unnamed

import com.galrenor.R
import com.galrenor.ai.AiChatSettingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Objects

suspend fun verifyButtonCoroutine(host: AiChatSettingsActivity, token: String) {
    try {
        // The result is cast to ApiResult, and a failed cast throws into the catch below.
        val result = withContext(Dispatchers.IO) { PromoActivateCall(host, token, null).invokeSuspend(Unit) as ApiResult }

        Objects.toString(result)

        if (result.success && result.subscription != null) {
            host.applySubscription(result.subscription)
        } else {
            host.showToast(PromoErrors.getErrorMessageRes(host, result.error))
        }

    } catch (e: Exception) {
        host.showToast(R.string.error_unknown)
    } finally {
        // Runs in finally, so the button comes back after success, an error result or an
        // exception.
        host.galrenorVerifyButton.isEnabled = true
    }
}

/** The launch block that runs the function above; callers construct it by this name. */
class VerifyButtonCoroutine(private val host: AiChatSettingsActivity, private val token: String) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Unit = verifyButtonCoroutine(host, token)
}
