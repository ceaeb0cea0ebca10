/*
 * Fetches the user's subscription on the IO dispatcher, and when a pair comes back, it calls
 * resumeUI with the pair's first value on the main dispatcher. Any exception is swallowed, so a
 * failed load leaves the UI as it was.
 */
package unnamed

import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun pairLoadJob(activity: ChatActivity) {
    try {
            val pair = withContext(Dispatchers.IO) { activity.fetchUserSubscription(0) }
            if (pair != null) {
                val cost = pair.first
                val plan = pair.second
                withContext(Dispatchers.Main) {
                    activity.resumeUI(cost)
                }
            }
        } catch (e: Exception) {
            // Failures are ignored
        }
}

/** The launch block that runs the function above; callers construct it by this name. */
class PairLoadJob(private val activity: ChatActivity, completion: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Unit = pairLoadJob(activity)
}
