/*
 * Loads the expanded provider groups from shared preferences, defaulting to just "favorites",
 * groups the models by provider and posts the resulting list on the main thread. With no models at
 * all, it refreshes them on the IO dispatcher and returns without building the list. Any exception
 * goes to an error update on the main thread.
 */
package unnamed

import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun expandedProvidersSync(activity: ChatActivity, message: ChatActivity) {
    try {
        val saved = activity.getSharedPreferences().getStringSet("expanded_providers", null)
        val set: MutableSet<String> = if (saved != null) {
            saved.toMutableSet()
        } else {
            mutableSetOf("favorites")
        }
        val map = groupModelsByProvider(activity)
        // All providers' models are flattened, so a single non-empty group is enough to skip the
        // refresh.
        if (map.values.flatten().isEmpty()) {
            // no models available yet: try to refresh them
            withContext(Dispatchers.Main, NoModelsUpdate(activity))
            val refreshed = withContext(Dispatchers.IO, ModelsRefreshTask(message, false, true))
            if (!refreshed) {
                withContext(Dispatchers.Main, RefreshFailedUpdate(activity))
                return
            }
            withContext(Dispatchers.Main, RefreshDoneUpdate(activity))
            activity.toast?.cancel()
            return
        }
        cleanupExpandedProviders(activity, set, map.keys + "galrenor_locked")
        // Only when nothing is stored yet are every current provider and two fixed keys expanded
        // and the set saved.
        if (activity.getSharedPreferences().getStringSet("expanded_providers", null) == null) {
            set.addAll(map.keys)
            set.add("favorites")
            set.add("galrenor_premium")
            saveExpandedProviders(activity, set)
        }
        val list = getModels(activity, map, set)
        withContext(Dispatchers.Main, ProvidersListUpdate(message, activity, list, set, map))
        return
    }
    catch (exception: Exception) {
        withContext(Dispatchers.Main, ProvidersErrorUpdate(activity, exception))
        return
    }
}
