/*
 * Fetches subscription info on the IO dispatcher. When the info is non-null, its plan name goes to
 * SubscriptionManager on the Main dispatcher. Any exception ends the work silently. The class
 * exposes the function as a scope-receiving suspend lambda.
 */
package unnamed

import com.galrenor.solver.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ModelProbeCoroutine(activity: MainActivity) {
    try {
        val subscriptionInfo = withContext(Dispatchers.IO) {
            SubscriptionManager.getSubscriptionInfo(activity)
        } ?: return

        val remotePlanName = subscriptionInfo.planName
        withContext(Dispatchers.Main) {
            SubscriptionManager.updatePlanInBackground(remotePlanName, activity)
        }
    } catch (e: Exception) {
        // Failures are ignored.
    }
}

/** The launch block that runs the function above; callers construct it by this name. */
class ModelProbeCoroutine(private val activity: MainActivity, completion: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored; only the activity is used.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Unit = ModelProbeCoroutine(activity)
}
