/*
 * A continuation state machine that runs a suspend lambda with its receiver as the body of a
 * restricted coroutine, passing this object in as the lambda's continuation. The label moves from
 * 0 to 1 to 2, so a third resume fails.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl as RestrictedContinuation

// Invokes [block] with [receiver] on the first resume and passes the result through on the second.
@Suppress("UNCHECKED_CAST")
class CoroutineStarter(
    completion: Continuation<*>?,
    private val block: Function2<*, *, *>,
    private val receiver: Any?
) : RestrictedContinuation(completion as Continuation<Any?>) {
    private var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (label) {
            0 -> {
                label = 1
                // getOrThrow rethrows a failure delivered on the first resume before the block is
                // ever invoked.
                result.getOrThrow()
                (block as Function2<Any?, Continuation<Any?>, Any?>).invoke(receiver, this)
            }
            1 -> {
                label = 2
                result.getOrThrow()
            }
            else -> error("This coroutine had already completed")
        }
    }
}
