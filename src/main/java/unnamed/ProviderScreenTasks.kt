package unnamed

import android.view.View
import android.widget.Toast
import com.galrenor.ai.AiProviderSettingsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import kotlin.coroutines.Continuation

// The provider screen's coroutine blocks (AiProviderSettingsActivity, ModelsLoader.kt) and its
// two fetchers that the code names but does not hold (Anthropic, DeepSeek).

/**
 * Fills the screen's list from what saveModels stored under "<providerId>_models" (id, name,
 * description, contextWindow, isVisible), then shows or hides the list.
 */
class ModelLoader(private val activity: AiProviderSettingsActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val saved = activity.prefs.getString(activity.providerId + "_models", null)
        val models = withContext(Dispatchers.Default) {
            val list = ArrayList<ModelInfo>()
            if (saved != null) {
                try {
                    val array = JSONArray(saved)
                    for (i in 0 until array.length()) {
                        val item = array.getJSONObject(i)
                        list.add(
                            ModelInfo(
                                item.getString("id"), item.optString("name", item.getString("id")), item.optString("description", ""),
                                item.optInt("contextWindow", 0), activity.providerId, item.optBoolean("isVisible", true), false, false, false,
                            )
                        )
                    }
                } catch (e: Exception) {
                    // A damaged entry leaves the list as far as it was read.
                }
            }
            list
        }
        activity.selectedModels.addAll(models)
        activity.selectedModelsAdapter.notifyDataSetChanged()
        activity.updateSectionVisibility()
    }
}

/**
 * Adds the models a provider listed to the screen's list (those not in it yet, matched by id),
 * then stores the list (prefs and the ai_models table) and reports how many there are.
 */
class ModelsApplier(private val activity: AiProviderSettingsActivity, private val models: List<*>, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val known = activity.selectedModels.map { it.id }.toMutableSet()
        val start = activity.selectedModels.size
        for (item in models) {
            val model = when (item) {
                is ModelInfo -> item
                is ModelEntry -> item.toModelInfo()
                else -> continue
            }
            if (known.add(model.id)) activity.selectedModels.add(model)
        }
        val added = activity.selectedModels.size - start
        if (added > 0) activity.selectedModelsAdapter.notifyItemRangeInserted(start, added)
        activity.updateSectionVisibility()
        activity.saveModels()
        Toast.makeText(activity, "Models: ${models.size}", Toast.LENGTH_SHORT).show()
    }
}

/** Reports a failed model list (network, HTTP or JSON error) with its message. */
class ModelsErrorHandler(private val activity: AiProviderSettingsActivity, private val error: Exception, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Toast.makeText(activity, "Error: ${error.message}", Toast.LENGTH_LONG).show()
    }
}

/** Anthropic's list: GET /v1/models with the x-api-key and anthropic-version headers. */
class FetchAnthropicModels(completion: Continuation<*>?, private val provider: AiProviderSettingsActivity, private val apiKey: String) : suspend (CoroutineScope) -> List<ModelInfo> {
    override suspend fun invoke(scope: CoroutineScope): List<ModelInfo> {
        val response = AuthHelpers.get(
            "https://api.anthropic.com/v1/models",
            mapOf("x-api-key" to apiKey, "anthropic-version" to "2023-06-01"),
        )
        val body = response.body?.string() ?: throw Exception("Empty response")
        if (!response.isSuccessful) throw Exception("API Error: ${response.code} - ${response.message}")
        val data = JSONObject(body).getJSONArray("data")
        return (0 until data.length()).map { i ->
            val item = data.getJSONObject(i)
            val id = item.getString("id")
            ModelInfo(id, item.optString("display_name", id), id, 200000, provider.providerId, true, true, true, false)
        }
    }
}

/** DeepSeek's list: GET /models with the key in the screen's field (Bearer). */
class DeepSeekModelFetcher(private val provider: AiProviderSettingsActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> List<ModelInfo> {
    override suspend fun invoke(scope: CoroutineScope): List<ModelInfo> {
        val apiKey = withContext(Dispatchers.Main) { provider.apiKeyInput.text.toString().trim() }
        val response = AuthHelpers.get("https://api.deepseek.com/models", mapOf("Authorization" to "Bearer $apiKey"))
        val body = response.body?.string() ?: throw Exception("Empty response")
        if (!response.isSuccessful) throw Exception("API Error: ${response.code} - ${response.message}")
        val data = JSONObject(body).getJSONArray("data")
        return (0 until data.length()).map { i ->
            val id = data.getJSONObject(i).getString("id")
            val name = AiProviderSettingsActivity.collapseWhitespace(id.replace("deepseek-", "DeepSeek ").replace("-", " "))
            ModelInfo(id, name, id, 65536, provider.providerId, true, false, false, false)
        }
    }
}

/** xAI's list order: newest "created" first, then by id. */
class CreatedOrder(private val data: JSONArray, private val models: List<ModelEntry>) : Comparator<ModelEntry> {
    private val created = HashMap<String, Long>().apply {
        for (i in 0 until data.length()) {
            val item = data.getJSONObject(i)
            put(item.getString("id"), item.optLong("created", 0L))
        }
    }

    override fun compare(a: ModelEntry, b: ModelEntry): Int {
        val byDate = (created[b.id] ?: 0L).compareTo(created[a.id] ?: 0L)
        return if (byDate != 0) byDate else a.id.compareTo(b.id)
    }
}

/**
 * The selected models' row actions: kind 0 removes the model from the list, kind 1 shows or hides
 * it in the chat's model selector.
 */
class ModelCallback(private val activity: AiProviderSettingsActivity, private val kind: Int) : (ModelInfo) -> Unit {
    override fun invoke(model: ModelInfo) {
        if (kind == 0) {
            activity.removeModel(model)
        } else {
            model.isVisible = !model.isVisible
            val position = activity.selectedModels.indexOf(model)
            if (position != -1) activity.selectedModelsAdapter.notifyItemChanged(position)
            activity.saveModels()
        }
    }
}
