package unnamed

import com.galrenor.ai.AiProviderSettingsActivity

suspend fun saveModelCache(provider: AiProviderSettingsActivity) {
    // Exceptions from the mapping or the DAO calls are caught here and not rethrown.
    try {
        // Ids are namespaced as "providerId:modelId"; provider "p1" with model "m" gives "p1:m".
        val models = provider.selectedModels.map { model ->
            // The row as the ai_models table keeps it; the screen's isVisible is its visibleInSelector.
            ModelInfo(
                "${provider.providerId}:${model.modelId}", provider.providerId, model.modelId, model.displayName,
                model.description, model.contextWindow, model.favorite, model.isVisible, model.active,
                model.supportsVision, model.supportsFiles, model.supportsImageGeneration, model.accessMask,
                System.currentTimeMillis(), null,
            )
        }
        // This provider's rows are deleted before the new set is saved, so deselected models drop
        // out of the cache.
        provider.database.modelDao().clearProviderModels(
            provider.providerId
        )

        provider.database.modelDao().saveModels(
            models
        )

        models.count()
    } catch (e: Exception) {
    }
}

/** The launch block that runs the function above; callers construct it by this name. */
class ModelCacheSaver(private val provider: AiProviderSettingsActivity, completion: kotlin.coroutines.Continuation<*>?) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope): Unit = saveModelCache(provider)
}
