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
