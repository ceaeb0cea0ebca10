package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateRequest(viewModel: AdOverlayController, request: AdRequest) {
    val repository = viewModel.repository
    val requestId = request.id
    // The request id is read before the switch; the fetch runs on the IO dispatcher.
    withContext(Dispatchers.IO) {
        repository.fetchAdContent(requestId)
    }
}

/** The launch block that runs the function above; callers construct it by this name. */
class UpdateRequestCoroutine(private val viewModel: AdOverlayController, private val request: AdRequest, completion: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Unit = updateRequest(viewModel, request)
}
