/*
 * Builds a channel from the config's adjusted capacity and overflow, wraps it with the resolved
 * context in a DelegatingDeferred, and starts that job with a FlowBlock.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart

internal suspend fun <T> CollectFlowCoroutine(
    producer: Producer<T>,
    config: FlowConfig,
    context: CoroutineScope
) {
    // A capacity of -3 is replaced by -2 for the created channel.
    val capacity = if (config.capacity == -3) -2 else config.capacity

    val coroutine = FlowBlock(config)
    val channel = AnimatorUtils.createChannel(capacity, config.overflow, 4)
    val newContext = AnimatorUtils.resolveContext(context, config.context)
    val job = DelegatingDeferred(newContext, channel)

    job.start(CoroutineStart.ATOMIC, job, coroutine)

    // The job is started before the producer's consumeEach receives it.
    producer.consumeEach(job, invokeOnCompletion = true)
}
