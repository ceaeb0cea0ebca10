package unnamed

/** A message of a request to a model (role, text, images as data URLs or base64, files). */
typealias ChatMessage = AIMessage

/** The same message under the provider code's name. */
typealias AiMessage = AIMessage

/** Builds a request message; images and files are absent unless given. */
@Suppress("FunctionName")
fun ChatMessage(role: Role, content: String, images: List<Any?>? = null, files: List<Any?>? = null): AIMessage =
    AIMessage(role, content, images?.map { it.toString() }, files?.filterIsInstance<FileContent>(), 0)
