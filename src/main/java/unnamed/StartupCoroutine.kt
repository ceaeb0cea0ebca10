package unnamed

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在 IO 线程上执行订阅任务。
 */
private suspend fun startupCoroutine(activity: Context) {
    val sub = SubscriptionManager.instance

    // SubscriptionFetcher runs on the IO dispatcher, and this function returns only after it
    // finishes.
    withContext(Dispatchers.IO) {
        SubscriptionFetcher(activity, null).invokeSuspend(Unit)
    }
}

/** The launch block that runs the function above; callers construct it by this name. */
class StartupCoroutine(private val activity: Context, completion: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        openDefaultScreen(activity)
        startupCoroutine(activity)
    }
}
