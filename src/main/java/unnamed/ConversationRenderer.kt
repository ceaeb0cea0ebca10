/*
 * Rebuilds the chat page in the WebView from a flat message list. It clears the page, then walks
 * each root user message: it adds the user bubble, then one chosen assistant reply with its
 * thinking text and images, plus a branch counter when there are several replies. The chosen reply
 * is the stored selected branch from loadMessage, or else the earliest reply. Deeper messages
 * under that reply go to renderChildMessages. At the end it marks the last AI message and may
 * start a scroll to the last submitted message.
 */
package unnamed

import com.galrenor.ai.ChatActivity

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray

/**
 * Returns the launched scroll Job, or null when lastSubmitTime is null and no scroll is started.
 */
suspend fun ChatActivity.renderConversation(messages: List<Message>): Job? {
    getWebView().evaluateJavascript("javascript:clearAllMessages();", null)
    // Only messages with no parentUserId are walked here; a root that is not a user message is
    // passed over by the check below.
    val rootMessages = messages.filter { it.parentUserId == null }
    for (msg in rootMessages) {
        if (msg.isUser) {
            // Content is escaped before being spliced into a single-quoted JavaScript string
            // literal.
            val safeContent = escapeString(msg.content)
            val chatId = msg.id
            getWebView().evaluateJavascript("javascript:addUserMessage('$safeContent', $chatId, false);", null)
            // Replies are sorted oldest first, so their order sets the branch numbering and the
            // fallback choice.
            val assistantMsgs = messages.filter { it.parentUserId == chatId && !it.isUser }
                .sortedBy { it.timestamp }
            if (assistantMsgs.isNotEmpty()) {
                // Show the stored selected branch, falling back to the first reply
                val selectedId = withContext(Dispatchers.IO) { loadMessage(msg) }
                // If the stored id matches none of these replies, the first reply is used.
                // Example: replies A, B, C with C's id stored gives activeMsg C, branchIndex 2 and
                // label "3/3".
                val activeMsg = if (selectedId != null) {
                    assistantMsgs.firstOrNull { it.id == selectedId } ?: assistantMsgs[0]
                } else {
                    assistantMsgs[0]
                }
                val branchIndex = assistantMsgs.indexOf(activeMsg)
                val msgId = activeMsg.id
                // The "#--#" marker is passed unescaped, and thinking text and images are not
                // rendered for it.
                if (activeMsg.content == "#--#") {
                    getWebView().evaluateJavascript("javascript:addAIMessageInstant('#--#', $msgId, false);", null)
                } else {
                    val safeAiContent = escapeString(activeMsg.content)
                    val thinking = activeMsg.thinking
                    // With thinking text, a single function builds the container, fills the
                    // thinking node, adds actions and handlers, and only then appends it to the
                    // page.
                    if (!thinking.isNullOrEmpty()) {
                        val safeThinking = escapeString(thinking)
                        getWebView().evaluateJavascript(
                            """
                            javascript:(function() {
                                var container = createAIMessageContainer($msgId, '$safeAiContent', null, true);
                                var thinkingContent = container.container.querySelector('.thinking-content');
                                if (thinkingContent) {
                                    thinkingContent.textContent = '$safeThinking';
                                }
                                var finalMessageId = 'msg-$msgId';
                                var actionsDiv = createAIMessageActions(finalMessageId);
                                actionsDiv.classList.add('last-instant');
                                container.container.appendChild(actionsDiv);
                                attachAIMessageHandlers(container.container, container.messageDiv, actionsDiv);
                                document.body.appendChild(container.container);
                            })();
                            """.trimIndent(),
                            null
                        )
                    } else {
                        getWebView().evaluateJavascript("javascript:addAIMessageInstant('$safeAiContent', $msgId, false);", null)
                    }
                    // branchInfo is read as a JSON array of image file paths; malformed JSON makes
                    // JSONArray throw, and files that encode to null are skipped.
                    activeMsg.branchInfo?.let { imagesJson ->
                        val imagesArray = JSONArray(imagesJson)
                        for (i in 0 until imagesArray.length()) {
                            val filePath = imagesArray.getString(i)
                            val base64 = encodeFileToBase64(filePath)
                            if (base64 != null) {
                                val safePath = escapeString(filePath)
                                // The base64 data is inserted without escaping, while the path is
                                // escaped.
                                val js = "addImageToMessage($msgId, '$base64', '$safePath');"
                                js.logChunked(100)
                                getWebView().evaluateJavascript("javascript:$js", null)
                            }
                        }
                    }
                }
                // The "n/total" label is shown only when the user message has more than one reply.
                if (assistantMsgs.size > 1) {
                    val branchLabel = "${branchIndex + 1}/${assistantMsgs.size}"
                    getWebView().evaluateJavascript(
                        "javascript:updateParentBranchInfo('user-msg-${msg.id}', '$branchLabel');",
                        null
                    )
                }
                // Only the thread under the shown reply is rendered further, so other branches
                // stay hidden.
                renderChildMessages(msgId, messages)
            }
        }
    }
    // Runs once after all roots, so the marker lands on the final AI message on the page.
    getWebView().evaluateJavascript("javascript:markLastAIMessage();", null)
    // The scroll runs in lifecycleScope and is not awaited here.
    return lastSubmitTime?.let { submitTime ->
        lifecycleScope.launch { scrollToMessage(submitTime) }
    }
}
