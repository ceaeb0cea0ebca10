package unnamed

/** The provider screen, which keeps a provider's models. */
typealias ProviderModelsActivity = com.galrenor.ai.AiProviderSettingsActivity

/**
 * Writes forgottenPlaque as the enabled flag for this provider's entry of the model.
 */
suspend fun ProviderModelsActivity.updateProviderModel(
    model: ModelInfo,
    forgottenPlaque: Boolean
) {
    val dao = database.modelDao()
    // Models are keyed as "providerId:modelId"
    val key = "$providerId:${model.modelId}"
    dao.updateModelEnabled(key, forgottenPlaque)
}
