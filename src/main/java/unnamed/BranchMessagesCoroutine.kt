package unnamed

import kotlinx.coroutines.Dispatchers

import com.galrenor.R
import com.galrenor.ai.ChatActivity
import com.galrenor.database.BranchEntry
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Suspend function that branches AI messages for a specific message ID.
 * Must be called from within a coroutine context.
 *
 * @param branch The branch entry containing branch information
 * @param activity The chat activity instance
 * @param messageId The AI message ID to branch from
 */
suspend fun branchMessages(branch: BranchEntry, activity: ChatActivity, messageId: String) {
    // Get the current AI message ID from JavaScript
    val currentMessageId = suspendCancellableCoroutine<Long?> { continuation ->
        activity.webView.evaluateJavascript(
            "javascript:getCurrentAIMessageId('$messageId');",
            JsResultCallback(continuation, 1)
        )
    }
    // A null ID means the page could not say which AI message is current; the user sees an error
    // and nothing is changed.
    if (currentMessageId == null) {
        JsUtils.showToast(
            activity,
            R.string.error_cannot_determine_branch,
            "getString(...)",
            0
        )
        return
    }

    withContext(Dispatchers.IO, LatestBranchCheck(activity, currentMessageId, null))

    val branchMessages = withContext(
        Dispatchers.IO,
        BranchLoader(branch, null, activity)
    ) as List<BranchEntry>

    // With no branches to switch to, the message is removed from the page and its branch record is
    // deleted.
    if (branchMessages.isEmpty()) {
        activity.webView.evaluateJavascript("javascript:deleteMessageById('$messageId');", null)
        withContext(Dispatchers.IO, BranchDeleter(branch, null, activity))
        return
    }


    val nextBranch = branchMessages[0]
    // The first branch is shown, so the counter starts at 1: three branches give "1/3".
    val counterText = "1/${branchMessages.size}"

    withContext(Dispatchers.IO, BranchActivator(activity, branch, nextBranch, null))

    // Later page messages are removed before the chosen branch is re-added after messageId.
    activity.webView.evaluateJavascript("javascript:deleteMessagesAfter('${messageId}');", null)

    val allBranchMessages = withContext(
        Dispatchers.IO,
        BranchCleaner(activity, null)
    ) as List<BranchEntry>

    val messagesToDisplay = ArrayList<MessageRecord>()
    messagesToDisplay.add(
        MessageRecord(
            id = nextBranch.id,
            content = nextBranch.content,
            isUser = false,
            parentUserMessageId = messageId,
            branchInfo = counterText
        )
    )

    // Map the messages to display for injection
    val messageInfoMap = withContext(
        Dispatchers.IO,
        BranchMessageMapper(allBranchMessages, activity, nextBranch, messagesToDisplay, null)
    )

    // Build JavaScript to recreate messages with branch info
    val jsCommands = StringBuilder()
    messagesToDisplay.forEachIndexed { _, message ->
        val branchEntry = allBranchMessages.firstOrNull { it.id == message.id }

        val escapedContent = message.content

        if (message.isUser) {
            // User text is escaped because it is placed inside a single-quoted JavaScript string.
            val escapedContent = ChatActivity.escapeString(escapedContent)
            jsCommands.append("addUserMessage('$escapedContent', ${message.id}, false);")
        } else {
            // Build the script for an AI message from its stored payload
            val jsLiteral = branchEntry?.thinkingContent
            jsCommands.append(
                CoreUtils.buildAiMessageScript(
                    activity,
                    message.id,
                    escapedContent,
                    jsLiteral
                )
            )
        }

        message.branchInfo?.let { branchInfo ->
            message.parentUserMessageId?.let { parentId ->
                jsCommands.append("updateParentBranchInfo('$parentId', '$branchInfo');")
            }
        }
    }

    // Update parent branch info
    jsCommands.append("updateParentBranchInfo('$messageId', '$counterText');")

    // Execute the JavaScript to inject the messages
    Dispatchers.IO
    // WebView calls must run on the main thread, so the script is injected on the main dispatcher.
    withContext(
        Dispatchers.Main,
        BranchInfoScript(
            activity,
            jsCommands,
            null
        )
    )
    // The refresh runs only after the script injection has returned.
    withContext(Dispatchers.IO, BranchRefresher(messageInfoMap, activity, null))
}
