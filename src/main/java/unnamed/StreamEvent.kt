package unnamed

/** One event of a streamed AI answer, as the providers read it from the stream. */
sealed class StreamEvent

/** A piece of the answer text. */
class ContentEvent(@JvmField val text: String) : StreamEvent()

/** A piece of the model's reasoning text. */
class ReasoningEvent(@JvmField val text: String) : StreamEvent()

/** Images that came with the answer (base64 data). */
class ImagesAvailableEvent(@JvmField val images: List<String>) : StreamEvent()

/** The end of the answer, with the provider's finish reason when it gives one. */
class FinishEvent(@JvmField val reason: String?) : StreamEvent()
