package unnamed

import com.galrenor.ai.ChatActivity

suspend fun waitAndRefreshContinuation(webView: ChatActivity, delayMillis: Long) {
    // Delegates to the pagination helper with the given delay.
    webView.chatPaginationHelper.loadUntilFound(delayMillis)
}
