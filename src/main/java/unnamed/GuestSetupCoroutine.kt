/*
 * After a random wait, switches the tier to guest, stores a newly generated random API key and
 * launches a chat cleanup. Each step has its own try, so one failure doesn't stop the rest.
 */
package unnamed

import androidx.lifecycle.lifecycleScope
import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.random.Random

 internal suspend fun ChatActivity.setupGuest(activity: ChatActivity) {
    // Wait between 5 and 30 seconds
    delay((Math.random() * 25000).toLong() + 5000L)
    // Nothing happens if the activity began finishing or was destroyed during the wait.
    if (!isFinishing && !isDestroyed) {
        try { SubscriptionManager.setTier(activity, "guest") } catch (e: Exception) {}
        try {
            // Each random Long is written in hex and may carry a minus sign.
            val k1 = Random.nextLong().toString(16)
            val k2 = Random.nextLong().toString(16)
            SubscriptionManager.setApiKey(activity, "$k1$k2")
        } catch (e: Exception) {}
        try { lifecycleScope.launch { cleanupChat(activity, true, 0, 0) } } catch (e: Exception) {}
    }
}
