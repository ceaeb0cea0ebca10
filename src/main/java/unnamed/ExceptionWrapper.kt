package unnamed

import kotlin.coroutines.CoroutineContext

/** Added as a suppressed exception to name the coroutine context an uncaught exception came from. */
class ExceptionWrapper(private val context: CoroutineContext) : RuntimeException() {
    override val message: String get() = context.toString()

    override fun fillInStackTrace(): Throwable {
        // The stack of this marker says nothing; only the context matters.
        stackTrace = emptyArray()
        return this
    }
}
