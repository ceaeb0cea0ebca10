/*
 * Collects the upstream flow, and if it fails, passes that failure and the same collector to
 * errorHandler, which can then emit fallback values.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

/**
 * 收集上游数据；若上游抛出异常，则交给 errorHandler 处理。
 */
internal class ErrorHandlingFlow<T>(
    private val upstream: Flow<T>,
    private val errorHandler: suspend (FlowCollector<T>, Throwable) -> Unit
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        var upstreamError: Throwable? = null
        // catch only intercepts upstream exceptions, so errors thrown by the collector propagate
        // unchanged.
        upstream.catch { upstreamError = it }.collect(collector)
        val exception = upstreamError
        if (exception != null) {
            errorHandler(collector, exception)
        }
    }
}
