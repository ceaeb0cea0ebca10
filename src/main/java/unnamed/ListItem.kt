package unnamed

/** One hit of the chat search: a message, the chat it belongs to, and the snippet shown. */
data class ListItem(
    @JvmField val messageId: Long,
    @JvmField val chatId: Long,
    @JvmField val chatTitle: String,
    @JvmField val messageSnippet: String,
    @JvmField val isUser: Boolean,
    @JvmField val timestamp: Long,
) {
    /** The chat and message a chosen hit opens, under the opener's names. */
    val sessionId: Long get() = chatId
    val scrollToMessageId: Long get() = messageId
}
