package unnamed

// The provider registry and providers under the names the attachment describer uses.

/** The app's own service (the "galrenor" provider). */
val AiProviderRegistry.defaultProvider: Any? get() = galreNorProvider

fun AiProviderRegistry.get(providerId: String): ChatBridge? = getProvider(providerId)

/** The first provider with a key (Google, OpenAI, Anthropic, xAI, OpenRouter, DeepSeek). */
fun AiProviderRegistry.getFirstAvailable(): ChatBridge? = fallbackProvider

/** A provider's streamed answer to [messages]. */
fun ChatBridge.streamChat(messages: List<Any?>, model: String?, providerId: String?, temperature: Float?): Any =
    sendRequest(messages, model, providerId, temperature)
