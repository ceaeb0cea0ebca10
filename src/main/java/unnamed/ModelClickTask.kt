/*
 * Toggles a model's favourite flag by writing a changed copy of its row on Dispatchers.IO. It then
 * rebuilds the selector rows from the database, so the favourites section and ordering reflect the
 * change.
 */
package unnamed

import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A favourite click in the model list: flips the model's favourite flag in the database, then refreshes the list. */
class ModelClickTask(
    private val model: ModelInfo,
    private val activity: ChatActivity,
    private val expandedProviders: Set<String>,
    private val adapter: ModelListAdapter?,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            // updateModel is an INSERT OR REPLACE keyed by id, so the stored row is overwritten
            // with the flag inverted; the model object passed in keeps its old value.
            activity.database.modelDao().updateModel(
                ModelInfo(
                    model.id, model.providerId, model.modelId, model.displayName, model.description,
                    model.contextWindow, !model.favorite, model.visibleInSelector, model.active,
                    model.supportsVision, model.supportsFiles, model.supportsImageGeneration,
                    model.accessMask, model.addedTimestamp, model.metadata,
                ),
            )
        }
        // With a null adapter the database still changes but nothing is redrawn.
        adapter?.submitItems(getModels(activity, groupModelsByProvider(activity), expandedProviders))
    }
}
