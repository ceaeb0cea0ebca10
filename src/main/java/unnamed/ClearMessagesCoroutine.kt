/*
 * Clears the open chat session: deletes its stored messages, drops it from the pagination helper,
 * empties the web view, resets the adapter's current id to -1, refreshes the chat and shows a
 * toast. ClearMessagesCoroutine wraps this as a suspend block that takes a scope.
 */
package unnamed

import android.widget.Toast
import com.galrenor.R
import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The web view and toast calls run on the caller's context after the IO block returns, so this
 * must start on the main thread.
 */
private suspend fun clearMessages(activity: ChatActivity) {

    // While the activity is paused, the session is dropped from the pagination helper on Main; it
    // is dropped again below if the session is also active.
    if (
        activity.isPaused
    ) {

        withContext(
            Dispatchers.Main
        ) {

            activity.chatPaginationHelper
                .removeById(
                    activity.openSessionId
                )
        }
    }

    // Rows are deleted only for an active session with a positive id; an id of 0 or below skips
    // the database but still clears the view.
    if (
        activity.hasActiveSession &&
        activity.openSessionId > 0
    ) {

        withContext(
            Dispatchers.IO
        ) {

            activity.messageDao
                .deleteById(
                    activity.openSessionId
                )
        }

        activity.chatPaginationHelper
            .removeById(
                activity.openSessionId
            )
    }

    activity.webView.evaluateJavascript(
        "javascript:clearAllMessages();",
        null
    )

    activity.chatAdapter.setCurrentId(-1)

    refreshChat(activity)

    Toast.makeText(
        activity,
        activity.getString(R.string.messages_cleared),
        Toast.LENGTH_SHORT
    ).show()
}

/** The launch block that runs the function above; callers construct it by this name. */
class ClearMessagesCoroutine(private val activity: ChatActivity, completion: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Unit = clearMessages(activity)
}
