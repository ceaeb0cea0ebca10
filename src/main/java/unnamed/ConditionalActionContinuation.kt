/*
 * Waits for verification and, only when it succeeds, applies the key on the main thread. Any
 * exception clears the login state instead.
 */
package unnamed

import com.galrenor.login.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun conditionalActionContinuation(activity: LoginActivity, key: String) {
    try {
        val mayVerify = LoginActivity.awaitVerification(activity)
        // A false result returns without touching the login state. Only thrown exceptions reach
        // the clearing branch.
        if (!mayVerify) return
        withContext(Dispatchers.Main) { applyVerifiedKey(activity, key) }
    } catch (exception: Exception) {
        withContext(Dispatchers.Main) { LoginActivity.clearLoginState(activity) }
    }
}

/** The launch block that runs the function above; callers construct it by this name. */
class ConditionalActionContinuation(private val activity: LoginActivity, private val key: String, completion: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Unit = conditionalActionContinuation(activity, key)
}
