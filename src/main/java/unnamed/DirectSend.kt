package unnamed

/** The send-to-AI choice when no action can be suggested: the input goes to the chat as it is. */
object DirectSend
