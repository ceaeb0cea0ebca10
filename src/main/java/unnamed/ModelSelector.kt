package unnamed

import android.content.Context
import android.widget.Toast
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrenor.R
import com.galrenor.ai.ChatActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

// The chat's model selector (model_selector_button): the stored models by provider in a bottom
// sheet, favourites first; a section opens and closes on its header (remembered in
// expanded_providers); a model the plan allows is chosen, one it does not offers the plans.

private val PROVIDERS = listOf("galrenor", "openai", "anthropic", "google", "xai", "deepseek", "openrouter")

/** The selectable models (active, shown in the selector) of each provider that has any. */
suspend fun groupModelsByProvider(activity: ChatActivity): Map<String, List<ModelInfo>> {
    val dao = activity.database.modelDao()
    val map = LinkedHashMap<String, List<ModelInfo>>()
    for (provider in PROVIDERS) {
        val models = dao.getModelsForProvider(provider).filter { it.active && it.visibleInSelector }
        if (models.isNotEmpty()) map[provider] = models
    }
    return map
}

@JvmName("groupModelsByProviderOf")
suspend fun ChatActivity.groupModelsByProvider(): Map<String, List<ModelInfo>> = groupModelsByProvider(this)

/** The selector's rows: favourites, then each provider; the models of open sections only. */
fun getModels(activity: ChatActivity, map: Map<String, List<ModelInfo>>, expanded: Set<String>): List<ListRow> {
    val tier = SubscriptionManager.instance.getTier(activity)
    val rows = ArrayList<ListRow>()
    fun section(id: String, title: String, models: List<ModelInfo>) {
        if (models.isEmpty()) return
        val open = id in expanded
        rows.add(HeaderRow(id, title, null, models.size, open))
        if (open) {
            for (model in models) {
                val available = model.isAccessibleTo(tier)
                rows.add(ModelRow(model, model.id == activity.selectedModelId, available, available))
            }
        }
    }
    section("favorites", activity.getString(R.string.pinned), map.values.flatten().filter { it.favorite })
    for ((provider, models) in map) section(provider, provider, models)
    return rows
}

fun ChatActivity.buildModelListItems(map: Map<String, List<ModelInfo>>, expanded: Set<String>): List<ListRow> =
    getModels(this, map, expanded)

/** Forgets open sections of providers that are gone. */
fun cleanupExpandedProviders(activity: ChatActivity, expanded: MutableSet<String>, known: Set<String>) {
    if (expanded.retainAll(known + "favorites")) saveExpandedProviders(activity, expanded)
}

fun saveExpandedProviders(activity: ChatActivity, expanded: Set<String>) {
    activity.sharedPreferences.edit { putStringSet("expanded_providers", HashSet(expanded)) }
}

/** Opens the model selector (the model button). */
class ActivityContextTask(private val activity: ChatActivity, private val context: ChatActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = expandedProvidersSync(activity, context)
}

/** No models are stored yet: says they are being loaded. */
class NoModelsUpdate(private val activity: ChatActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.showToastResource(R.string.loading_ai_models)
}

/** Loads the model catalogue (modelSync); true when it worked. */
class ModelsRefreshTask(private val context: Context, private val force: Boolean, private val bypassCache: Boolean) :
    suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = modelSync(context, force, bypassCache)
}

class RefreshFailedUpdate(private val activity: ChatActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = activity.showToastResource(R.string.error_model_not_available)
}

/** The catalogue arrived: the selector opens again with it. */
class RefreshDoneUpdate(private val activity: ChatActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.lifecycleScope.launch(block = ActivityContextTask(activity, activity, null))
    }
}

class ProvidersErrorUpdate(private val activity: ChatActivity, private val error: Exception) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        activity.showToast(activity.getString(R.string.error_message, error.localizedMessage ?: error.toString()), Toast.LENGTH_SHORT)
}

/** Shows the selector sheet with [rows]. */
class ProvidersListUpdate(
    private val context: ChatActivity,
    private val activity: ChatActivity,
    private val rows: List<ListRow>,
    private val expanded: MutableSet<String>,
    private val map: Map<String, List<ModelInfo>>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dialog = BottomSheetDialog(context)
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        var adapter: ModelListAdapter? = null
        var current = map
        fun refresh() {
            adapter?.submitItems(getModels(activity, current, expanded))
        }
        adapter = ModelListAdapter(
            rows,
            SubscriptionManager.instance.getTier(activity),
            { model ->
                activity.lifecycleScope.launch {
                    current = withContext(Dispatchers.IO) {
                        activity.database.modelDao().updateModel(
                            ModelInfo(
                                model.id, model.providerId, model.modelId, model.displayName, model.description,
                                model.contextWindow, !model.favorite, model.visibleInSelector, model.active,
                                model.supportsVision, model.supportsFiles, model.supportsImageGeneration,
                                model.accessMask, model.addedTimestamp, model.metadata,
                            ),
                        )
                        groupModelsByProvider(activity)
                    }
                    refresh()
                }
            },
            { model -> ModelSelectionAction(activity, dialog, 0).invoke(model) },
            { model -> ModelSelectionAction(activity, dialog, 1).invoke(model) },
            { header ->
                if (!expanded.remove(header.providerId)) expanded.add(header.providerId)
                saveExpandedProviders(activity, expanded)
                refresh()
            },
        )
        list.adapter = adapter
        dialog.setContentView(list)
        dialog.show()
    }
}

/** The chosen model (selected_model_id, or the chat's default) is read back from the database. */
suspend fun loadSelectedModel(chat: ChatActivity) {
    val id = chat.sharedPreferences.getString("selected_model_id", null) ?: chat.selectedModelId
    chat.selectedModelId = id
    chat.defaultModelId = id
    // The starting key galrenor:default is the app's service's default model (ApiProvider2.baseUrl).
    val key = if (id == "galrenor:default") "galrenor:gemini-3-flash-preview" else id
    chat.selectedModel = withContext(Dispatchers.IO) { chat.database.modelDao().findByKey(key) }
}

/**
 * Fills ai_models the first time (version 0): the catalogue of the app's own models is loaded
 * (modelSync); the version is stored once that worked.
 */
suspend fun initializeModelsInDatabase(
    database: com.galrenor.database.AppDatabase,
    currentVersion: Int,
    preferences: android.content.SharedPreferences,
    context: Context,
) {
    if (currentVersion >= 1) return
    if (modelSync(context, true, false)) {
        preferences.edit { putInt("models_initialized", 1) }
    }
}

fun updateModelButtonLabel(chat: ChatActivity) = ChatUiHelpers.updateModelButtonLabel(chat)
