/*
 * Flips a model's selector visibility: it reads the stored info on IO, writes the inverted flag,
 * copies it to the item, refreshes its row and saves the models.
 */
package unnamed

import com.galrenor.ai.AiProviderSettingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

 internal suspend fun AiProviderSettingsActivity.toggleModel(model: ModelItem) {
    val modelInfo = withContext(Dispatchers.IO) { loadModelInfo(model) }
    // With no stored info the flag becomes false, so the model is hidden.
    val desiredVisibility = modelInfo?.let { !it.visibleInSelector } ?: false
    val modelUrl = model.url
    withContext(Dispatchers.IO) { toggleModelState(model, desiredVisibility) }
    model.isVisible = desiredVisibility
    val position = selectedModels.indexOf(model)
    // A model missing from selectedModels gets no row refresh but is still saved.
    if (position != -1) selectedModelsAdapter.notifyItemRangeChanged(position, 1, null)
    saveModels()
}
