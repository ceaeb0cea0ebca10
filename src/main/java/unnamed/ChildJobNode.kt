package unnamed

/**
 * Node registered in a job's handler list. Disposing it removes it from the job.
 */
abstract class ChildJobNode : LinkedListNode(), DisposableHandle, ChildHandle, JobNode {
    /** The job this node belongs to. */
    lateinit var job: CoroutineJob

    override val isActive: Boolean get() = true
    override val handle: NodeList? get() = null
    open val parent: BaseJob get() = job

    /**
     * Loops because the job state may change between reading it and the compare-and-set.
     */
    override fun dispose() {
        val currentJob = job
        while (true) {
            val state = currentJob.state()
            // Any state other than a ChildJobNode is either a list holding this node or holds no
            // handlers.
            if (state !is ChildJobNode) {
                // The node sits in the job's node list: unlink it from there
                if (state is ChildHandle && state.handle != null) {
                    while (true) {
                        val next = nextNode()
                        // A removed marker as next means this node is already unlinked.
                        if (next is RemovedNode) {
                            next.ref
                            return
                        }
                        if (next === this) {
                            return
                        }
                        val nextNode = next as LinkedListNode
                        // The removed marker is cached on the successor and reused by later
                        // attempts.
                        var removed = LinkedListNode.removedRefUpdater.get(nextNode) as RemovedNode?
                        if (removed == null) {
                            removed = RemovedNode(nextNode)
                            LinkedListNode.removedRefUpdater.lazySet(nextNode, removed)
                        }
                        do {
                            // Swapping next for the marker unlinks this node; prev links are
                            // repaired afterwards.
                            if (LinkedListNode.nextUpdater.compareAndSet(this, next, removed)) {
                                nextNode.repairPrev()
                                return
                            }
                        } while (LinkedListNode.nextUpdater.get(this) === next)
                    }
                }
                return
            }
            // A different single handler means this node is not registered here.
            if (state !== this) {
                return
            }
            // This node is the job's only handler: reset the job to the empty state
            do {
                // If the state changed meanwhile, the outer loop re-evaluates it.
                if (CoroutineJob.stateUpdater.compareAndSet(currentJob, state, EMPTY_STATE)) {
                    return
                }
            } while (CoroutineJob.stateUpdater.get(currentJob) === state)
        }
    }

    abstract fun invokeOnCancel(cause: Throwable)

    override fun toString(): String {
        return "${javaClass.simpleName}@${this.identityHashHex()}[job@${job.identityHashHex()}]"
    }
}
