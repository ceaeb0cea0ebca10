package unnamed

import com.galrenor.account.AccountActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在 IO 线程上执行订阅任务。
 */
private suspend fun startupCoroutine(activity: AccountActivity) {
    val sub = SubscriptionManager

    // SubscriptionFetcher runs on the IO dispatcher, and this function returns only after it
    // finishes.
    withContext(Dispatchers.IO) {
        SubscriptionFetcher(activity)
    }
}
