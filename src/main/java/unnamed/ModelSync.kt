/*
 * Pulls the model list and subscription data from the server and stores them, throttled through
 * shared preferences. Unless forced, or unless the plan name differs from the one saved at the
 * last success, a regular call is skipped within six hours of the last regular sync and a
 * bypassCache call within thirty minutes of the last sync of any kind. On success it saves tier,
 * economy mode and models, stamps the timestamps and returns true; throttling, timeouts, empty
 * model lists and errors return false, while cancellation is rethrown.
 */
package unnamed

import android.content.Context
import com.galrenor.database.AppDatabase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withTimeoutOrNull

suspend fun modelSync(context: Context, force: Boolean, bypassCache: Boolean): Boolean {
    try {
        val prefs = context.getSharedPreferences("model_sync_prefs", Context.MODE_PRIVATE)
        val currentTime = System.currentTimeMillis()
        val sixHoursInMillis = 6 * 60 * 60 * 1000L
        val thirtyMinutesInMillis = 30 * 60 * 1000L
        
        val currentTier = SubscriptionManager.getPlan(context).name
        val lastSubscriptionTier = prefs.getString("last_subscription_tier", null)
        // A first run, with no saved tier, counts as a change and skips throttling.
        val subscriptionChanged = lastSubscriptionTier == null || lastSubscriptionTier != currentTier
        
        if (!force && !subscriptionChanged) {
            if (bypassCache) {
                val lastBypassSyncTime = if (prefs.contains("last_bypass_sync_timestamp")) {
                    prefs.getLong("last_bypass_sync_timestamp", 0L)
                } else {
                    currentTime
                }
                val timeSinceLastSync = currentTime - lastBypassSyncTime
                
                if (timeSinceLastSync < thirtyMinutesInMillis) {
                    return false
                }
            } else {
                // If only bypassCache syncs have succeeded, this key is absent, so elapsed time is
                // zero and regular calls keep returning false until forced or until the tier
                // changes.
                val lastSyncTime = if (prefs.contains("last_sync_timestamp")) {
                    prefs.getLong("last_sync_timestamp", 0L)
                } else {
                    currentTime
                }
                val timeSinceLastSync = currentTime - lastSyncTime
                
                if (timeSinceLastSync < sixHoursInMillis) {
                    return false
                }
            }
        }
        
        val apiKey = SubscriptionManager.getApiKey(context)
        val languageCode = LocaleHelper.getSavedLanguage(context)
        
        // Gives up after 10 seconds; a null result returns false without touching preferences.
        val result = withTimeoutOrNull(10000L) {
            fetchModelBundle(apiKey = apiKey, languageCode = languageCode)
        }
        if (result == null) {
            return false
        }
        
        val (models, subscriptionType, mixedModeEnabled, subscriptionExpiresAt) = result
        
        if (models.isEmpty()) {
            return false
        }

        if (subscriptionType != null) {
            SubscriptionManager.saveTierAndExpiry(context, subscriptionType, subscriptionExpiresAt)
            android.util.Log.d("ModelSyncService", "\u2705 Updated subscription: tier=" + subscriptionType + ", expiresAt=" + subscriptionExpiresAt)
        }

        ModelSyncManager.saveEconomyMode(context, mixedModeEnabled)
        
        val database = AppDatabase.getInstance(context)
        ModelSyncManager.syncModels(database, models)
        
        val editor = prefs.edit()
        if (!bypassCache) {
            editor.putLong("last_sync_timestamp", currentTime)
        }
        // Every success stamps the bypass time, so a regular sync also holds off bypass calls for
        // thirty minutes.
        editor.putLong("last_bypass_sync_timestamp", currentTime)
        editor.putString("last_subscription_tier", currentTier)
        editor.apply()
        
        return true
        
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        return false
    }
}
