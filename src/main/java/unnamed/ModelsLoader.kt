/*
 * Fetches model names for the activity's provider and hands them to the screen. The indicator and
 * button change before any suspension, so the function must be called where those views may be
 * touched. The fetch runs on Dispatchers.IO, chosen by providerId, and unknown ids fall back to
 * getKnownModels. The result, or any Exception, goes to a handler on Dispatchers.Main, and finally
 * restores both views.
 */
package unnamed

import android.view.View
import com.galrenor.ai.AiProviderSettingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadModels(activity: AiProviderSettingsActivity, key: String) {
    activity.modelsLoadingIndicator.visibility = View.VISIBLE
    activity.getModelsButton.isEnabled = false
    try {
        var obj: Any? = null
        when (activity.providerId) {
            "anthropic" -> obj = withContext(Dispatchers.IO, FetchAnthropicModels(null, activity, key))
            "google" -> obj = withContext(Dispatchers.IO, GeminiModelsFetcher(null, activity, key))
            "openai" -> obj = withContext(Dispatchers.IO, OpenAiModelLister(null, activity, key))
            "xai" -> obj = withContext(Dispatchers.IO, GrokModelFetcher(null, activity, key))
            "deepseek" -> obj = withContext(Dispatchers.IO, DeepSeekModelFetcher(activity, null))
            "openrouter" -> obj = withContext(Dispatchers.IO, OpenRouterModelFetcher(null, activity, key))
            else -> obj = activity.getKnownModels()
        }
        // A result that is not a List fails this cast, and the catch below reports that failure.
        withContext(Dispatchers.Main, ModelsApplier(activity, obj as List<String>, null))
    } catch (e: Exception) {
        withContext(Dispatchers.Main, ModelsErrorHandler(activity, e, null))
    } finally {
        activity.modelsLoadingIndicator.visibility = View.GONE
        activity.getModelsButton.isEnabled = true
    }
}
