package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// The provider registry and providers under the names the attachment describer uses.

/** The app's own service (the "galrenor" provider). */
val AiProviderRegistry.defaultProvider: Any? get() = galreNorProvider

fun AiProviderRegistry.get(providerId: String): ChatBridge? = getProvider(providerId)

/** The first provider with a key (Google, OpenAI, Anthropic, xAI, OpenRouter, DeepSeek). */
fun AiProviderRegistry.getFirstAvailable(): ChatBridge? = fallbackProvider

/** A provider's streamed answer to [messages]. */
fun ChatBridge.streamChat(messages: List<Any?>, model: String?, providerId: String?, temperature: Float?): Any =
    sendRequest(messages, model, providerId, temperature)

/** A streamed answer. */
typealias ResponseFlow = Flow<Any?>

/** Collects a streamed answer's text (kind 0) into [builder]. */
class TextAppendCollector(private val kind: Int, private val builder: StringBuilder) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (value) {
            is ContentEvent -> builder.append(value.text)
            is String -> builder.append(value)
        }
    }
}
