/*
 * Inflates one view per entry in modelList on the main thread and appends each to inflatedViews in
 * order. The count is read once, before the first inflation.
 */
package unnamed

import android.view.LayoutInflater
import com.galrenor.login.ModelRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun inflateModels(models: ModelRegistry, defaultInflater: LayoutInflater) {
    repeat(models.modelList.size) {
        models.inflatedViews.add(withContext(Dispatchers.Main) {
            inflateModel(
                defaultInflater
            )
        })
    }
}
