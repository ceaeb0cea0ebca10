package unnamed

/** A chat request waiting to be sent (held by the chat screen as its pending request). */
class ChatRequest
