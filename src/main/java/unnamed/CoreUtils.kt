package unnamed

import com.galrenor.ai.ChatActivity

/** Script pieces of the chat page that the Java side builds (MessageSyncJob). */
object CoreUtils {
    /**
     * The script that draws a stored answer at once: with reasoning, the answer's container with its
     * thinking block filled in; without, the page's addAIMessageInstant. Text and reasoning are
     * escaped for a single-quoted JavaScript string. Ends with ';' so pieces can be joined.
     */
    @JvmStatic
    fun buildAiMessageScript(activity: ChatActivity, id: Long, text: String, thinking: String?): String {
        val safeText = ChatActivity.escapeString(text)
        if (thinking.isNullOrEmpty()) {
            return "addAIMessageInstant('$safeText', $id, false);"
        }
        val safeThinking = ChatActivity.escapeString(thinking)
        return "(function() {" +
            " var container = createAIMessageContainer($id, '$safeText', null, true);" +
            " var thinkingContent = container.container.querySelector('.thinking-content');" +
            " if (thinkingContent) { thinkingContent.textContent = '$safeThinking'; }" +
            " var actionsDiv = createAIMessageActions('msg-$id');" +
            " container.container.appendChild(actionsDiv);" +
            " attachAIMessageHandlers(container.container, container.messageDiv, actionsDiv);" +
            " appendMessage(container.container);" +
            " })();"
    }
}
