package unnamed

/** The chat_sessions row under the name the chat list code uses for it. */
typealias PhotoData = ChatSession
