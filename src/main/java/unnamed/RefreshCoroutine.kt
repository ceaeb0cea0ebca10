/*
 * Loads a UserStatus for the activity through SubscriptionManager.loadUserState on the IO
 * dispatcher; the result may be null.
 */
package unnamed

import com.galrenor.subscription.SubscriptionActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun refresh(activity: SubscriptionActivity): UserStatus? {

    return withContext(Dispatchers.IO) {

        SubscriptionManager.loadUserState(activity)
    }
}
