package unnamed

import android.content.Context
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Request

/** The economy-mode status the models/available reply may carry (model_sync_prefs). */
data class EconomyStatus(
    val balance: String,
    val freeRemaining: Int,
    val freeLimit: Int,
    val resetInHours: Int,
    val resetInMinutes: Int,
)

/** The app's own model catalogue as models/available answers it. */
data class ModelsResult(
    val models: List<ModelEntry>,
    val subscription: String?,
    val economyMode: EconomyStatus?,
    val subscriptionExpiresAt: String?,
)

/**
 * GETs the app's model catalogue, models/available in [languageCode], with the account's API key
 * (Bearer; none when null), and parses it with ModelSyncManager.fetchModels.
 */
suspend fun fetchModelBundle(apiKey: String?, languageCode: String, isFallback: Boolean = false): ModelsResult =
    withContext(Dispatchers.IO) {
        val builder = Request.Builder().url(Hosts.url("https://m.calc.example/api/v1/models/available?lang=$languageCode"))
        if (!apiKey.isNullOrEmpty()) builder.header("Authorization", "Bearer $apiKey")
        ModelSyncManager.fetchModels(builder.build(), isFallback)
    }

object ModelsLoader {
    /** The catalogue for the signed-in account in the saved language; null when it cannot be read. */
    suspend fun load(context: Context, isFallback: Boolean, bypassCache: Boolean): ModelsResult? =
        try {
            fetchModelBundle(SubscriptionManager.getApiKey(context), LocaleHelper.getSavedLanguage(context), isFallback)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
}
