package unnamed

// The Kotlin forms of ModelInfo (a Java class) that its Kotlin callers use: construction with
// named arguments (the defaults of the ai_models table; addedTimestamp comes first so that a
// positional call still means the Java constructor) and copy(...).

fun ModelInfo(
    addedTimestamp: Long,
    id: String,
    providerId: String,
    modelId: String,
    displayName: String,
    description: String,
    contextWindow: Int,
    favorite: Boolean = false,
    visibleInSelector: Boolean = true,
    active: Boolean = false,
    supportsVision: Boolean = false,
    supportsFiles: Boolean = false,
    supportsImageGeneration: Boolean = false,
    accessMask: String = "0000000",
    metadata: String? = null,
): ModelInfo = ModelInfo(
    id, providerId, modelId, displayName, description, contextWindow, favorite, visibleInSelector, active,
    supportsVision, supportsFiles, supportsImageGeneration, accessMask, addedTimestamp, metadata,
)

fun ModelInfo.copy(
    id: String = this.id,
    providerId: String = this.providerId,
    modelId: String = this.modelId,
    displayName: String = this.displayName,
    description: String = this.description,
    contextWindow: Int = this.contextWindow,
    favorite: Boolean = this.favorite,
    visibleInSelector: Boolean = this.visibleInSelector,
    active: Boolean = this.active,
    supportsVision: Boolean = this.supportsVision,
    supportsFiles: Boolean = this.supportsFiles,
    supportsImageGeneration: Boolean = this.supportsImageGeneration,
    accessMask: String = this.accessMask,
    addedTimestamp: Long = this.addedTimestamp,
    metadata: String? = this.metadata,
): ModelInfo = ModelInfo(
    id, providerId, modelId, displayName, description, contextWindow, favorite, visibleInSelector, active,
    supportsVision, supportsFiles, supportsImageGeneration, accessMask, addedTimestamp, metadata,
)
