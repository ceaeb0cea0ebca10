/*
 * Cancels a suspended call held by holder when its job is cancelled. For a reusable holder, it
 * first settles the state field of the delegate DispatchedContinuation through the atomic updater,
 * which can end the work early. Otherwise it cancels holder with the job's cancellation exception
 * and detaches holders that are not reusable. invoke passes a function-style call to
 * invokeOnCancel and returns Unit.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class ContinuationCancelHandler(@JvmField val holder: SuspendCallbackHolder<*>) : ViewBase() {

    override fun invokeOnCancel(th: Throwable?) {
        val cause = job.getCancellationException()
        if (holder.isReusable()) {
            val dispatchedContinuation = holder.delegate as DispatchedContinuation<*>
            val atomicReferenceFieldUpdater: AtomicReferenceFieldUpdater<DispatchedContinuation<*>, Any?> = DispatchedContinuation.k
            val claimed = AnimatorUtils.CLAIMED
            // 已占用则记下取消原因后返回；已有原因则直接返回；否则清空状态后继续取消
            while (true) {
                val obj = atomicReferenceFieldUpdater.get(dispatchedContinuation)
                if (obj == claimed) {
                    // A failed compareAndSet means the field changed in the meantime, so the loop
                    // reads it again.
                    if (atomicReferenceFieldUpdater.compareAndSet(dispatchedContinuation, claimed, cause)) {
                        return
                    }
                } else if (obj is Throwable) {
                    return
                } else if (atomicReferenceFieldUpdater.compareAndSet(dispatchedContinuation, obj, null)) {
                    break
                }
            }
        }
        holder.cancel(cause)
        if (!holder.isReusable()) {
            holder.detachChild()
        }
    }

    override fun invoke(obj: Any?): Any? {
        invokeOnCancel(obj as Throwable?)
        return Unit
    }
}
