/*
 * Loads the user's subscription state for the account screen on the IO dispatcher.
 */
package unnamed

import com.galrenor.account.AccountActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun storeLoad(store: AccountActivity) = withContext(Dispatchers.IO) { SubscriptionManager.loadUserState(store) }
