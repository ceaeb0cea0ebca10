package unnamed

import java.util.concurrent.Callable
import kotlinx.coroutines.CoroutineScope

/** Runs a database callable inside withContext and returns its result. */
class CallableBlock(private val callable: Callable<Any?>) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = callable.call()
}
