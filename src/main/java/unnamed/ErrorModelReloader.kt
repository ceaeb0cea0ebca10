/*
 * Shows the error as a short toast, then rebuilds the model list from the activity's grouped
 * providers and the available model ids and submits it to the adapter. A failure while rebuilding
 * is logged, not thrown.
 */
package unnamed

import android.util.Log
import android.widget.Toast
import com.galrenor.R
import com.galrenor.ai.ChatActivity

class ErrorModelReloader(
    private val activity: ChatActivity,
    private val error: Exception,
    private val availableModels: Set<String>,
    private val modelListAdapter: ModelListAdapter?
) {

    suspend operator fun invoke(): Any? {
        val errorMsg = activity.getString(R.string.error_message, error.message)
        activity.showToast(errorMsg, Toast.LENGTH_SHORT)
        return try {
            val groupedProviders = activity.groupModelsByProvider()
            val items = activity.buildModelListItems(groupedProviders, availableModels)
            modelListAdapter?.submitItems(items)
        } catch (ex: Exception) {
            Log.e("aaz", "Error reloading models", ex)
        }
    }
}
