package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/** The coroutine of [block] with [receiver], completing into [completion] (AppHelpers.createCoroutine). */
class BlockContinuation(completion: Continuation<Any?>, context: CoroutineContext, block: LambdaBase2, receiver: Any?) :
    Continuation<Any?> by (block.create(receiver, completion) as Continuation<Any?>)

/** The same for a completion with an empty context. */
class RestrictedBlockContinuation(completion: Continuation<Any?>, block: LambdaBase2, receiver: Any?) :
    Continuation<Any?> by (block.create(receiver, completion) as Continuation<Any?>)
