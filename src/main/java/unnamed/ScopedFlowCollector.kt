/*
 * Restarts a block for each new value: the job stored in the shared holder is cancelled and
 * awaited before a fresh one is launched for the latest value.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class ScopedFlowCollector : Producer {
    val jobHolder: FlowRelay
    val scope: CoroutineScope
    val block: Block
    val collector: Producer

    constructor(jobHolder: FlowRelay, scope: CoroutineScope, block: Block, collector: Producer) {
        this.jobHolder = jobHolder
        this.scope = scope
        this.block = block
        this.collector = collector
    }

    override suspend fun apply(value: Any?) {
        val job = jobHolder.job as CoroutineJob?
        if (job != null) {
            // Joining after cancelling makes the previous block finish before the new one starts.
            job.cancel(ChildCancellationException("Child of the scoped flow was cancelled"))
            job.join()
        }
        // An undispatched start runs the new block on the calling thread until its first
        // suspension.
        jobHolder.job = scope.launch(start = CoroutineStart.UNDISPATCHED) {
            processRequestContinuation(block, collector, value)
        }
    }
}
