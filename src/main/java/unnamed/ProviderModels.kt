package unnamed

// The models a provider's list gives, under the names each fetcher builds them by. Each is a
// ModelInfo as the provider screen keeps it (id and modelId the provider's own id, name shown,
// isVisible, hasVision, supportsFiles, canGenerate), so the screen's list holds them all.

/** OpenAI's list (OpenAiModelLister). */
class AiModelInfo(
    id: String,
    name: String,
    description: String,
    contextWindow: Int,
    providerId: String,
    isRecommended: Boolean,
    isThinkingModel: Boolean,
    canProvideFirstThought: Boolean,
    canGenerateImages: Boolean,
) : ModelInfo(id, name, description, contextWindow, providerId, isRecommended, isThinkingModel, canProvideFirstThought, canGenerateImages)

/** Gemini's list (GeminiModelsFetcher); value is the model id. */
class AiModel(
    value: String,
    displayName: String,
    description: String,
    contextLength: Int,
    provider: String,
    supportsOutputTokenLimit: Boolean,
    supportsTemperature: Boolean,
    supportsStreamingInput: Boolean,
    supportsImageInput: Boolean,
) : ModelInfo(value, displayName, description, contextLength, provider, supportsOutputTokenLimit, supportsTemperature, supportsStreamingInput, supportsImageInput) {
    val value: String get() = id
}

/** OpenRouter's list (OpenRouterModelFetcher). */
class ModelItem(
    id: String,
    displayName: String,
    description: String,
    maxTokens: Int,
    providerId: String,
    enabled: Boolean,
    isMultimodal: Boolean,
    supportsFiles: Boolean,
    isImageModel: Boolean,
) : ModelInfo(id, displayName, description, maxTokens, providerId, enabled, isMultimodal, supportsFiles, isImageModel)

/**
 * A model of the app's own catalogue (models/available, ModelSyncManager), and the form xAI's list
 * gives (GrokModelFetcher: id, name, description, context window, provider, visible, vision, files,
 * image generation).
 */
class ModelEntry(
    val id: String,
    val displayName: String,
    val description: String,
    val contextWindow: Int,
    val supportsVision: Boolean = true,
    val visible: Boolean = false,
    val supportsWebSearch: Boolean = false,
    val supportsImageGeneration: Boolean = false,
    val accessMask: String = "0000000",
    val providerId: String = "galrenor",
    val supportsFiles: Boolean = false,
) {
    constructor(
        id: String,
        name: String,
        description: String,
        contextWindow: Int,
        providerId: String,
        visible: Boolean,
        supportsVision: Boolean,
        supportsFiles: Boolean,
        supportsImageGeneration: Boolean,
    ) : this(id, name, description, contextWindow, supportsVision, visible, false, supportsImageGeneration, "0000000", providerId, supportsFiles)

    /** The model as the provider screen keeps it. */
    fun toModelInfo(): ModelInfo =
        ModelInfo(id, displayName, description, contextWindow, providerId, visible, supportsVision, supportsFiles, supportsImageGeneration)
}
