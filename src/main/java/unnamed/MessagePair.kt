package unnamed

/** A stored message under the request builder's name. */
typealias MessageEntity = Message

/** A user message and the answer after it (either may be absent), as sent in a request's history. */
data class MessagePair(val user: Message?, val assistant: Message?)
