package unnamed

import com.galrenor.ai.ChatActivity

suspend fun waitAndRefreshContinuation(webView: ChatActivity, delayMillis: Long) {
    // Delegates to the pagination helper with the given delay.
    webView.chatPaginationHelper.loadUntilFound(delayMillis)
}

/** The follow-up step callers construct by this name and run. */
class WaitAndRefreshContinuation(private val delayMillis: Long, private val webView: ChatActivity) {
    suspend fun run() = waitAndRefreshContinuation(webView, delayMillis)
}
