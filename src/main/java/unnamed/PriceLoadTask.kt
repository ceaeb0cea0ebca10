package unnamed

import com.galrenor.subscription.SubscriptionActivity
import kotlinx.coroutines.CoroutineScope

/** Rebuilds the plan pages of the subscription screen each time the prices change. */
class PriceLoadTask(private val activity: SubscriptionActivity, completion: kotlin.coroutines.Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PriceStore.prices.collect(PlansLoader(1, activity))
    }
}
