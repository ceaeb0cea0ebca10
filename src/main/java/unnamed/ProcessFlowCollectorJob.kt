package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Collects the source flow with a collector bound to the calling scope.
 */
class ProcessFlowCollectorJob(
    private val source: Block,
    private val producer: Producer
) {
    suspend fun run(scope: CoroutineScope) {
        // Each run creates a fresh holder shared by all emissions.
        val jobHolder = ObjectHolder()
        val flow: Flow<Any?> = source.flow
        val collector = ScopedFlowCollector(jobHolder, scope, source, producer)

        // Suspends until the flow completes or throws.
        flow.collect(collector)
    }
}
